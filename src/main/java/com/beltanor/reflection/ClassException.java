package com.beltanor.reflection;

/**
 * Clase que almacena los datos asociados a un error de acceso a una clase, como es el no haber
 * podido instanciar un objeto dado su tipo
 * 
 * 
 */
public class ClassException extends ReflectionException {

	/**
	 * Clase problemática
	 */
	private Class<?> clase;

	/**
	 * Constante de serialización
	 */
	private static final long serialVersionUID = 6970954305065639057L;

	/**
	 * Constructor por defecto
	 */
	public ClassException() {
		this.clase = null;
	}

	/**
	 * Constructor con mensaje, clase y causa
	 * 
	 * @param message
	 *            Mensaje de error
	 * @param clase
	 *            Clase con error
	 * @param cause
	 *            Causa original
	 */
	public ClassException(String message, Class<?> clase, Throwable cause) {
		super(message, cause);
		this.clase = clase;
	}

	/**
	 * Constructor con mensaje y clase
	 * 
	 * @param message
	 *            Mensaje de error
	 * @param clase
	 *            Clase con error
	 */
	public ClassException(String message, Class<?> clase) {
		super(message);
		this.clase = clase;
	}

	/**
	 * Constructor con clase y causa
	 * 
	 * @param clase
	 *            Clase con error
	 * @param cause
	 *            Causa original
	 */
	public ClassException(Class<?> clase, Throwable cause) {
		super(cause);
		this.clase = clase;
	}

	/**
	 * Constructor con mensaje y causa
	 * 
	 * @param message
	 *            Mensaje de error
	 * @param cause
	 *            Causa original
	 */
	public ClassException(String message, Throwable cause) {
		super(message, cause);
		this.clase = null;
	}

	/**
	 * Constrcutor con mensaje
	 * 
	 * @param message
	 *            Mensaje de error
	 */
	public ClassException(String message) {
		super(message);
		this.clase = null;
	}

	/**
	 * Constructor con causa
	 * 
	 * @param cause
	 *            Causa original
	 */
	public ClassException(Throwable cause) {
		super(cause);
		this.clase = null;
	}

	/**
	 * @return La clase problemática
	 */
	public Class<?> getClase() {
		return clase;
	}

	/**
	 * @return El nombre de la clase problemática
	 */
	public String getClassName() {
		return clase != null ? clase.getName() : null;
	}

	/**
	 * @param clase
	 *            Establece la clase problemática
	 */
	protected void setClase(Class<?> clase) {
		this.clase = clase;
	}

	@Override
	public String getMessage() {
		String causa;
		if (getCause() != null) {
			causa = ". Cause: " + getCause();
		} else {
			causa = "";
		}
		return super.getMessage() + causa;
	}

	@Override
	protected String getOnlyMsg() {
		return super.getOnlyMsg() + (clase != null ? ". Clase: " + clase.getName() : "");
	}

}
