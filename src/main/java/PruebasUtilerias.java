/*
 * Builds a fixed date, passes it to IxeUtilerias.calculaEdad and logs the result at debug level;
 * the other two methods have empty bodies.
 */
import com.lormenia.util.IxeUtilerias;

import java.util.GregorianCalendar;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PruebasUtilerias 
{
	private static Log log = LogFactory.getLog("uixe");

	public static void main(String[] args) 
		throws Exception
	{
		// Calendar months count from zero, so 6 means July.
		GregorianCalendar gc = new GregorianCalendar(2005, 6, 19);
		log.debug(IxeUtilerias.calculaEdad(gc));
	}
	
	public void ejbs()
	{
		
	}
	
	/**
	 * @param caracteres
	 */
	public void caracteres( String caracteres )
	{
	}
}
