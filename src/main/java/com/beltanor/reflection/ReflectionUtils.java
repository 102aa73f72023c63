package com.beltanor.reflection;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * La clase proporciona funciones de inicialización utilizando el uso de reflexión
 *
 */
public class ReflectionUtils {
	
	/**
	 * inicializa un objeto mediante reflection. El constructor por defecto debe ser el seleccionado
	 * 
	 * @param clazz: La clase a instanciar. No debe ser null
	 * 
	 * @return Un objeto de la clase clazz instanciado utilizando el constructor sin argumentos
	 * 
	 * @throws NullType Si se proporciona clazz null
	 * @throws ClassException Si el constructor no es visible o la clase es abstracta
	 * @throws NonExistentMethodException El constructor por defecto (o con una lista vacía de argumentos) no existe
	 * @throws ForbiddenMethodException El constructor se ha encontrado pero no es posible acceder a él
	 * @throws MethodException Si se produce una excepción no controlada al instanciar el objeto
	 * @throws InvocationException Lanzada dentro del constructor
	 */
	public static <T> T initReflection(Class<T> clazz) throws ClassException, NonExistentMethodException, ForbiddenMethodException, MethodException, InvocationException, NullType {
		// The cast selects the List overload. A bare null would fit both three-argument overloads
		// and not compile.
		return initReflection(clazz, (List<Class<?>>) null, null);
	}
	
	/**
	 * inicializa un objeto mediante reflection. Se debe proporcionar una instancia objetivo del tipo con el que se aplicará el método objetivo
	 * 
	 * @param clazz: La clase a instanciar. No debe ser null
	 * @param paramType La clase de la instancia proporcionada. Si es null se usa la de instance. Si ambos son null se usa el constructor sin argumentos
	 * @param instance La instancia de la clase. Puede ser null
	 * 
	 * @return Un objeto de la clase clazz instanciado utilizando el constructor que admite el argumento proporcionado
	 * 
	 * @throws NullType Si no se proporciona clazz
	 * @throws ClassException Si el constructor no es visible o la clase es abstracta
	 * @throws NonExistentMethodException El constructor buscado no existe
	 * @throws ForbiddenMethodException El constructor se ha encontrado pero no es posible acceder a él
	 * @throws MethodException Si se produce una excepción no controlada al instanciar el objeto
	 * @throws InvocationException Lanzada dentro del constructor
	 * @throws InvalidArgument Exceptiones producidas al pasar los argumentos al método de inicialización
	 */
	public static <T> T initReflection(Class<T> clazz, Class<?> paramType, Object instance) throws ClassException, NonExistentMethodException, ForbiddenMethodException, MethodException, InvocationException, InvalidArgument, NullType, NullArgument {
		if (instance == null) {
			if (paramType == null) {				
				/*
				 * Constructor vacío
				 */
				
				return initReflection(clazz, (List<Class<?>>) null, null);
			}
		}
		else if (paramType == null) {
			// Without an explicit type the runtime class is used. A subclass instance is therefore
			// first looked up by its own class and only then matched by assignability.
			paramType = instance.getClass();
		}
		
		List<Class<?>> listaClases=new ArrayList<>();
		List<Object> args=new ArrayList<>();
		
		// A null instance is allowed here only because paramType is known. genListOfClasses
		// returns the given class list unchanged and never inspects the null argument.
		listaClases.add(paramType);
		args.add(instance);
		
		return initReflection(clazz, listaClases, args);
	}
	
	/**
	 * inicializa un objeto mediante reflection. Se debe proporcionar una instancia objetivo del tipo con el que se aplicará el método objetivo
	 * 
	 * @param clazz La clase a instanciar. No debe ser null
	 * @param paramTypes Las clases que definen el parámetro, tal y como se definen en la signatura. No debe ser null si args lo es
	 * @param args La lista de objetos que pueden ser utilizados en el método reflexivo. Puede ser null
	 * 
	 * @return Un objeto de la clase clazz
	 * 
	 * @throws NullType Si se proporcion clazz null
	 * @throws ClassException Si el constructor no es visible o la clase es abstracta
	 * @throws NonExistentMethodException El método (o constructor, no se indica en el mensaje) no existe
	 * @throws ForbiddenMethodException El método (o constructor) se ha encontrado pero no es posible acceder a él
	 * @throws MethodException Si se produce una excepción no controlada al instanciar el objeto
	 * @throws InvocationException Lanzada dentro del constructor
	 * @throws InvalidArgument Argumentos pasados no corresponden con los parámetros esperados
	 * @throws NullArgument Si se proporciona paramTypes pero no args
	 */	
	public static <T> T initReflection(Class<T> clazz, List<Class<?>>paramTypes, List<?> args) throws ClassException, NonExistentMethodException, ForbiddenMethodException, MethodException, InvocationException, InvalidArgument, NullType, NullArgument {

		// clazz is checked before the lists, so a null class is reported ahead of any other
		// invalid input.
		if (clazz == null) {
			throw new NullType("Se proporcionó una clase nula a initReflection.");
		}
		// A non-empty type list without arguments is rejected. An empty or null list with null
		// arguments falls through to the no-argument constructor.
		if (paramTypes != null && args == null && !paramTypes.isEmpty()) {
			throw new NullArgument("Se proporcionó una lista de clases pero no argumentos.");
		}
		// Types and arguments are paired by position, so the two sizes must agree.
		if (args != null && paramTypes != null && paramTypes.size() != args.size()) {
			throw new InvalidArgument("Se proporcionó una lista de clases de distinto tamaño que la de argumentos");
		}
		
		// The SecurityException and IllegalArgumentException handlers must stay ahead of the
		// RuntimeException handler. Java rejects a catch placed after one for its superclass.
		try {
			
			// At this point paramTypes is null or empty whenever args is, so the public
			// no-argument constructor is the only candidate.
			if (args != null && !args.isEmpty()) {
			
				// Explicit paramTypes win over runtime classes. An exact public constructor is
				// tried first, then the closest one by assignability. A size mismatch raised by
				// genListOfClasses is an IllegalArgumentException and ends as InvalidArgument.
				Constructor<T> cons = searchConstructorByParamClassesOrSuper(clazz, genListOfClasses(paramTypes, args));
				// Constructor.newInstance unwraps wrapper arguments for primitive parameters. A
				// null passed for a primitive parameter raises IllegalArgumentException, reported
				// as InvalidArgument.
				return cons.newInstance(args.toArray());
				
			} else {
				Constructor<T> cons = clazz.getConstructor();
				return cons.newInstance();
			}
			
		} catch (NoSuchMethodException e) {
			throw new NonExistentMethodException("El constructor no existe", null, clazz, e);
		} catch (SecurityException e) {
			throw new ForbiddenMethodException("No hay acceso al constructor", null, clazz, e);
		} catch (InstantiationException e) {
			// Constructor.newInstance throws InstantiationException when the class is abstract.
			throw new ClassException("No se pudo instanciar el objeto debido a que la clase es abstracta", clazz, e);
		} catch (IllegalAccessException e) {
			throw new ClassException("No hay acceso a la definición de la clase", clazz, e);
		} catch (IllegalArgumentException e) {
			throw new InvalidArgument("Argumento ilegal pasado al constructor. No debería pasar", e);
		} catch (InvocationTargetException e) {
			throw new InvocationException("Excepción dentro del constructor", null, clazz, e);
		} catch (java.lang.RuntimeException e) {
			throw new MethodException("Excepcion no controlada al instanciar el objeto", (Method)null, clazz, e);
		}
	}
	
	/**
	 * inicializa un objeto mediante reflection. La clase inicializable deberá tener un constructor con parámetros que admita los argumentos proporcionados
	 * 
	 * @param clazz La clase a instanciar. No debe ser null
	 * @param args La lista de objetos que definen el constructor de la clase. Si es null o vacía se usa el constructor sin argumentos
	 * 
	 * @return Un objeto de la clase clazz
	 * 
	 * @throws NullType Si no se proporciona clazz
	 * @throws ClassException Si el constructor no es visible o la clase es abstracta
	 * @throws NonExistentMethodException El método (o constructor, no se indica en el mensaje) no existe
	 * @throws ForbiddenMethodException El método (o constructor) se ha encontrado pero no es posible acceder a él
	 * @throws MethodException Si se produce una excepción no controlada al instanciar el objeto
	 * @throws InvocationException Lanzada dentro del constructor
	 * @throws InvalidArgument Argumentos pasados no corresponden con los parámetros esperados
	 * @throws NullArgument Si algún argumento es null
	 */	
	public static <T> T initReflection(Class<T> clazz, List<?> args) throws ClassException, NonExistentMethodException, ForbiddenMethodException, MethodException, InvocationException, InvalidArgument, NullType, NullArgument {
		// The same cast as above. Null classes make the callee derive each class from the runtime
		// class of its argument, so a null element ends in NullArgument.
		return initReflection(clazz, (List<Class<?>>)null, args);
	}
	
	
	/**
	 * Llama al setter correspondiente a la propiedad indicada del bean proporcionado.
	 * 
	 * @param bean El bean a inicializar con los datos del setter
	 * @param property El atributo que se desea escribir
	 * @param value El valor a escribir en el atributo
	 * 
	 * @throws ForbiddenMethodException Si hay problemas de acceso al setter
	 * @throws NonExistentMethodException El setter solicitado no existe
	 * @throws InvocationException Excepción interna dentro del setter
	 * @throws PropertyException Excepción no controlada accediendo al atributo
	 * @throws NullObject Si se proporciona un bean null
	 * @throws NullArgument Si se proporciona una property nula
	 */
	public static void setterReflection(Object bean, String property, Object value) throws ForbiddenMethodException, NonExistentMethodException, InvocationException, PropertyException, NullObject, NullArgument {		

		if (bean == null) {
			throw new NullObject("Se intenta establecer una propiedad de un Bean null y no hay permiso para inicializarlo");
		}
		
		if (property == null) {
			throw new NullArgument("No se ha indicado la propiedad a utilizar en el setter");
		}
		
		try {
			// PropertyUtils accepts nested, indexed and mapped expressions such as a.b, a[0] and
			// a(key). It does no type conversion, so value must already suit the setter parameter.
			PropertyUtils.setProperty(bean, property, value);
		} catch (IllegalAccessException e) {
			throw new ForbiddenMethodException("No se tiene acceso al setter solicitado", property, bean.getClass(), e);
		} catch (InvocationTargetException e) {
			throw new InvocationException("InvocationTargetException escribiendo atributo " + property, null, bean.getClass(), e);
		} catch (NoSuchMethodException e) {
			throw new NonExistentMethodException("No Existe setter solicitado", property, bean.getClass(), e);
		} catch (java.lang.RuntimeException e) {
			throw new PropertyException("Excepcion no controlada al settear una property", property, bean.getClass(), e);
		}
	}
	
	
	/**
	 * Pasa el valor del getter solicitado del Bean proporcionado.
	 * 
	 * @param bean El bean del que se obtiene el valor
	 * @param property El atributo que se desea leer
	 * 
	 * @return El objeto proporcionado por el getter solicitado. Podrá ser null.
	 * 
	 * @throws ForbiddenMethodException Si hay problemas de acceso al getter
	 * @throws NonExistentMethodException El getter solicitado no existe
	 * @throws InvocationException Excepción interna dentro del getter
	 * @throws PropertyException Excepción no controlada accediendo al atributo
	 * @throws NullObject Si se proporciona un bean null
	 * @throws NullArgument Si se proporciona una property nula
	 */
	public static Object getterReflection(Object bean, String property) throws ForbiddenMethodException, NonExistentMethodException, InvocationException, PropertyException, NullObject, NullArgument {		

		if (bean == null) {
			throw new NullObject("Se intenta leer una propiedad de un Bean null");
		}
		
		if (property == null) {
			throw new NullArgument("No se ha indicado la propiedad a utilizar en el getter");
		}
		
		try {
			// Uses the same expression syntax as the setter. Every property on a nested path must
			// be readable.
			return PropertyUtils.getProperty(bean, property);
		} catch (IllegalAccessException e) {
			throw new ForbiddenMethodException("No se tiene acceso al getter solicitado", property, bean.getClass(), e);
		} catch (InvocationTargetException e) {
			throw new InvocationException("InvocationTargetException leyendo atributo " + property, null, bean.getClass(), e);
		} catch (NoSuchMethodException e) {
			throw new NonExistentMethodException("No existe getter solicitado", property, bean.getClass(), e);
		} catch (java.lang.RuntimeException e) {
			throw new PropertyException("Excepcion no controlada al gettear una property", property, bean.getClass(), e);
		}
	}
	
