package com.beltanor.reflection;

import java.lang.reflect.Method;

/**
 * Clase que recoge los datos asociados a un método buscado que no pudo ser identificado, por ser
 * ambiguo.
 * 
 * 
 *
 */
public class AmbiguousMethodException extends MethodException {

	/**
	 * Serial
	 */
	private static final long serialVersionUID = -4748538429355113567L;

	public AmbiguousMethodException() {
		// Constructor vacío
	}

	/**
	 * @param metodo
	 * @param clase
	 * @param causa
	 */
	public AmbiguousMethodException(Method metodo, Class<?> clase,
			Throwable causa) {
		super(metodo, clase, causa);
	}

	/**
	 * @param metodo
	 */
	public AmbiguousMethodException(Method metodo) {
		super(metodo);
	}

	/**
	 * @param nombreMetodo
	 * @param clase
	 * @param causa
	 */
	public AmbiguousMethodException(String nombreMetodo, Class<?> clase,
			Throwable causa) {
		super(nombreMetodo, clase, causa);
	}

	/**
	 * @param message
	 * @param metodo
	 * @param clase
	 * @param causa
	 */
	public AmbiguousMethodException(String message, Method metodo,
			Class<?> clase, Throwable causa) {
		super(message, metodo, clase, causa);
	}

	/**
	 * @param message
	 * @param metodo
	 * @param clase
	 */
	public AmbiguousMethodException(String message, Method metodo, Class<?> clase) {
		super(message, metodo, clase);
	}

	/**
	 * @param message
	 * @param nombreMetodo
	 * @param clase
	 * @param causa
	 */
	public AmbiguousMethodException(String message, String nombreMetodo,
			Class<?> clase, Throwable causa) {
		super(message, nombreMetodo, clase, causa);
	}

	/**
	 * @param message
	 * @param nombreMetodo
	 * @param clase
	 */
	public AmbiguousMethodException(String message, String nombreMetodo,
			Class<?> clase) {
		super(message, nombreMetodo, clase);
	}

	/**
	 * @param message
	 * @param causa
	 */
	public AmbiguousMethodException(String message, Throwable causa) {
		super(message, causa);
	}

	/**
	 * @param message
	 */
	public AmbiguousMethodException(String message) {
		super(message);
	}

	/**
	 * @param causa
	 */
	public AmbiguousMethodException(Throwable causa) {
		super(causa);
	}

}
