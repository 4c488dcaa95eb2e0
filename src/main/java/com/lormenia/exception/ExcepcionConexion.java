package com.lormenia.exception;

public class ExcepcionConexion extends Exception 
{
	private Exception exception;
	
	/**
	 * @param message
	 * @param exception
	 */
	public ExcepcionConexion(String message, Exception exception) 
	{
		super(message, exception);
		
		this.exception = exception;
	}
	

	/**
	 * @param message
	 */
	public ExcepcionConexion(String message) 
	{
		this(message, null);
	}

	/**
	 * @param exception
	 */
	public ExcepcionConexion(Exception exception)
	{
		// The cause must be non-null; its message is reused as this exception's message.
		this(exception.getMessage(), exception);
	}

	/**
	 * @return Returns the exception.
	 */
	public Exception getException() 
	{
		return this.exception;
	}
	
	/**
	 * Permite buscar recursivamente la excepcion raiz de las contenidas
	 * para saber cual fue realmente la causa de la excepcion.
	 * @return
	 */
	public Exception getRootCause()
	{
		// Follows only nested ExcepcionConexion causes; the first cause of another type is
		// returned without walking its own chain, and with no cause this exception itself is
		// returned.
		if ( exception instanceof ExcepcionConexion ) 
		{
			return ((ExcepcionConexion)exception).getRootCause();
		} 
		else 
		{
			return (exception==null)?this:exception;
		}
	}
	
	public String toString()
	{
		if ( exception instanceof ExcepcionConexion ) 
		{
			return ((ExcepcionConexion)exception).toString();
		} 
		else 
		{
			return (exception==null)?super.toString():exception.toString();
		}
	}
}
