package com.beltanor.reflection;

import java.lang.reflect.Method;

/**
 * Clase que recoge los datos asociados a un método que no es posible acceder a él (se encuentra
 * protegido)
 * 
 * 
 *
 */
public class MethodException extends ReflectionException {

	/**
	 * Nombre del método problemático
	 */
	private String nombreMetodo;

	/**
	 * Método problemático
	 */
	private Method metodo;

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
	public MethodException() {
		// metodo is not set here and stays null, so getNombreMetodo returns null until a setter is
		// called.
		this.nombreMetodo = null;
		this.clase = null;
	}

	/**
	 * Constructor con mensaje del error, nombre del método, clase y causa
	 * 
	 * @param message
	 *            Mensaje de error
	 * @param nombreMetodo
	 *            Nombre del método de error
	 * @param clase
	 *            Clase en conflicto
	 * @param cause
	 *            Causa original
	 */
	public MethodException(String message, String nombreMetodo, Class<?> clase, Throwable cause) {
		super(message, cause);
		this.nombreMetodo = nombreMetodo;
		this.clase = clase;
	}

	/**
	 * Constructor con mensaje del error, nombre del método y clase
	 * 
	 * @param message
	 *            Mensaje de error
	 * @param nombreMetodo
	 *            Nombre del método de error
	 * @param clase
	 *            Clase en conflicto
	 */
	public MethodException(String message, String nombreMetodo, Class<?> clase) {
		super(message);
		this.nombreMetodo = nombreMetodo;
		this.clase = clase;
	}

	/**
	 * Constructor con nombre del método, clase y causa
	 * 
	 * @param nombreMetodo
	 *            Nombre del método de error
	 * @param clase
	 *            Clase en conflicto
	 * @param cause
	 *            Causa original
	 */
	public MethodException(String nombreMetodo, Class<?> clase, Throwable cause) {
		super(cause);
		this.nombreMetodo = nombreMetodo;
		this.clase = clase;
	}

	/**
	 * Constructor con método en conflicto
	 * 
	 * @param metodo
	 *            Método en conflicto
	 */
	public MethodException(Method metodo) {
		// nombreMetodo stays null here, so getNombreMetodo falls back to metodo.getName().
		this.metodo = metodo;
		this.clase = null;
	}

	/**
	 * Constructor con mensaje del error, método, clase y causa
	 * 
	 * @param message
	 *            Mensaje de error
	 * @param metodo
	 *            Método en conflicto
	 * @param clase
	 *            Clase en conflicto
	 * @param cause
	 *            Causa original
	 */
	public MethodException(String message, Method metodo, Class<?> clase, Throwable cause) {
		super(message, cause);
		this.metodo = metodo;
		this.clase = clase;
	}

	/**
	 * Constructor con mensaje del error, método y clase
	 * 
	 * @param message
	 *            Mensaje de error
	 * @param metodo
	 *            Método en conflicto
	 * @param clase
	 *            Clase en conflicto
	 */
	public MethodException(String message, Method metodo, Class<?> clase) {
		super(message);
		this.metodo = metodo;
		this.clase = clase;
	}

	/**
	 * Constructor con método, clase y causa
	 * 
	 * @param metodo
	 *            Método en conflicto
	 * @param clase
	 *            Clase en conflicto
	 * @param cause
	 *            Causa original
	 */
	public MethodException(Method metodo, Class<?> clase, Throwable cause) {
		super(cause);
		this.metodo = metodo;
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
	public MethodException(String message, Throwable cause) {
		super(message, cause);
		this.nombreMetodo = null;
		this.clase = null;
	}

	/**
	 * Constructor sólo con mensaje
	 * 
	 * @param message
	 *            Mensaje de error
	 */
	public MethodException(String message) {
		super(message);
		this.nombreMetodo = null;
		this.clase = null;
	}

	/**
	 * Constructor con causa
	 * 
	 * @param cause
	 *            Causa original
	 */
	public MethodException(Throwable cause) {
		super(cause);
		this.nombreMetodo = null;
		this.clase = null;
	}

	/**
	 * @return El método de error
	 */
	public Method getMetodo() {
		return metodo;
	}

	/**
	 * @param metodo
	 *            Establece el método de error
	 */
	protected void setMetodo(Method metodo) {
		this.metodo = metodo;
	}

	/**
	 * @return El nombre del método tanto si ha sido fijado directamente como si ha sido indicado
	 *         mediante el objeto método
	 */
	public String getNombreMetodo() {
		// An explicitly set name wins over the Method. The Method's name is used only when no name
		// was given, and the result is null when neither is set.
		if (this.nombreMetodo == null && this.metodo != null) {
			return this.metodo.getName();
		} else {
			return nombreMetodo;
		}
	}

	/**
	 * @param nombreMetodo
	 *            Establece el nombre del método de error
	 */
	protected void setNombreMetodo(String nombreMetodo) {
		this.nombreMetodo = nombreMetodo;
	}

	/**
	 * @return La clase puesta en conflicto
	 */
	public Class<?> getClase() {
		return clase;
	}

	/**
	 * @param clase
	 *            Establece la clase puesta en conflicto
	 */
	protected void setClase(Class<?> clase) {
		this.clase = clase;
	}

	/**
	 * Appends the cause's text to the message, so the cause shows even where only the message is
	 * printed.
	 */
	@Override
	public String getMessage() {
		String causa;
		if (getCause() != null) {
			causa = ". Causa: " + getCause();
		} else {
			causa = "";
		}
		return super.getMessage() + causa;
	}

	/**
	 * Adds the class and method parts only when they exist, using getNombreMetodo so an exception
	 * built from a Method still shows its name. For clase java.lang.String and method valueOf the
	 * text gains ". Clase: java.lang.String. Método: valueOf". The cause is not part of this text.
	 */
	@Override
	protected String getOnlyMsg() {
		return super.getOnlyMsg() + (clase != null ? ". Clase: " + clase.getName() : "")
				+ (getNombreMetodo() != null ? ". Método: " + getNombreMetodo() : "");
	}

}
