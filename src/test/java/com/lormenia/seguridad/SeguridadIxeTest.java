/*
 * Exercises SeguridadIxe against the security server at SERVIDOR: login and ticket data,
 * permissions, tickets issued on behalf of another user, client sessions, and failures. Each test
 * mixes overloads that take the server address with ones that do not. Before any test runs, the
 * same address is stored in ODS_propiedades under GRAL_IP_SEGURIDAD. Each test signs in for its
 * own ticket, so no test relies on another's.
 */
package com.lormenia.seguridad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lormenia.ods.seguridad.model.SeguridadException;
import com.lormenia.util.OdsDePrueba;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

public class SeguridadIxeTest {

	private static final String SERVIDOR = "t3://localhost:7001";

	@BeforeClass
	public static void direccionEnOds() throws Exception {
		OdsDePrueba.inserta("GRAL_IP_SEGURIDAD", SERVIDOR);
	}

	@Test
	public void loginDaUnTicketValidoConSuPersonaUsuarioYSistema() throws Exception {
		String ticket = SeguridadIxe.login("operador", "clave123", "BANCA", "127.0.0.1", SERVIDOR);
		assertTrue(SeguridadIxe.esTicketValido(ticket));
		assertEquals(Integer.valueOf(1001), SeguridadIxe.obtieneIdPersonaTicket(ticket));
		assertEquals("operador", SeguridadIxe.obtieneCveUsuarioTicket(ticket, SERVIDOR));
		assertEquals("BANCA", SeguridadIxe.obtieneNombreSistemaTicketTicket(ticket));
	}

	@Test
	public void facultadesListadasAutorizadasYNegadas() throws Exception {
		String ticket = SeguridadIxe.login("operador", "clave123", "BANCA", "127.0.0.1");
		// Compared as sets, so the order in which the permissions come back does not matter; the
		// cast to List is what the test assumes obtieneFacultades returns.
		assertEquals(Set.of("CONSULTA", "CAPTURA"), new HashSet((List) SeguridadIxe.obtieneFacultades(ticket)));
		SeguridadIxe.autorizaFacultad(ticket, "CAPTURA", SERVIDOR);
		try {
			SeguridadIxe.autorizaFacultad(ticket, "AUTORIZA");
			fail("AUTORIZA no esta otorgada al operador");
		} catch (SeguridadException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("AUTORIZA"));
		}
	}

	@Test
	public void ticketEnNombreDeUnUsuarioCliente() throws Exception {
		// The supervisor's credentials sign in, but the ticket is issued for the client pair, so
		// its data must name operador and CAJA.
		String ticket = SeguridadIxe.obtieneTicket("supervisor", "BANCA", "super456", "operador", "CAJA", "127.0.0.1");
		assertEquals("operador", SeguridadIxe.obtieneCveUsuarioTicket(ticket));
		assertEquals("CAJA", SeguridadIxe.obtieneNombreSistemaTicket(ticket, SERVIDOR));
	}

	@Test
	public void sesionAbiertaYComentada() throws Exception {
		String ticket = SeguridadIxe.login("supervisor", "super456", "BANCA", "127.0.0.1", SERVIDOR);
		long sesion = SeguridadIxe.obtieneSession(ticket, 77);
		// Each request opens a new session, so two requests for the same client 77 must give
		// different numbers.
		assertNotEquals(sesion, SeguridadIxe.obtieneSession(ticket, 77, SERVIDOR));
		SeguridadIxe.editaComentarioSession(ticket, sesion, "operacion revisada");
		try {
			// -1 is never handed out as a session, so editing its comment must fail with a message
			// naming the number.
			SeguridadIxe.editaComentarioSession(ticket, -1, "sin sesion", SERVIDOR);
			fail("la sesion -1 no se entrego");
		} catch (SeguridadException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("-1"));
		}
	}

	@Test
	public void passwordIncorrectoYTicketDesconocido() throws Exception {
		try {
			SeguridadIxe.login("operador", "otra", "BANCA", "127.0.0.1", SERVIDOR);
			fail("password incorrecto");
		} catch (SeguridadException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("operador"));
		}
		assertFalse(SeguridadIxe.esTicketValido("no-emitido", SERVIDOR));
	}
}
