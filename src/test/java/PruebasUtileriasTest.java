/*
 * Runs PruebasUtilerias.main with System.err captured and requires "[DEBUG] uixe - " followed by
 * an age. The age counts whole years since a fixed birthday, one less while today is still before
 * that day.
 */
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Calendar;

import org.junit.Test;

public class PruebasUtileriasTest {

	@Test
	public void imprimeLaEdadEnElLogUixe() throws Exception {
		Calendar hoy = Calendar.getInstance();
		boolean antesDelCumple = hoy.get(Calendar.MONTH) < Calendar.JULY
				|| hoy.get(Calendar.MONTH) == Calendar.JULY && hoy.get(Calendar.DAY_OF_MONTH) < 19;
		int edad = hoy.get(Calendar.YEAR) - 2005 - (antesDelCumple ? 1 : 0);
		PrintStream err = System.err;
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		System.setErr(new PrintStream(salida, true));
		try {
			PruebasUtilerias.main(new String[0]);
		} finally {
			// Restored even when main throws, so later tests print to the real stream.
			System.setErr(err);
		}
		assertTrue(salida.toString(), salida.toString().contains("[DEBUG] uixe - " + edad));
	}
}
