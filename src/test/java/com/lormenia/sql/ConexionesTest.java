/*
 * Checks that each connection singleton hands out a working JDBC connection and closes it when
 * given back, and that a data source that cannot be found ends in ExcepcionConexion naming it.
 */
package com.lormenia.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lormenia.exception.ExcepcionConexion;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Test;

public class ConexionesTest {

	/**
	 * Runs SELECT 6 * 7 and expects 42 to prove a live query, then requires closeConnection to
	 * leave the connection closed.
	 */
	private static void consultaYCierra(ConexionAbstractaGenerica conexion) throws Exception {
		Connection con = conexion.getConnection();
		ResultSet rs = con.createStatement().executeQuery("SELECT 6 * 7");
		assertTrue(rs.next());
		assertEquals(42, rs.getInt(1));
		conexion.closeConnection(con);
		assertTrue(con.isClosed());
	}

	@Test
	public void cadaDataSourceDaUnaConexionQueConsultaYSeDevuelve() throws Exception {
		System.setProperty("OasisDataSource", "jdbc:h2:mem:oasis");
		System.setProperty("CarteraDataSource", "jdbc:h2:mem:cartera");
		consultaYCierra(ConexionOracleGenerica.getUniqueInstance());
		consultaYCierra(ConexionSybaseGenericaIST.getUniqueInstance());
		consultaYCierra(ConexionSybaseGenericaCartera.getUniqueInstance());
	}

	@Test
	public void unDataSourceQueNoSeEncuentraTerminaEnExcepcionConexion() throws Exception {
		System.clearProperty("PhoenixDataSource");
		try {
			ConexionSybaseGenerica.getUniqueInstance();
			fail("PhoenixDataSource no existe");
		} catch (ExcepcionConexion e) {
			assertTrue(e.getMessage(), e.getMessage().contains("PhoenixDataSource"));
		}
		// Once the property is set, the same getUniqueInstance call must succeed, so a failed
		// first call must leave no broken instance behind.
		System.setProperty("PhoenixDataSource", "jdbc:h2:mem:phoenix");
		consultaYCierra(ConexionSybaseGenerica.getUniqueInstance());
	}
}
