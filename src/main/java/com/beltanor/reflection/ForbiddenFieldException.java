package com.beltanor.reflection;

/**
 * Clase que contiene la información asociada a un error a la hora de leer o escribir un campo no
 * accesible de una clase
 * 
 * 
 *
 */
public class ForbiddenFieldException extends PropertyException {

	/**
	 * Constante de serialización
	 */
	private static final long serialVersionUID = -6267116416760585082L;

	public ForbiddenFieldException() {
		// Constructor vacío
	}

	/**
	 * @param nombreProperty
	 * @param clase
	 * @param causa
	 */
	public ForbiddenFieldException(String nombreProperty, Class<?> clase,
			Throwable causa) {
		super(nombreProperty, clase, causa);
	}

	/**
	 * @param message
	 * @param nombreProperty
	 * @param clase
	 * @param causa
	 */
	public ForbiddenFieldException(String message, String nombreProperty,
			Class<?> clase, Throwable causa) {
		super(message, nombreProperty, clase, causa);
	}

	/**
	 * @param message
	 * @param nombreProperty
	 * @param clase
	 */
	public ForbiddenFieldException(String message, String nombreProperty,
			Class<?> clase) {
		super(message, nombreProperty, clase);
	}

	/**
	 * @param message
	 * @param causa
	 */
	public ForbiddenFieldException(String message, Throwable causa) {
		super(message, causa);
	}

	/**
	 * @param message
	 */
	public ForbiddenFieldException(String message) {
		super(message);
	}

	/**
	 * @param causa
	 */
	public ForbiddenFieldException(Throwable causa) {
		super(causa);
	}

}
