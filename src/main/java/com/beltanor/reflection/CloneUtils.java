package com.beltanor.reflection;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * Clase de utilidad que facilita un clonado genérico de objetos, aprovechando las capacidades de la
 * reflexión.<br>
 * Se espera que todos aquellos campos no estáticos tengan sus clases preparadas para clonar,
 * aprovechando que son accesibles a través de <code>getters/setters</code><br>
 * Se clonan todos los campos existentes en el objeto origen, con la excepcción de las constantes.
 * La manera de clonar un campo no reconocido en el objeto destino es mediante el uso del campo
 * <code>valueOf</code> declarado en la clase destino. Así, su <code>setter</code> es invocado
 * pasando por argumento el resultado de obtener la representación en <code>String</code> del campo
 * origen pasándoselo a <code>valueOf</code>
 * 
 * 
 */
public class CloneUtils {

	/**
	 * Objetos base que se están combinando en el hilo actual, para no recorrer de nuevo un ciclo
	 */
	private static final ThreadLocal<Set<Object>> COMBINANDO = ThreadLocal
			.withInitial(() -> Collections.newSetFromMap(new IdentityHashMap<>()));

	/**
	 * Método que permite "combinar" dos objetos de igual tipo, fusionando sus campos individuales y
	 * devolviendo un objeto con el resultado que combina todos ellos. Los campos básicos que hayan
	 * sido informados en el primer objeto se destruyen, siendo sustituidos por los informados en
	 * el segundo. A su vez, los campos complejos que no estén vacíos se igualan, combinándose sus
	 * campos de manera recursiva hasta en profundidad de propiedades gestionables.
	 * 
	 * @param <T>
	 *            Tipo para todo los objetos bajo tratamiento
	 * @param base
	 *            Primer objeto que sirve como base de la fusión
	 * @param resto
	 *            Segundo objeto que sirve como elemento de fusión. Sus campos informados
	 *            sustituyen a los del primero
	 * @param clonar
	 *            Parámetro no utilizado
	 * @return El primer objeto con su información combinada
	 * @throws PropertyException
	 *             El campo proporcionado no existe el la clase dada
	 * @throws IncompatibleType
	 *             El valor proporcionado al campo es incompatible con el tipo del campo, por no ser
	 *             una clase asignable
	 * @throws NullObject
	 *             No se proporcionó un valor para el primer objeto
	 */
	public static <T> T combine(T base, T resto, boolean clonar)
			throws PropertyException, IncompatibleType, NullObject {
		// Comprobación de argumentos
		if (base == null) {
			// Base nula, nada que combinar
			throw new NullObject("null target passed to combine");
		} else if (resto == null) {
			// Sin segundo objeto nada que fusionar
			return base;
		}

		// Un objeto que ya se está combinando (referencia circular) queda como está
		Set<Object> enCurso = COMBINANDO.get();
		// The set is keyed by identity and kept per thread, so only the very same instance already
		// being merged higher up this call chain is skipped. An equal but distinct object is still
		// merged, and merges on other threads never see these entries. For a cycle A -> B -> A,
		// the inner call returns A untouched and that same A is written back into B's field, so
		// the cycle is kept rather than followed forever.
		if (!enCurso.add(base)) {
			return base;
		}
		// The removal sits in finally so that an exception from reading or writing a field does
		// not leave base marked. A stale entry would make every later combine of that instance on
		// this thread return at once without merging anything.
		try {
			// Se buscan todos los campos a combinar
			Field[] fields = ReflectionUtils.getFieldsUpTo(base.getClass(), Object.class);
			// The field list comes from the runtime class of base and the same Field objects are
			// used to read resto, so resto is expected to be of that class or a subclass of it.
			for (Field field : fields) {
				// Static fields are skipped because they belong to the class; writing one would
				// change the value seen by every instance, not just base.
				if (field != null && !Modifier.isStatic(field.getModifiers())) {
					// Lectura de ambos campos, base y resto
					Object valorBase = ReflectionUtils.readField(field, base, true);
					Object valorResto = ReflectionUtils.readField(field, resto, true);
					// Only a null in resto is skipped, so combine can never clear a field of base;
					// any non-null value, even an empty string, replaces it. Nested values are
					// merged only when base also has one and the declared type is not primitive,
					// enum, array or a class whose name starts with "java." (String, boxed
					// numbers, collections, dates). Those types are replaced whole, so a list in
					// resto replaces the list in base instead of being joined. The "java." prefix
					// does not match "javax." classes, which are merged field by field. After the
					// recursive call valorResto is valorBase itself, so base keeps its own nested
					// instance. For example, base.addr = A1{city="X", zip=null} and resto.addr =
					// A2{city=null, zip="1"} leave base.addr as A1 with city "X" and zip "1".
					if (valorResto != null) {
						// Existe en el objeto resto y, por tanto, aplica al base
						if (valorBase != null && !field.getType().isPrimitive() && !field.getType().getName().startsWith("java.") && !field.getType().isEnum() && !field.getType().isArray()) {
							// Hay objeto en el resto y en el base no primitivo con información, por lo
							// que es necesario ir combinando todos los campos que se asignaron en este
							// último
							valorResto = combine(valorBase, valorResto, false);
						}
						// Escritura en el objeto base
						ReflectionUtils.writeField(field, base, valorResto, true);
					}
				}
			}
		} finally {
			enCurso.remove(base);
		}

		// base is changed in place and returned as the same instance, so every holder of base sees
		// the merged values; resto is only read here.
		return base;
	}

