package com.lormenia.ods.seguridad.model;

import java.io.Serializable;

/**
 * Datos de un ticket: persona, usuario y sistema para los que se emitio.
 */
public class TicketInfo implements Serializable {

	private Integer idPersona;
	private String claveUsuario;
	private String nombreSistema;

	/**
	 * @param idPersona
	 * @param claveUsuario
	 * @param nombreSistema
	 */
	public TicketInfo(Integer idPersona, String claveUsuario, String nombreSistema) {
		this.idPersona = idPersona;
		this.claveUsuario = claveUsuario;
		this.nombreSistema = nombreSistema;
	}

	public Integer getIdPersona() {
		return idPersona;
	}

	public String getClaveUsuario() {
		return claveUsuario;
	}

	public String getNombreSistema() {
		return nombreSistema;
	}
}