	/**
	 * Pasa el valor del getter solicitado del Bean proporcionado.
	 * 
	 * @param bean El bean del que se obtiene el valor
	 * @param property El atributo que se desea leer
	 * @param clazz La clase a la que debe ser compatible property
	 * 
	 * @return El objeto proporcionado por el getter solicitado. Podrá ser null
	 * 
	 * @throws ForbiddenMethodException Si hay problemas de acceso al getter
	 * @throws NonExistentMethodException El getter solicitado no existe
	 * @throws InvocationException Excepción interna dentro del getter
	 * @throws PropertyException Excepción no controlada accediendo al atributo
	 * @throws NullArgument Si se proporciona una property nula
	 * @throws NullObject Si se proporciona un bean null
	 * @throws IncompatibleType Si el objeto resultado no es compatible con la clase
	 * @throws NullType Si clazz es null
	 */
	public static <T> T getterReflection(Object bean, String property, Class<T> clazz) throws ForbiddenMethodException, NonExistentMethodException, InvocationException, PropertyException, IncompatibleType, NullObject, NullType, NullArgument {		

		if (clazz == null) {
			throw new NullType("No se porporcionó ninguna clase a getterReflection");
		}
		
		Object valor = getterReflection(bean, property);
		
		// A null result is returned without consulting clazz, so a null value never raises
		// IncompatibleType.
		if (valor == null) {
			return null;
		}
		
		try {
			// Class.cast tests isInstance, so a primitive class such as int.class rejects every
			// non-null value. The wrapper class is needed.
			return clazz.cast(valor);
		} catch (ClassCastException e) {
			throw new IncompatibleType("La propiedad almacenada no es compatible con la clase proporcionada. Getter: " + property + ". Clase objeto base: " + bean.getClass()
					, valor.getClass()
					, clazz
					, e);
		}
	}
	
	
	/**
	 * Obtiene el tipo de la propiedad solicitada del Bean proporcionado.
	 * 
	 * @param bean El bean del que se obtiene el tipo
	 * @param property El atributo cuyo tipo se desea obtener
	 * 
	 * @return El tipo de la propiedad solicitada. Podrá ser null
	 * 
	 * @throws InvocationException Excepción interna dentro del getter
	 * @throws PropertyException Si no hay acceso, no existe o se produce una excepción no controlada accediendo al atributo
	 * @throws NullArgument Si se proporciona una property nula
	 * @throws NullObject Si se proporciona un bean null
	 */
	public static Class<?> getBeanPropertyType(Object bean, String property) throws PropertyException, NullArgument, NullObject, InvocationException {		

		if (bean == null) {
			throw new NullObject("Se intenta leer una propiedad de un Bean null");
		}
		
		if (property == null) {
			throw new NullArgument("No se ha indicado la propiedad a utilizar en el getter");
		}
		
		try {
			// IllegalArgumentException is mapped on its own here because PropertyUtils raises it
			// when a nested reference on the path is null.
			return PropertyUtils.getPropertyType(bean, property);
		} catch (IllegalAccessException e) {
			throw new PropertyException("No se tiene acceso de lectura al atributo solicitado", property, bean.getClass(), e);
		} catch (IllegalArgumentException e) {
			throw new PropertyException("Alguna de las referencias a propiedades anidadas devolvió null", property, bean.getClass(), e);
		} catch (InvocationTargetException e) {
			throw new InvocationException("InvocationTargetException leyendo atributo: " + property, null, bean.getClass(), e);
		} catch (NoSuchMethodException e) {
			throw new PropertyException("No existe atributo solicitada: ", property, bean.getClass(), e);
		} catch (java.lang.RuntimeException e) {
			throw new PropertyException("Excepcion no controlada leyendo atributo", property, bean.getClass(), e);
		}
	}
	
	/**
	 * Indica el tipo del campo indicado, dentro de la clase indicada, buscando también entre los atributos no públicos
	 * 
	 * @param clazz La clase donde buscar el atributo. No debe ser null
	 * @param field El nombre del campo a buscar. No debe ser null
	 * 
	 * @return El tipo del atributo
	 * 
	 * @throws NullType Si la clase es null
	 * @throws NullArgument Si no se proporciona el campo a buscar
	 * @throws PropertyException Si hay error buscando el atributo
	 */
	public static Class<?> getFieldType(Class<?> clazz, String field) throws PropertyException, NullType, NullArgument {
		
		// Non-public fields are searched through the whole hierarchy, Object included. Access is
		// never forced, since only the type is read.
		Field campo = searchField(clazz, field, true, false, null);
		
		if (campo == null) {
			return null;
		}
		else {
			return campo.getType();
		}
	}
	
	/**
	 * Establece un valor en la propiedad de la clase correspondiente. Permite y fuerza los privados. No necesita método setter
	 * 
	 * @param object El objeto donde se quiere establecer el valor.
	 * @param atributo El atributo a escribir.
	 * @param valor El valor final del atributo.
	 * @param forceAccess Si se debe forzar el acceso o no al atributo
	 * 
	 * @throws PropertyException Si ocurre algún problema con el atributo. Se puede determinar con cual con propertyException.getProperty()
	 * @throws NullObject Si object es null
	 * @throws NullArgument property es null o vacío
	 * @throws IncompatibleType Si el valor no es compatible con el tipo del atributo
	 */
	public static void setPropertyReflection(Object object, String atributo, Object valor, boolean forceAccess) throws PropertyException, NullObject, NullArgument, NullType, IncompatibleType {
		
		if (object == null) {
			throw new NullObject("Se intenta leer una propiedad de un Bean null");
		}
		
		if (atributo == null || atributo.isEmpty()) {
			throw new NullArgument("No se ha indicado la propiedad a utilizar en el getter");
		}
		
		// searchField allows non-public fields here, makes them accessible, and stops the walk
		// before Object. writeField then applies its own forceAccess retry.
		Field campo = searchField(object.getClass(), atributo, true, true, Object.class);
		writeField(campo, object, valor, forceAccess);
	}
	
	/**
	 * Obtiene el valor de la propiedad de la clase correspondiente. Permite y fuerza los privados si forceAccess es true. No necesita método getter
	 * 
	 * @param object El objeto donde se quiere obtener el valor.
	 * @param atributo El atributo a leer. Si no es público se requiere forceAccess.
	 * @param forceAccess Si se debe forzar el acceso o no al atributo
	 * 
	 * @return El valor del atributo solicitado
	 * 
	 * @throws PropertyException Si ocurre algún problema con el atributo. Se puede determinar con cual con propertyException.getProperty()
	 * @throws NonExistentFieldException Si el atributo no existe
	 * @throws ForbiddenFieldException Si el atributo no se permite leer
	 * @throws NullObject Si object es null
	 * @throws NullArgument property es null o vacío
	 */
	public static Object getPropertyReflection(Object object, String atributo, boolean forceAccess) throws PropertyException, NullObject, NullArgument, NullType {
		
		if (object == null) {
			throw new NullObject("Se intenta leer una propiedad de un Bean null");
		}
		
		if (atributo == null || atributo.isEmpty()) {
			throw new NullArgument("No se ha indicado el atributo a obtener");
		}
		
		// forceAccess drives both steps. Without it, only public fields are found. With it,
		// non-public fields anywhere in the hierarchy are found and made accessible.
		Field campo = searchField(object.getClass(), atributo, forceAccess, forceAccess, null);
		return readField(campo, object, forceAccess);
	}
	
	/**
	 * Obtiene el valor de la propiedad de la clase correspondiente. Permite y fuerza los privados si forceAccess es true. No necesita método getter
	 * 
	 * @param objeto El objeto donde se quiere obtener el valor.
	 * @param propiedad El atributo a leer. Si no es público se requiere forceAccess.
	 * @param forceAccess Si se debe forzar el acceso o no al atributo
	 * @param clase La clase del objeto devuelto
	 * 
	 * @return El valor del atributo solicitado
	 * 
	 * @throws PropertyException Si ocurre algún problema con el atributo. Se puede determinar con cual con propertyException.getProperty()
	 * @throws NonExistentFieldException Si el atributo no existe
	 * @throws ForbiddenFieldException Si el atributo no se permite leer
	 * @throws NullObject Si objeto es null
	 * @throws NullArgument property es null o vacío
	 * @throws NullType Si clase es null
	 */
	public static <T> T getPropertyReflection(Object objeto, String propiedad, boolean forceAccess, Class<T> clase) throws NullObject, NullType, PropertyException, NullArgument, IncompatibleType {
		
		// clase is checked before objeto, so with both null the caller gets NullType.
		if (clase == null) {
			throw new NullType("No se porporcionó ninguna clase a getterReflection");
		}
		
		Object valor = getPropertyReflection(objeto, propiedad, forceAccess);
		
		// As with getterReflection, a null value is returned without a type check.
		if (valor == null) {
			return null;
		}
		
		try {
			// A primitive clase rejects every boxed value, so a wrapper class is needed.
			return clase.cast(valor);
		} catch (ClassCastException e) {
			throw new IncompatibleType("La propiedad almacenada no es compatible con la clase proporcionada. Getter: " + propiedad + ". Clase objeto base: " + objeto.getClass()
					, valor.getClass()
					, clase
					, e);
		}
	}
	
	/**
	 * Ejecuta el método proporcionado. Se debe proporcionar nombre de método y parámetros, con sus tipos en orden. Si se proporcionan argumentos y el tipo de un argumento concreto es distinto al proporcionado en la signatura del método, el método dará excepción.
	 * 
	 * Pueden producirse errores ante métodos sobrecargados.
	 * 
	 * @param objeto El objeto donde se invocara el método
	 * @param nombreMetodo El nombre del método a llamar con sus argumentos. Pueden producirse errores ante métodos sobrecargados
	 * 
	 * @throws NullObject Si objeto es null
	 * @throws MethodException Si el nombre del método no existe o se produce otro problema con el mismo
	 * @throws AmbiguousMethodException Si hay métodos sobrecargados y no se puede determinar cual utilizar
	 * @throws InvocationException Lanzada dentro del método.
	 */
	public static Object runMethod(Object objeto, String nombreMetodo) throws NullObject, MethodException, AmbiguousMethodException, NullType, NullArgument, InvocationException, InvalidArgument {
		return runMethod(objeto, nombreMetodo, null, null);
	}
	
	/**
	 * Ejecuta el método proporcionado. Se debe proporcionar nombre de método y parámetros, con sus tipos en orden. Si se proporcionan argumentos y el tipo de un argumento concreto es distinto al proporcionado en la signatura del método, el método dará excepción.
	 * 
	 * Pueden producirse errores ante métodos sobrecargados.
	 * 
	 * @param objeto El objeto donde se invocara el método
	 * @param nombreMetodo El nombre del método a llamar con sus argumentos. Pueden producirse errores ante métodos sobrecargados
	 * @param args Una lista con instancias de los objetos a utilizar en la invocación del método. Cuidado con instancias null y métodos sobrecargados
	 * 
	 * @throws NullObject Si objeto es null
	 * @throws MethodException Si el nombre del método no existe o se produce otro problema con el mismo
	 * @throws InvalidArgument Si los argumentos no son válidos para el método
	 * @throws AmbiguousMethodException Si hay métodos sobrecargados y no se puede determinar cual utilizar
	 * @throws InvocationException Lanzada dentro del método.
	 * @throws NullArgument Si algún argumento es null
	 */
	public static Object runMethod(Object objeto, String nombreMetodo, List<?> args) throws NullObject, MethodException, AmbiguousMethodException, NullType, NullArgument, InvocationException, InvalidArgument {
		return runMethod(objeto, nombreMetodo, args, null);
	}
	