	/**
	 * Método principal de clonación, basado en instanciar la clase destino de la clonación.<br>
	 * La clase origen no tiene por qué ser igual a la clase destino.<br>
	 * Una vez se ha creado la instancia destino mediante su constructor, se asignan el valor de
	 * todos los campos. Si hay algún campo no clonado y el argumento <code>toleraError</code> es
	 * <code>false</code> devuelve error
	 * 
	 * @param <OutputType>
	 *            Tipo correspondiente con la clase destino
	 * @param <T>
	 *            Tipo del objeto original
	 * @param outType
	 *            Clase destino en la que convertir al objeto origen. Puede ser o no igual a la
	 *            clase original
	 * @param input
	 *            Objeto original a clonar
	 * @param tolerateError
	 *            Tolerar o no que algún campo no haya sido posible clonar, atendiendo a que el
	 *            destino no lo tenga o no sea compatible con la representación en
	 *            <code>String</code> del origen
	 * @return El objeto innovado con información clonada del original
	 * @throws InvocationException
	 *             Error al invocar a un método (getter o setter) de la clase
	 * @throws MethodException
	 *             No encontrado o no accesible el <code>valueOf</code> y getter o setter de la
	 *             clase
	 * @throws ForbiddenMethodException
	 *             Método no accesible para ser invocado
	 * @throws ClassException
	 *             Clase no accesible para ser instanciada
	 * @throws IncompatibleType
	 *             Tipo incompatible entre el parámetro del valueOf y la clase invocada
	 * @throws InvalidArgument
	 *             No se puede convertir el parámetro al tipo del destinatario
	 * @throws PropertyException
	 *             Propiedad no existente o no accesible
	 * @throws NullObject
	 *             No se pudo crear la clase o nueva instancia
	 * @throws NullType
	 *             No existe clase asignada (ninguna de entrada y de salida)
	 */
	public static <OutputType extends T, T> OutputType clone(Class<OutputType> outType, T input,
			boolean tolerateError)
			throws NullObject, PropertyException, IncompatibleType, ClassException,
			MethodException, NullType, InvocationException, InvalidArgument {

		// Checked before anything is instantiated, so a null input never creates an output object.
		if (input == null) {
			throw new NullObject("Se proporcionó un objeto null al clonador reflection");
		}

		// Se instancia el objeto destino de la clonación (puede ser igual al origen).
		OutputType nuevo = ReflectionUtils.initReflection(outType);
		// Se procede a clonar cada campo, a partir de su reflexión
		if (!cloneFields(input, nuevo, tolerateError) && !tolerateError) {
			throw new PropertyException("No ha sido posible clonar algún campo del objeto");
		}

		// With tolerateError true this may be a partial clone: any field that could not be copied
		// keeps the value set by the constructor, and the caller gets no sign of which ones.
		return nuevo;
	}

	/**
	 * Abreviatura de clonado indicando la clase destino, usando a su vez el constructor natural
	 * Igual a <code>clone(outType, input, false)</code>. Por defecto no tolera errores
	 * 
	 * @param <OutputType>
	 *            Tipo correspondiente con la clase destino
	 * @param <T>
	 *            Tipo del objeto original
	 * @param outType
	 *            Clase destino en la que convertir al objeto origen. Puede ser o no igual a la
	 *            clase original
	 * @param input
	 *            Objeto original a clonar
	 * @return El objeto innovado con información clonada del original
	 * @throws InvocationException
	 *             Error al invocar a un método (getter o setter) de la clase
	 * @throws MethodException
	 *             No encontrado o no accesible el <code>valueOf</code> y getter o setter de la
	 *             clase
	 * @throws ForbiddenMethodException
	 *             Método no accesible para ser invocado
	 * @throws ClassException
	 *             Clase no accesible para ser instanciada
	 * @throws IncompatibleType
	 *             Tipo incompatible entre el parámetro del valueOf y la clase invocada
	 * @throws InvalidArgument
	 *             No se puede convertir el parámetro al tipo del destinatario
	 * @throws PropertyException
	 *             Propiedad no existente o no accesible
	 * @throws NullObject
	 *             No se pudo crear la clase o nueva instancia
	 * @throws NullType
	 *             No existe clase asignada (ninguna de entrada y de salida)
	 */
	public static <OutputType extends T, T> OutputType clone(Class<OutputType> outType, T input)
			throws NullObject, PropertyException, IncompatibleType, ClassException, MethodException,
			NullType, InvocationException, InvalidArgument {
		// Se clona sin tolerar algún error de propiedad o similar
		return clone(outType, input, false);
	}

	/**
	 * Abreviatura de clonado usando como destino la clase del objeto original y su constructor
	 * natural.
	 * 
	 * @param <T>
	 *            Tipo del objeto original
	 * @param input
	 *            Objeto original a clonar
	 * @param tolerateError
	 *            Tolerar o no que algún campo no haya sido posible clonar, atendiendo a que el
	 *            destino no lo tenga o no sea compatible con la representación en
	 *            <code>String</code> del origen
	 * @return El objeto innovado con información clonada del original
	 * @throws InvocationException
	 *             Error al invocar a un método (getter o setter) de la clase
	 * @throws MethodException
	 *             No encontrado o no accesible el <code>valueOf</code> y getter o setter de la
	 *             clase
	 * @throws ForbiddenMethodException
	 *             Método no accesible para ser invocado
	 * @throws ClassException
	 *             Clase no accesible para ser instanciada
	 * @throws IncompatibleType
	 *             Tipo incompatible entre el parámetro del valueOf y la clase invocada
	 * @throws InvalidArgument
	 *             No se puede convertir el parámetro al tipo del destinatario
	 * @throws PropertyException
	 *             Propiedad no existente o no accesible
	 * @throws NullObject
	 *             No se pudo crear la clase o nueva instancia
	 * @throws NullType
	 *             No existe clase asignada (ninguna de entrada y de salida)
	 */
	@SuppressWarnings("unchecked")
	public static <T> T clone(T input, boolean tolerateError)
			throws NullObject, PropertyException, IncompatibleType, ClassException, MethodException,
			NullType, InvocationException, InvalidArgument {
		// The output class is the runtime class of input, not T, so a subclass instance is cloned
		// as that subclass. The null check has to come first because input.getClass() is called on
		// it.
		if (input == null) {
			throw new NullObject("Se proporcionó un objeto null al clonador reflection");
		}

		// Se instancia el objeto destino de la clonación (puede ser igual al origen).
		T nuevo = (T) ReflectionUtils.initReflection(input.getClass());
		// Se procede a clonar cada campo, a partir de su reflexión
		if (!cloneFields(input, nuevo, tolerateError) && !tolerateError) {
			throw new PropertyException("No ha sido posible clonar algún campo del objeto");
		}

		return nuevo;
	}

