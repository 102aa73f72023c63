package com.beltanor.reflection;

/**
 * Clase que contiene la información asociada a un error a la hora de leer o escribir un campo no
 * existente en una clase
 * 
 * 
 *
 */
public class NonExistentFieldException extends PropertyException {

	/**
	 * Constante de serialización
	 */
	private static final long serialVersionUID = 2567128891239042193L;

	public NonExistentFieldException() {
		// Constructor vacío
	}

	/**
	 * @param nombreProperty
	 * @param clase
	 * @param causa
	 */
	public NonExistentFieldException(String nombreProperty, Class<?> clase,
			Throwable causa) {
		super(nombreProperty, clase, causa);
	}

	/**
	 * @param message
	 * @param nombreProperty
	 * @param clase
	 * @param causa
	 */
	public NonExistentFieldException(String message, String nombreProperty,
			Class<?> clase, Throwable causa) {
		super(message, nombreProperty, clase, causa);
	}

	/**
	 * @param message
	 * @param nombreProperty
	 * @param clase
	 */
	public NonExistentFieldException(String message, String nombreProperty,
			Class<?> clase) {
		super(message, nombreProperty, clase);
	}

	/**
	 * @param message
	 * @param causa
	 */
	public NonExistentFieldException(String message, Throwable causa) {
		super(message, causa);
	}

	/**
	 * @param message
	 */
	public NonExistentFieldException(String message) {
		super(message);
	}

	/**
	 * @param causa
	 */
	public NonExistentFieldException(Throwable causa) {
		super(causa);
	}

}
