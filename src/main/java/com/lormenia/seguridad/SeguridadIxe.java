/*
 * Static front end to a remote security session bean. Each operation takes a provider address,
 * builds a JNDI context for it, looks up the session home, creates a fresh bean and makes exactly
 * one remote call on it. Each operation also has an overload without the address, which first
 * resolves it through getIPSecurity; that method reads the address from the database once and
 * keeps it in a static field shared by every caller. Naming, remote and create failures are all
 * rethrown as SeguridadException built from the original message alone. The three ticket lookups
 * each fetch a whole TicketInfo and return one field of it.
 */
package com.lormenia.seguridad;

import com.lormenia.exception.ExcepcionConexion;
import com.lormenia.ods.seguridad.SecuritySession;
import com.lormenia.ods.seguridad.SecuritySessionHome;
import com.lormenia.ods.seguridad.model.SeguridadException;
import com.lormenia.ods.seguridad.model.TicketInfo;
import com.lormenia.sql.ConexionOracleGenerica;
import com.lormenia.util.IxeConstants;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import javax.ejb.CreateException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Has no instance state; every member is static, and the cached address is the only state kept
 * between calls.
 */
public class SeguridadIxe   {

	/** IP del servidor de seguridad, leida de la base de datos la primera vez */
	private static String ipSec;