	/**
	 * Abreviatura de clonado usando como destino la clase del objeto original y su constructor
	 * natural. Igual a <code>clone(input, false)</code>. Por tanto, no tolera errores.<br>
	 * 
	 * @param <T>
	 *            Clase cliente del método
	 * @param input
	 *            Objeto original a clonar
	 * @return El objeto innovado con información clonada del original
	 * @throws InvocationException
	 *             Error al invocar a un método (getter o setter) de la clase
	 * @throws MethodException
	 *             No encontrado o no accesible el <code>valueOf</code> y getter o setter de la
	 *             clase
	 * @throws ForbiddenMethodException
	 *             Método no accesible para ser invocado
	 * @throws ClassException
	 *             Clase no accesible para ser instanciada
	 * @throws IncompatibleType
	 *             Tipo incompatible entre el parámetro del valueOf y la clase invocada
	 * @throws InvalidArgument
	 *             No se puede convertir el parámetro al tipo del destinatario
	 * @throws PropertyException
	 *             Propiedad no existente o no accesible
	 * @throws NullObject
	 *             No se pudo crear la clase o nueva instancia
	 * @throws NullType
	 *             No existe clase asignada (ninguna de entrada y de salida)
	 */
	public static <T> T clone(T input)
			throws NullObject, PropertyException, IncompatibleType, ClassException, MethodException,
			NullType, InvocationException, InvalidArgument {
		// Passing false makes the first field that cannot be copied abort the clone with that
		// field's own exception.
		return clone(input, false);
	}

	/**
	 * Método principal de clonación, basado en el uso de los constructores accesibles desde la
	 * clase destino de la clonación.<br>
	 * El constructor utilizado es aquel que acepta tantos argumentos como campos que se hayan
	 * indicado, buscando los getters para obtener sus valores.
	 * 
	 * @param <OutputType>
	 *            Tipo correspondiente con la clase destino
	 * @param <T>
	 *            Tipo del objeto original
	 * @param outType
	 *            Clase destino en la que convertir al objeto origen. Puede ser o no igual a la
	 *            clase original
	 * @param input
	 *            Objeto original a clonar
	 * @param tolerateError
	 *            Tolerar o no que algún campo no haya sido posible clonar, atendiendo a que el
	 *            destino no lo tenga o no sea compatible con la representación en
	 *            <code>String</code> del origen
	 * @return El objeto innovado con información clonada del original
	 * @throws InvocationException
	 *             Error al invocar a un método (getter o setter) de la clase
	 * @throws MethodException
	 *             No encontrado o no accesible el <code>valueOf</code> y getter o setter de la
	 *             clase
	 * @throws ForbiddenMethodException
	 *             Método no accesible para ser invocado
	 * @throws ClassException
	 *             Clase no accesible para ser instanciada
	 * @throws IncompatibleType
	 *             Tipo incompatible entre el parámetro del valueOf y la clase invocada
	 * @throws InvalidArgument
	 *             No se puede convertir el parámetro al tipo del destinatario
	 * @throws PropertyException
	 *             Propiedad no existente o no accesible
	 * @throws NullObject
	 *             No se pudo crear la clase o nueva instancia
	 * @throws NullType
	 *             No existe clase asignada (ninguna de entrada y de salida)
	 */
	public static <OutputType extends T, T> OutputType clone(Class<OutputType> outType, T input,
			List<String> fields, boolean tolerateError) throws NullObject, PropertyException,
			IncompatibleType, ClassException, MethodException, NullType, InvocationException,
			InvalidArgument {

		// The constructor chosen from fields only decides how the object is created. cloneFields
		// then writes every non-static field of input again, including those already passed to the
		// constructor, so any change the constructor made to them is replaced by the input's
		// values.
		if (input == null) {
			throw new NullObject("Se proporcionó un objeto null al clonador reflection");
		}

		// Se instancia el objeto destino de la clonación (puede ser igual al origen).
		OutputType nuevo = newInstanceFromModel(outType, input, fields);
		// Se procede a clonar cada campo, a partir de su reflexión
		if (!cloneFields(input, nuevo, tolerateError) && !tolerateError) {
			throw new PropertyException("No ha sido posible clonar algún campo del objeto");
		}

		return nuevo;
	}

	/**
	 * Abreviatura para clonar indicando la clase destino, para buscar el constructor sólo con
	 * algunos campos. Igual a <code>clone(outType, input, fields, false)</code>.<br>
	 * Por tanto, no tolera errores de instanciación
	 * 
	 * @param <OutputType>
	 *            Tipo correspondiente con la clase destino
	 * @param <T>
	 *            Tipo del objeto original
	 * @param outType
	 *            Clase destino en la que convertir al objeto origen. Puede ser o no igual a la
	 *            clase original
	 * @param input
	 *            Objeto original a clonar
	 * @return El objeto innovado con información clonada del original
	 * @throws InvocationException
	 *             Error al invocar a un método (getter o setter) de la clase
	 * @throws MethodException
	 *             No encontrado o no accesible el <code>valueOf</code> y getter o setter de la
	 *             clase
	 * @throws ForbiddenMethodException
	 *             Método no accesible para ser invocado
	 * @throws ClassException
	 *             Clase no accesible para ser instanciada
	 * @throws IncompatibleType
	 *             Tipo incompatible entre el parámetro del valueOf y la clase invocada
	 * @throws InvalidArgument
	 *             No se puede convertir el parámetro al tipo del destinatario
	 * @throws PropertyException
	 *             Propiedad no existente o no accesible
	 * @throws NullObject
	 *             No se pudo crear la clase o nueva instancia
	 * @throws NullType
	 *             No existe clase asignada (ninguna de entrada y de salida)
	 */
	public static <OutputType extends T, T> OutputType clone(Class<OutputType> outType, T input,
			List<String> fields) throws NullObject, PropertyException, IncompatibleType,
			ClassException, MethodException, NullType, InvocationException, InvalidArgument {
		return clone(outType, input, fields, false);
	}

