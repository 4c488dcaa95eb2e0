/*
 * Keeps one lazily built instance that looks up a DataSource by JNDI name and hands out JDBC
 * connections from it. Callers get the instance through getUniqueInstance, then pair each
 * getConnection with closeConnection. Lookup and SQL failures reach them as ExcepcionConexion.
 */
package com.lormenia.sql;

import com.lormenia.exception.ExcepcionConexion;
import com.lormenia.util.IxeConstants;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class ConexionOracleGenerica extends ConexionAbstractaGenerica {

  private static ConexionOracleGenerica uniqueInstance;

  private DataSource ds;

  public Connection getConnection() throws ExcepcionConexion {
    try {
      return ds.getConnection();
    } catch (SQLException sqle) {
      throw new ExcepcionConexion("Error al obtener la conexión : " + sqle.getMessage());
    }
  }

  public void closeConnection(Connection con) throws ExcepcionConexion {
    // A null connection is skipped, so callers may close in a finally block even after
    // getConnection failed.
    if (con != null) {
      try {
        con.close();
      } catch (SQLException sqle) {
        throw new ExcepcionConexion("No se pudo cerrar la conexión " + sqle.getMessage());
      }
    }
  }

  /**
   * If the constructor throws, the field stays null and the next call retries the lookup.
   */
  public static synchronized ConexionOracleGenerica getUniqueInstance() throws ExcepcionConexion {
    if (uniqueInstance == null) {
      uniqueInstance = new ConexionOracleGenerica();
    }
    return uniqueInstance;
  }

  private ConexionOracleGenerica() throws ExcepcionConexion {
    try {
      InitialContext ctx = new InitialContext();
      ds = (DataSource) ctx.lookup(IxeConstants.ODS_DATASOURCE);
    } catch (NamingException ne) {
      throw new ExcepcionConexion("Error al obtener la conexión a Oracle [" + ne.getMessage()
          + "]");
    }
  }
}
