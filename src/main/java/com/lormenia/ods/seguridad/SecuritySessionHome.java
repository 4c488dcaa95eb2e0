package com.lormenia.ods.seguridad;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.ejb.CreateException;

/**
 * Interfaz home con la que se crea la sesion del servidor de seguridad.
 */
public interface SecuritySessionHome extends Remote {

	SecuritySession create() throws RemoteException, CreateException;
}