	/**
	 * Método principal de clonación, basado en el uso de los constructores accesibles desde la
	 * clase destino de la clonación.<br>
	 * El constructor utilizado es aquel que acepta tantos argumentos como campos que se hayan
	 * indicado, buscando los getters para obtener sus valores.
	 * 
	 * @param <T>
	 *            Tipo del objeto original
	 * @param input
	 *            Objeto original a clonar
	 * @param tolerateError
	 *            Tolerar o no que algún campo no haya sido posible clonar, atendiendo a que el
	 *            destino no lo tenga o no sea compatible con la representación en
	 *            <code>String</code> del origen
	 * @return El objeto innovado con información clonada del original
	 * @throws InvocationException
	 *             Error al invocar a un método (getter o setter) de la clase
	 * @throws MethodException
	 *             No encontrado o no accesible el <code>valueOf</code> y getter o setter de la
	 *             clase
	 * @throws ForbiddenMethodException
	 *             Método no accesible para ser invocado
	 * @throws ClassException
	 *             Clase no accesible para ser instanciada
	 * @throws IncompatibleType
	 *             Tipo incompatible entre el parámetro del valueOf y la clase invocada
	 * @throws InvalidArgument
	 *             No se puede convertir el parámetro al tipo del destinatario
	 * @throws PropertyException
	 *             Propiedad no existente o no accesible
	 * @throws NullObject
	 *             No se pudo crear la clase o nueva instancia
	 * @throws NullType
	 *             No existe clase asignada (ninguna de entrada y de salida)
	 */
	public static <T> T clone(T input, List<String> fields, boolean tolerateError)
			throws NullObject, PropertyException, IncompatibleType, ClassException, MethodException,
			NullType, InvocationException, InvalidArgument {

		// The constructor is looked up on the runtime class of input, and each name in fields is
		// both a property read from input and, in order, one constructor parameter.
		if (input == null) {
			throw new NullObject("Se proporcionó un objeto null al clonador reflection");
		}

		// Se instancia el objeto destino de la clonación (puede ser igual al origen).
		T nuevo = newInstanceFromModel(input, fields);
		// Se procede a clonar cada campo, a partir de su reflexión
		if (!cloneFields(input, nuevo, tolerateError) && !tolerateError) {
			throw new PropertyException("No ha sido posible clonar algún campo del objeto");
		}

		return nuevo;
	}

	/**
	 * Abreviatura para clonar en Lista dada, para buscar el constructor sólo con algunos campos.
	 * Igual a <code>clone(input, fields, false)</code>. Por tanto, no tolera errores de
	 * instanciación
	 * 
	 * @param <T>
	 *            Tipo del objeto original
	 * @param input
	 *            Objeto original a clonar
	 * @return El objeto innovado con información clonada del original
	 * @throws InvocationException
	 *             Error al invocar a un método (getter o setter) de la clase
	 * @throws MethodException
	 *             No encontrado o no accesible el <code>valueOf</code> y getter o setter de la
	 *             clase
	 * @throws ForbiddenMethodException
	 *             Método no accesible para ser invocado
	 * @throws ClassException
	 *             Clase no accesible para ser instanciada
	 * @throws IncompatibleType
	 *             Tipo incompatible entre el parámetro del valueOf y la clase invocada
	 * @throws InvalidArgument
	 *             No se puede convertir el parámetro al tipo del destinatario
	 * @throws PropertyException
	 *             Propiedad no existente o no accesible
	 * @throws NullObject
	 *             No se pudo crear la clase o nueva instancia
	 * @throws NullType
	 *             No existe clase asignada (ninguna de entrada y de salida)
	 */
	public static <T> T clone(T input, List<String> fields)
			throws NullObject, PropertyException, IncompatibleType, ClassException, MethodException,
			NullType, InvocationException, InvalidArgument {
		return clone(input, fields, false);
	}

	/**
	 * Método principal de clonación, basado en el uso de los constructores accesibles desde la
	 * clase destino de la clonación.<br>
	 * El constructor utilizado es aquel que acepta tantos argumentos como campos que se hayan
	 * indicado, buscando los getters para obtener sus valores.
	 * 
	 * @param <OutputType>
	 *            Tipo correspondiente con la clase destino
	 * @param <T>
	 *            Tipo del objeto original
	 * @param outType
	 *            Clase destino en la que convertir al objeto origen. Puede ser o no igual a la
	 *            clase original
	 * @param input
	 *            Objeto original a clonar
	 * @param tolerateError
	 *            Tolerar o no que algún campo no haya sido posible clonar, atendiendo a que el
	 *            destino no lo tenga o no sea compatible con la representación en
	 *            <code>String</code> del origen
	 * @return El objeto innovado con información clonada del original
	 * @throws InvocationException
	 *             Error al invocar a un método (getter o setter) de la clase
	 * @throws MethodException
	 *             No encontrado o no accesible el <code>valueOf</code> y getter o setter de la
	 *             clase
	 * @throws ForbiddenMethodException
	 *             Método no accesible para ser invocado
	 * @throws ClassException
	 *             Clase no accesible para ser instanciada
	 * @throws IncompatibleType
	 *             Tipo incompatible entre el parámetro del valueOf y la clase invocada
	 * @throws InvalidArgument
	 *             No se puede convertir el parámetro al tipo del destinatario
	 * @throws PropertyException
	 *             Propiedad no existente o no accesible
	 * @throws NullObject
	 *             No se pudo crear la clase o nueva instancia
	 * @throws NullType
	 *             No existe clase asignada (ninguna de entrada y de salida)
	 */
	public static <OutputType extends T, T> OutputType clone(Class<OutputType> outType, T input,
			List<Class<?>> classes, List<String> fields, boolean tolerateError)
			throws NullObject, PropertyException, IncompatibleType, ClassException, MethodException,
			NullType, InvocationException, InvalidArgument {

		// classes gives the constructor parameter types as supplied and fields gives the values.
		// Both lists are paired by position, so they must have the same length and follow the
		// constructor's parameter order.
		if (input == null) {
			throw new NullObject("Se proporcionó un objeto null al clonador reflection");
		}

		// Se instancia el objeto destino de la clonación (puede ser igual al origen).
		OutputType nuevo = newInstanceFromModel(outType, input, classes, fields);
		// Se procede a clonar cada campo, a partir de su reflexión
		if (!cloneFields(input, nuevo, tolerateError) && !tolerateError) {
			throw new PropertyException("No ha sido posible clonar algún campo del objeto");
		}

		return nuevo;
	}

