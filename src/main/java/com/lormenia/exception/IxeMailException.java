package com.lormenia.exception;

public class IxeMailException extends Exception
{
	private Exception exception;
	
	/**
	 * @param message
	 * @param exception
	 */
	public IxeMailException(String message, Exception exception) 
	{
		super(message, exception);
		
		this.exception = exception;
	}
	

	/**
	 * @param message
	 */
	public IxeMailException(String message) 
	{
		this(message, null);
	}

	/**
	 * @param exception
	 */
	public IxeMailException(Exception exception)
	{
		// The cause must be non-null, since its message is read here.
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
		// Recursion stops at the first cause that is not an IxeMailException; that cause is
		// returned even if it wraps others.
		if ( exception instanceof IxeMailException ) 
		{
			return ((IxeMailException)exception).getRootCause();
		} 
		else 
		{
			return (exception==null)?this:exception;
		}
	}
	
	public String toString()
	{
		if ( exception instanceof IxeMailException ) 
		{
			return ((IxeMailException)exception).toString();
		} 
		else 
		{
			return (exception==null)?super.toString():exception.toString();
		}
	}
}
