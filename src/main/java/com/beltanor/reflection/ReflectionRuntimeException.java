package com.beltanor.reflection;

/**
 * Excepción base, no comprobada, de los errores de reflexión producidos por argumentos nulos o
 * no válidos
 * 
 * 
 */
public class ReflectionRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 6970954305065639057L;

	public ReflectionRuntimeException() {
		super();
	}

	public ReflectionRuntimeException(String message, Throwable cause,
			boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

	public ReflectionRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}

	public ReflectionRuntimeException(String message) {
		super(message);
	}

	public ReflectionRuntimeException(Throwable cause) {
		super(cause);
	}

}
