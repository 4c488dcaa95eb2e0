/*
 * Checks the static helpers of IxeUtilerias: parsing, formatting and validating dates, validating
 * RFC codes and reading their date fields, padding strings and decimals, null defaults, character
 * conversion, folder creation, age calculation, and the root-cause lookup of three exception
 * classes. Most checks compare exact messages, so any change in wording breaks them. The
 * TemporaryFolder rule gives each test a fresh directory that is removed afterwards.
 */
package com.lormenia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lormenia.exception.ExcepcionConexion;
import com.lormenia.exception.FormatoInvalidoException;
import com.lormenia.exception.IxeMailException;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IxeUtileriasTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	/**
	 * Compares only day, month and year, for a Calendar or any Date subclass; the month gets one
	 * added because Calendar counts January as 0.
	 */
	private static void assertFecha(Object fecha, int dia, int mes, int anno) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(fecha instanceof Calendar ? ((Calendar) fecha).getTime() : (java.util.Date) fecha);
		assertEquals(dia, cal.get(Calendar.DAY_OF_MONTH));
		assertEquals(mes, cal.get(Calendar.MONTH) + 1);
		assertEquals(anno, cal.get(Calendar.YEAR));
	}

	@Test
	public void convierteCadenaAFechaACadaTipo() throws Exception {
		assertFecha(IxeUtilerias.convierteCadenaAFecha("19/07/2005", IxeUtilerias.JAVA_UTIL_DATE), 19, 7, 2005);
		// Dashes are accepted as well as slashes, and the type constant decides the class
		// returned; text without a separator is refused with the message naming both formats.
		Object sqlDate = IxeUtilerias.convierteCadenaAFecha("19-07-2005", IxeUtilerias.JAVA_SQL_DATE);
		assertTrue(sqlDate instanceof java.sql.Date);
		assertFecha(sqlDate, 19, 7, 2005);
		Object timestamp = IxeUtilerias.convierteCadenaAFecha("01/12/1999", IxeUtilerias.JAVA_SQL_TIMESTAMP);
		assertTrue(timestamp instanceof Timestamp);
		assertFecha(timestamp, 1, 12, 1999);
		assertFecha(IxeUtilerias.convierteCadenaAFecha("01-12-1999", IxeUtilerias.JAVA_UTIL_CALENDAR), 1, 12, 1999);
		try {
			IxeUtilerias.convierteCadenaAFecha("19072005", IxeUtilerias.JAVA_UTIL_DATE);
			fail("sin separador");
		} catch (FormatoInvalidoException e) {
			assertEquals("EL FORMATO DE LA FECHA DEBE DE SER <DD/MM/AAAA> o <DD-MM-AAAA>", e.getMessage());
		}
	}

	@Test
	public void convierteCadenaAFechaConPatron() throws Exception {
		Object cal = IxeUtilerias.convierteCadenaAFecha("2005-07-19", "yyyy-MM-dd", IxeUtilerias.JAVA_UTIL_CALENDAR);
		assertTrue(cal instanceof Calendar);
		assertFecha(cal, 19, 7, 2005);
		// With a null pattern the test still expects day-month-year text with a time to parse into
		// a Timestamp, while text that does not fit a pattern must raise an error quoting it.
		assertTrue(IxeUtilerias.convierteCadenaAFecha("19-07-2005 03:04:05", null, IxeUtilerias.JAVA_SQL_TIMESTAMP) instanceof Timestamp);
		try {
			IxeUtilerias.convierteCadenaAFecha("julio", "yyyy-MM-dd", IxeUtilerias.JAVA_UTIL_DATE);
			fail("texto que no es fecha");
		} catch (FormatoInvalidoException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("julio"));
		}
	}

	@Test
	public void fechaACadena() {
		GregorianCalendar cal = new GregorianCalendar(2021, Calendar.MARCH, 5);
		// A separator given with spaces around it still yields plain slashes, and a java.sql.Date
		// formats like a Calendar.
		assertEquals("05/03/2021", IxeUtilerias.convierteFechaACadena(cal, " / "));
		assertEquals("05-03-2021", IxeUtilerias.convierteFechaACadena(new java.sql.Date(cal.getTimeInMillis()), "-"));
		assertEquals("20211105", IxeUtilerias.obtenFechaFormato(new GregorianCalendar(2021, Calendar.NOVEMBER, 5).getTime(), "yyyyMMdd"));
	}

	@Test
	public void validaFechaCorrecta() {
		// An empty string means valid. 2000 divides by 400 and 2024 by 4, so both have 29
		// February; 1900 divides by 100 but not 400, so like 2023 it does not.
		assertEquals("", IxeUtilerias.validaFechaCorrecta("29/02/2000"));
		assertEquals("", IxeUtilerias.validaFechaCorrecta("29-02-2024"));
		assertEquals("", IxeUtilerias.validaFechaCorrecta("31/08/2020"));
		String noBisiesto = "El día introducido para febrero en año no bisiesto es incorrecto [1 - 28], favor de verificar.";
		assertEquals(noBisiesto, IxeUtilerias.validaFechaCorrecta("29/02/1900"));
		assertEquals(noBisiesto, IxeUtilerias.validaFechaCorrecta("29/02/2023"));
		// Each invalid part has its own message: June has 30 days, February at most 29, months run
		// 1 to 12 and days 1 to 31.
		assertEquals("El mes introducido no tiene más de treinta días, favor de verificar.", IxeUtilerias.validaFechaCorrecta("31/06/2020"));
		assertEquals("El día introducido para el mes de febrero es incorrecto [1 - 29], favor de verificar.", IxeUtilerias.validaFechaCorrecta("30/02/2020"));
		assertEquals("El mes introducido es incorrecto [1 - 12], favor de verificar.", IxeUtilerias.validaFechaCorrecta("01/13/2020"));
		assertEquals("El día introducido es incorrecto [1 - 31], favor de verificar.", IxeUtilerias.validaFechaCorrecta("32/01/2020"));
		// Too few parts, non-digit characters and a missing separator each give a different
		// message.
		assertEquals("La fecha no está completa, el formato es [dd/mm/aaa], favor de verificar.", IxeUtilerias.validaFechaCorrecta("01/02"));
		assertEquals("La fecha contiene caracteres no válidos, favor de verificar.", IxeUtilerias.validaFechaCorrecta("aa-02-2020"));
		assertEquals("El formato de la fecha es inválido, debiendo ser [dd/mm/aaaa o dd-mm-aaaa], favor de verificar.", IxeUtilerias.validaFechaCorrecta("01022020"));
	}

	@Test
	public void validaRFCDePersonasFisicasYMorales() {
		// PF codes take 4 letters, six YYMMDD digits and an optional three-character homoclave, 13
		// or 10 long. PM codes take 3 letters, 12 or 9 long, and accept '&' among them.
		assertEquals("", IxeUtilerias.validaRFC("GODE561231GR8", "PF"));
		assertEquals("", IxeUtilerias.validaRFC("GODE040229", "PF"));
		assertEquals("", IxeUtilerias.validaRFC("ABC850312XY1", "PM"));
		assertEquals("", IxeUtilerias.validaRFC("A&C850312", "PM"));
		assertEquals("EL RFC DEBE TENER UNA LONGITUD DE 13 POSICIONES CON HOMOCLAVE O 10 POSICIONES SIN HOMOCLAVE PARA PERSONAS FISICAS, FAVOR DE VERIFICAR",
				IxeUtilerias.validaRFC("GODE5612", "PF"));
		assertEquals("EL RFC DEBE TENER UNA LONGITUD DE 12 POSICIONES CON HOMOCLAVE O 9 POSICIONES SIN HOMOCLAVE PARA PERSONAS MORALES, FAVOR DE VERIFICAR",
				IxeUtilerias.validaRFC("ABC0001011", "PM"));
		assertEquals("El RFC Proporcionado es inválido, debido a que en las primeras 4 POSICIONES HAY DIGITOS O CARACTERES ESPECIALES",
				IxeUtilerias.validaRFC("1ODE561231", "PF"));
		// The error names the positions that failed: a digit among a PF's letters, a letter inside
		// a PM date, or a hyphen in the homoclave.
		assertTrue(IxeUtilerias.validaRFC("G1DE561231", "PF").contains("DESDE LA 2 POSICIÓN HASTA LA 4"));
		assertTrue(IxeUtilerias.validaRFC("ABC85X312", "PM").contains("DESDE LA POSICION 5 HASTA LA 10"));
		assertTrue(IxeUtilerias.validaRFC("GODE561231G-8", "PF").contains("LAS ULTIMAS TRES POSICIONES"));
		// The date digits are checked too: month 13, 29 February 2005 and 31 April are refused.
		assertTrue(IxeUtilerias.validaRFC("GODE561331", "PF").contains("MES EN EL RFC ESTA FUERA DE RANGO"));
		assertTrue(IxeUtilerias.validaRFC("ABC050229", "PM").contains("AÑO QUE NO ES BISIESTO"));
		assertTrue(IxeUtilerias.validaRFC("GODE560431", "PF").contains("FUERA DE RANGO [31]"));
	}

	@Test
	public void obtieneCampoDeRFC() {
		// The two-digit year expands to four digits: 56 gives 1956 and 04 gives 2004. FECHA_DE_RFC
		// returns the six date digits as written.
		assertEquals("31", IxeUtilerias.obtieneCampoDeRFC("GODE561231GR8", IxeUtilerias.DIA_DE_RFC, "PF"));
		assertEquals("12", IxeUtilerias.obtieneCampoDeRFC("GODE561231", IxeUtilerias.MES_DE_RFC, "PF"));
		assertEquals("1956", IxeUtilerias.obtieneCampoDeRFC("GODE561231GR8", IxeUtilerias.ANNO_DE_RFC, "PF"));
		assertEquals("2004", IxeUtilerias.obtieneCampoDeRFC("ABC040312XY1", IxeUtilerias.ANNO_DE_RFC, "PM"));
		assertEquals("040312", IxeUtilerias.obtieneCampoDeRFC("ABC040312", IxeUtilerias.FECHA_DE_RFC, "PM"));
		// An unknown field option and an RFC too short to hold a date return messages instead of
		// throwing.
		assertEquals("Opción no válida", IxeUtilerias.obtieneCampoDeRFC("ABC040312", 9, "PM"));
		assertEquals("FECHA NO DISPONIBLE EN RFC", IxeUtilerias.obtieneCampoDeRFC("GODE5612", IxeUtilerias.DIA_DE_RFC, "PF"));
	}

	@Test
	public void completaCadenaYDecimal() {
		// Text is trimmed before padding: " ab " becomes "ab", then three '0's on the left reach
		// length 5. Text longer than the length is cut to its first characters.
		assertEquals("000ab", IxeUtilerias.completaCadena(" ab ", 5, '0', IxeUtilerias.IZQUIERDA));
		assertEquals("ab***", IxeUtilerias.completaCadena("ab", 5, '*', IxeUtilerias.DERECHA));
		assertEquals("abc", IxeUtilerias.completaCadena("abcdef", 3, ' ', IxeUtilerias.IZQUIERDA));
		// The expected value is 12.345 taken to two decimals, 12.35, with the point removed and
		// four '0's in front to fill 8 places; null gives an empty string.
		assertEquals("00001235", IxeUtilerias.completaDecimal(new BigDecimal("12.345"), 8, '0', IxeUtilerias.IZQUIERDA));
		assertEquals("", IxeUtilerias.completaDecimal(null, 8, '0', IxeUtilerias.IZQUIERDA));
	}

	@Test
	public void esNuloYNuloAStr() {
		// Null becomes a per-type default: 0 for Integer and Long and a single space for String;
		// nuloAStr treats the text "null" like null.
		assertEquals(Integer.valueOf(0), IxeUtilerias.esNulo(null, IxeUtilerias.INTEGER_TYPE));
		assertEquals(Long.valueOf(0), IxeUtilerias.esNulo(null, IxeUtilerias.LONG_TYPE));
		assertEquals(" ", IxeUtilerias.esNulo(null, IxeUtilerias.STRING_TYPE));
		assertEquals("dato", IxeUtilerias.esNulo("dato", IxeUtilerias.STRING_TYPE));
		assertEquals(" ", IxeUtilerias.nuloAStr("null"));
		assertEquals(" ", IxeUtilerias.nuloAStr(null));
	}

	@Test
	public void caracteresPhoenixYBupEnAmbosSentidos() {
		String bup = "áéíóú ÁÉÍÓÚ ñÑ";
		String phx = "ÃÕÚµº êèëÆÖ þî";
		// The two conversions must undo each other for these characters, so changing one mapping
		// needs the same change in the other.
		assertEquals(phx, IxeUtilerias.getBupToPhxCharacters(bup));
		assertEquals(bup, IxeUtilerias.getPhxToBupCharacters(phx));
	}

	@Test
	public void verificaRutaCreaCarpetasAnidadas() {
		File ruta = new File(carpeta.getRoot(), "a/b/c");
		IxeUtilerias.verificaRuta(ruta.getPath());
		assertTrue(ruta.isDirectory());
	}

	@Test
	public void calculaEdadEnAnnosCumplidosPorMes() {
		Calendar nacimiento = Calendar.getInstance();
		nacimiento.add(Calendar.YEAR, -30);
		// A birth exactly 30 years ago gives 30; a month later the birthday has not come yet,
		// giving 29. Null gives "0".
		assertEquals("30", IxeUtilerias.calculaEdad(nacimiento));
		nacimiento.add(Calendar.MONTH, 1);
		assertEquals("29", IxeUtilerias.calculaEdad(nacimiento));
		assertEquals("0", IxeUtilerias.calculaEdad(null));
	}

	@Test
	public void getRootCauseRecorreLaCadena() {
		IllegalStateException raiz = new IllegalStateException("raiz");
		// The cause chain is followed to its last link, whatever exception class each link is; an
		// innermost exception without a cause is itself the root.
		assertSame(raiz, new ExcepcionConexion("a", new ExcepcionConexion("b", raiz)).getRootCause());
		assertSame(raiz, new FormatoInvalidoException("a", new FormatoInvalidoException(raiz)).getRootCause());
		assertSame(raiz, new IxeMailException(new IxeMailException("b", raiz)).getRootCause());
		IxeMailException sinCausa = new IxeMailException("sola");
		assertSame(sinCausa, new IxeMailException("a", sinCausa).getRootCause());
	}
}
