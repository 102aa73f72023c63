package com.beltanor.reflection;

/**
 * Método existente pero inaccesible, por estar protegido, por ejemplo, ya sea su acceso mediante
 * <code>public</code>, <code>protected</code> o <code>private</code>
 * 
 * 
 */
public class ForbiddenMethodException extends MethodException {

	/**
	 * Constante de serialización
	 */
	private static final long serialVersionUID = -417850672183040903L;

	/**
	 * Constructor por defecto
	 */
	public ForbiddenMethodException() {
		// Constructor vacío
	}

	/**
	 * @param nombreMetodo
	 * @param clase
	 * @param causa
	 */
	public ForbiddenMethodException(String nombreMetodo, Class<?> clase, Throwable causa) {
		super(nombreMetodo, clase, causa);
	}

	/**
	 * @param message
	 * @param nombreMetodo
	 * @param claseServicio
	 * @param causa
	 */
	public ForbiddenMethodException(String message, String nombreMetodo,
			Class<?> claseServicio, Throwable causa) {
		super(message, nombreMetodo, claseServicio, causa);
	}

	/**
	 * @param message
	 * @param nombreMetodo
	 * @param claseServicio
	 */
	public ForbiddenMethodException(String message, String nombreMetodo, Class<?> claseServicio) {
		super(message, nombreMetodo, claseServicio);
	}

	/**
	 * @param message
	 * @param cause
	 */
	public ForbiddenMethodException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * @param message
	 */
	public ForbiddenMethodException(String message) {
		super(message);
	}

	/**
	 * @param cause
	 */
	public ForbiddenMethodException(Throwable cause) {
		super(cause);
	}

}
