package com.beltanor.reflection;

import java.lang.reflect.Method;

/**
 * Clase que recoge los datos asociados a la invocación de un método que provoca el lanzamiento de
 * una excepción externa
 * 
 * 
 */
public class InvocationException extends ReflectionException {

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
	public InvocationException() {
		this.metodo = null;
		this.clase = null;
	}

	/**
	 * Constructor con mensaje, causa y clase y método problemáticos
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
	public InvocationException(String message, Method metodo, Class<?> clase, Throwable cause) {
		super(message, cause);
		this.metodo = metodo;
		this.clase = clase;
	}

	/**
	 * Constructor con mensaje, clase y método problemáticos
	 * 
	 * @param message
	 *            Mensaje de error
	 * @param metodo
	 *            Método en conflicto
	 * @param clase
	 *            Clase en conflicto
	 */
	public InvocationException(String message, Method metodo, Class<?> clase) {
		super(message);
		this.metodo = metodo;
		this.clase = clase;
	}

	/**
	 * Constructor con causa y clase y método problemáticos
	 * 
	 * @param metodo
	 *            Método en conflicto
	 * @param clase
	 *            Clase en conflicto
	 * @param cause
	 *            Causa original
	 */
	public InvocationException(Method metodo, Class<?> clase,
			Throwable cause) {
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
	public InvocationException(String message, Throwable cause) {
		super(message, cause);
		this.metodo = null;
		this.clase = null;
	}

	/**
	 * Constructor con mensaje
	 * 
	 * @param message
	 *            Mensaje de error
	 */
	public InvocationException(String message) {
		super(message);
		this.metodo = null;
		this.clase = null;
	}

	/**
	 * Constructor con causa
	 * 
	 * @param cause
	 *            Causa original
	 */
	public InvocationException(Throwable cause) {
		super(cause);
		this.metodo = null;
		this.clase = null;
	}

	/**
	 * @return El método en conflicto
	 */
	public Method getMetodo() {
		return metodo;
	}

	/**
	 * @param metodo
	 *            Establece el método en conflicto
	 */
	protected void setMetodo(Method metodo) {
		this.metodo = metodo;
	}

	/**
	 * @return La clase en conflicto
	 */
	public Class<?> getClase() {
		return clase;
	}

	/**
	 * @param clase
	 *            Establece la clase en conflicto
	 */
	protected void setClase(Class<?> clase) {
		this.clase = clase;
	}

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

	@Override
	protected String getOnlyMsg() {
		return super.getOnlyMsg() + (clase != null ? ". Clase: " + clase.getName() : "") + 
				(metodo != null ? ". Método: " + metodo : "");
	}

}
