/*
 * Declares the two operations every connection class provides: obtaining a JDBC connection and
 * closing one.
 */
package com.lormenia.sql;

import com.lormenia.exception.ExcepcionConexion;

import java.sql.Connection;

public abstract class ConexionAbstractaGenerica {

  public abstract Connection getConnection() throws ExcepcionConexion;

  public abstract void closeConnection(Connection con) throws ExcepcionConexion;

}