	/**
	 * Ejecuta el método proporcionado. Se debe proporcionar nombre de método y parámetros, con sus tipos en orden. Si se proporcionan argumentos y el tipo de un argumento concreto es distinto al proporcionado en la signatura del método, el método dará excepción.
	 * 
	 * Pueden producirse errores ante métodos sobrecargados.
	 * 
	 * @param objeto El objeto donde se invocara el método
	 * @param nombreMetodo El nombre del método a llamar con sus argumentos. Pueden producirse errores ante métodos sobrecargados
	 * @param args Una lista con instancias de los objetos a utilizar en la invocación del método. Cuidado con instancias null y métodos sobrecargados
	 * @param listaClases La lista de clases necesarias para resolver los métodos sobrecargados
	 * 
	 * @throws NullObject Si objeto es null
	 * @throws MethodException Si el nombre del método no existe o se produce otro problema con el mismo
	 * @throws InvalidArgument Si los argumentos no son válidos para el método
	 * @throws AmbiguousMethodException Si hay métodos sobrecargados y no se puede determinar cual utilizar
	 * @throws InvocationException Lanzada dentro del método.
	 * @throws NullArgument Si algún argumento es null y no se proporciona la lista de clases
	 */
	public static Object runMethod(Object objeto, String nombreMetodo, List<?> args, List<Class<?>> listaClases) throws NullObject, MethodException, AmbiguousMethodException, NullType, NullArgument, InvocationException, InvalidArgument {
		
		if (objeto == null) {
			throw new NullObject("Se intenta ejecutar un método de un objeto nulo");
		}

		Class<? extends Object> clase = objeto.getClass();

		// The lookup uses the runtime class of objeto and public methods only. A size mismatch
		// between listaClases and args leaves here as IllegalArgumentException, not
		// InvalidArgument, because it is raised outside any try.
		Method metodo = searchMethodByParamClassesOrSuper(clase, nombreMetodo, genListOfClasses(listaClases, args));
		
		return runMethod(objeto, metodo, args);
	}
	
	/**
	 * Ejecuta el método proporcionado. Se debe proporcionar nombre de método y parámetros, con sus tipos en orden. Si se proporcionan argumentos y el tipo de un argumento concreto es distinto al proporcionado en la signatura del método, el método dará excepción.
	 * 
	 * Pueden producirse errores ante métodos sobrecargados.
	 * 
	 * @param objeto El objeto donde se invocara el método
	 * @param metodo La signatura del método buscado con sus argumentos
	 * @param args Una lista con instancias de los objetos a utilizar en la invocación del método. Cuidado con instancias null y métodos sobrecargados
	 * 
	 * @return Lo devuelto por el método
	 * 
	 * @throws NullObject Si objeto es null
	 * @throws MethodException Si el metodo es null o se produce algún otro problemas con el mismo
	 * @throws InvalidArgument Si los argumentos no son válidos para el método
	 * @throws AmbiguousMethodException Si hay métodos sobrecargados y no se puede determinar cual utilizar
	 * @throws InvocationException Lanzada dentro del método.
	 */
	public static Object runMethod(Object objeto, Method metodo, List<?> args) throws NullObject, MethodException, AmbiguousMethodException, InvocationException, InvalidArgument {

		if (objeto == null) {
			throw new NullObject("Se intenta ejecutar un método de un objeto nulo");
		}
				
		// A null metodo is not checked. Its NullPointerException is caught by the last handler and
		// becomes MethodException. Null or empty args call the method with no arguments; if the
		// method takes any, invoke raises IllegalArgumentException, reported as InvalidArgument.
		try {
			if (args != null && !args.isEmpty()) {
				return metodo.invoke(objeto, args.toArray());
			} else {
				return metodo.invoke(objeto);
			}
		} catch (IllegalAccessException e) {
			throw new MethodException("No hay permiso para ejecutar el método", metodo, objeto.getClass(), e);
		} catch (IllegalArgumentException e) {
			throw new InvalidArgument("Argumentos ilegales en el método " + metodo.toString() + " en el objeto del tipo " + objeto.getClass(), e);
		} catch (InvocationTargetException e) {
			throw new InvocationException("Excepción producida dentro de método " , metodo, objeto.getClass(), e);
		} catch (java.lang.RuntimeException e) {
			throw new MethodException("Excepción no controlada invocando método", metodo, objeto.getClass(), e);
		}
	}
	
	/**
	 * Ejecuta el método proporcionado. Se debe proporcionar nombre de método y parámetros, con sus tipos en orden. Si se proporcionan argumentos y el tipo de un argumento concreto es distinto al proporcionado en la signatura del método, el método dará excepción.
	 * 
	 * Pueden producirse errores ante métodos sobrecargados.
	 * 
	 * @param objeto El objeto donde se invocara el método
	 * @param tipoSalida La clase que debe ser la de la salida del método buscado
	 * @param nombreMetodo El nombre del método a llamar con sus argumentos. Pueden producirse errores ante métodos sobrecargados
	 * 
	 * @throws NullObject Si objeto es null
	 * @throws NullType Si tipoSalida es null
	 * @throws MethodException Si el nombre del método no existe o se produce otro problema con el mismo
	 * @throws AmbiguousMethodException Si hay métodos sobrecargados y no se puede determinar cual utilizar
	 * @throws InvalidArgument Si los argumentos no son válidos para el método
	 * @throws IncompatibleType Si el tipo de la salida del método no es compatible con el tipo solicitado. Este test se aplica en la búsqueda del método. Ninguna excepción posterior
	 * @throws InvocationException Lanzada dentro del método.
	 */
	public static <TipoSalida> TipoSalida runMethod(Object objeto, Class<TipoSalida> tipoSalida, String nombreMetodo) throws NullObject, NullType, MethodException, AmbiguousMethodException, IncompatibleType, InvocationException, InvalidArgument, NullArgument {
		return runMethod(objeto, tipoSalida, nombreMetodo, null, null);
	}
	
	/**
	 * Ejecuta el método proporcionado. Se debe proporcionar nombre de método y parámetros, con sus tipos en orden. Si se proporcionan argumentos y el tipo de un argumento concreto es distinto al proporcionado en la signatura del método, el método dará excepción.
	 * 
	 * Pueden producirse errores ante métodos sobrecargados.
	 * 
	 * @param objeto El objeto donde se invocara el método
	 * @param tipoSalida La clase que debe ser la de la salida del método buscado
	 * @param nombreMetodo El nombre del método a llamar con sus argumentos. Pueden producirse errores ante métodos sobrecargados
	 * @param args Una lista con instancias de los objetos a utilizar en la invocación del método. Cuidado con instancias null y métodos sobrecargados
	 * 
	 * @throws NullObject Si objeto es null
	 * @throws NullType Si tipoSalida es null
	 * @throws MethodException Si el nombre del método no existe o se produce otro problema con el mismo
	 * @throws InvalidArgument Si los argumentos no son válidos para el método
	 * @throws AmbiguousMethodException Si hay métodos sobrecargados y no se puede determinar cual utilizar
	 * @throws IncompatibleType Si el tipo de la salida del método no es compatible con el tipo solicitado. Este test se aplica en la búsqueda del método. Ninguna excepción posterior
	 * @throws InvocationException Lanzada dentro del método.
	 * @throws NullArgument Si algún argumento es null
	 */
	public static <TipoSalida> TipoSalida runMethod(Object objeto, Class<TipoSalida> tipoSalida, String nombreMetodo, List<?> args) throws NullObject, NullType, MethodException, AmbiguousMethodException, IncompatibleType, InvocationException, InvalidArgument, NullArgument {
		return runMethod(objeto, tipoSalida, nombreMetodo, args, null);
	}
	
	/**
	 * Ejecuta el método proporcionado. Se debe proporcionar nombre de método y parámetros, con sus tipos en orden. Si se proporcionan argumentos y el tipo de un argumento concreto es distinto al proporcionado en la signatura del método, el método dará excepción.
	 * 
	 * Pueden producirse errores ante métodos sobrecargados.
	 * 
	 * @param objeto El objeto donde se invocara el método
	 * @param tipoSalida La clase que debe ser la de la salida del método buscado
	 * @param nombreMetodo El nombre del método a llamar con sus argumentos. Pueden producirse errores ante métodos sobrecargados
	 * @param args Una lista con instancias de los objetos a utilizar en la invocación del método. Cuidado con instancias null y métodos sobrecargados
	 * @param listaClases La lista de clases necesarias para resolver los métodos sobrecargados
	 * 
	 * @throws NullObject Si objeto es null
	 * @throws NullType Si tipoSalida es null
	 * @throws MethodException Si el nombre del método no existe o se produce otro problema con el mismo
	 * @throws AmbiguousMethodException Si hay métodos sobrecargados y no se puede determinar cual utilizar
	 * @throws InvalidArgument Si los argumentos no son válidos para el método
	 * @throws IncompatibleType Si el tipo de la salida del método no es compatible con el tipo solicitado. Este test se aplica en la búsqueda del método. Ninguna excepción posterior
	 * @throws InvocationException Lanzada dentro del método.
	 * @throws NullArgument Si algún argumento es null y no se proporciona la lista de clases
	 */
	public static <TipoSalida> TipoSalida runMethod(Object objeto, Class<TipoSalida> tipoSalida, String nombreMetodo, List<?> args, List<Class<?>> listaClases) throws NullObject, NullType, MethodException, AmbiguousMethodException, InvalidArgument, IncompatibleType, InvocationException, NullArgument {

		// tipoSalida is checked first, so with both inputs null the caller gets NullType.
		if (tipoSalida == null) {
			throw new NullType("Se intenta ejecutar el ejecutarMetodoReflection tipado pero se proporciono tipoSalida nulo.");
		}
		
		if (objeto == null) {
			throw new NullObject("Se intenta ejecutar un método de un objeto nulo");
		}

		Class<? extends Object> clase = objeto.getClass();

		// Same lookup as the untyped variant: runtime class of objeto, public methods only.
		Method metodo = searchMethodByParamClassesOrSuper(clase, nombreMetodo, genListOfClasses(listaClases, args));
		
		return runMethod(objeto, tipoSalida, metodo, args);
	}
	
	/**
	 * Ejecuta el método proporcionado. Se debe proporcionar nombre de método y parámetros, con sus tipos en orden. Si se proporcionan argumentos y el tipo de un argumento concreto es distinto al proporcionado en la signatura del método, el método dará excepción.
	 * 
	 * Pueden producirse errores ante métodos sobrecargados.
	 * 
	 * @param objeto El objeto donde se invocara el método
	 * @param tipoSalida La clase que debe ser la de la salida del método buscado
	 * @param metodo La signatura del método buscado con sus argumentos
	 * @param args Una lista con instancias de los objetos a utilizar en la invocación del método. Cuidado con instancias null y métodos sobrecargados
	 * 
	 * @throws NullObject Si objeto es null
	 * @throws NullType Si tipoSalida es null
	 * @throws MethodException Si el metodo es null o se produce algún otro problemas con el mismo
	 * @throws InvalidArgument Si los argumentos no son válidos para el método
	 * @throws AmbiguousMethodException Si hay métodos sobrecargados y no se puede determinar cual utilizar
	 * @throws IncompatibleType Si el tipo de la salida del método no es compatible con el tipo solicitado. Este test se aplica en la búsqueda del método. Ninguna excepción posterior
	 * @throws InvocationException Lanzada dentro del método.
	 */
	public static <TipoSalida> TipoSalida runMethod(Object objeto, Class<TipoSalida> tipoSalida, Method metodo, List<?> args) throws NullObject, NullType, MethodException, AmbiguousMethodException, InvalidArgument, IncompatibleType, InvocationException {
		
		if (tipoSalida == null) {
			throw new NullType("Se intenta ejecutar el ejecutarMetodoReflection tipado pero se proporciono tipoSalida nulo.");
		}
		
		if (objeto == null) {
			throw new NullObject("Se intenta ejecutar un método de un objeto nulo");
		}

		if (metodo == null) {
			throw new MethodException("No se prooprcionó un métodoo");
		}

		try {
			Class<?> tipoRetorno = metodo.getReturnType();
			
			// The return type is checked before invoking, so an incompatible method never runs and
			// causes no side effects.
			if (!AssignableUtils.isAssignableFrom(tipoSalida, tipoRetorno)) {
				throw new IncompatibleType("La salida del método " + metodo.toString() + " (" + tipoRetorno.toString() + ") en el objeto del tipo " + objeto.getClass() + " no es compatible con la salida solicitada"
						, tipoRetorno
						, tipoSalida);
			}
				
			if (args != null && !args.isEmpty()) {
				// Method.invoke boxes a primitive result, so the cast needs the wrapper class. For
				// a method returning int, tipoSalida int.class would reject the Integer and end as
				// IncompatibleType below. A void method yields null, which any cast accepts.
				return tipoSalida.cast(metodo.invoke(objeto, args.toArray()));
			} else {
				return tipoSalida.cast(metodo.invoke(objeto));
			}
		} catch (IllegalAccessException e) {
			throw new MethodException("No hay permiso para ejecutar el método", metodo, objeto.getClass(), e);
		} catch (IllegalArgumentException e) {
			throw new InvalidArgument("Argumentos ilegales en el método " + metodo.toString() + " en el objeto del tipo " + objeto.getClass(), e);
		} catch (InvocationTargetException e) {
			throw new InvocationException("Excepción producida dentro de método " , metodo, objeto.getClass(), e);
		} catch (java.lang.ClassCastException e) {
			throw new IncompatibleType("Error convirtiendo la salida de " + metodo.toString() + " en el objeto del tipo " + objeto.getClass() + ". No debería pasar porque lo habíamos comprobado", null, tipoSalida, e);
		} catch (java.lang.RuntimeException e) {
			throw new MethodException("Excepción no controlada invocando método", metodo, objeto.getClass(), e);
		}
	}
	