	/**
	 * @param ipSeguridad
	 * @return
	 * @throws NamingException
	 * @throws RemoteException
	 * @throws CreateException
	 */
	private static SecuritySession getSecurityService(String ipSeguridad) throws NamingException, RemoteException, CreateException {
    // Declared outside both try blocks so that the second block's finally can close it.
    Context ctx = null;

    // Set up the environment for creating the initial context
    try {
        // The caller's address becomes the provider URL, and authentication "none" puts no
        // credentials into the context environment.
        Properties props = new Properties();
        props.put(Context.INITIAL_CONTEXT_FACTORY,IxeConstants.INITIAL_CONTEXT_FACTORY);
        props.put(Context.PROVIDER_URL, ipSeguridad);
        props.put(Context.SECURITY_AUTHENTICATION, "none");

        // A NamingException from here is rethrown unchanged by the catch below, so callers of this
        // method see the original exception.
        ctx = new InitialContext(props);
	} catch ( NamingException ne ) {
		throw ne;
	}
	// Reached only after the context was built, so the finally below never closes a null context.
	try {
	// Get the home interface
	final SecuritySessionHome securityServiceHome = (SecuritySessionHome)
                                    ctx.lookup(IxeConstants.JNDI_SEGURIDAD);

    // Create an instance of the security session bean
	return securityServiceHome.create();
	} finally {
		// The bean outlives the context, which is released once it is created or has failed.
		ctx.close();
	}
  }
	/**
	 * @param username
	 * @param password
	 * @param systemId
	 * @param stIPAcceso
	 * @param ipSeguridad
	 * @return
	 * @throws SeguridadException
	 */
	public static String login(String username, String password, String systemId, String stIPAcceso, String ipSeguridad) throws SeguridadException {
		   // A new bean is created on every call, and none is reused from one operation to the
		   // next.
		   SecuritySession securityService = null;
		   try {
			   securityService = getSecurityService(ipSeguridad);
			   // The bean takes the system id before the password, so the arguments are reordered
			   // here relative to this method's own signature.
			   return securityService.login(username, systemId, password, stIPAcceso);
		   } catch ( NamingException e) {
		   	   // All three catch blocks keep only the message, so callers cannot tell a lookup
		   	   // failure from a remote or creation failure by its type.
		   	   throw new SeguridadException(e.getMessage());
		   } catch ( RemoteException e ) {
		   	   throw new SeguridadException(e.getMessage());
		   } catch ( CreateException e ) {
		   	   throw new SeguridadException(e.getMessage());
		   }
     }
  /**
   * 
   * @param username
   * @param password
   * @param systemId
   * @param stIPAcceso
   * @return
   * @throws SeguridadException
   */
  public static String login(String username, String password, String systemId, String stIPAcceso) throws SeguridadException {
	   // getIPSecurity runs before any remote work, so a failure while reading the address
	   // surfaces as SeguridadException before any remote call is made.
	   return login(username, password, systemId, stIPAcceso, getIPSecurity());
   }
  /**
	 * @param ticket
	 * @param facultad
	 * @param ipSeguridad
	 * @throws SeguridadException
	 */
public static void autorizaFacultad(String ticket, String facultad, String ipSeguridad) throws SeguridadException {
	   SecuritySession securityService = null;
	   try {
		   securityService = getSecurityService(ipSeguridad);
	       // The remote call returns nothing, so an outcome other than a normal return can reach
	       // the caller only as an exception.
	       securityService.autorizaFacultad(ticket, facultad);

	   } catch ( NamingException e) {
	   	   throw new SeguridadException(e.getMessage());
	   } catch ( RemoteException e ) {
	   	   throw new SeguridadException(e.getMessage());
	   } catch ( CreateException e ) {
	   	   throw new SeguridadException(e.getMessage());
	   }
  }
  /**
	 * @param ticket
	 * @param facultad
	 * @throws SeguridadException
	 */
	public static void autorizaFacultad(String ticket, String facultad) throws SeguridadException {
	   // Resolves the cached or freshly queried address, then delegates.
	   autorizaFacultad(ticket, facultad, getIPSecurity());
   }
	/**
	 * @param stTicket
	 * @param inIdCliente
	 * @param stIpSeguridad
	 * @return
	 * @throws SeguridadException
	 */
	public static long obtieneSession(String stTicket, int inIdCliente, String stIpSeguridad) throws SeguridadException {
	   SecuritySession securityService = null;
	   try {
		   securityService = getSecurityService(stIpSeguridad);
	       // Failures throw rather than return a session id.
	       return securityService.obtieneSesion(stTicket, inIdCliente);
	   } catch ( NamingException e) {
	   	   throw new SeguridadException(e.getMessage());
	   } catch ( RemoteException e ) {
	   	   throw new SeguridadException(e.getMessage());
	   } catch ( CreateException e ) {
	   	   throw new SeguridadException(e.getMessage());
	   }
  }
  /**
   * 
   * @param stTicket
   * @param inIdCliente
   * @return
   * @throws SeguridadException
   */
  public static long obtieneSession(String stTicket, int inIdCliente) throws SeguridadException {
	   // Same pattern: the stored address is read first, then the explicit-address version does
	   // the remote work.
	   return obtieneSession(stTicket, inIdCliente, getIPSecurity());
   }
  /**
	 * @param stTicket
	 * @param loSessionId
	 * @param stComent
	 * @param stIpSeguridad
	 * @throws SeguridadException
	 */
	public static void editaComentarioSession(String stTicket, long loSessionId, String stComent, String stIpSeguridad) throws SeguridadException {
	   SecuritySession securityService = null;
	   try {
		   securityService = getSecurityService(stIpSeguridad);
	       // No value comes back; the comment is sent together with the ticket and session id that
	       // identify it.
	       securityService.editaComentarioSesion(stTicket, loSessionId, stComent);
	   } catch ( NamingException e) {
	   	   throw new SeguridadException(e.getMessage());
	   } catch ( RemoteException e ) {
	   	   throw new SeguridadException(e.getMessage());
	   } catch ( CreateException e ) {
	   	   throw new SeguridadException(e.getMessage());
	   }
  }
  /**
	 * @param stTicket
	 * @param loSessionId
	 * @param stComent
	 * @throws SeguridadException
	 */
	public static void editaComentarioSession(String stTicket, long loSessionId, String stComent) throws SeguridadException {
	   // Delegates with the address from getIPSecurity.
	   editaComentarioSession(stTicket, loSessionId, stComent, getIPSecurity());
   }
	/**
	 * @param stUsuario
	 * @param stSistema
	 * @param stPassword
	 * @param stUsuarioCliente
	 * @param stSistemaCliente
	 * @param stIpAcceso
	 * @param stIpSeguridad
	 * @return
	 * @throws SeguridadException
	 */
	public static String obtieneTicket(String stUsuario, String stSistema, String stPassword, String stUsuarioCliente, String stSistemaCliente, String stIpAcceso, String stIpSeguridad) throws SeguridadException {
	   SecuritySession securityService = null;
	   try {
		   securityService = getSecurityService(stIpSeguridad);
	       // The six arguments are passed through in the same order this method receives them.
	       return securityService.obtieneTicket(stUsuario, stSistema, stPassword,
	                                            stUsuarioCliente, stSistemaCliente, stIpAcceso);
	   } catch ( NamingException e) {
	   	   throw new SeguridadException(e.getMessage());
	   } catch ( RemoteException e ) {
	   	   throw new SeguridadException(e.getMessage());
	   } catch ( CreateException e ) {
	   	   throw new SeguridadException(e.getMessage());
	   }
  }
  /**
   * 
   * @param stUsuario
   * @param stSistema
   * @param stPassword
   * @param stUsuarioCliente
   * @param stSistemaCliente
   * @param stIpAcceso
   * @return
   * @throws SeguridadException
   */
  public static String obtieneTicket(String stUsuario, String stSistema, String stPassword, String stUsuarioCliente, String stSistemaCliente, String stIpAcceso) throws SeguridadException {
	   // Delegates with the address from getIPSecurity.
	   return obtieneTicket(stUsuario, stSistema, stPassword, stUsuarioCliente, stSistemaCliente, stIpAcceso, getIPSecurity());
   }
  /**
	 * @param stTicket
	 * @param stIpSeguridad
	 * @return
	 * @throws SeguridadException
	 */
	public static boolean esTicketValido(String stTicket, String stIpSeguridad) throws SeguridadException {
		  SecuritySession securityService = null;
		  try {
			  securityService = getSecurityService(stIpSeguridad);
			  // The boolean comes straight from the bean; a ticket reported as invalid is a false
			  // return, while a failed lookup is an exception.
			  return securityService.isTicketValido(stTicket);
		  } catch ( NamingException e) {
			  throw new SeguridadException(e.getMessage());
		  } catch ( RemoteException e ) {
			  throw new SeguridadException(e.getMessage());
		  } catch ( CreateException e ) {
			  throw new SeguridadException(e.getMessage());
		  }
  }
  /**
   * 
   * @param stTicket
   * @return
   * @throws SeguridadException
   */
  public static boolean esTicketValido(String stTicket) throws SeguridadException {
	   // Delegates with the address from getIPSecurity.
	   return esTicketValido(stTicket, getIPSecurity());
   }
  	 
/**
 * @return
 * @throws SeguridadException
 */
public static String getIPSecurity() throws SeguridadException {
	   Connection  conn   = null;
	   try{
		   // A null or blank cached value triggers the query, and a non-blank one is reused for
		   // the rest of the JVM's life. If the query stores a blank value, the query runs again
		   // on every call.
		   if ( ipSec == null || ipSec.trim().length() < 1 ) {
		   	   // A connection is opened only on this path, so calls served from the cache never
		   	   // touch the database.
		   	   conn = ConexionOracleGenerica.getUniqueInstance().getConnection();
		   	   PreparedStatement ps = conn.prepareStatement(IxeConstants.IP_SEGURIDAD_QRY);
		   	   ResultSet  rs        = ps.executeQuery();
		   	   // Each row overwrites the field, so the last row wins: rows "A" then "B" leave "B".
		   	   // With no rows the field keeps its previous null or blank value, and that value is
		   	   // returned.
		   	   while ( rs.next() ) {
		   	   	   ipSec = rs.getString(1);
		   	   }
		   }
		   // The value is returned from the static field, so concurrent callers on the query path
		   // may each run the query before the field is set.
		   return ipSec;
	   } catch ( SQLException se ) {
		   // Catches run from most to least specific; the final Exception catch also takes
		   // unchecked exceptions, so every failure reaches the caller as SeguridadException.
		   throw new SeguridadException(se.getMessage());
	   } catch ( ExcepcionConexion ec ) {
		   throw new SeguridadException(ec.getMessage());
	   } catch ( Exception e ) {
	   	   throw new SeguridadException(e.getMessage());
	   } finally {
		   // conn is still null when the cached value was used or the connection could not be
		   // obtained, so only an opened connection is closed.
		   if ( conn != null ) {
		   	   try {
		   	   	   // A failure while closing is swallowed, so it cannot replace the returned
		   	   	   // address or the exception already being thrown.
		   	   	   conn.close();
		   	   } catch ( SQLException se ) {

		   	   }
		   }
	   } 
  }
	/**
	 * @param ticket
	 * @param stIpSeguridad
	 * @return
	 * @throws SeguridadException
	 */
	public static ArrayList obtieneFacultades(String ticket, String stIpSeguridad) throws SeguridadException {
	   // Set elements are copied into a new ArrayList in whatever order the set's iterator yields,
	   // with nothing converted or filtered.
	   ArrayList facultades = new ArrayList();
	   SecuritySession securityService = null;
	   try {
		   securityService = getSecurityService(stIpSeguridad);
		   // One remote call fetches the whole set; iteration afterwards is local.
		   Set facul = securityService.getFacultadesSimples(ticket);
		   Iterator f = facul.iterator();
		   while ( f.hasNext() ) {
		   	   facultades.add(f.next());
		   }
	   	   return facultades;
	   } catch ( NamingException e) {
	   	   throw new SeguridadException(e.getMessage());
	   } catch ( RemoteException e ) {
	   	   throw new SeguridadException(e.getMessage());
	   } catch ( CreateException e ) {
	   	   throw new SeguridadException(e.getMessage());
	   }
  }
  /**
   * 
   * @param ticket
   * @return
   * @throws SeguridadException
   */
  public static ArrayList obtieneFacultades(String ticket) throws SeguridadException {
	   return obtieneFacultades(ticket, getIPSecurity());
   }
	/**
	 * @param stTicket
	 * @return
	 * @throws SeguridadException
	 */
	public static Integer obtieneIdPersonaTicket(String stTicket) throws SeguridadException {
	   // Delegates with the address from getIPSecurity.
	   return obtieneIdPersonaTicket(stTicket,getIPSecurity());
   }
	/**
	 * @param stTicket
	 * @param stIpSeguridad
	 * @return
	 * @throws SeguridadException
	 */
	public static Integer obtieneIdPersonaTicket(String stTicket, String stIpSeguridad) throws SeguridadException {
	   SecuritySession securityService = null;
	   try {
		   securityService = getSecurityService(stIpSeguridad);
		   // Each ticket-info method makes its own remote call for the full TicketInfo, so reading
		   // two fields of one ticket costs two bean creations and two lookups.
		   TicketInfo ticketInfo = securityService.getTicketInfo(stTicket);
		   return ticketInfo.getIdPersona();
	   } catch ( NamingException e) {
	   	   throw new SeguridadException(e.getMessage());
	   } catch ( RemoteException e ) {
	   	   throw new SeguridadException(e.getMessage());
	   } catch ( CreateException e ) {
	   	   throw new SeguridadException(e.getMessage());
	   }
  }
  /**
   * 
   * @param stTicket
   * @return
   * @throws SeguridadException
   */
  public static String obtieneCveUsuarioTicket(String stTicket) throws SeguridadException {
	   // Delegates with the address from getIPSecurity.
	   return obtieneCveUsuarioTicket(stTicket,getIPSecurity());
   }
	/**
	 * @param stTicket
	 * @param stIpSeguridad
	 * @return
	 * @throws SeguridadException
	 */
	public static String obtieneCveUsuarioTicket(String stTicket, String stIpSeguridad) throws SeguridadException {
	   SecuritySession securityService = null;
	   try {
		   securityService = getSecurityService(stIpSeguridad);
		   TicketInfo ticketInfo = securityService.getTicketInfo(stTicket);
		   return ticketInfo.getClaveUsuario();
	   } catch ( NamingException e) {
	   	   throw new SeguridadException(e.getMessage());
	   } catch ( RemoteException e ) {
	   	   throw new SeguridadException(e.getMessage());
	   } catch ( CreateException e ) {
	   	   throw new SeguridadException(e.getMessage());
	   }
  }
  /**
   * 
   * @param stTicket
   * @return
   * @throws SeguridadException
   */
  public static String obtieneNombreSistemaTicketTicket(String stTicket) throws SeguridadException {
	   // Despite the doubled name, this delegates to obtieneNombreSistemaTicket with the address
	   // from getIPSecurity.
	   return obtieneNombreSistemaTicket(stTicket,getIPSecurity());
   }
	/**
	 * @param stTicket
	 * @param stIpSeguridad
	 * @return
	 * @throws SeguridadException
	 */
	public static String obtieneNombreSistemaTicket(String stTicket, String stIpSeguridad) throws SeguridadException {
	   SecuritySession securityService = null;
	   try {
		   securityService = getSecurityService(stIpSeguridad);
		   TicketInfo ticketInfo = securityService.getTicketInfo(stTicket);
		   // Only the system name is taken from the fetched TicketInfo; the rest of the object is
		   // discarded.
		   return ticketInfo.getNombreSistema();
	   } catch ( NamingException e) {
	   	   throw new SeguridadException(e.getMessage());
	   } catch ( RemoteException e ) {
	   	   throw new SeguridadException(e.getMessage());
	   } catch ( CreateException e ) {
	   	   throw new SeguridadException(e.getMessage());
	   }
  }
}
