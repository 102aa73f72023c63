/*
 * Exception that carries the context of a failed property access: the target class plus either a
 * property name or a Field, depending on which constructor is used. The constructors store this
 * context next to the message and cause. getOnlyMsg appends whichever context values are non-null.
 * getMessage appends the cause's text after the superclass message.
 */
package com.beltanor.reflection;

import java.lang.reflect.Field;

/**
 * Extensión de {@link ReflectionException} usada cuando se produce una
 * {@link Exception} al intentar obtener el getter/setter del field
 *
 *
 */
public class PropertyException extends ReflectionException {

	/**
	 * Set only by the name-based constructors or setProperty. The Field-based constructors leave
	 * it null.
	 */
	private String property;
	private Class<?> clase;
	/**
	 * Set only by the Field-based constructors and never cleared. It has no getter, so callers see
	 * it only through getOnlyMsg.
	 */
	private Field field;
	private static final long serialVersionUID = 6970954305065639057L;

	public PropertyException() {
		super();
		property = null;
		clase = null;
	}

	public PropertyException(String message, String nombreProperty, Class<?> clase, Throwable cause) {
		super(message, cause);
		this.property = nombreProperty;
		this.clase = clase;
	}

	public PropertyException(String message, String nombreProperty, Class<?> clase) {
		super(message);
		this.property = nombreProperty;
		this.clase = clase;
	}

	public PropertyException(String nombreProperty, Class<?> clase, Throwable cause) {
		super(cause);
		this.property = nombreProperty;
		this.clase = clase;
	}

	public PropertyException(String message, Field field, Class<?> clase, Throwable cause) {
		super(message, cause);
		this.field = field;
		this.clase = clase;
	}

	public PropertyException(String message, Field field, Class<?> clase) {
		super(message);
		this.field = field;
		this.clase = clase;
	}

	public PropertyException(Field field, Class<?> clase, Throwable cause) {
		super(cause);
		this.field = field;
		this.clase = clase;
	}

	public PropertyException(Field field) {
		super();
		this.field = field;
		property = null;
		clase = null;
	}

	public PropertyException(String message, Throwable cause) {
		super(message, cause);
		property = null;
		clase = null;
	}

	public PropertyException(String message) {
		super(message);
		property = null;
		clase = null;
	}

	public PropertyException(Throwable cause) {
		super(cause);
		property = null;
		clase = null;
	}

	public String getProperty() {
		return property;
	}

	protected void setProperty(String property) {
		this.property = property;
	}

	public Class<?> getClase() {
		return clase;
	}

	protected void setClase(Class<?> clase) {
		this.clase = clase;
	}

	@Override
	public String getMessage() {
		String causa;
		// Without a cause, nothing is appended. With a NullPointerException cause, the result ends
		// in ". Causa: java.lang.NullPointerException".
		if (getCause() != null) {
			causa = ". Causa: " + getCause();
		} else {
			causa = "";
		}
		return super.getMessage() + causa;
	}

	@Override
	protected String getOnlyMsg() {
		// Example: with clase set to String, property set to "nombre" and no field, this adds ".
		// Clase: java.lang.String. Property: nombre" to the superclass text.
		return super.getOnlyMsg() + (clase != null ? ". Clase: " + clase.getName() : "")
				+ (property != null ? ". Property: " + property : "") + (field != null ? ". Field: " + field : "");
	}
}