	/**
	 * Búsqueda de un método según el nombre y los parámetros proporcionados. Si algún argumento es nulo se producirá un NullArgument. 
	 * 
	 * @param clazz Clase que debe contener el método
	 * @param methodName Nombre del método a buscar
	 * @param arguments Una instancia representativa de cada uno de los argumentos. No se admiten null
	 * 
	 * @return El método devuelto
	 * 
	 * @throws NullArgument Si algún argumento es null
	 * @throws NonExistentMethodException Si no existe el método buscado
	 * @throws AmbiguousMethodException Si se producía una ambigüedad en la búsqueda del método
	 * @throws MethodException Si clazz o methodName son null
	 * @throws ForbiddenMethodException Si el método no es accesible
	 */
	public static Method searchMethodByParamInstances(Class<?> clazz, String methodName, List<?> arguments) throws NullArgument, NonExistentMethodException, AmbiguousMethodException, ForbiddenMethodException, MethodException {
		return searchMethodByParamClasses(clazz, methodName, genListOfClasses(arguments));
	}
	
	/**
	 * Búsqueda de un método según el nombre y los parámetros proporcionados. 
	 * 
	 * @param clazz Clase que debe contener el método
	 * @param methodName Nombre del método a buscar
	 * @param classes La lista con la clase esperada de cada uno de los parámetros. La clase debe ser exacta, incluso en la herencia
	 * 
	 * @return El método devuelto
	 * @throws NonExistentMethodException Si no existe el método buscado
	 * @throws AmbiguousMethodException Si se producía una ambigüedad en la búsqueda del método
	 * @throws MethodException Si clazz o methodName son null
	 * @throws ForbiddenMethodException Si el método no es accesible
	 */
	public static Method searchMethodByParamClasses(Class<?> clazz, String methodName, List<? extends Class<?>> classes) throws NonExistentMethodException, AmbiguousMethodException, ForbiddenMethodException, MethodException {		
		try {
			// getMethod needs the exact parameter list: a method declared with Number is not found
			// for Integer.class. Inherited public methods are found, and no guessing is done here.
			if (classes != null && !classes.isEmpty()) {
				
				Class<?>[] arrayClases = classes.toArray(new Class<?>[0]);
				
				return clazz.getMethod(methodName, arrayClases);
			} else {
				return clazz.getMethod(methodName);
			}
		}
		catch (NoSuchMethodException e) {
			throw new NonExistentMethodException("El método no existe", getPrettyMethodName(methodName, classes), clazz, e);
		}
		catch (SecurityException e) {
			throw new ForbiddenMethodException("SecurityException buscando el método", getPrettyMethodName(methodName, classes), clazz, e);
		}
		catch (java.lang.RuntimeException e) {
			throw new MethodException("Excepción no controlada buscando el método", getPrettyMethodName(methodName, classes), clazz, e);
		}
	}
	
	private static String getPrettyMethodName(String methodName, List<? extends Class<?>> classes) {
		
		List<String> args=new ArrayList<>();
		
		if (classes != null) {
			for (Class<?> clazz : classes) {
				args.add(clazz.toString());
			}
		}
		
		// Builds a readable signature for error messages from Class.toString. For methodName put
		// with String.class and int.class this gives "put(class java.lang.String, int)". A null
		// list gives "put()".
		return methodName + "(" + String.join(", ", args) + ")";
	}
	
	/**
	 * Búsqueda de un método según el nombre y los parámetros proporcionados. Si no hay un método exacto se busca el más adecuado teniendo en cuenta herencia.
	 * 
	 * Si algún parámetro es nulo se producirá un error 
	 * 
	 * @param clazz Clase que debe contener el método
	 * @param methodName Nombre del método a buscar
	 * @param instances Una instancia representativa de cada uno de los argumentos. No se admiten null
	 * 
	 * @return El método devuelto
	 * 
	 * @throws NullArgument Si algún argumento es null
	 * @throws NonExistentMethodException Si no existe el método buscado
	 * @throws AmbiguousMethodException Si se producía una ambigüedad en la búsqueda del método
	 * @throws ForbiddenMethodException Si el método no es accesible
	 * @throws MethodException Si clazz o methodName son null
	 */
	public static Method searchMethodByParamInstancesOrSuper(Class<?> clazz, String methodName, List<?> instances) throws NullArgument, AmbiguousMethodException, NonExistentMethodException, ForbiddenMethodException, MethodException {
		return searchMethodByParamClassesOrSuper(clazz, methodName, genListOfClasses(instances));
	}
	
	/**
	 * Búsqueda de un método según el nombre y los parámetros proporcionados. Si no hay un método exacto se busca el más adecuado teniendo en cuenta herencia.
	 * 
	 * Es muy importante recordar que según la obtención automática de las clases de las instancias proporcionadas se podrá generar el método incorrecto
	 * 
	 * @param clazz Clase que debe contener el método
	 * @param methodName Nombre del método a buscar
	 * @param classes La lista con la clase esperada de cada uno de los parámetros
	 * 
	 * @return El método devuelto
	 * @throws NonExistentMethodException Si no existe el método buscado
	 * @throws AmbiguousMethodException Si se producía una ambigüedad en la búsqueda del método
	 * @throws ForbiddenMethodException Si el método no es accesible
	 * @throws MethodException Si clazz o methodName son null
	 */
	public static Method searchMethodByParamClassesOrSuper(Class<?> clazz, String methodName, List<Class<?>> classes) throws NonExistentMethodException, AmbiguousMethodException, ForbiddenMethodException, MethodException {
		
		// An exact public match is tried first. Guessing by assignability runs only when that
		// fails and at least one class is given. A null or empty list means the no-argument
		// method. A null clazz or methodName surfaces as NullPointerException and becomes
		// MethodException.
		try {
			
			if (classes != null && !classes.isEmpty()) {
				Class<?>[] arrayClases = classes.toArray(new Class<?>[0]);
				
				return clazz.getMethod(methodName, arrayClases);
			} else {
				return clazz.getMethod(methodName);
			}
		}
		catch (NoSuchMethodException e) {
			/*
			 * Intentarlo mediante guessing
			 */
			if (classes != null && !classes.isEmpty()) {
				// guessMethod runs inside this catch block, so its exceptions leave the method
				// directly. The SecurityException and NullPointerException handlers below never
				// see them.
				return guessMethod(clazz, methodName, classes);
			} else {
				throw new NonExistentMethodException("El método sin argumentos no existe", methodName, clazz, e);
			}
			
		}
		catch (SecurityException e) {
			throw new ForbiddenMethodException("SecurityException buscando el método", methodName, clazz, e);
		}
		catch (java.lang.NullPointerException e) {
			throw new MethodException("method name or class are null", methodName, clazz, e);
		}
	}
	
	private static Method guessMethod(Class<?> clazz, String methodName, List<Class<?>> classes) throws NonExistentMethodException, AmbiguousMethodException, ForbiddenMethodException, MethodException {
		
		/*
		 * Aquí ya se cumple:
		 * 		No existe el método exacto
		 * 		methodName y clazz distintos de null
		 * 		Lista de clases no null y con elementos
		 */
		
		List<Method> validMethods = getAllMethodMatching(clazz, methodName, classes);
		
		// No public method with this name and argument count accepts every argument class.
		if (validMethods.isEmpty()) {
			throw new NonExistentMethodException("El método no existe", methodName, clazz);
		}
		
		Method match = getBestMatch(validMethods, classes);
		if (match == null) {
			throw new MethodException("error extraño. Hay métodos válidos pero getBestMatch no devolvió ninguno");
		}
		
		return match;
	}
	
	private static List<Method> getAllMethodMatching(Class<?> clazz, String methodName, List<Class<?>> classes) throws SecurityException, java.lang.NullPointerException {
		// getMethods returns public methods only, declared or inherited, so non-public overloads
		// are never candidates.
		Method[] methods = clazz.getMethods();
		List<Method> validMethods = new ArrayList<>();
		
		int numArgs;
		if (classes == null) {
			numArgs = 0;
		} else {
			numArgs = classes.size();
		}
		
		for (Method method : methods) {
			// The parameter count test must come first, because matches throws
			// IllegalArgumentException on a length mismatch. Bridge methods are skipped because
			// they share the name of the method they forward to but have erased parameter types.
			// Otherwise they would be scored as a second candidate.
			if (method.getName().equals(methodName) && method.getParameterCount() == numArgs && !method.isBridge()) {
				Class<?>[] types = method.getParameterTypes();
				if (matches(types, classes)) {
					validMethods.add(method);
				}
			}
		}
		
		return validMethods;
	}
	
	/**
	 * Picks the candidate whose parameter types sit closest to the argument classes, summing
	 * classDistance over every position. With one Integer argument, m(Number) scores 1 and
	 * m(Object) scores 2, so m(Number) wins. Candidates tied at the best score go to
	 * reduceAmbiguous. For example, m(Number) and m(Comparable) both score 1, and neither rule
	 * there separates them, so the call ends in AmbiguousMethodException.
	 */
	private static Method getBestMatch(List<Method> validMethods, List<Class<?>> classes) throws AmbiguousMethodException {
		
		/*
		 * Valid methods es compatible con classes por numero de argumentos, compatibilidad dentro de todos
		 */
		if (validMethods.size() == 1) {
			// A single candidate is returned without scoring.
			return validMethods.get(0);
		}
		
		int distance = Integer.MAX_VALUE;
		Method currMethod = null;
		
		//los métodos con mismo tipo en todos los argumentos y mismo distance
		List<Method> ambiguous = new ArrayList<>();
		
		nextMethod: for (Method method : validMethods) {
			Class<?>[] methodTypes = method.getParameterTypes();
			int methodDistance = 0;
			
			for (int i = 0; i < methodTypes.length; i++) {
				if (AssignableUtils.isAssignableFrom(methodTypes[i], classes.get(i))) {
					methodDistance += classDistance(methodTypes[i], classes.get(i));
				} else {
					//este metodo no sirve
					continue nextMethod;
				}
			}
			
			if (methodDistance < distance) {
				currMethod = method;
				distance = methodDistance;
				
				// A strictly better score makes every earlier tie irrelevant. currMethod itself is
				// not kept in this list; it is added after the loop.
				ambiguous.clear();
			} else if (methodDistance == distance) {
				ambiguous.add(method);
			}
		}
		
		// Ties exist, so currMethod joins the tied candidates and reduceAmbiguous sees all of
		// them. Exactly one must survive, or AmbiguousMethodException is thrown. A
		// RuntimeException from the pairwise rules, such as the IllegalArgumentException from
		// getMostConcrete, is also reported as AmbiguousMethodException.
		if (!ambiguous.isEmpty()) {
			ambiguous.add(currMethod);
			
			try {
				ambiguous = reduceAmbiguous(ambiguous, classes);
			} catch (java.lang.RuntimeException e) {
				throw new AmbiguousMethodException("exception trying to dissambiguate", currMethod, currMethod.getDeclaringClass(), e);
			}
			
			ambiguous = reduceAmbiguous(ambiguous, classes);
			
			//ambiguedad
			if (ambiguous.size() > 1) {
				throw new AmbiguousMethodException("multiple methods found", currMethod, currMethod.getDeclaringClass());
			}
			
			currMethod = ambiguous.get(0);
		}
		
		return currMethod;
	}
	