	/**
	 * Abreviatura para clonar indicando la clase destino, para buscar el constructor sólo con
	 * algunos campos. Igual a <code>clone(outType, input, classes, fields, false)</code>.<br>
	 * Por tanto, no tolera errores de instanciación
	 * 
	 * @param <OutputType>
	 *            Tipo correspondiente con la clase destino
	 * @param <T>
	 *            Tipo del objeto original
	 * @param outType
	 *            Clase destino en la que convertir al objeto origen. Puede ser o no igual a la
	 *            clase original
	 * @param input
	 *            Objeto original a clonar
	 * @return El objeto innovado con información clonada del original
	 * @throws InvocationException
	 *             Error al invocar a un método (getter o setter) de la clase
	 * @throws MethodException
	 *             No encontrado o no accesible el <code>valueOf</code> y getter o setter de la
	 *             clase
	 * @throws ForbiddenMethodException
	 *             Método no accesible para ser invocado
	 * @throws ClassException
	 *             Clase no accesible para ser instanciada
	 * @throws IncompatibleType
	 *             Tipo incompatible entre el parámetro del valueOf y la clase invocada
	 * @throws InvalidArgument
	 *             No se puede convertir el parámetro al tipo del destinatario
	 * @throws PropertyException
	 *             Propiedad no existente o no accesible
	 * @throws NullObject
	 *             No se pudo crear la clase o nueva instancia
	 * @throws NullType
	 *             No existe clase asignada (ninguna de entrada y de salida)
	 */
	public static <OutputType extends T, T> OutputType clone(Class<OutputType> outType, T input,
			List<Class<?>> classes, List<String> fields) throws NullObject, PropertyException,
			IncompatibleType, ClassException, MethodException, NullType, InvocationException,
			InvalidArgument {
		return clone(outType, input, classes, fields, false);
	}

	/**
	 * Método principal de clonación, basado en el uso de los constructores accesibles desde la
	 * clase destino de la clonación.<br>
	 * El constructor utilizado es aquel que acepta tantos argumentos como campos que se hayan
	 * indicado, buscando los getters para obtener sus valores.
	 * 
	 * @param <T>
	 *            Tipo del objeto original
	 * @param input
	 *            Objeto original a clonar
	 * @param tolerateError
	 *            Tolerar o no que algún campo no haya sido posible clonar, atendiendo a que el
	 *            destino no lo tenga o no sea compatible con la representación en
	 *            <code>String</code> del origen
	 * @return El objeto innovado con información clonada del original
	 * @throws InvocationException
	 *             Error al invocar a un método (getter o setter) de la clase
	 * @throws MethodException
	 *             No encontrado o no accesible el <code>valueOf</code> y getter o setter de la
	 *             clase
	 * @throws ForbiddenMethodException
	 *             Método no accesible para ser invocado
	 * @throws ClassException
	 *             Clase no accesible para ser instanciada
	 * @throws IncompatibleType
	 *             Tipo incompatible entre el parámetro del valueOf y la clase invocada
	 * @throws InvalidArgument
	 *             No se puede convertir el parámetro al tipo del destinatario
	 * @throws PropertyException
	 *             Propiedad no existente o no accesible
	 * @throws NullObject
	 *             No se pudo crear la clase o nueva instancia
	 * @throws NullType
	 *             No existe clase asignada (ninguna de entrada y de salida)
	 */
	public static <T> T clone(T input, List<Class<?>> classes, List<String> fields,
			boolean tolerateError) throws NullObject, PropertyException, IncompatibleType,
			ClassException, MethodException, NullType, InvocationException, InvalidArgument {

		// Same pairing as the variant with an output class, but the object created is of the
		// runtime class of input.
		if (input == null) {
			throw new NullObject("Se proporcionó un objeto null al clonador reflection");
		}

		// Se instancia el objeto destino de la clonación (puede ser igual al origen).
		T nuevo = newInstanceFromModel(input, classes, fields);
		// Se procede a clonar cada campo, a partir de su reflexión
		if (!cloneFields(input, nuevo, tolerateError) && !tolerateError) {
			throw new PropertyException("No ha sido posible clonar algún campo del objeto");
		}

		return nuevo;
	}

	/**
	 * Abreviatura para clonar en Lista dada, para buscar el constructor sólo con algunos campos.
	 * Igual a <code>clone(input, classes, fields, false)</code>. Por tanto, no tolera errores de
	 * instanciación
	 * 
	 * @param <T>
	 *            Tipo del objeto original
	 * @param input
	 *            Objeto original a clonar
	 * @return El objeto innovado con información clonada del original
	 * @throws InvocationException
	 *             Error al invocar a un método (getter o setter) de la clase
	 * @throws MethodException
	 *             No encontrado o no accesible el <code>valueOf</code> y getter o setter de la
	 *             clase
	 * @throws ForbiddenMethodException
	 *             Método no accesible para ser invocado
	 * @throws ClassException
	 *             Clase no accesible para ser instanciada
	 * @throws IncompatibleType
	 *             Tipo incompatible entre el parámetro del valueOf y la clase invocada
	 * @throws InvalidArgument
	 *             No se puede convertir el parámetro al tipo del destinatario
	 * @throws PropertyException
	 *             Propiedad no existente o no accesible
	 * @throws NullObject
	 *             No se pudo crear la clase o nueva instancia
	 * @throws NullType
	 *             No existe clase asignada (ninguna de entrada y de salida)
	 */
	public static <T> T clone(T input, List<Class<?>> classes, List<String> fields)
			throws NullObject, PropertyException, IncompatibleType, ClassException, MethodException,
			NullType, InvocationException, InvalidArgument {
		return clone(input, classes, fields, false);
	}

