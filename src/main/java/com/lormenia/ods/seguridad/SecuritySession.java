/*
 * Declares the remote operations of the security server's session: sign-in returning a ticket
 * string, ticket checks and lookups, permission checks, and client sessions with comments. Each
 * can fail with RemoteException or SeguridadException. Every call besides login and obtieneTicket
 * takes a ticket string, which those two return.
 */
package com.lormenia.ods.seguridad;

import com.lormenia.ods.seguridad.model.SeguridadException;
import com.lormenia.ods.seguridad.model.TicketInfo;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Set;

/**
 * Interfaz remota de la sesion del servidor de seguridad.
 */
public interface SecuritySession extends Remote {

	String login(String usuario, String sistema, String password, String ipAcceso) throws RemoteException, SeguridadException;

	void autorizaFacultad(String ticket, String facultad) throws RemoteException, SeguridadException;

	long obtieneSesion(String ticket, int idCliente) throws RemoteException, SeguridadException;

	void editaComentarioSesion(String ticket, long sesion, String comentario) throws RemoteException, SeguridadException;

	String obtieneTicket(String usuario, String sistema, String password, String usuarioCliente, String sistemaCliente, String ipAcceso) throws RemoteException, SeguridadException;

	boolean isTicketValido(String ticket) throws RemoteException, SeguridadException;

	Set getFacultadesSimples(String ticket) throws RemoteException, SeguridadException;

	TicketInfo getTicketInfo(String ticket) throws RemoteException, SeguridadException;
}