	/**
	 * Pairwise elimination among tied candidates. Each surviving m1 is compared with every later
	 * m2 that is not yet discarded. If a rule picks a winner, the loser is dropped: either index j
	 * is marked discarded, or m1 is left out of the result. Pairs that no rule separates both
	 * stay, so the result can still hold several methods.
	 */
	private static List<Method> reduceAmbiguous(List<Method> methods, List<Class<?>> classes) {
		
		List<Method> finalList = new ArrayList<>();
		List<Integer> discarded = new ArrayList<>();
		
		nextMethod: for (int i=0; i < methods.size(); i++) {
			if (discarded.contains(i)) {
				continue nextMethod;
			}
			
			Method m1 = methods.get(i);
			
			for (int j=i+1; j < methods.size(); j++) {
				if (discarded.contains(j)) {
					continue;
				}
				
				Method m2 = methods.get(j);
				Method concrete;
				// Two methods with the same parameter types and different return types are treated
				// as an override pair. The one declared lower in the hierarchy is kept; a null
				// answer keeps both.
				if (overridenWithDifferentReturn(m1, m2)) {
					concrete = getMostConcrete(m1, m2);
					if (concrete != null) {
						if (concrete == m1) {
							// eliminando m2
							discarded.add(j);
						} else {
							// me elimino
							continue nextMethod;
						}
					}
				} else if (onlyPrimitivesDifferent(m1, m2)) {
					concrete = getClosestPrimitives(m1, m2, classes);
					if (concrete != null) {
						if (concrete == m1) {
							// eliminando m2
							discarded.add(j);
						} else {
							// me elimino
							continue nextMethod;
						}
						
					}
				}
			}
			
			finalList.add(m1);
		}
		
		return finalList;
	}
	