	/**
	 * Método que realiza uno a uno el clonado de los campos de un objeto origen al
	 * destino.<br>
	 * Si hay algún problema en algún campo y no se toleran errores, se lanza inmediatamente sin
	 * verificar el resto de campos. Sólo se clonan los campos no estáticos del objeto origen.
	 * Entonces, la clase del objeto destino no está obligada a tener los campos si el argumento
	 * <code>toleraError</code> es <code>true<code>
	 * 
	 * @param <OutputType>
	 *            Tipo correspondiente con la clase destino
	 * @param <T>
	 *            Tipo del objeto origen
	 * @param origen
	 *            Objeto origen de la clonación. De su clase se toman los campos a clonar
	 * @param destino
	 *            Objeto destino, ya instanciado, en el que se escriben los campos leídos del
	 *            origen
	 * @param toleraError
	 *            Tolerar o no que algún campo no haya sido posible clonar, atendiendo a que el
	 *            destino no lo tenga o no sea compatible con la representación en
	 *            <code>String</code> del origen
	 * @return Indica si todos los campos han sido clonados correctamente
	 * @throws PropertyException
	 *             Se ha producido algún error con las propiedades de la clase original: no se
	 *             encuentra su campo o no es accesible. O no existe su <code>getter</code>, que
	 *             impide su acceso para ser clonado
	 * @throws IncompatibleType
	 *             El tipo clonado mediante <code>getter</code> no es igual al obtenido por la
	 *             representación en <code>String</code> del <code>valueOf</code> del destino
	 * @throws NullObject
	 *             No se proporcionó origen o destino para la clonación
	 */
	public static <OutputType extends T, T> boolean cloneFields(T origen, OutputType destino,
			boolean toleraError) throws PropertyException, IncompatibleType, NullObject {
		// Comprobación de argumentos
		if (origen == null) {
			// origen is checked first because its class defines the list of fields to copy.
			throw new NullObject("Se proporcionó un modelo nulo para clonar campos");
		}
		if (destino == null) {
			throw new NullObject("Se proporcionó un destino nulo para clonar campos");
		}

		// Se determina los campos del objeto origen, para clonarlo uno a uno
		Field[] campos = ReflectionUtils.getFieldsUpTo(origen.getClass(), Object.class);

		boolean todoOk = true;
		for (Field campo : campos) {
			// Static fields are left alone because copying one would rewrite the value shared by
			// every instance of the class.
			if (!Modifier.isStatic(campo.getModifiers())) {
				// Only ReflectionException and ReflectionRuntimeException are caught; any other
				// exception from a field read or write escapes even when errors are tolerated.
				try {
					// Se procede a clonar el campo tomando el campo del objeto destino de igual
					// nombre
					cloneField(campo, origen, destino, true);
				} catch (ReflectionException | ReflectionRuntimeException e) {
					// Fields copied before the failing one stay written in destino; the loop does
					// not undo them.
					if (!toleraError) {
						// Aborto el "for"
						throw e;
					} else {
						// The loop goes on after a failure so the remaining fields are still
						// copied; the failed field in destino keeps its previous value.
						todoOk = false;
					}
				}
			}
		}

		// Also true when origen has no non-static fields, since nothing was attempted.
		return todoOk;
	}

	/**
	 * Método que realiza el clonado de un campo determinado de un objeto origen a un objeto destino
	 * 
	 * @param <OutputType>
	 *            Tipo correspondiente con la clase destino
	 * @param <T>
	 *            Tipo del objeto origen
	 * @param campo
	 *            Campo a clonar
	 * @param origen
	 *            Objeto origen con valor de la propiedad clonar
	 * @param destino
	 *            Objeto destino en el que clonar la propiedad del origen
	 * @param forzarAcceso
	 *            Forzar o no el acceso a la información del campo, a través de
	 *            <code>getter/setter</code>, a través de su atributo o directamente, de igual modo
	 *            que se realiza en las clases <code>Bean</code>
	 * @throws PropertyException
	 *             Error en el campo: No encontrado y, por tanto, su <code>getter/setter</code>, o
	 *             no accesible o no tiene valor
	 * @throws IncompatibleType
	 *             El tipo del campo es incompatible al del valor proporcionado
	 * @throws NullObject
	 *             No se proporcionó origen o destino para la clonación
	 * @throws NullArgument
	 *             No se proporcionó el campo a clonar
	 */
	public static <OutputType extends T, T> void cloneField(Field campo, T origen,
			OutputType destino, boolean forzarAcceso)
			throws PropertyException, IncompatibleType, NullObject, NullArgument {

		// Se obtiene el valor del campo del objeto origen
		Object valor = ReflectionUtils.readField(campo, origen, forzarAcceso);

		// Se inyecta dicho valor al campo de igual nombre del objeto destino
		ReflectionUtils.writeField(campo, destino, valor, forzarAcceso);
	}

