package com.beltanor.reflection;

import java.util.HashMap;
import java.util.Map;

/**
 * Clase de utilidad que extiende la asignabilidad entre clases para que un tipo primitivo y su
 * clase envoltorio (wrapper) se consideren asignables entre sí
 * 
 * 
 */
public class AssignableUtils {

	/**
	 * Clase envoltorio de cada tipo primitivo
	 */
	private static final Map<Class<?>, Class<?>> WRAPPERS = new HashMap<>();

	static {
		WRAPPERS.put(boolean.class, Boolean.class);
		WRAPPERS.put(byte.class, Byte.class);
		WRAPPERS.put(char.class, Character.class);
		WRAPPERS.put(short.class, Short.class);
		WRAPPERS.put(int.class, Integer.class);
		WRAPPERS.put(long.class, Long.class);
		WRAPPERS.put(float.class, Float.class);
		WRAPPERS.put(double.class, Double.class);
		WRAPPERS.put(void.class, Void.class);
	}

	/**
	 * Igual que {@link Class#isAssignableFrom(Class)}, pero admitiendo también un primitivo y su
	 * wrapper en cualquier orden
	 * 
	 * @param target
	 *            La clase destino de la asignación. No debe ser null
	 * @param source
	 *            La clase del valor a asignar. No debe ser null
	 * @return Si un valor de la clase source se puede asignar a la clase target
	 */
	public static boolean isAssignableFrom(Class<?> target, Class<?> source) {
		return target.isAssignableFrom(source) || isPrimitiveAndWrapper(target, source);
	}

	/**
	 * Indica si una de las clases es un tipo primitivo y la otra su wrapper, en cualquier orden
	 * 
	 * @param a
	 *            Primera clase. No debe ser null
	 * @param b
	 *            Segunda clase. No debe ser null
	 * @return true si una es primitiva y la otra su wrapper
	 */
	public static boolean isPrimitiveAndWrapper(Class<?> a, Class<?> b) {
		return a.equals(WRAPPERS.get(b)) || b.equals(WRAPPERS.get(a));
	}

}
