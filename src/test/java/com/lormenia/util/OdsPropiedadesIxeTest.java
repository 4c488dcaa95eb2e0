/*
 * Reads ODS_propiedades rows by attribute prefix, once through the ODS connection and once through
 * the data source of a given server address, and expects a map of attribute to value.
 */
package com.lormenia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class OdsPropiedadesIxeTest {

	private static final Map ESPERADAS = Map.of("PRUEBAS_URL", "http://localhost/app", "PRUEBAS_PUERTO", "8080");

	@BeforeClass
	public static void filas() throws Exception {
		// OTRAS_PRUEBAS lacks the PRUEBAS_ prefix, so it must not appear in either map.
		OdsDePrueba.inserta("PRUEBAS_URL", "http://localhost/app", "PRUEBAS_PUERTO", "8080", "OTRAS_PRUEBAS", "no");
	}

	@Test
	public void porPrefijoConLaConexionOds() {
		assertEquals(ESPERADAS, OdsPropiedadesIxe.obtenOdsPropiedades("PRUEBAS_"));
		assertTrue(OdsPropiedadesIxe.obtenOdsPropiedades("SIN_FILAS_").isEmpty());
	}

	@Test
	public void porPrefijoConElDataSourceDelServidor() {
		HashMap propiedades = OdsPropiedadesIxe.obtenOdsPropiedades("PRUEBAS_", "t3://localhost:7001");
		assertEquals(ESPERADAS, propiedades);
		assertTrue(OdsPropiedadesIxe.obtenOdsPropiedades("SIN_FILAS_", "t3://localhost:7001").isEmpty());
		assertTrue(OdsPropiedadesIxe.obtenOdsPropiedades("PRUEBAS_", "localhost:7001").isEmpty());
	}
}