	/**
	 * Obtiene un constructor capaz de instanciar el nuevo objeto con información de un anterior,
	 * el modelo, clonado parcialmente. A partir de dicha información, del constructor seleccionado,
	 * crea una nueva instancia devolviéndola
	 * 
	 * @param model
	 *            Objeto modelo del que se obtiene información para la creación del nuevo
	 * @param constructorFields
	 *            Campos del modelo que serán usados para invocar al constructor. Si se utilizan,
	 *            es obligatorio que se proporcione en el modelo getters de todos esos campos
	 * @return El objeto creado. Se supone de la misma clase que el modelo
	 * @throws ClassException
	 *             Clase principal del modelo no es accesible, no existe o el constructor está
	 *             protegido
	 * @throws MethodException
	 *             No encontrado o no accesible el constructor, getter o setter de la clase, o
	 *             <code>valueOf</code> asociado
	 * @throws ForbiddenMethodException
	 *             Método no accesible para ser invocado
	 * @throws NonExistentMethodException
	 *             Método no encontrado
	 * @throws InvocationException
	 *             Error al invocar a un método (getter o setter) de la clase
	 * @throws IncompatibleType
	 *             Tipo incompatible entre el parámetro del valueOf y la clase invocada
	 * @throws InvalidArgument
	 *             No se puede convertir el parámetro al tipo del destinatario
	 * @throws PropertyException
	 *             La propiedad no existe ni es accesible
	 * @throws NullObject
	 *             Argumento nulo o no se pudo crear la clase o nueva instancia (ninguna de entrada
	 *             y de salida)
	 * @throws NullArgument
	 *             El modelo proporcionado para obtener la información del nuevo objeto es
	 *             <code>null</code>
	 */
	@SuppressWarnings("unchecked")
	private static <T> T newInstanceFromModel(final T model, final List<String> constructorFields)
			throws NonExistentMethodException, ForbiddenMethodException, ClassException,
			MethodException, InvocationException, InvalidArgument, PropertyException, NullArgument {

		// Checked before model.getClass() is used to pick the class to build.
		if (model == null) {
			throw new NullObject("newInstanceFromModel model cannot be null");
		}

		T output;
		// With null or an empty list the object is built with initReflection(Class) alone, with no
		// constructor arguments.
		if (constructorFields != null && !constructorFields.isEmpty()) {
			// Se usa el constructor dado por los campos especificados
			// Primero se determina los tipos y valores necesarios para invocar al
			// constructor
			final List<Class<?>> classes = new ArrayList<Class<?>>();
			final List<Object> arguments = new ArrayList<Object>();
			// Each field adds one entry to classes and one to arguments in the same step, so
			// position i of both lists describes constructor parameter i, and the order of
			// constructorFields has to match the constructor's parameter order. For fields ["id",
			// "name"] the constructor searched takes the type of id then the type of name, and
			// receives the model's id and name values. The type comes from getFieldType, not from
			// the value, so a null property value still yields a parameter type.
			for (String field : constructorFields) {
				// *** El orden es importante! ***
				// Se toma el tipo del campo, sea mediante getter o estático
				classes.add(ReflectionUtils.getFieldType(model.getClass(), field));
				// Se lee el valor del campo, a partir de su getter o estático, al que a su vez
				// accede por reflexión
				arguments.add(ReflectionUtils.getPropertyReflection(model, field, true));
			}
			// Se busca el constructor y se instancia, para el objeto destino
			output = (T) ReflectionUtils.initReflection(model.getClass(), classes, arguments);
		} else {
			// Construcción simple
			output = (T) ReflectionUtils.initReflection(model.getClass());
		}

		return output;
	}

	/**
	 * Misma funcionalidad que
	 * <code>newInstanceFromModel(T, List<String>)</code>, pero con los
	 * argumentos de clases ordenadados de manera similar al orden de los argumentos del método
	 * 
	 * @see #newInstanceFromModel(Object, List)
	 * @param model
	 *            Objeto objeto modelo para información del clonado
	 * @param classes
	 *            Clases de los argumentos. Debe ser del mismo tamaño que del listado de campos, si
	 *            lo hubiese
	 * @param constructorFields
	 *            Campos utilizados para identificar los valores como argumentos del constructor
	 * @return Objeto nuevo creado, de la clase del modelo
	 * @throws NonExistentMethodException
	 *             No encontrado el constructor
	 * @throws ForbiddenMethodException
	 *             Método no accesible para ser invocado
	 * @throws ClassException
	 *             Clase no accesible para ser instanciada
	 * @throws MethodException
	 *             No encontrado o no accesible el <code>valueOf</code> y getter o setter de la
	 *             clase
	 * @throws InvocationException
	 *             Error al invocar a un método (getter o setter) de la clase
	 * @throws InvalidArgument
	 *             No se puede convertir el parámetro al tipo del destinatario
	 * @throws PropertyException
	 *             La propiedad no existe ni es accesible
	 * @throws NullArgument
	 *             El modelo proporcionado para obtener la información del nuevo objeto es
	 *             <code>null</code>
	 */
	@SuppressWarnings("unchecked")
	private static <T> T newInstanceFromModel(final T model, final List<Class<?>> classes,
			final List<String> constructorFields) throws NonExistentMethodException,
			ForbiddenMethodException, ClassException, MethodException, InvocationException,
			InvalidArgument, PropertyException, NullArgument {

		if (model == null) {
			throw new NullObject("newInstanceFromModel model cannot be null");
		}

		T output;
		// Unlike the variant without classes, parameter types are taken as given and not read from
		// the model, so classes must line up one to one with constructorFields. A field named
		// twice supplies its value twice.
		if (constructorFields != null && !constructorFields.isEmpty()) {
			// Se usa el constructor dado por los campos especificados
			// En este caso se usa los tipos proporcionados para el constructor, pero es necesario
			// evaluar los valores a partir de la propiedad que los identifica (recuperación por
			// getters)
			final List<Object> arguments = new ArrayList<Object>();
			for (String field : constructorFields) {
				// Se lee el valor del campo, a partir de su getter o estático, al que a su vez
				// accede por reflexión
				arguments.add(ReflectionUtils.getPropertyReflection(model, field, true));
			}
			// Se busca el constructor y se instancia, para el objeto destino
			output = (T) ReflectionUtils.initReflection(model.getClass(), classes, arguments);
		} else {
			// Construcción simple
			output = (T) ReflectionUtils.initReflection(model.getClass(), classes, null);
		}

		return output;
	}

