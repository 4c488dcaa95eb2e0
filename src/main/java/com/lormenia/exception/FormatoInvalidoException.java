package com.lormenia.exception;

public class FormatoInvalidoException extends Exception
{
	private Exception exception;
	
	/**
	 * @param message
	 * @param exception
	 */
	public FormatoInvalidoException(String message, Exception exception) 
	{
		// Passing the cause to super also makes getCause and printed stack traces show it, besides
		// the local field.
		super(message, exception);
		
		this.exception = exception;
	}
	

	/**
	 * @param message
	 */
	public FormatoInvalidoException(String message) 
	{
		this(message, null);
	}

	/**
	 * @param exception
	 */
	public FormatoInvalidoException(Exception exception)
	{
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
		if ( exception instanceof FormatoInvalidoException ) 
		{
			return ((FormatoInvalidoException)exception).getRootCause();
		} 
		else 
		{
			return (exception==null)?this:exception;
		}
	}
	
	/**
	 * Reports the innermost cause's text, so a wrapped chain prints like its root; with no cause,
	 * Throwable's own class-and-message format is used.
	 */
	public String toString()
	{
		if ( exception instanceof FormatoInvalidoException ) 
		{
			return ((FormatoInvalidoException)exception).toString();
		} 
		else 
		{
			return (exception==null)?super.toString():exception.toString();
		}
	}
}
