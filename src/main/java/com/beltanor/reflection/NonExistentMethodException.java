package com.beltanor.reflection;

/**
 * Método inexistente, no hallado
 * 
 * 
 */
public class NonExistentMethodException extends MethodException {

	/**
	 * Constante de serialización
	 */
	private static final long serialVersionUID = -7254056079953985585L;

	/**
	 * Constructor por defecto
	 */
	public NonExistentMethodException() {
		// Constructor vacío
	}

	/**
	 * @param nombreMetodo
	 * @param clase
	 * @param causa
	 */
	public NonExistentMethodException(String nombreMetodo, Class<?> clase, Throwable causa) {
		super(nombreMetodo, clase, causa);
	}

	/**
	 * @param message
	 * @param nombreMetodo
	 * @param clase
	 * @param causa
	 */
	public NonExistentMethodException(String message, String nombreMetodo, Class<?> clase,
			Throwable causa) {
		super(message, nombreMetodo, clase, causa);
	}

	/**
	 * @param message
	 * @param nombreMetodo
	 * @param clase
	 */
	public NonExistentMethodException(String message, String nombreMetodo, Class<?> clase) {
		super(message, nombreMetodo, clase);
	}

	/**
	 * @param message
	 * @param causa
	 */
	public NonExistentMethodException(String message, Throwable causa) {
		super(message, causa);
	}

	/**
	 * @param message
	 */
	public NonExistentMethodException(String message) {
		super(message);
	}

	/**
	 * @param causa
	 */
	public NonExistentMethodException(Throwable causa) {
		super(causa);
	}

}
