package com.lormenia.util;

import com.lormenia.exception.ExcepcionConexion;
import com.lormenia.sql.ConexionOracleGenerica;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Descripcion: Clase para obtener las propiedades de la tabla ODS_PROPIEDADES
 *              mediante una conexión o un datasource <asegurese de que exista en el
 *              appserver el DS>.
 *
 */
public class OdsPropiedadesIxe {

    private static Log log = LogFactory.getLog("uixe");

	/**
	 * Descripcion: Obtiene las propiedaded de la tabla ODS_PROPIEDADES mediante
	 *  un connection.
	 *
	 * @param prefijo Prefijo de la propiedad
	 *                <APLICACION .WAR>
	 *                <ODS .WAR>
	 *                <DATOSCLIENTECCP>
	 *                <DATOSCLIENTETD>
	 *                <etc>
	 *
	 * @return HashMap con todos los prefijos indicados <key => atributo>
	 */
	public static HashMap obtenOdsPropiedades(String prefijo) {
		
		// Any failure is printed and an empty map is returned, so an error looks the same as a
		// prefix with no rows.
		HashMap propiedades = new HashMap();
		Connection con = null;
		try {
			try {
			
				con = ConexionOracleGenerica.getUniqueInstance().getConnection();
				propiedades = obtenOdsProps(prefijo, con);
			} catch (ExcepcionConexion ex) {
			
				ex.printStackTrace();
			}
		} finally {
			
			try {
			
				// This runs even when getConnection failed, so con may still be null here.
				ConexionOracleGenerica.getUniqueInstance().closeConnection(con);
			} catch (ExcepcionConexion ex) {
			
				ex.printStackTrace();
			}
		}
		return propiedades;
	}

	/**
	 * Descripcion: Obtiene las propiedaded de la tabla ODS_PROPIEDADES mediante
	 *  un DataSource.
	 *
	 * @param prefijo Prefijo de la propiedad
	 *                <APLICACION .WAR>
	 *                <ODS .WAR>
	 *                <DATOSCLIENTECCP>
	 *                <DATOSCLIENTETD>
	 *                <etc>
	 * @param ipWL URL del servidor donde se busca el DataSource
	 *
	 * @return HashMap con todos los prefijos indicados <key => atributo>
	 */
	public static HashMap obtenOdsPropiedades(String prefijo, String ipWL) {
		
		HashMap propiedades = new HashMap();
		Connection con = null;
		InitialContext ctx;
		DataSource ds;
		try {
			
			try {
				
				ctx = getContexto(ipWL);
				// Looks up IxeConstants.ODS_DATASOURCE on the server named by ipWL. Naming or SQL
				// failures leave the map empty, as does a server that can't be reached.
				if (ctx == null) return propiedades;
				ds = (DataSource)ctx.lookup(IxeConstants.ODS_DATASOURCE);
				con = ds.getConnection();
				propiedades = obtenOdsProps(prefijo, con);
			} catch (NamingException ne) {
				
				ne.printStackTrace();
			} catch (SQLException sqle) {
				
				sqle.printStackTrace();
			}
		} finally {
			
			try {
				
				if (con != null) {
					
					con.close();
				}
			} catch (SQLException e) {
				
				e.printStackTrace();
			}
		}
		return propiedades;
	}

	/**
	 * Descripcion: Obtiene las propiedaded de la tabla ODS_PROPIEDADES mediante
	 *  la conexión proporcionada.
	 *
	 * @param prefijo Prefijo de la propiedad
	 *                <APLICACION .WAR>
	 *                <ODS .WAR>
	 *                <DATOSCLIENTECCP>
	 *                <DATOSCLIENTETD>
	 *                <etc>
	 *
	 * @return HashMap con todos los prefijos indicados <key => atributo>
	 */
	private static HashMap obtenOdsProps(String prefijo, Connection con) {
		
		HashMap propiedades = new HashMap();
		PreparedStatement ps;
		ResultSet rs;
		String consultaPropiedades;
		try {
			
			// LIKE with prefijo + "%" returns every attribute starting with prefijo, and '%' or
			// '_' inside prefijo act as wildcards. When an atributo repeats, the last row read
			// wins.
			consultaPropiedades = "SELECT atributo, valor FROM ODS_propiedades WHERE atributo like ?";
            log.debug("Qry odsProps :" + consultaPropiedades);
			// The connection belongs to the caller and is not closed here.
			ps = con.prepareStatement(consultaPropiedades);
			ps.setString(1, prefijo + "%");
			rs = ps.executeQuery();
			while (rs.next()) {
				
				propiedades.put(rs.getString(1), rs.getString(2));
			}
			if (rs != null) rs.close();
			if (ps != null) ps.close();
		} catch (SQLException sqle) {
			
			sqle.printStackTrace();
		}
		return propiedades;
	}

	/**
	 * Descripcion: Obtiene el contexto del servidor para usar el DataSource
	 * 
	 * @param ipWL IP de la conexion
	 *                   ej. t3://127.0.0.1:7001
	 * 
	 * @return Contexto INICIAL del datasource
	 */
	private static InitialContext getContexto(String ipWL) {
		
		Hashtable ht = new Hashtable();
		InitialContext ic = null;
		
		// This uses the WebLogic JNDI factory with no authentication, and PROVIDER_URL takes a t3
		// URL. On NamingException the method returns null.
		ht.put(Context.INITIAL_CONTEXT_FACTORY, IxeConstants.INITIAL_CONTEXT_FACTORY);
		ht.put(Context.PROVIDER_URL, ipWL);
		ht.put(Context.SECURITY_AUTHENTICATION, "none");
		try {
			
			ic = new InitialContext(ht);
		} catch (NamingException ne) {
			
			ne.printStackTrace();
		}
		return ic;
	}
}
