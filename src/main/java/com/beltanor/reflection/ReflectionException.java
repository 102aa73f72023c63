package com.beltanor.reflection;

/**
 * Excepción base, comprobada, de los errores de reflexión. Sus clases derivadas añaden al mensaje
 * los datos de la clase, método, propiedad o tipo en conflicto y la causa original
 * 
 * 
 */
public class ReflectionException extends Exception {

	/**
	 * Constante de serialización
	 */
	private static final long serialVersionUID = 6970954305065639057L;

	/**
	 * Constructor por defecto
	 */
	public ReflectionException() {
		super();
	}

	/**
	 * Constructor con mensaje
	 * 
	 * @param message
	 *            Mensaje de error
	 */
	public ReflectionException(String message) {
		super(message);
	}

	/**
	 * Constructor con mensaje y causa
	 * 
	 * @param message
	 *            Mensaje de error
	 * @param cause
	 *            Causa original
	 */
	public ReflectionException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Constructor con causa
	 * 
	 * @param cause
	 *            Causa original
	 */
	public ReflectionException(Throwable cause) {
		super(cause);
	}

	/**
	 * @return El mensaje completo: el mensaje de error seguido de los datos que añada cada clase
	 *         derivada
	 */
	@Override
	public String getMessage() {
		return getOnlyMsg();
	}

	/**
	 * @return El mensaje de error, sin la causa. Las clases derivadas añaden sus propios datos
	 */
	protected String getOnlyMsg() {
		return super.getMessage();
	}

}
