package com.beltanor.reflection;

/**
 * Extensión de {@link ReflectionRuntimeException} usada cuando se produce la clase del objeto o
 * de algún atributo es null
 *
 */
public class NullType extends ReflectionRuntimeException {

	private static final long serialVersionUID = 6970954305065639057L;

	public NullType() {
		super();
	}

	public NullType(String message, Throwable cause,
			boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

	public NullType(String message, Throwable cause) {
		super(message, cause);
	}

	public NullType(String message) {
		super(message);
	}

	public NullType(Throwable cause) {
		super(cause);
	}

}
