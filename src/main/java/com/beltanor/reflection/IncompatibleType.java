package com.beltanor.reflection;

/**
 * Clase que almacena los datos aasociados al fallo en el uso de un tipo no apropiado, o compatible,
 * en el uso de reflexión genérica
 * 
 * 
 */
public class IncompatibleType extends ReflectionException {

	/**
	 * Clase a la que se aplicó indebidamente
	 */
	private Class<?> allowedClass;

	/**
	 * Clase proporcionada para la inyección
	 */
	private Class<?> providedClass;

	/**
	 * Constante de serialización
	 */
	private static final long serialVersionUID = 6970954305065639057L;

	/**
	 * Constructor por defecto
	 */
	public IncompatibleType() {
		this.allowedClass = null;
	}

	/**
	 * Constructor con mensaje, causa y clase
	 * 
	 * @param message
	 *            Mensaje de error
	 * @param allowedClass
	 *            Clase en conflicto
	 * @param cause
	 *            Causa original
	 */
	public IncompatibleType(String message, Class<?> allowedClass, Throwable cause) {
		super(message, cause);
		this.allowedClass = allowedClass;
	}

	/**
	 * Constructor con mensaje y clase
	 * 
	 * @param message
	 *            Mensaje de error
	 * @param allowedClass
	 *            Clase en conflicto
	 */
	public IncompatibleType(String message, Class<?> allowedClass) {
		super(message);
		this.allowedClass = allowedClass;
	}

	/**
	 * Constructor con causa y clase
	 * 
	 * @param allowedClass
	 *            Clase en conflicto
	 * @param cause
	 *            Causa original
	 */
	public IncompatibleType(Class<?> allowedClass, Throwable cause) {
		super(cause);
		this.allowedClass = allowedClass;
	}

	/**
	 * Constructor con mensaje, causa y clases
	 * 
	 * @param message
	 *            Mensaje de error
	 * @param allowedClass
	 *            Clase en conflicto
	 * @param providedClass
	 *            Clase deducida del tipo proporcionado (representación en <code>String</code> o
	 *            similar)
	 * @param cause
	 *            Causa original
	 */
	public IncompatibleType(String message, Class<?> allowedClass, Class<?> providedClass,
			Throwable cause) {
		super(message, cause);
		this.allowedClass = allowedClass;
		this.providedClass = providedClass;
	}

	/**
	 * Constructor con mensaje y clases
	 * 
	 * @param message
	 *            Mensaje de error
	 * @param allowedClass
	 *            Clase en conflicto
	 * @param providedClass
	 *            Clase deducida del tipo proporcionado (representación en <code>String</code> o
	 *            similar)
	 */
	public IncompatibleType(String message, Class<?> allowedClass, Class<?> providedClass) {
		super(message);
		this.allowedClass = allowedClass;
		this.providedClass = providedClass;
	}

	/**
	 * Constructor con causa y clases
	 * 
	 * @param allowedClass
	 *            Clase en conflicto
	 * @param providedClass
	 *            Clase deducida del tipo proporcionado (representación en <code>String</code> o
	 *            similar)
	 * @param cause
	 *            Causa original
	 */
	public IncompatibleType(Class<?> allowedClass, Class<?> providedClass, Throwable cause) {
		super(cause);
		this.allowedClass = allowedClass;
		this.providedClass = providedClass;
	}

	/**
	 * Constructor con mensaje y causa
	 * 
	 * @param message
	 *            Mensaje de error
	 * @param cause
	 *            Causa original
	 */
	public IncompatibleType(String message, Throwable cause) {
		super(message, cause);
		this.allowedClass = null;
	}

	/**
	 * Constructor con mensaje
	 * 
	 * @param message
	 *            Mensaje de error
	 */
	public IncompatibleType(String message) {
		super(message);
		this.allowedClass = null;
	}

	/**
	 * Constructor con causa
	 * 
	 * @param cause
	 *            Causa original
	 */
	public IncompatibleType(Throwable cause) {
		super(cause);
		this.allowedClass = null;
	}

	/**
	 * @return La clase en conflicto
	 */
	public Class<?> getAllowedClass() {
		return allowedClass;
	}

	/**
	 * @return La clase deducida de la conversión desde el tipo proporcionado
	 */
	public Class<?> getProvidedClass() {
		return providedClass;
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
		return super.getOnlyMsg() + (allowedClass != null ? ". Tipo: " + allowedClass.getName() : "");
	}

}
