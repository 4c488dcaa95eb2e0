/*
 * Collects shared settings: the JNDI names the connection singletons look up, names and a query
 * for the security lookup, and a Mexican locale and time zone.
 */
package com.lormenia.util;

import java.util.Locale;
import java.util.TimeZone;

public class IxeConstants {

  public static String ODS_DATASOURCE = "ODSDataSource";
  public static String PHOENIX_DATASOURCE = "PhoenixDataSource";
  public static String PHOENIX_DATASOURCE_IST = "OasisDataSource";
  public static String CARTERA_DATASOURCE = "CarteraDataSource";
  public static String INITIAL_CONTEXT_FACTORY = "weblogic.jndi.WLInitialContextFactory";
  public static String JNDI_SEGURIDAD = "ejb/seguridad/SecurityHome";
  public static String IP_SEGURIDAD_QRY = "SELECT valor FROM ODS_propiedades WHERE atributo = 'GRAL_IP_SEGURIDAD'";
  public static Locale LOCALE_MX = new Locale("es", "MX");
  /**
   * GMT-6 is a fixed offset that never shifts for daylight saving.
   */
  public static TimeZone TIMEZONE_CD_MX = TimeZone.getTimeZone("GMT-6");

}