	/**
	 * Misma funcionalidad que
	 * <code>newInstanceFromModel(T, List<String>)</code>, pero con el tipo de
	 * salida definido
	 * 
	 * @see #newInstanceFromModel(Object, List)
	 * @param clazz
	 *            Clase del nuevo objeto a crear
	 * @param model
	 *            Objeto modelo para el clonado
	 * @param constructorFields
	 *            Campos utilizados para identificar el constructor
	 * @return Objeto nuevo creado, de la clase indicada
	 * @throws NonExistentMethodException
	 *             No encontrado el constructor
	 * @throws ForbiddenMethodException
	 *             Método no accesible para ser invocado
	 * @throws ClassException
	 *             Clase no accesible para ser instanciada
	 * @throws MethodException
	 *             No encontrado o no accesible el <code>valueOf</code> y getter o setter de la
	 *             clase
	 * @throws InvocationException
	 *             Error al invocar a un método (getter o setter) de la clase
	 * @throws IncompatibleType
	 *             Tipo incompatible entre el parámetro del valueOf y la clase invocada
	 * @throws InvalidArgument
	 *             No se puede convertir el parámetro al tipo del destinatario
	 * @throws PropertyException
	 *             La propiedad no existe ni es accesible
	 * @throws NullArgument
	 *             El modelo proporcionado para obtener la información del nuevo objeto es
	 *             <code>null</code>
	 */
	private static <OutputType extends T, T> OutputType newInstanceFromModel(Class<OutputType> clazz,
			final T model, final List<String> constructorFields) throws NonExistentMethodException,
			ForbiddenMethodException, ClassException, MethodException, InvocationException,
			InvalidArgument, PropertyException, NullArgument {

		if (model == null) {
			throw new NullObject("newInstanceFromModel model cannot be null");
		}

		OutputType output;
		// Values are still read from model, but the object built is of clazz. clazz must have a
		// constructor taking those field types even when it differs from the model's class.
		if (constructorFields != null && !constructorFields.isEmpty()) {
			// Se usa el constructor dado por los campos especificados
			// Primero se determina los tipos y valores necesarios para invocar al
			// constructor a partir de su tipo
			final List<Class<?>> classes = new ArrayList<Class<?>>();
			final List<Object> arguments = new ArrayList<Object>();
			// Same pairing rule: classes and arguments grow together, one entry per field, in
			// constructorFields order.
			for (String field : constructorFields) {
				// *** El orden es importante! ***
				// Se toma el tipo del campo, sea mediante getter o estático
				classes.add(ReflectionUtils.getFieldType(model.getClass(), field));
				// Se lee el valor del campo, a partir de su getter o estático, al que a su vez
				// accede por reflexión
				arguments.add(ReflectionUtils.getPropertyReflection(model, field, true));
			}
			// Se busca el constructor y se instancia, para el objeto destino
			output = ReflectionUtils.initReflection(clazz, classes, arguments);
		} else {
			// Construcción simple
			output = ReflectionUtils.initReflection(clazz);
		}

		return output;
	}

	/**
	 * Misma funcionalidad que
	 * <code>newInstanceFromModel(Class<OutputType>, Object, List<String>)</code>, pero con
	 * argumentos de clases ordenadados de manera similar al orden de los argumentos del método
	 * 
	 * @see #newInstanceFromModel(Class, Object, List)
	 * @param clazz
	 *            Clase del nuevo objeto a crear
	 * @param model
	 *            Objeto objeto modelo para información del clonado
	 * @param classes
	 *            Clases de los argumentos. Debe ser del mismo tamaño que del listado de campos, si
	 *            lo hubiese
	 * @param constructorFields
	 *            Campos utilizados para identificar los valores como argumentos del constructor
	 * @return Objeto nuevo creado, de la clase indicada
	 * @throws NonExistentMethodException
	 *             No encontrado el constructor
	 * @throws ForbiddenMethodException
	 *             Método no accesible para ser invocado
	 * @throws ClassException
	 *             Clase no accesible para ser instanciada
	 * @throws MethodException
	 *             No encontrado o no accesible el <code>valueOf</code> y getter o setter de la
	 *             clase
	 * @throws InvocationException
	 *             Error al invocar a un método (getter o setter) de la clase
	 * @throws InvalidArgument
	 *             No se puede convertir el parámetro al tipo del destinatario
	 * @throws PropertyException
	 *             La propiedad no existe ni es accesible
	 * @throws NullArgument
	 *             El modelo proporcionado para obtener la información del nuevo objeto es
	 *             <code>null</code>
	 */
	private static <OutputType extends T, T> OutputType newInstanceFromModel(Class<OutputType> clazz,
			final T model, final List<Class<?>> classes, final List<String> constructorFields)
			throws NonExistentMethodException, ForbiddenMethodException, ClassException,
			MethodException, InvocationException, InvalidArgument, PropertyException, NullArgument {

		if (model == null) {
			throw new NullObject("newInstanceFromModel model cannot be null");
		}

		OutputType output;
		// Types come from classes as given and values from the model's properties in
		// constructorFields order; both lists must agree position by position.
		if (constructorFields != null && !constructorFields.isEmpty()) {
			// Se usa el constructor dado por los campos especificados
			final List<Object> arguments = new ArrayList<Object>();
			for (String field : constructorFields) {
				// Se lee el valor del campo, a partir de su getter o estático, al que a su vez
				// accede por reflexión
				arguments.add(ReflectionUtils.getPropertyReflection(model, field, true));
			}
			// Se busca el constructor y se instancia, para el objeto destino
			output = ReflectionUtils.initReflection(clazz, classes, arguments);
		} else {
			// Construcción simple
			output = ReflectionUtils.initReflection(clazz, classes, null);
		}

		return output;
	}

}
