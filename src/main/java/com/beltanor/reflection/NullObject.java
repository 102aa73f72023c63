package com.beltanor.reflection;

/**
 * Extensión de {@link ReflectionRuntimeException} usada cuando se produce el objecto a clonar
 * es null
 *
 */
public class NullObject extends ReflectionRuntimeException {

	private static final long serialVersionUID = 6970954305065639057L;

	public NullObject() {
		super();
	}

	public NullObject(String message, Throwable cause,
			boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

	public NullObject(String message, Throwable cause) {
		super(message, cause);
	}

	public NullObject(String message) {
		super(message);
	}

	public NullObject(Throwable cause) {
		super(cause);
	}

}
