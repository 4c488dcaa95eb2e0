package com.lormenia.util;

import com.lormenia.exception.FormatoInvalidoException;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Clase que contiene algunas utilerias frecuentemente usadas en el proyecto
 * que evitan repetir código.
 * 
 */
public class IxeUtilerias {

    public static final int VIGENCIA_FECHA_VALIDA_EN_ANNOS = 10;

    public static final String ID_TIPO_PERSONA_FISICA = "PF";
    public static final String ID_TIPO_PERSONA_MORAL = "PM";
	/**
	 * These are the result type codes for convierteCadenaAFecha, and any other value makes it
	 * return null.
	 */
	public static final int JAVA_UTIL_DATE = 0;
    public static final int JAVA_SQL_DATE = 1;
    public static final int JAVA_SQL_TIMESTAMP = 2;
    public static final int JAVA_UTIL_CALENDAR = 3;
    /**
     * These are the type codes read by esNulo.
     */
    public static final byte STRING_TYPE = 4;
    public static final byte INTEGER_TYPE = 5;
    public static final byte FLOAT_TYPE = 6;
    public static final byte DOUBLE_TYPE = 7;
    public static final byte LONG_TYPE = 8;
    public static final byte BIGDECIMAL_TYPE = 9;
    public static final int DERECHA = 0;
    public static final int IZQUIERDA = 1;
    /**
     * These are the field codes for obtieneCampoDeRFC.
     */
    public static final int DIA_DE_RFC = 0;
    public static final int MES_DE_RFC = 1;
    public static final int ANNO_DE_RFC = 2;
    public static final int FECHA_DE_RFC = 3;

