/*
 * Reflection exception type that signals a null argument. Each constructor only forwards its
 * arguments to the matching ReflectionRuntimeException constructor and adds no state of its own.
 */
package com.beltanor.reflection;

/**
 * Extensión de {@link ReflectionRuntimeException} usada cuando se produce una
 * {@link NullPointerException}
 *
 */
public class NullArgument extends ReflectionRuntimeException {

	private static final long serialVersionUID = 6970954305065639057L;

	public NullArgument() {
		super();
	}

	/**
	 * Passes the suppression and writable-stack-trace flags through unchanged, matching the
	 * Throwable constructor of the same shape.
	 */
	public NullArgument(String message, Throwable cause, boolean enableSuppression,
			boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

	public NullArgument(String message, Throwable cause) {
		super(message, cause);
	}

	public NullArgument(String message) {
		super(message);
	}

	public NullArgument(Throwable cause) {
		super(cause);
	}

}