	/**
	 * True only for two methods with identical parameter type lists and different return types.
	 * The same return type gives false even when everything else matches.
	 */
	public static boolean overridenWithDifferentReturn(Method m1, Method m2) throws IndexOutOfBoundsException {
		Class<?> rt1 = m1.getReturnType();
		Class<?> rt2 = m2.getReturnType();
		
		if (rt1.equals(rt2)) {
			return false;
		}
		
		Class<?>[] p1 = m1.getParameterTypes();
		Class<?>[] p2 = m2.getParameterTypes();
		if (p1.length != p2.length) {
			return false;
		}
		
		for (int i=0; i < p1.length; i++) {
			if (!p1[i].equals(p2[i])) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Returns the method declared lower in the hierarchy: if the class of m1 is a supertype of the
	 * class of m2, m2 wins. Two methods from the same class, or from unrelated classes, throw
	 * IllegalArgumentException. getBestMatch turns that into AmbiguousMethodException.
	 */
	private static Method getMostConcrete(Method m1, Method m2) throws IllegalArgumentException {
		
		Class<?> d1 = m1.getDeclaringClass();
		Class<?> d2 = m2.getDeclaringClass();
		
		if (d1.equals(d2)) {
			throw new IllegalArgumentException("both methods declared in same class");
		}
		
		if (d1.isAssignableFrom(d2)) {
			return m2;
		} else if (d2.isAssignableFrom(d1)) {
			return m1;
		} else {
			throw new IllegalArgumentException("methods don't seem to belong to same class");
		}
	}
	
	/**
	 * True only when both parameter lists have the same length, every differing position is a
	 * primitive/wrapper pair, and at least one such position exists. Identical lists give false.
	 */
	private static boolean onlyPrimitivesDifferent(Method m1, Method m2) {
		Class<?>[] p1 = m1.getParameterTypes();
		Class<?>[] p2 = m2.getParameterTypes();
		
		if (p1.length != p2.length) {
			return false;
		}
		
		boolean atleastOne = false;
		
		for (int i=0; i < p1.length; i++) {
			if (!p1[i].equals(p2[i])) {
				if (AssignableUtils.isPrimitiveAndWrapper(p1[i], p2[i])) {
					atleastOne = true;
				} else {
					return false;
				}
			}
		}
		
		return atleastOne;
	}
	
	/**
	 * At each primitive/wrapper position, a point is decided by plain Class.isAssignableFrom,
	 * which does not box. If the parameter type of m1 takes the argument class, m2 counts a fail;
	 * otherwise m1 does. With argument Integer, m1(int) and m2(Integer): int.class does not accept
	 * Integer.class, so p1Fails = 1 and m2 is returned. With argument int.class, m1 is returned.
	 * Equal fail counts return null, and the caller keeps both.
	 */
	private static Method getClosestPrimitives(Method m1, Method m2, List<Class<?>> classes) throws IllegalArgumentException {
		Class<?>[] p1 = m1.getParameterTypes();
		Class<?>[] p2 = m2.getParameterTypes();
		
		if (p1.length != p2.length) {
			throw new IllegalArgumentException("incompatible methods");
		}
		
		int p1Fails = 0;
		int p2Fails = 0;		
		
		for (int i=0; i < p1.length; i++) {
			if (AssignableUtils.isPrimitiveAndWrapper(p1[i], p2[i])) {				
				if (p1[i].isAssignableFrom(classes.get(i))) {
					p2Fails++;
				} else {
					p1Fails++;
				}
			}
		}
		

		if (p1Fails < p2Fails) {
			return m1;
		}
		else if (p2Fails < p1Fails) {
			return m2;
		} else {
			return null;
		}
	}
	
	
	/**
	 * Counts the inheritance steps from children up to parent and keeps the shortest path. Equal
	 * types score 0, and so does a primitive/wrapper pair. With Integer as children, Number is 1
	 * step away (Integer to Number) and Object is 2 (Integer to Number to Object). The caller must
	 * already know that parent is assignable from children; otherwise this throws
	 * IllegalArgumentException.
	 */
	private static int classDistance(Class<?> parent, Class<?> children) throws IllegalArgumentException {
		if (parent.equals(children)) {
			return 0;
		} else if (!AssignableUtils.isAssignableFrom(parent, children)) {
			throw new IllegalArgumentException("children is not assignable to father");
		} else if (AssignableUtils.isPrimitiveAndWrapper(parent, children)) {
			return 0; //primitivo-wrapper
		} else {
			//search in superclass
			
			Integer minDistance = null;

			// Class.getSuperclass returns null for an interface. So an interface with no
			// superinterfaces is treated as sitting directly under Object. This gives
			// classDistance(Object, Runnable) = 0 + 1 = 1. Without this, no path to Object exists
			// and the method throws.
			Class<?> superClass = children.isInterface() && children.getInterfaces().length == 0 ? Object.class : children.getSuperclass();

			if (superClass != null && parent.isAssignableFrom(superClass)) {
				minDistance = classDistance(parent, superClass);
			}

			for (Class<?> directInterface : children.getInterfaces()) {
				// A class parent other than Object can only be reached through the superclass
				// chain. So direct interfaces are walked only when parent or children is an
				// interface. For parent Comparable and children Integer, the superclass Number
				// fails the check above. The direct interface Comparable then gives 0 + 1 = 1.
				if ((parent.isInterface() || children.isInterface()) && AssignableUtils.isAssignableFrom(parent, directInterface)) {
					int interfaceDistance = classDistance(parent, directInterface);

					if (minDistance == null || interfaceDistance < minDistance) {
						minDistance = interfaceDistance;
					}
				}
			}
			
			if (minDistance == null) {
				throw new IllegalArgumentException("we found no distance. this is an odd behaviour and definetly a bug, or means this method is not well-thought at all");
			}

			// Each recursion level adds one step, so the result is the length of the shortest path
			// found.
			return minDistance + 1;
		}
	}
	
	/**
	 * Búsqueda de un constructor según los parámetros proporcionados.
	 * 
	 * @param clazz Clase que debe contener el constructor
	 * @param arguments Una instancia representativa de cada uno de los argumentos. No se admiten null
	 * 
	 * @return El constructor devuelto
	 * 
	 * @throws NullArgument Si algún argumento es null
	 * @throws NonExistentMethodException Si no existe el constructor buscado
	 * @throws AmbiguousMethodException Si se producía una ambigüedad en la búsqueda del constructor
	 * @throws MethodException Si clazz es null
	 * @throws ForbiddenMethodException Si el constructor no es accesible
	 */
	public static <T> Constructor<T> searchConstructorByParamInstances(Class<T> clazz, List<?> arguments) throws NullArgument, NonExistentMethodException, AmbiguousMethodException, ForbiddenMethodException, MethodException {
		return searchConstructorByParamClasses(clazz, genListOfClasses(arguments));
	}
	
	/**
	 * Búsqueda de un constructor según los parámetros proporcionados.
	 * 
	 * @param clazz Clase que debe contener el constructor
	 * @param classes La lista con la clase esperada de cada uno de los parámetros. La clase debe ser exacta, incluso en la herencia
	 * 
	 * @return El constructor devuelto
	 * @throws NonExistentMethodException Si no existe el constructor buscado
	 * @throws AmbiguousMethodException Si se producía una ambigüedad en la búsqueda del constructor
	 * @throws MethodException Si clazz es null
	 * @throws ForbiddenMethodException Si el constructor no es accesible
	 */
	public static <T> Constructor<T> searchConstructorByParamClasses(Class<T> clazz, List<?> classes) throws NonExistentMethodException, AmbiguousMethodException, ForbiddenMethodException, MethodException {		
		try {
			// Exact public constructor only; no guessing by assignability is done here.
			if (classes != null && !classes.isEmpty()) {
				
				Class<?>[] arrayClases = classes.toArray(new Class<?>[0]);
				
				return clazz.getConstructor(arrayClases);
			} else {
				return clazz.getConstructor();
			}
		}
		catch (NoSuchMethodException e) {
			throw new NonExistentMethodException("El método no existe", "constructor", clazz, e);
		}
		catch (SecurityException e) {
			throw new ForbiddenMethodException("SecurityException buscando el método", "constructor", clazz, e);
		}
		catch (java.lang.RuntimeException e) {
			throw new MethodException("Excepción no controlada buscando el método", "constructor", clazz, e);
		}
	}	
	
	/**
	 * Búsqueda de un constructor según los parámetros proporcionados. Si no se encuentra un constructor exacto se busca el más adecuado teniendo en cuenta herencia
	 * 
	 * @param clazz Clase que debe contener el constructor
	 * @param instances Una instancia representativa de cada uno de los argumentos. No se admiten null
	 * 
	 * @return El constructor devuelto
	 * 
	 * @throws NullArgument Si algún argumento es null
	 * @throws NonExistentMethodException Si no existe el constructor buscado
	 * @throws AmbiguousMethodException Si se producía una ambigüedad en la búsqueda del constructor
	 * @throws MethodException Si clazz es null
	 * @throws ForbiddenMethodException Si el constructor no es accesible
	 */
	public static <T> Constructor<T> searchConstructorByParamInstancesOrSuper(Class<T> clazz, List<?> instances) throws NullArgument, AmbiguousMethodException, NonExistentMethodException, ForbiddenMethodException, MethodException {
		return searchConstructorByParamClassesOrSuper(clazz, genListOfClasses(instances));
	}
	
	/**
	 * Búsqueda de un constructor según los parámetros proporcionados. Si no se encuentra un constructor exacto se busca el más adecuado teniendo en cuenta herencia
	 * 
	 * @param clazz Clase que debe contener el constructor
	 * @param classes La lista con la clase esperada de cada uno de los parámetros
	 * 
	 * @return El constructor devuelto
	 * @throws NonExistentMethodException Si no existe el constructor buscado
	 * @throws AmbiguousMethodException Si se producía una ambigüedad en la búsqueda del constructor
	 * @throws MethodException Si clazz es null
	 * @throws ForbiddenMethodException Si el constructor no es accesible
	 */
	public static <T> Constructor<T> searchConstructorByParamClassesOrSuper(Class<T> clazz, List<Class<?>> classes) throws NonExistentMethodException, AmbiguousMethodException, ForbiddenMethodException, MethodException {
		
		try {
			if (classes != null && !classes.isEmpty()) {
				
				Class<?>[] arrayClases = classes.toArray(new Class<?>[0]);
				
				return clazz.getConstructor(arrayClases);
			} else {
				return clazz.getConstructor();
			}
		}
		catch (NoSuchMethodException e) {
			/*
			 * Intentarlo mediante guessing
			 */
			if (classes != null && !classes.isEmpty()) {
				// guessConstructor runs inside this catch block, so its exceptions leave directly
				// and skip the handlers below.
				return guessConstructor(clazz, classes);
			} else {
				throw new NonExistentMethodException("El constructor sin argumentos no existe", "constructor", clazz, e);
			}
			
		}
		catch (SecurityException e) {
			throw new ForbiddenMethodException("SecurityException buscando el constructor", "constructor", clazz, e);
		}
		catch (java.lang.NullPointerException e) {
			// A null clazz surfaces as NullPointerException from getConstructor.
			throw new MethodException("class is null", "constructor", clazz, e);
		}
	}
	
	private static <T> Constructor<T> guessConstructor(Class<T> clazz, List<Class<?>> classes) throws NonExistentMethodException, AmbiguousMethodException, ForbiddenMethodException, MethodException  {
		
		/*
		 * Aquí ya se cumple:
		 * 		No existe el constructor exacto
		 * 		clazz distinto de null
		 * 		Lista de clases no null y con elementos
		 */
		
		List<Constructor<T>> validMethods = getAllConstructorsMatching(clazz, classes);
		
		if (validMethods.isEmpty()) {
			throw new NonExistentMethodException("El constructor solicitado no existe", null, clazz);
		}
		
		Constructor<T> match = getBestConstructorMatch(validMethods, classes);
		if (match == null) {
			throw new MethodException("error extraño. Hay métodos válidos pero getBestMatch no devolvió ninguno");
		}
		return match;
	}
	
	@SuppressWarnings("unchecked")
	private static <T> List<Constructor<T>> getAllConstructorsMatching(Class<T> clazz, List<Class<?>> classes) throws SecurityException, java.lang.NullPointerException {
		// getConstructors returns public constructors only. The cast to Constructor<T>[] holds
		// because every constructor of clazz builds a T.
		Constructor<T>[] methods = (Constructor<T>[])clazz.getConstructors();
		List<Constructor<T>> validMethods = new ArrayList<>();
		
		int numArgs;
		if (classes == null) {
			numArgs = 0;
		} else {
			numArgs = classes.size();
		}
		
		for (Constructor<T> method : methods) {
			// Filtering by parameter count first keeps matches from throwing on a length mismatch.
			if (method.getParameterCount() == numArgs) {
				Class<?>[] types = method.getParameterTypes();
				if (matches(types, classes)) {
					validMethods.add(method);
				}
			}
		}
		
		return validMethods;
	}
	
	private static <T> Constructor<T> getBestConstructorMatch(List<Constructor<T>> validMethods, List<Class<?>> classes) throws AmbiguousMethodException {
		
		/*
		 * Valid methods es compatible con classes por numero de argumentos, compatibilidad dentro de todos
		 */
		if (validMethods.size() == 1) {
			return validMethods.get(0);
		}
		
		int distance = Integer.MAX_VALUE;
		Constructor<T> currMethod = null;
		
		//los métodos con mismo tipo en todos los argumentos y mismo distance
		List<Constructor<T>> ambiguous = new ArrayList<>();
		
		nextMethod: for (Constructor<T> method : validMethods) {
			Class<?>[] methodTypes = method.getParameterTypes();
			int methodDistance = 0;
			
			for (int i = 0; i < methodTypes.length; i++) {
				if (AssignableUtils.isAssignableFrom(methodTypes[i], classes.get(i))) {
					methodDistance += classDistance(methodTypes[i], classes.get(i));
				} else {
					continue nextMethod;
				}
			}
			
			if (methodDistance < distance) {
				currMethod = method;
				distance = methodDistance;
				
				ambiguous.clear();
			} else if (methodDistance == distance) {
				ambiguous.add(method);
			}
		}
		
		// Constructors have neither return types nor overrides, so only the primitive/wrapper rule
		// can settle a tie here.
		if (!ambiguous.isEmpty()) {
			ambiguous.add(currMethod);
			
			try {
				ambiguous = reduceAmbiguousConstructor(ambiguous, classes);
			} catch (java.lang.RuntimeException e) {
				throw new AmbiguousMethodException("exception trying to dissambiguate", "constructor", currMethod.getDeclaringClass(), e);
			}
			
			//ambiguedad
			if (ambiguous.size() > 1) {
				throw new AmbiguousMethodException("multiple constructors found", null);
			}
			
			currMethod = ambiguous.get(0);
		}
		
		return currMethod;
	}
	
	private static <T> List<Constructor<T>> reduceAmbiguousConstructor(List<Constructor<T>> methods, List<Class<?>> classes) {
		
		List<Constructor<T>> finalList = new ArrayList<>();
		List<Integer> discarded = new ArrayList<>();
		
		nextMethod: for (int i=0; i < methods.size(); i++) {
			if (discarded.contains(i)) {
				continue nextMethod;
			}
			
			Constructor<T> m1 = methods.get(i);
			
			for (int j=i+1; j < methods.size(); j++) {
				if (discarded.contains(j)) {
					continue;
				}
				
				Constructor<T> m2 = methods.get(j);
				Constructor<T> concrete;
				if (onlyPrimitivesDifferent(m1, m2)) {
					concrete = getClosestPrimitives(m1, m2, classes);
					if (concrete != null) {
						if (concrete == m1) {
							// eliminando m2
							discarded.add(j);
						} else {
							// me elimino
							continue nextMethod;
						}
						
					}
				}
			}
			
			finalList.add(m1);
		}
		
		return finalList;
	}
	
	private static <T> boolean onlyPrimitivesDifferent(Constructor<T> m1, Constructor<T> m2) {
		Class<?>[] p1 = m1.getParameterTypes();
		Class<?>[] p2 = m2.getParameterTypes();
		
		if (p1.length != p2.length) {
			return false;
		}
		
		boolean atleastOne = false;
		
		for (int i=0; i < p1.length; i++) {
			if (!p1[i].equals(p2[i])) {
				if (AssignableUtils.isPrimitiveAndWrapper(p1[i], p2[i])) {
					atleastOne = true;
				} else {
					return false;
				}
			}
		}
		
		return atleastOne;
	}
	
	private static <T> Constructor<T> getClosestPrimitives(Constructor<T> m1, Constructor<T> m2, List<Class<?>> classes) throws IllegalArgumentException {
		Class<?>[] p1 = m1.getParameterTypes();
		Class<?>[] p2 = m2.getParameterTypes();
		
		if (p1.length != p2.length) {
			throw new IllegalArgumentException("incompatible methods");
		}
		
		int p1Fails = 0;
		int p2Fails = 0;		
		
		for (int i=0; i < p1.length; i++) {
			if (AssignableUtils.isPrimitiveAndWrapper(p1[i], p2[i])) {				
				if (p1[i].isAssignableFrom(classes.get(i))) {
					p2Fails++;
				} else {
					p1Fails++;
				}
			}
		}
		

		if (p1Fails < p2Fails) {
			return m1;
		}
		else if (p2Fails < p1Fails) {
			return m2;
		} else {
			return null;
		}
	}
	
	private static boolean matches(Class<?>[] methodParamTypes, List<Class<?>> arguments) throws java.lang.NullPointerException, java.lang.IllegalArgumentException {
		
		// Both sides null or empty count as a match. If only one side is empty, the sizes differ
		// and IllegalArgumentException is thrown. One side null with the other non-empty raises
		// NullPointerException instead. Callers therefore filter by parameter count first.
		if ((arguments == null || arguments.isEmpty()) && (methodParamTypes == null || methodParamTypes.length == 0)) {
			return true;
		}
		
		if (methodParamTypes.length != arguments.size()) {
			throw new IllegalArgumentException("diferent list lengths passed to matches");
		}
		
		for (int i = 0; i < methodParamTypes.length; ++i) {
			//extender assignable para wrappers y primitivos
			if (!AssignableUtils.isAssignableFrom(methodParamTypes[i], arguments.get(i))) {
				return false;
			}
		}
		
		return true;
	}

	/**
	 * indica el tipo del retorno del método que se proporciona por nombre con una lista de parámetros nula. Por tanto, se utilizará el método sin argumentos
	 * 
	 * @param clazz: La clase donde buscar el método. No debe ser null
	 * @param methodName El nombre del método, debe ser distinto de null
	 * 
	 * @return El tipo del retorno del método solicitado
	 * 
	 * @throws NullType Si clazz es null
	 * @throws MethodException no se ha encontrado el método indicado o se ha producido una excepción
	 * @throws NullArgument Si methodName es null
	 */
	public static Class<?> getReturnTypeMethod(Class<?> clazz, String methodName) throws MethodException, NullType, NullArgument {
		return getReturnTypeMethod(clazz, methodName, null);
	}

	/**
	 * indica el tipo del retorno del método que se proporciona por nombre en la lista de parámetros
	 * 
	 * @param clazz: La clase donde buscar el método. No debe ser null
	 * @param methodName El nombre del método, debe ser distinto de null
	 * @param parameterTypes Una lista con los tipos de los parametros
	 * 
	 * @return El tipo del retorno del método solicitado
	 * 
	 * @throws NullType Si clazz es null
	 * @throws NullArgument methodName es null
	 * @throws MethodException Se ha encontrado más de un método con el nombre (método sobrecargado) o se ha producido una excepción
	 */
	public static Class<?> getReturnTypeMethod(Class<?> clazz, String methodName, List<Class<?>> parameterTypes) throws MethodException, AmbiguousMethodException, NullType, NullArgument {
		
		if (clazz == null) {
			throw new NullType("No se porporcionó ninguna clase a getTipoMetodo");
		}
		
		if (methodName == null) {
			throw new NullArgument("No se porporcionó ninguna nombre de método");
		}
		
		// A null parameterTypes selects the no-argument method. Ambiguity and absence arrive as
		// the exceptions of the search.
		Method metodo = searchMethodByParamClassesOrSuper(clazz, methodName, parameterTypes);
		
		if (metodo == null) {
			return null;
		} else {
			return metodo.getReturnType();
		}
	}
	
	/**
	 * Obtiene el valor del campo solicitado. Similar a usar un getProperty con atributos privados y sin getter
	 * 
	 * @param field El campo a leer. Su visibilidad debe coincidir con forceAccess
	 * @param instance El objeto donde se quiere obtener el valor del campo. Debe contener el atributo
	 * @param forceAccess Si se debe forzar el acceso o no al atributo
	 * 
	 * @return El valor del atributo solicitado
	 * 
	 * @throws PropertyException Si el atributo no existe en la clase, no tiene los permisos necesarios o se produce una excepción inesperada
	 * @throws NullObject El destino es null
	 * @throws NullArgument El campo a leer es null
	 */
	public static Object readField(Field field, Object instance, boolean forceAccess) throws PropertyException, NullArgument, NullObject {

		if (instance == null) {
			throw new NullObject("Se proporcionó un origen nulo para leer atributo");
		}
		if (field == null) {
			throw new NullArgument("Se proporcionó un campo nulo para leer atributo");
		}
		
		/*
		 * instance y field no son nulos
		 */
		
		try {
			// The first attempt does not touch accessibility. setAccessible is tried only after
			// IllegalAccessException, and only with forceAccess.
			return field.get(instance);
		} catch (IllegalArgumentException e) {
			// Field.get raises IllegalArgumentException when instance is not of the class
			// declaring the field.
			throw new PropertyException("Se proporcionó un campo para leer que no pertenece a la clase", field.toString(), instance.getClass(), e);
		} catch (IllegalAccessException e) {
			if (!forceAccess) {
				throw new PropertyException("El campo para leer no es visible y no se permite forzar acceso", field.toString(), instance.getClass(), e);
			} else {
				try {
					// Accessibility stays set on this Field object after the read.
					field.setAccessible(true);
					return field.get(instance);
				} catch (SecurityException e1) {
					throw new PropertyException("El campo para leer no es visible y no se ha podido forzar el acceso", field.toString(), instance.getClass(), e1);
				} catch (IllegalArgumentException e1) {
					throw new PropertyException("Se proporcionó un campo para leer que no pertenece a la clase", field.toString(), instance.getClass(), e1);
				} catch (IllegalAccessException e1) {
					throw new PropertyException("Campo para leer no accesible tras forzar acceso. Raro", field.toString(), instance.getClass(), e1);
				} catch (ExceptionInInitializerError e1) {
					throw new PropertyException("ExceptionInInitializerError leyendo atributo", field.toString(), instance.getClass(), e1);
				} catch (java.lang.RuntimeException e1) {
					throw new PropertyException("Excepción no controlada leyendo atributo", field.toString(), instance.getClass(), e1);
				}
			}
		} catch (ExceptionInInitializerError e) {
			throw new PropertyException("ExceptionInInitializerError leyendo atributo", field.toString(), instance.getClass(), e);
		} catch (java.lang.RuntimeException e) {
			throw new PropertyException("Excepción no controlada leyendo atributo", field.toString(), instance.getClass(), e);
		}
	}
	
	/**
	 * Establece un valor en la propiedad de la clase correspondiente.
	 * 
	 * @param field El atributo donde se quiere establecer el valor.
	 * @param instance El objeto donde se quiere obtener el valor del campo. Debe contener el atributo
	 * @param value El valor final del atributo.
	 * @param forceAccess Si se debe forzar el acceso o no al atributo
	 * 
	 * @throws ForbiddenFieldException El atributo no se puede escribir
	 * @throws PropertyException El atributo no existe en la clase, no tiene los permisos necesarios o se produce una excepción inesperada
	 * @throws IncompatibleType el tipo del atributo no acepta el valor proporcionado, este no es compatible
	 * @throws NullObject El destino o el campo a escribir es null
	 */
	public static void writeField(Field field, Object instance, Object value, boolean forceAccess) throws ForbiddenFieldException, PropertyException, IncompatibleType, NullObject, NullArgument {
		
		if (instance == null) {
			throw new NullObject("Se proporcionó un destino nulo para escribir atributo.");
		}
		if (field == null) {
			throw new NullObject("Se proporcionó un campo nulo como destino de escritura");
		}
		
		/*
		 * instance y field no son nulos
		 */
		
		try {
			field.set(instance, value);
		} catch (IllegalArgumentException e) {
			
			// IllegalArgumentException mixes two causes. If the class of value is not assignable
			// to the field type, it is reported as IncompatibleType; otherwise instance is taken
			// not to own the field. A null value skips the type check and always goes to the
			// second case.
			if (value != null) {
				Class<?> fldType = field.getType();
				
				if (!fldType.isAssignableFrom(value.getClass())) {
					throw new IncompatibleType("Se proporcionó un valor para almacenar en un campo cuyo tipo no es compatible. Atributo: " + field.toString()
							, fldType
							, value.getClass()
							, e);
				}
			}
			
			throw new PropertyException("Se proporcionó un campo para escribir que no pertenece a la clase", field.toString(), instance.getClass(), e);
		} catch (IllegalAccessException e) {
			if (!forceAccess) {
				throw new PropertyException("El campo para escribir no es visible y no se permite forzar acceso", field.toString(), instance.getClass(), e);
			} else {
				try {
					// Same retry as in readField. The Field stays accessible afterwards.
					field.setAccessible(true);
					field.set(instance, value);
					return;
				} catch (SecurityException e1) {
					throw new ForbiddenFieldException("El campo para escribir no es visible y no se ha podido forzar el acceso", field.toString(), instance.getClass(), e1);
				} catch (IllegalArgumentException e1) {
					/*
					 * Antes revisamos el tipo que se podía permitir, pero ahora revisamos realmente porque sí o sí falla
					 */
					Class<?> tipoCampo = field.getType();
					if (value != null && !tipoCampo.isAssignableFrom(value.getClass())) {						
						throw new IncompatibleType("Se proporcionó un valor para almacenar en un campo cuyo tipo no es compatible. Atributo: " + field.toString()
								, tipoCampo
								, value.getClass()
								, e1);
					}
					throw new PropertyException("Se proporcionó un campo para escribir que no pertenece a la clase", field.toString(), instance.getClass(), e1);
				} catch (IllegalAccessException e1) {
					throw new ForbiddenFieldException("Campo para escribir no accesible tras forzar acceso. Raro", field.toString(), instance.getClass(), e1);
				} catch (ExceptionInInitializerError e1) {
					throw new PropertyException("ExceptionInInitializerError escribiendo atributo", field.toString(), instance.getClass(), e1);
				} catch (java.lang.RuntimeException e1) {
					throw new PropertyException("Excepción no controlada escribiendo atributo", field.toString(), instance.getClass(), e1);
				}
			}
		} catch (ExceptionInInitializerError e) {
			// Writing a static field can run the static initializer, which is why this Error has
			// its own handler.
			throw new PropertyException("ExceptionInInitializerError escribiendo atributo", field.toString(), instance.getClass(), e);
		} catch (java.lang.RuntimeException e) {
			throw new PropertyException("Excepción no controlada escribiendo atributo", field.toString(), instance.getClass(), e);
		}
	}
	
	/**
	 * Permite obtener el listado de campos hasta la clase que se proporciona. No se mostrarán los campos del "exclusiveParent" proporcionado
	 * 
	 * @param type: La clase base donde empezar a buscar
	 * @param exclusiveParent Si es null se busca hasta Object.class incluido. No se añaden los campos de esa clase proporcionada
	 * 
	 * @return Los campos de la clase proporcionada seguidos de los de sus superclases
	 * 
	 * @throws NullPointerException el tipo proporcionado es null
	 */
	public static Field[] getFieldsUpTo(Class<?> type, Class<?> exclusiveParent) throws NullPointerException {
		// getDeclaredFields includes non-public fields. Subclass fields come first, so a field
		// hidden in a subclass appears once per declaring class.
		Field[] result = type.getDeclaredFields();
		Class<?> parentClass = type.getSuperclass();
		
		// Only the superclasses are compared with exclusiveParent, so the own fields of type are
		// returned even when type equals it. For C extends B extends A with exclusiveParent B,
		// only the declared fields of C come back. An exclusiveParent outside the hierarchy lets
		// the walk reach Object. Interfaces are never visited.
		if (parentClass != null && (exclusiveParent == null || !parentClass.equals(exclusiveParent))) {
			Field[] parentClassFields = getFieldsUpTo(parentClass, exclusiveParent);
			result = concat(result, parentClassFields, Field.class);
		}
		
		return result;
	}
	
	/**
	 * Permite obtener el listado de métodos hasta la clase que se proporciona. No se mostrarán los métodos del "exclusiveParent" proporcionado
	 * 
	 * @param type: La clase base donde empezar a buscar
	 * @param exclusiveParent Si es null se busca hasta Object.class incluido. No se añaden los métodos de esa clase proporcionada
	 * 
	 * @return Los métodos de la clase proporcionada seguidos de los de sus superclases
	 * 
	 * @throws NullPointerException el tipo proporcionado es null
	 */
	public static Method[] getMethodsUpTo(Class<?> type, Class<?> exclusiveParent) throws NullPointerException {
		Method[] result = type.getDeclaredMethods();
		Class<?> parentClass = type.getSuperclass();
		
		// Overridden methods appear once per declaring class, subclass version first. Interface
		// methods, default ones included, are not collected.
		if (parentClass != null && (exclusiveParent == null || !parentClass.equals(exclusiveParent))) {
			Method[] parentClassMethods = getMethodsUpTo(parentClass, exclusiveParent);
			result = concat(result, parentClassMethods, Method.class);
		}
		
		return result;
	}
	
	/**
	 * Permite obtener el listado de campos con la anotación soliciada hasta la clase que se proporciona. No se mostrarán los campos del "exclusiveParent" proporcionado
	 * 
	 * @param type: La clase base donde empezar a buscar
	 * @param annotation La anotación requerida
	 * @param exclusiveParent Si es null se busca hasta Object.class incluido. No se añaden los campos de esa clase proporcionada
	 * 
	 * @return Los campos de la clase proporcionada y sus superclases con la anotación correspondiente
	 * 
	 * @throws NullPointerException el tipo proporcionado es null
	 */
	public static List<Field> getAnnotatedFieldsUpTo(Class<?> type, Class<? extends Annotation> annotation, Class<?> exclusiveParent) throws NullPointerException {
		Field[] result = getFieldsUpTo(type, exclusiveParent);
		List<Field> finalList = new ArrayList<>();
		
		for (Field field : result) {
			if (field.isAnnotationPresent(annotation)) {
				finalList.add(field);
			}
		}
		
		return finalList;
	}
	
	/**
	 * Permite obtener el listado de funciones con la anotación soliciada hasta la clase que se proporciona. No se mostrarán los métodos del "exclusiveParent" proporcionado
	 * 
	 * @param type: La clase base donde empezar a buscar
	 * @param annotation La anotación requerida
	 * @param exclusiveParent Si es null se busca hasta Object.class incluido. No se añaden las funciones de esa clase proporcionada
	 * 
	 * @return Los métodos de la clase proporcionada y sus superclases con la anotación correspondiente
	 * 
	 * @throws NullPointerException el tipo proporcionado es null
	 */
	public static List<Method> getAnnotatedMethodsUpTo(Class<?> type, Class<? extends Annotation> annotation, Class<?> exclusiveParent) throws NullPointerException {
		Method[] result = getMethodsUpTo(type, exclusiveParent);
		List<Method> finalList = new ArrayList<>();
		
		for (Method method : result) {
			if (method.isAnnotationPresent(annotation)) {
				finalList.add(method);
			}
		}
		
		return finalList;
	}
	
	
	/**
	 * Indica el campo solicitado, utilizando únicamente atributos públicos.
	 * 
	 * @param clazz La clase donde buscar el atributo. No debe ser null
	 * @param name El nombre del campo a buscar. No debe ser null
	 * 
	 * @return El campo del atributo
	 * 
	 * @throws NullType Si la clase es null
	 * @throws NullArgument Si name es null
	 * @throws NonExistentFieldException Si el campo no existe en la clase
	 * @throws ForbiddenFieldException Si no se tiene acceso al campo
	 * @throws PropertyException Si ocurre otro error
	 */
	public static Field searchPublicField(Class<?> clazz, String name) throws NonExistentFieldException, ForbiddenFieldException, PropertyException, NullType, NullArgument {
		
		if (clazz == null) {
			throw new NullType("Se proporcionó una clase null a buscarAtributo.");
		}
		
		if (name == null) {
			throw new NullArgument("Se proporcionó un atributo null a buscarAtributo.");
		}

		try {			
			/*
			 * get: The field object for the specified public field declared or inherited in this class is returned
			 */
			return clazz.getField(name);
			
		} catch (NoSuchFieldException e) {
			throw new NonExistentFieldException("No existe un atributo público", name, clazz, e);
		} catch (SecurityException e) {
			throw new ForbiddenFieldException("No se tiene acceso al atributo solicitado", name, clazz, e);
		} catch (java.lang.RuntimeException e) {
			throw new PropertyException("Excepción no controlada buscando atributo", name, clazz, e);
		}
	}
	
	/**
	 * Indica el campo solicitado según la necesidad del parámetro forceAccess. Permite o no los privados según allowPrivate.
	 * 
	 * @param clazz La clase donde buscar el atributo. No debe ser null
	 * @param field El nombre del campo a buscar. No debe ser null
	 * @param allowPrivate Permite buscar atributos con privacidad. Si no hay un atributo público y este parámetro es false, se relanza la excepción de la búsqueda pública
	 * @param forceAccess Si es true se fuerza el acceso con setAccessible al atributo no público encontrado
	 * @param exclusiveParent Clase donde se detiene la búsqueda de atributos no públicos, sin incluirla. Si es null se busca en toda la jerarquía
	 * 
	 * @return El campo del atributo
	 * 
	 * @throws NullType Si la clase es null
	 * @throws NullArgument El campo proporcionado es nulo
	 * @throws NonExistentFieldException Si el campo no existe en la clase
	 * @throws ForbiddenFieldException Si no se tiene acceso al campo
	 * @throws PropertyException Si ocurre otro error
	 */
	public static Field searchField(Class<?> clazz, String field, boolean allowPrivate, boolean forceAccess, Class<?> exclusiveParent) throws NonExistentFieldException, ForbiddenFieldException, PropertyException, NullType, NullArgument {
		
		try {
			// getField finds public fields only, declared or inherited, including those of
			// interfaces. A null class or name is rethrown at once, before any fallback.
			return searchPublicField(clazz, field);
		} catch (NullType|NullArgument e) {
			/*
			 * Se lanza inmediatamente porque no es un problema que importe por la privacidad
			 */
			throw e;
		} catch (ReflectionException|ReflectionRuntimeException e) {
			//Ya no hay más remedio, permitimos no públicos si se nos permite
			if (!allowPrivate) {
				throw e;
			}
			
			// The fallback walks declared fields, so any failure of the public lookup, not just
			// absence, leads here when allowPrivate is set. A field found this way is made
			// accessible only when forceAccess is true.
			Field campo=searchFieldAllowsPrivate(clazz, field, exclusiveParent);
			
			try {
				
				if (forceAccess) {
					campo.setAccessible(true);
				}
				
				return campo;
			} catch (SecurityException e1) {
				throw new PropertyException("Imposible modificar el nivel de acceso de un atributo", field, clazz, e1);
			} catch (java.lang.RuntimeException e1) {
				throw new PropertyException("Excepción no controlada modificando nivel de acceso de atributo", field, clazz, e1);
			}
		}
	}
	
	
	/**
	 * Extrae la lista métodos getter para el campo indicado de la clase proporcionada. Se revisan métodos públicos y, si allowNonPublic es true, también los no públicos. Ambos get y is se consideran válidos, aplicando las restricciones generales y el tipo de retorno compatible con boolean en el is
	 * 
	 * @param clazz: La clase donde buscar el método. No debe ser null
	 * @param field: El campo a buscar. No debe ser ni null ni vacío
	 * @param allowNonPublic Permite incluir métodos no públicos. Si es false se ignoran
	 * @param forceAccess Si es true se fuerza el acceso con setAccessible a los métodos encontrados
	 * @param exclusiveParent: Clase donde se detiene la búsqueda, sin incluirla. Si es null se busca hasta Object.class incluido
	 * 
	 * @return La lista de métodos encontrados
	 * 
	 * @throws NullType: clazz es null
	 * @throws NullArgument: campo es null o vacío
	 * @throws PropertyException: Se ha encontrado una anomalía al buscar el campo. El motivo en funcion de la clase derivada
	 */
	public static List<Method> getGettersUpTo(Class<?> clazz, String field, boolean allowNonPublic, boolean forceAccess, Class<?> exclusiveParent) throws PropertyException, NullType, NullArgument {

		if (clazz == null) {
			throw new NullType("null class provided.");
		}
		if (field == null) {
			throw new NullArgument("null field name provided.");
		}
		// The field name is trimmed before use, and the empty check after trimming keeps
		// substring(0,1) from failing.
		field = field.trim();
		if (field.isEmpty()) {
			throw new NullArgument("empty field name provided.");
		}
		
		// Only the first character is upper-cased: name gives getName and isName, and uRL gives
		// getURL and isURL.
		String capitalized=field.substring(0,1).toUpperCase()+field.substring(1);
		String isGetter= "is" + capitalized;
		String getGetter= "get" + capitalized;
				
		List<java.lang.reflect.Method> methods=new ArrayList<>();
		Method[] allMethods=getMethodsUpTo(clazz, exclusiveParent);
		
		// Methods arrive in getMethodsUpTo order, so an override is listed before the method it
		// overrides, and both can be returned.
		methodLoop: for (Method candidate : allMethods) {
			
			/*
			 * Los getters no tienen argumentos
			 */
			if (candidate.getParameterCount() > 0) {
				continue methodLoop;
			}
			
			/*
			 * Candidato público o no es válido según allowNonPublic
			 */
			if (!allowNonPublic && !Modifier.isPublic(candidate.getModifiers())) {
				continue methodLoop;
			}
			
            if (candidate.getName().equals(getGetter)) {
            	methods.add(candidate);
            } else if (candidate.getName().equals(isGetter)) {
				// An isX method is kept only when its return type passes the Boolean assignability
				// check. A getX method is kept whatever it returns.
				if (!AssignableUtils.isAssignableFrom(Boolean.class, candidate.getReturnType())) {
					/*
					 * No es válido pero seguimos buscando
					 */					
					continue methodLoop;
				}
				
				methods.add(candidate);
			} else {
				continue methodLoop;
			}
			
			try {
				// Access is forced only on methods already added. A SecurityException aborts the
				// whole search rather than skipping the method.
				if (forceAccess && !candidate.isAccessible()) {
					candidate.setAccessible(true);
				}
			} catch (java.lang.SecurityException e1) {
				throw new PropertyException("Imposible modificar el nivel de acceso de un atributo", field, clazz, e1);
			} catch (java.lang.RuntimeException e1) {
				throw new PropertyException("Excepción no controlada modificando nivel de acceso de atributo", field, clazz, e1);
			}
		}
		
		return methods;
	}
	
	/**
	 * Extrae la lista métodos setter para el campo indicado de la clase proporcionada. Se revisan métodos públicos y, si allowNonPublic es true, también los no públicos. El criterio "setCampo(..)" con un único argumento se aplica para obtener el métodos setter. No se considera ningún otro posible setter.
	 * 
	 * @param clazz: La clase donde buscar el método. No debe ser null
	 * @param field: El campo a buscar. No debe ser ni null ni vacío
	 * @param allowNonPublic Permite incluir métodos no públicos. Si es false se ignoran
	 * @param forceAccess Si es true se fuerza el acceso con setAccessible a los métodos encontrados
	 * @param exclusiveParent: Clase donde se detiene la búsqueda, sin incluirla. Si es null se busca hasta Object.class incluido
	 * 
	 * @return La lista de métodos encontrados
	 * 
	 * @throws NullType: clazz es null
	 * @throws NullArgument: campo es null o vacío
	 * @throws PropertyException: Se ha encontrado una anomalía al buscar el campo. El motivo en funcion de la clase derivada
	 */
	public static List<Method> getSettersUpTo(Class<?> clazz, String field, boolean allowNonPublic, boolean forceAccess, Class<?> exclusiveParent) throws PropertyException, NullType, NullArgument {

		if (clazz == null) {
			throw new NullType("null class provided.");
		}
		if (field == null) {
			throw new NullArgument("null field name provided.");
		}
		field = field.trim();
		if (field.isEmpty()) {
			throw new NullArgument("empty field name provided.");
		}
		
		String capitalized=field.substring(0,1).toUpperCase()+field.substring(1);
		String setter= "set" + capitalized;
				
		List<java.lang.reflect.Method> methods=new ArrayList<>();
		Method[] allMethods=getMethodsUpTo(clazz, exclusiveParent);
		
		methodLoop: for (Method candidate : allMethods) {
			
			/*
			 * Setter tiene 1 argumento
			 */
			if (candidate.getParameterCount() != 1) {
				continue methodLoop;
			}
			
			/*
			 * Candidato público o no es válido según allowNonPublic
			 */
			if (!allowNonPublic && !Modifier.isPublic(candidate.getModifiers())) {
				continue methodLoop;
			}
			
            if (candidate.getName().equals(setter)) {
            	methods.add(candidate);
            } else {
				continue methodLoop;
			}
			
			try {
				// As with the getters, a failure forcing access ends the search for every
				// remaining candidate.
				if (forceAccess && !candidate.isAccessible()) {
					candidate.setAccessible(true);
				}
			} catch (java.lang.SecurityException e1) {
				throw new PropertyException("Imposible modificar el nivel de acceso de un atributo", field, clazz, e1);
			} catch (java.lang.RuntimeException e1) {
				throw new PropertyException("Excepción no controlada modificando nivel de acceso de atributo", field, clazz, e1);
			}
		}
		
		return methods;
	}
	
	/**
	 * Busca el atributo sin mirar el acceso
	 *  
	 * @param clazz: La clase donde buscar el atributo. No debe ser null
	 * @param fieldName El nombre del campo a buscar. No debe ser null
	 * @param exclusiveParent: Clase donde se detiene la búsqueda, sin incluirla. Si es null se busca en toda la jerarquía
	 * 
	 * @return El campo del atributo
	 * 
	 * @throws NullType Si la clase es null
	 * @throws NullArgument Si fieldName es null
	 * @throws NonExistentFieldException Si el campo no existe en la clase
	 * @throws ForbiddenFieldException Si no hay acceso al atributo
	 * @throws PropertyException Si ocurre un error no controlado buscando el atributo
	 */
	private static Field searchFieldAllowsPrivate(Class<?> clazz, String fieldName, Class<?> exclusiveParent) throws NonExistentFieldException, ForbiddenFieldException, PropertyException, NullType, NullArgument {
		if (clazz == null) {
			throw new NullType("Se proporcionó una clase null a buscarAtributo. Atributo: " + fieldName);
		}
		if (fieldName == null) {
			throw new NullArgument("Se proporcionó un atributo null a buscarAtributo. Clase: " + clazz);
		}
		
		try {
			// getDeclaredField sees every access level but only the fields of this class itself,
			// hence the walk up the superclasses.
			return clazz.getDeclaredField(fieldName);
		} catch (java.lang.NoSuchFieldException e) {
			Class<?> parent = clazz.getSuperclass();
			// The walk stops before exclusiveParent, which is never searched. For C extends B
			// extends A, a field declared in A, and exclusiveParent B: C is searched, its parent B
			// matches, and NonExistentFieldException is thrown without reaching A. Interfaces are
			// not searched.
			if (parent == null || (exclusiveParent != null && parent.equals(exclusiveParent))) {
				throw new NonExistentFieldException("No existe el atributo", fieldName, clazz, e);
			} else {
				return searchFieldAllowsPrivate(parent, fieldName, exclusiveParent);
			}
		} catch (java.lang.SecurityException e) {	
			/*
			 * No tenemos acceso a él, pero
			 * puede que alguna superclase lo tenga
			 */
			Class<?> padre = clazz.getSuperclass();
			// A SecurityException on one class moves the search to its parent in the same way. It
			// surfaces only when no parent is left.
			if (padre == null || (exclusiveParent != null && padre.equals(exclusiveParent))) {
				throw new ForbiddenFieldException("No hay acceso al atributo", fieldName, clazz, e);
			} else {
				return searchFieldAllowsPrivate(padre, fieldName, exclusiveParent);
			}
		} catch (java.lang.RuntimeException e) {
			throw new PropertyException("Excepción no controlada buscando atributo", fieldName, clazz, e);
		}
	}
	
	/**
	 * Obtiene la lista de clases dada la lista de objetos. No se admite ningún null en la lista. Las clases se devuelven en el mismo orden en que son pasados los argumentos
	 * 
	 * @param args La lista de objetos válidos, o del tipo a utilizar
	 * 
	 * @return La lista de clases correspondiente a los argumentos proporcionados, o null si args es null
	 * 
	 * @throws NullArgument Si algún objeto en la lista es null
	 */
	protected static List<Class<?>> genListOfClasses(List<?> args) throws NullArgument {

		if (args == null) {
			// Null args gives null, which the downstream lookups read as the no-argument method or
			// constructor.
			return null;
		}
		
		List<Class<?>> listaClases = new ArrayList<>();

		for (Object argumento : args) {
			if (argumento == null) {
				throw new NullArgument("No se permiten argumentos nulos si no se especifica el tipo del mismo. Utiliza la función que proporciona una lista de clases en su lugar.");
			} else {
				// Runtime classes are used, so a boxed 5 gives Integer.class, never int.class.
				// Matching a primitive parameter then depends on the guessing step. For args 5 and
				// "x" the result is Integer.class, String.class.
				listaClases.add(argumento.getClass());
			}
		}
		
		return listaClases;
	}

	/**
	 * Obtiene la lista de clases proporcionada asegurando su validez. Si no se proporcionan clases se generan a partir de los argumentos, que en ese caso no pueden contener null. Las clases y los argumentos se deben proporcionar en el mismo orden respecto del método
	 * 
	 * @param classes La lista de clases válidas
	 * @param args La lista de objetos
	 * 
	 * @return La lista de clases correspondiente a los argumentos
	 * 
	 * @throws NullArgument Si algún objeto en la lista es null y no se proporciona la lista de clases
	 * @throws IllegalArgumentException Si la lista de clases y la de argumentos tienen distinto tamaño
	 */
	protected static List<Class<?>> genListOfClasses(List<Class<?>> classes, List<?> args) throws NullArgument, IllegalArgumentException {
		
		// Explicit classes take precedence; only a null or empty list falls back to runtime
		// classes. When used, the caller's own list is returned, not a copy.
		if (classes == null || classes.isEmpty()) {
			return genListOfClasses(args);
		}
		
		// A size mismatch is an unchecked IllegalArgumentException, so callers outside a try see
		// it unwrapped.
		if (classes.size() != args.size()) {
			//algo raro ocurre
			throw new IllegalArgumentException("different classes and instance size.");
		}
		
		return classes;
	}
	
	/**
	 * Concatena dos arrays del mismo tipo
	 * 
	 * @param first El primer array, cuyos elementos irán al principio
	 * @param last El segundo array, cuyos elementos irán a continuación
	 * @param type La clase de los elementos del array resultado
	 * 
	 * @return Un array con los elementos de first seguidos de los de last
	 * 
	 * @throws NullPointerException si algún array es null
	 */
	private static <T> T[] concat(T[] first, T[] last, Class<T> type) throws NullPointerException {
		// Array.newInstance keeps the element type, so the result is a real Field[] or Method[].
		// For lengths 3 and 2 the result holds 5 elements, with last copied starting at index 3.
		@SuppressWarnings("unchecked")
		T[] result = (T[]) Array.newInstance(type, first.length + last.length);
		
		System.arraycopy(first, 0, result, 0, first.length);
	    System.arraycopy(last, 0, result, first.length, last.length);
	    
	    
	    return result;
	}
}