    /*** 
    * Convierte una fecha en formato dd/mm/aaaa o dd-mm-aaaa al tipo de objeto indicado
    *
    * @param fecha Cadena a convertir, debe tener formato <DD/MM/AAAA> o <DD-MM-AAAA>
    * @param tipo Tipo de objeto donde se realizará la conversión
    * @return Fecha convertida al tipo indicado, o null si la fecha es nula o el tipo no es válido
    * @throws FormatoInvalidoException Cuando la cadena no tiene el formato exigido
    */
    public static Object convierteCadenaAFecha(String fecha, int tipo) throws FormatoInvalidoException {
	    StringTokenizer st = null;
	    // This starts from the current instant. Hour, minute, second and millisecond keep the
	    // current time of day, and only day, month and year are replaced.
	    Calendar calendar = Calendar.getInstance();
	    try {
		    // A null fecha throws NullPointerException here, which the catch turns into a null
		    // result.
		    if (fecha.indexOf("/") > 0) {
			    st = new StringTokenizer(fecha, "/");
			    calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(st.nextToken()));
			    // Calendar months are zero-based, so "03" is stored as 2 (March).
			    calendar.set(Calendar.MONTH, Integer.parseInt(st.nextToken()) - 1);
			    calendar.set(Calendar.YEAR, Integer.parseInt(st.nextToken()));
		    } else if (fecha.indexOf("-") > 0) {
			    st = new StringTokenizer(fecha, "-");
			    calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(st.nextToken()));
			    calendar.set(Calendar.MONTH, Integer.parseInt(st.nextToken()) - 1);
			    calendar.set(Calendar.YEAR, Integer.parseInt(st.nextToken()));
		    } else {
			    throw new FormatoInvalidoException("EL FORMATO DE LA FECHA DEBE DE SER <DD/MM/AAAA> o <DD-MM-AAAA>");
		    }
	    } catch (NullPointerException ne) {
		    return null;
	    } catch (NoSuchElementException | NumberFormatException e) {
		    throw new FormatoInvalidoException("EL FORMATO DE LA FECHA DEBE DE SER <DD/MM/AAAA> o <DD-MM-AAAA>");
	    }
	    // Calendar is lenient by default, so out-of-range parts roll over when the time is
	    // computed. For example, 31/04/2020 yields 1 May 2020. An unknown tipo returns null.
	    switch(tipo) {
		    case JAVA_UTIL_DATE :
			    return calendar.getTime();
		    case JAVA_SQL_DATE :
			    return new Date(calendar.getTimeInMillis());
		    case JAVA_SQL_TIMESTAMP :
			    return new Timestamp(calendar.getTimeInMillis());
		    case JAVA_UTIL_CALENDAR :
			    return calendar;
		    default:
			    return null;
	    }
    }

    /*** 
    * Convierte una fecha en un objeto Date
    *
    * @param formato Formato en que se desea convertir la fecha
    * @return Fecha convertida en Date, java.sql.Date, java.sql.Timestamp o Calendar
    * @throws FormatoInvalidoException Cuando la cadena o formato no está en el estándar de Java para SDF
    *   más comunes: dd-MM-yyyy
    */
    public static Object convierteCadenaAFecha(String fecha, String formato, int tipo) throws FormatoInvalidoException {
	    java.util.Date date = null;
	    try {
		    // The formatter is built per call because SimpleDateFormat instances are not
		    // thread-safe. A null formato uses "dd-MM-yyyy HH:mm:ss", where HH is the 24-hour
		    // field (00 to 23).
		    SimpleDateFormat sdFormat = new SimpleDateFormat((formato != null)?formato:"dd-MM-yyyy HH:mm:ss", IxeConstants.LOCALE_MX);
		    // parse reads from the start of the string and does not require all of it to be used.
		    // A ParseException is rethrown as FormatoInvalidoException with the same message.
		    date = sdFormat.parse(fecha);
	    } catch (ParseException e) {
		    throw new FormatoInvalidoException(e.getMessage());
	    }
	    switch(tipo) {
		    case IxeUtilerias.JAVA_UTIL_DATE: {
			    return date;
		    }
		    case IxeUtilerias.JAVA_SQL_DATE: {
			    return new java.sql.Date(date.getTime());
		    }
		    case IxeUtilerias.JAVA_SQL_TIMESTAMP: {
			    return new java.sql.Timestamp(date.getTime());
		    }
		    case IxeUtilerias.JAVA_UTIL_CALENDAR: {
			    Calendar cal = Calendar.getInstance();
			    cal.setTime(date);
			    return cal;
		    }
		    default: {
			    return null;
		    }
	    }
    }

    /**
     * Descripcion: Verifica si la fecha argumento es correcta, o sea: el dia
     *  corresponde al mes y el mes no es mayor a 12.
     * 
     * @param fecha Fecha a verificar, <DD/MM/AAAA>
     * @return Cadena vacía si la fecha es correcta o mensaje referente al error
     */
    public static String validaFechaCorrecta(String fecha) {
        int año = 0;
        int mes = 0;
        int dia = 0;
        StringTokenizer st = null;
        try {
            // The separator must come after the first character. A string with "/" only at
            // position 0 falls through to the "-" test.
            if (fecha.indexOf("/") > 0) {
            st = new StringTokenizer(fecha, "/");
            // Exactly three parts are required, so "01/02" and "01/02/2020/1" both get the
            // incomplete-date message.
            if (st.countTokens() != 3) {
                return "La fecha no está completa, el formato es [dd/mm/aaa], favor de verificar.";
            }
            dia = Integer.parseInt(st.nextToken());
            mes = Integer.parseInt(st.nextToken());
            año = Integer.parseInt(st.nextToken());
            } else if (fecha.indexOf("-") > 0) {
            st = new StringTokenizer(fecha, "-");
            if (st.countTokens() != 3) {
                return "La fecha no está completa, el formato es [dd/mm/aaa], favor de verificar.";
            }
            dia = Integer.parseInt(st.nextToken());
            mes = Integer.parseInt(st.nextToken());
            año = Integer.parseInt(st.nextToken());
            } else {
                return "El formato de la fecha es inválido, debiendo ser [dd/mm/aaaa o dd-mm-aaaa], favor de verificar.";
            }
        } catch (NumberFormatException nfe) {
            return "La fecha contiene caracteres no válidos, favor de verificar.";
        }
        // Checks go from broad ranges to month-specific limits, so the message names the first
        // rule broken.
        if (mes < 1 || mes > 12) {
            return "El mes introducido es incorrecto [1 - 12], favor de verificar.";
        }
        if (dia < 1 || dia > 31) {
            return "El día introducido es incorrecto [1 - 31], favor de verificar.";
        }
        if (dia > 29 && mes == 2) {
            return "El día introducido para el mes de febrero es incorrecto [1 - 29], favor de verificar.";
        }
        if (dia == 29 && mes == 2 && !new GregorianCalendar().isLeapYear(año)) {
            return "El día introducido para febrero en año no bisiesto es incorrecto [1 - 28], favor de verificar.";
        }
        // Only months 4, 6, 9 and 11 reach this test with a day of 31. Example: 31/06 is rejected
        // and 31/08 passes.
        if (dia > 30 && ((mes < 8 && mes % 2 == 0) || (mes > 7 && mes % 2 > 0))) {
            return "El mes introducido no tiene más de treinta días, favor de verificar.";
        }
        // An empty string means the date passed every check.
        return "";
    }

    /*** 
    * Descripcion: Convierte una fecha en un objeto String.
    *
    * @param obj Calendarario a convertir
    * @param separador Cadena a poner como separador de dd-mm-aaaa
    * @return Fecha convertida a cadena de la forma XX-XX-XXXX, donde X es
    *   un número. Si <obj> es nulo se regresa null.
    */
    public static String convierteFechaACadena(Object obj, String separador) {

        if (obj == null) {
            return null;
        }
        StringBuffer cadenaFecha = new StringBuffer();
        Calendar calTemp = Calendar.getInstance();
        // java.sql.Date and Timestamp extend java.util.Date, so this first test already covers
        // them and the next two set the same instant again. A Calendar argument is used as is. Any
        // other type formats the current date.
        if (obj instanceof java.util.Date)
		calTemp.setTime((java.util.Date)obj);
		if (obj instanceof java.sql.Date)
			calTemp.setTimeInMillis(((java.sql.Date)obj).getTime());
		if (obj instanceof java.sql.Timestamp)
			calTemp.setTimeInMillis(((java.sql.Timestamp)obj).getTime());
		if (obj instanceof Calendar) calTemp = (Calendar)obj;

        // Day and month are zero-padded to two digits and the year is written unpadded. Example: 5
        // March 2021 with separator " / " gives "05/03/2021", because the separator is trimmed.
        if (calTemp.get(Calendar.DAY_OF_MONTH) < 10) {
            cadenaFecha.append("0");
            cadenaFecha.append(calTemp.get(Calendar.DAY_OF_MONTH));
            cadenaFecha.append(separador.trim());
        } else {
            cadenaFecha.append(calTemp.get(Calendar.DAY_OF_MONTH));
            cadenaFecha.append(separador.trim());
        }
        if (calTemp.get(Calendar.MONTH) + 1 < 10) {
            cadenaFecha.append("0");
            cadenaFecha.append(calTemp.get(Calendar.MONTH) + 1);
            cadenaFecha.append(separador.trim());
        } else {
            cadenaFecha.append(calTemp.get(Calendar.MONTH) + 1);
            cadenaFecha.append(separador.trim());
        }
        cadenaFecha.append(calTemp.get(Calendar.YEAR));
        return cadenaFecha.toString();
    }
    
    /**
    * Descripcion: Recibe una cadena y le aumenta n cantidad de caracteres
    *
    * @param cadenaOrig Cadena a modificar.
    * @param cuantos Número total de caracteres de la cadena.
    * @param caracter Caracter que se desea insertar
    * @param lado Lado en donde se desea agregar la cadena.
    * @return Una cadena con la cantidad de caracteres solicitados.
    */
    public static String completaCadena(String cadenaOrig, int cuantos, char caracter, int lado) {

        // Input is trimmed first. Null counts as empty, so the result is cuantos copies of
        // caracter.
        String cadenaRes = (cadenaOrig != null)?cadenaOrig.trim():"";
        if (cadenaRes.length() == cuantos) {
            return cadenaRes;
        } else if (cadenaRes.length() > cuantos) {
            // Longer text is cut on the right, keeping the first cuantos characters whatever lado
            // says.
            cadenaRes = cadenaRes.substring(0, cuantos);
            return cadenaRes;
        } else {
            for (int i = cadenaRes.length(); i < cuantos; i++) {
                // Any lado other than DERECHA pads on the left. Example: "ab", 5, '0', IZQUIERDA
                // gives "000ab".
                if (lado == DERECHA) {
                    cadenaRes = cadenaRes + caracter;
                } else {
                    cadenaRes = caracter + cadenaRes;
                }
            }
            return cadenaRes;
        }
    }

    /**
    * Descripcion: Recibe una un decimal, lo redondea a 2 lugares decimales y 
    *  le aumenta n cantidad de caracteres.
    *
    * @param decimalOrig Cadena a modificar.
    * @param cuantos Número total de caracteres de la cadena.
    * @param caracter Caracter que se desea insertar
    * @param lado Lado en donde se desea agregar la cadena.
    * @return Una cadena con la cantidad de caracteres solicitados.
    */
    public static String completaDecimal(BigDecimal decimalOrig, int cuantos,
	    char caracter, int lado) {

        // A null value returns an empty string without padding.
        if (decimalOrig == null) {
            return "";
        }
        // The value always gets two decimals, rounded half up. The point is then removed so the
        // last two digits are implied cents. Example: 12.345 becomes "12.35", then "1235", and
        // with cuantos 8, '0' and IZQUIERDA it becomes "00001235".
        decimalOrig = decimalOrig.setScale(2, BigDecimal.ROUND_HALF_UP);
        String cadenaOrig = decimalOrig.toString();

        int idxPunto = cadenaOrig.lastIndexOf(".");
        if (idxPunto != -1) {
            cadenaOrig = cadenaOrig.substring(0, idxPunto) + cadenaOrig.substring(idxPunto + 1);
        }

        return IxeUtilerias.completaCadena(cadenaOrig, cuantos, caracter, lado);
    }

    /**
    * Valida un RFC y entrega un mensaje con el error correspondiente.
    *
    * @param RFC cadena a validar.
    * @param tipoPersona Tipo de persona moral o física indicando longitud de RFC válida
    * @return cadena vacia en caso de ser RFC valido, en caso contrario mensaje del error.
    */
    public static String validaRFC(String RFC, String tipoPersona) {

        String mensaje = "";
        System.out.println("RFC " + RFC);
        // The comparison is case-insensitive here, and any value other than "PF" is held to the
        // 12/9 lengths.
        if (tipoPersona.equalsIgnoreCase(ID_TIPO_PERSONA_FISICA)) {
	        if (RFC.length() != 13 && RFC.length() != 10) {
		        return "EL RFC DEBE TENER UNA LONGITUD DE 13 POSICIONES CON HOMOCLAVE O 10 POSICIONES SIN HOMOCLAVE PARA PERSONAS FISICAS, FAVOR DE VERIFICAR";
	        }
        } else {
	        if (RFC.length() != 12 && RFC.length() != 9)
		        return "EL RFC DEBE TENER UNA LONGITUD DE 12 POSICIONES CON HOMOCLAVE O 9 POSICIONES SIN HOMOCLAVE PARA PERSONAS MORALES, FAVOR DE VERIFICAR"; 
        }
        
        // A 12- or 9-character RFC gets a leading "A" so both person types share one layout:
        // letters at 0 to 3, YYMMDD digits at 4 to 9, and homoclave from 10 on.
        if (RFC.length() == 12 || RFC.length() == 9)
	        RFC = "A" + RFC;
                          
        char[] caracteres = RFC.toCharArray();
        //El RFC debe de tener 13 posiciones, 4 letras, 6 numeros, 3 letras-o-numeros
        for (int i = 0; i < caracteres.length; i++) {
            // Position 0 passes if it is a letter or whitespace. For 12/9 inputs it is always the
            // inserted 'A'.
            if (i == 0 && !Character.isWhitespace(caracteres[i]) && !Character.isLetter(caracteres[i])) {
                String noPos = (RFC.length() == 13 || RFC.length() == 10)?"4":"3";
                return "El RFC Proporcionado es inválido, debido a que en las primeras "
                + noPos + " posiciones hay digitos o caracteres especiales".toUpperCase();
            } else if (i > 0 && i < 4) {
                if (caracteres[i] != '&' && !Character.isLetter(caracteres[i]))
                    return "El RFC Proporcionado es inválido, debido a que desde la 2 posición hasta la 4 solo se permite una letra o un '&'. "
                        .toUpperCase();
            } else if (i >= 4 && i < 10) {
                if (!Character.isDigit(caracteres[i]))
                    return "El RFC Proporcionado es inválido, debido a que desde la posicion 5 hasta la 10 solo deben de ser números."
                        .toUpperCase();
            } else if (i >= 10 && !Character.isLetterOrDigit(caracteres[i])) {
                return "El RFC Proporcionado es inválido, debido a que las ultimas tres posiciones deben ser letras o digitos."
                    .toUpperCase();
            }
        }
        //Validación del mes, día y año
        //5,6,7,8,9,10
        int año = Integer.parseInt(RFC.substring(4, 6));
        int mes = Integer.parseInt(RFC.substring(6, 8));
        int dia = Integer.parseInt(RFC.substring(8, 10));
        // The YYMMDD digits at indexes 4 to 9 were checked above and every RFC reaching here has
        // at least 10 characters, so the parses just before cannot throw.
        if (mes < 1 || mes > 12) {
            return "El RFC Proporcionado es inválido, debido a que el mes en el RFC esta fuera de rango [1-12]."
                .toUpperCase();
        }
        if (dia < 1 || dia > 31) {
            return "El RFC Proporcionado es inválido, debido a que el dia en el RFC esta fuera de rango [1-31]."
                .toUpperCase();
        }
        if (dia > 29 && mes == 2) {
            return "El RFC Proporcionado es inválido, debido a que el dia en el RFC esta fuera de rango [1-29] en el mes proporcionado [2]."
                .toUpperCase();
        }
        if (dia == 29 && mes == 2 && !isLeap(año)) {
            return "El RFC Proporcionado es inválido, debido a que el dia en el RFC esta fuera de rango [29] en el mes proporcionado [2] en un año que no es bisiesto."
                .toUpperCase();
        }
        // Months 2, 4 and 6 (even, below 8) and 9 and 11 (odd, above 7) have no day 31. February
        // with 31 is already stopped by the earlier check.
        if (dia > 30 && ((mes < 8 && mes % 2 == 0) || (mes > 7 && mes % 2 > 0))) {
            return "El RFC Proporcionado es inválido, debido a que el dia en el RFC esta fuera de rango [31] en el mes proporcionado [2,4,6,9,11]."
                .toUpperCase();
        }
        return mensaje;
    }

    /**
     * Takes the two-digit year of an RFC. Values 0 to 4 are added to 2000 and anything from 5 up
     * is added to 1900. Example: 04 gives 2004 (leap) and 05 gives 1905.
     */
    private static boolean isLeap(int year) {
    	year = (year < 5)?2000 + year:1900 + year;
    	return new GregorianCalendar().isLeapYear(year);
    }

    /**
    * Descripcion: Obtiene un parte de RFC y lo retorna como dia, mes, año
    *
    * @param RFC cadena a validar.
    * @param campo Tipo de campo a validar
    * @param tipoPersona Tipo de persona física o moral
    * @return Si el RFC es valido, devuelve el campo que le pidan.
    * Si el campo solicitado no es válido, retorna un mensaje de opción no válida.
    */
    public static String obtieneCampoDeRFC(String RFC, int campo, String tipoPersona) {

        String regreso = "";
        if (RFC == null || RFC.trim().length() == 0) {
            return regreso;
        } else if (RFC.length() < 9 && tipoPersona.equals(ID_TIPO_PERSONA_MORAL)) {
            return "FECHA NO DISPONIBLE EN RFC";
        } else if (RFC.length() < 10 && tipoPersona.equals(ID_TIPO_PERSONA_FISICA)) {
            return "FECHA NO DISPONIBLE EN RFC";
        }

        String fecha = "";
        // Only the exact value "PM" selects the layout where the date starts at index 3. Every
        // other value starts at index 4. Either way fecha holds six characters YYMMDD, e.g.
        // "850312".
        if (tipoPersona.equals(ID_TIPO_PERSONA_MORAL)) {
            if (RFC.length() <= 9) {
                fecha = RFC.substring(3);
            } else {
                fecha = RFC.substring(3, 9);
            }
        } else {
            if (RFC.length() <= 10) {
                fecha = RFC.substring(4);
            } else {
                fecha = RFC.substring(4, 10);
            }
        }
        switch(campo) {
            case DIA_DE_RFC: {
                regreso = fecha.substring(4);
                break;
            }
            case MES_DE_RFC: {
                regreso = fecha.substring(2, 4);
                break;
            }
            case ANNO_DE_RFC: {
                int anno = Integer.parseInt(fecha.substring(0, 2));
                // This uses the same cut-off as isLeap: 00 to 04 map to the 2000s and 05 to 99 to
                // the 1900s. Example: "850312" gives "1985" for ANNO, "03" for MES and "12" for
                // DIA.
                regreso = (anno > 4)?
                        String.valueOf(1900 + anno):
                        String.valueOf(2000 + anno);
                break;
            }
            case FECHA_DE_RFC: {
                regreso = fecha;
                break;
            }
            default: {
                regreso = "Opción no válida";
            }
        }
        return regreso;
    }

    public static String obtenHoyFormateado(String formato) {

        SimpleDateFormat sdFormat = new SimpleDateFormat((formato != null)?formato:"dd-MM-yyyy HH:mm:ss", IxeConstants.LOCALE_MX);
        return sdFormat.format(new java.util.Date());
    }

    public static String obtenFechaFormato(java.util.Date fecha, String formato) {

	// A null date formats the current instant.
	if (fecha == null) fecha = new java.util.Date();
        SimpleDateFormat sdFormat = new SimpleDateFormat((formato != null)?formato:"dd-MM-yyyy HH:mm:ss", IxeConstants.LOCALE_MX);
        return sdFormat.format(fecha);
    }
    
    /**
     * Descripcion: CAramteres en el lenguaje phoenix que no se muestran correctamente
     * en el aplicativo bup
     */
    public static String getPhxToBupCharacters(String cadena) {
        
        if (cadena == null || cadena.trim().length() < 1) {
            return cadena;
        }
        // The replacements run in sequence on the already changed text. 'Ú' becomes 'í' here,
        // before 'Ö' becomes 'Ú' further down, so a 'Ú' produced from 'Ö' stays 'Ú'. Swapping
        // those two lines would turn it into 'í'.
        cadena = cadena.replace('Ã', 'á');
        cadena = cadena.replace('Õ', 'é');
        cadena = cadena.replace('Ú', 'í');
        cadena = cadena.replace('µ', 'ó');
        cadena = cadena.replace('º', 'ú');
        cadena = cadena.replace('ê', 'Á');
        cadena = cadena.replace('è', 'É');
        cadena = cadena.replace('ë', 'Í');
        cadena = cadena.replace('Æ', 'Ó');
        cadena = cadena.replace('Ö', 'Ú');
        cadena = cadena.replace('þ', 'ñ');
        cadena = cadena.replace('î', 'Ñ');
        return cadena;
    }

    /**
     * Descripcion: CAramteres en el lenguaje bup que no se muestran correctamente
     * en el aplicativo phoenix
     */
    public static String getBupToPhxCharacters(String cadena) {

        if (cadena == null || cadena.trim().length() < 1) {
            return cadena;
        }
        // Each replace works on the output of the lines above it. 'Ú' becomes 'Ö' here, before
        // 'í' becomes 'Ú' further down, so a 'Ú' produced from 'í' stays 'Ú'.
        cadena = cadena.replace('Ú', 'Ö');
        cadena = cadena.replace('á', 'Ã');
        cadena = cadena.replace('é', 'Õ');
        cadena = cadena.replace('í', 'Ú');
        cadena = cadena.replace('ó', 'µ');
        cadena = cadena.replace('ú', 'º');
        cadena = cadena.replace('Á', 'ê');
        cadena = cadena.replace('É', 'è');
        cadena = cadena.replace('Í', 'ë');
        cadena = cadena.replace('Ó', 'Æ');
        cadena = cadena.replace('ñ', 'þ');
        cadena = cadena.replace('Ñ', 'î');
        return cadena;
    }

    /**
     * Verifica la existencia de la ruta otorgada y en caso de no existir la crea.
     * @param sPath Ruta a verificar
     */
    public static void verificaRuta(String sPath) {

        if (sPath == null || sPath.trim().length() < 1) {
            return;
        }
        File file = new File(sPath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Null gets a zero or a blank of the requested type, and an unknown tipoClase returns null.
     * Strings get a single space, not an empty string. Non-null values come back unchanged except
     * for the "null" text case.
     */
    public static Object esNulo(Object dato, byte tipoClase) {

		if (dato == null) {
			switch (tipoClase) {
					case STRING_TYPE: {
						return " ";
					}
					case INTEGER_TYPE: {
						return new Integer(0);
					}
					case FLOAT_TYPE: {
						return new Float(0.0f);
					}
					case DOUBLE_TYPE: {
						return new Double(0.0d);
					}
					case LONG_TYPE: {
						return new Long(0l);
					}
					case BIGDECIMAL_TYPE: {
						return new BigDecimal(0.0d);
					}
					default: break;
			}
		/* La condición de esta forma ya que ambos parecen tener el mismo valor pero la función
		 * String.valueOf arroja un valor real de "null" y con un IDE no se puede ver ya
		 * que en asignaciones reales de la base de datos es correcto (tal cual) pero no como
		 * una formación de un objeto String.
		 */
		} else if (tipoClase == STRING_TYPE && String.valueOf(dato).trim().equals("null")) {
            return " ";
        }
		return dato;
	}

	/**
	 * Both null and the text "null" come back as " ".
	 */
	public static String nuloAStr(String dato) {

		return (String)esNulo(dato, STRING_TYPE);
	}

    public static String calculaEdad(Calendar calNac) {
        
        String edad = "0.0";
        Calendar calHoy = Calendar.getInstance();
        if (calNac == null) {
            calNac = Calendar.getInstance();
        }
        int anio = (calHoy.get(Calendar.YEAR) - calNac.get(Calendar.YEAR));
        // Whole months since the last birthday, plus 12: a month not yet completed by the day of
        // month is not counted, and below 12 the birthday is still ahead this year, so one year is
        // taken off. Example: born 15 March 1990, on 10 March 2024 the result is "33" and on
        // 15 March 2024 it is "34".
        int meses = (12 - calNac.get(Calendar.MONTH)) + (calHoy.get(Calendar.MONTH));
        if (calHoy.get(Calendar.DAY_OF_MONTH) < calNac.get(Calendar.DAY_OF_MONTH)) meses--;
        if (meses == 12) {
            edad = anio + ".0";
        } else if (meses < 12) {
            edad = (anio -1) + "." + meses;
        } else if (meses > 12) {
            edad = anio + "." + (meses - 12);
        }
        // Only whole years are returned and the month part after the point is dropped. A null
        // birth date gives "0".
        edad = edad.substring(0, edad.indexOf("."));
        return edad;
    }
}
