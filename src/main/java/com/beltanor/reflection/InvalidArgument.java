package com.beltanor.reflection;

/**
 * Extensión de {@link ReflectionRuntimeException} usada cuando los argumentos proporcionados no
 * corresponden con los parámetros esperados
 *
 */
public class InvalidArgument extends ReflectionRuntimeException {

	private static final long serialVersionUID = 6970954305065639057L;

	public InvalidArgument(String message, Throwable cause) {
		super(message, cause);
	}

	public InvalidArgument(String message) {
		super(message);
	}

}
