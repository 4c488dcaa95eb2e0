/*
 * Inserts test rows into ODS_propiedades through the ODS connection singleton, returning the
 * connection with closeConnection even when an insert fails.
 */
package com.lormenia.util;

import com.lormenia.sql.ConexionOracleGenerica;

import java.sql.Connection;
import java.sql.PreparedStatement;

/**
 * Inserta filas de prueba en ODS_propiedades por la conexion ODS del proyecto.
 */
public class OdsDePrueba {

	public static void inserta(String... atributosYValores) throws Exception {
		ConexionOracleGenerica conexion = ConexionOracleGenerica.getUniqueInstance();
		Connection con = conexion.getConnection();
		try (PreparedStatement ps = con.prepareStatement("INSERT INTO ODS_propiedades (atributo, valor) VALUES (?, ?)")) {
			// Arguments are read as attribute and value pairs; an odd count fails on the missing
			// last value after the earlier pairs are inserted.
			for (int i = 0; i < atributosYValores.length; i += 2) {
				ps.setString(1, atributosYValores[i]);
				ps.setString(2, atributosYValores[i + 1]);
				ps.executeUpdate();
			}
		} finally {
			conexion.closeConnection(con);
		}
	}
}
