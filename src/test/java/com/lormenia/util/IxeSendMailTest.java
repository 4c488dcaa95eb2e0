/*
 * Sends mail through IxeSendMail to a GreenMail SMTP server that is started fresh for each test
 * and stopped after it. The SMTP host, user and password are ODS_propiedades rows inserted once
 * for the class. mail.smtp.port is set to the port GreenMail listens on. The tests cover a correct
 * send, credentials the server rejects, and a blank recipient.
 */
package com.lormenia.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.lormenia.exception.IxeMailException;

import javax.mail.Address;
import javax.mail.AuthenticationFailedException;
import javax.mail.Message;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class IxeSendMailTest {

	private GreenMail servidor;

	@BeforeClass
	public static void filas() throws Exception {
		OdsDePrueba.inserta("SPEI_SMTP", "localhost", "AUTH_USR_IXEMAIL", "ixemail", "AUTH_PAS_IXEMAIL", "secreto");
		System.setProperty("mail.smtp.port", String.valueOf(ServerSetupTest.SMTP.getPort()));
	}

	@Before
	public void arranca() {
		servidor = new GreenMail(ServerSetupTest.SMTP);
		servidor.start();
	}

	@After
	public void detiene() {
		servidor.stop();
	}

	@Test
	public void enviaConElServidorYLasCredencialesDeOds() throws Exception {
		// The GreenMail account must match the user and password rows in ODS for the send to be
		// accepted.
		servidor.setUser("ixemail@localhost", "ixemail", "secreto");
		new IxeSendMail("banco@lormenia.com", "uno@lormenia.com,dos@lormenia.com", "t3://localhost:7001")
				.send("Aviso SPEI", "Transferencia aplicada");
		MimeMessage[] recibidos = servidor.getReceivedMessages();
		// Two recipients give two received messages, one copy per address; the first is checked
		// for subject, body, sender and the full TO list.
		assertEquals(2, recibidos.length);
		MimeMessage mensaje = recibidos[0];
		assertEquals("Aviso SPEI", mensaje.getSubject());
		assertEquals("Transferencia aplicada", GreenMailUtil.getBody(mensaje));
		assertArrayEquals(new Address[] {new InternetAddress("banco@lormenia.com")}, mensaje.getFrom());
		assertArrayEquals(InternetAddress.parse("uno@lormenia.com,dos@lormenia.com"), mensaje.getRecipients(Message.RecipientType.TO));
	}

	@Test
	public void unServidorQueNoAceptaEsasCredencialesNoRecibeNada() {
		servidor.setUser("ixemail@localhost", "ixemail", "otra");
		try {
			new IxeSendMail("banco@lormenia.com", "uno@lormenia.com", "t3://localhost:7001").send("Aviso", "Cuerpo");
			fail("credenciales rechazadas");
		} catch (IxeMailException e) {
			// The rejection must arrive as the cause of IxeMailException, and nothing may be
			// delivered.
			assertEquals(AuthenticationFailedException.class, e.getCause().getClass());
		}
		assertEquals(0, servidor.getReceivedMessages().length);
	}

	@Test
	public void sinDestinatarioNoEnvia() {
		try {
			// A recipient that is only a space counts as missing, the exact message is required,
			// and nothing reaches the server.
			new IxeSendMail("banco@lormenia.com", " ", "t3://localhost:7001").send("Aviso", "Cuerpo");
			fail("destinatario en blanco");
		} catch (IxeMailException e) {
			assertEquals("Error. Se debe configurar un Servidor SMTP, Remitente y Destinatario", e.getMessage());
		}
		assertEquals(0, servidor.getReceivedMessages().length);
	}
}
