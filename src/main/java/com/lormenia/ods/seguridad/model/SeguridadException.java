package com.lormenia.ods.seguridad.model;

/**
 * Error que devuelve el servidor de seguridad.
 */
public class SeguridadException extends Exception {

	/**
	 * @param message
	 */
	public SeguridadException(String message) {
		super(message);
	}
}
