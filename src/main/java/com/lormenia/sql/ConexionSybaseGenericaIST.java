/*
 * Keeps one lazily built instance bound to the DataSource named by PHOENIX_DATASOURCE_IST, a JNDI
 * name that differs from PHOENIX_DATASOURCE, and hands out JDBC connections from it.
 */
package com.lormenia.sql;

import com.lormenia.exception.ExcepcionConexion;
import com.lormenia.util.IxeConstants;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class ConexionSybaseGenericaIST extends ConexionAbstractaGenerica {

  private static ConexionSybaseGenericaIST uniqueInstance;

  private DataSource ds;

  public Connection getConnection() throws ExcepcionConexion {
    try {
      // Every call asks the DataSource for a connection that the caller must later release through
      // closeConnection.
      return ds.getConnection();
    } catch (SQLException sqle) {
      throw new ExcepcionConexion("Error al obtener la conexión : " + sqle.getMessage());
    }
  }

  public void closeConnection(Connection con) throws ExcepcionConexion {
    try {
      if (con == null) {
        return;
      }
      con.close();
    } catch (SQLException sqle) {
      throw new ExcepcionConexion("Error al obtener la conexión : " + sqle.getMessage());
    }
  }

  /**
   * Synchronization keeps concurrent first callers from each running the lookup. On
   * NamingException nothing is stored, so a later call retries.
   */
  public static synchronized ConexionSybaseGenericaIST getUniqueInstance()
      throws ExcepcionConexion {
    try {
      if (uniqueInstance == null) {
        uniqueInstance = new ConexionSybaseGenericaIST();
      }
    } catch (NamingException e) {
      throw new ExcepcionConexion(e);
    }
    return uniqueInstance;
  }

  private ConexionSybaseGenericaIST() throws NamingException {
    InitialContext ctx = new InitialContext();
    ds = (DataSource) ctx.lookup(IxeConstants.PHOENIX_DATASOURCE_IST);
  }
}
