/*
 * Checks ReflectionUtils on the Beans fixtures: creating objects through constructors chosen by
 * declared classes or argument instances, bean properties through getters and setters with dotted
 * paths, direct field access, running methods by name with overload resolution, searching and
 * listing members up to a stop class, and the data and messages carried by each exception. Two
 * helpers build class lists and member-name lists for the assertions.
 */
package com.beltanor.reflection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import com.beltanor.reflection.Beans.Abstracta;
import com.beltanor.reflection.Beans.Address;
import com.beltanor.reflection.Beans.Built;
import com.beltanor.reflection.Beans.Employee;
import com.beltanor.reflection.Beans.Marca;
import com.beltanor.reflection.Beans.Overloads;
import com.beltanor.reflection.Beans.Person;
import com.beltanor.reflection.Beans.Point;

public class ReflectionUtilsTest {

	/**
	 * Wraps the varargs in a fixed-size list to pass as declared parameter classes.
	 */
	private static List<Class<?>> classes(Class<?>... classes) {
		return Arrays.asList(classes);
	}

	/**
	 * Collects member names in array order, for comparison with asList or containsAll.
	 */
	private static List<String> names(Member[] members) {
		List<String> names = new ArrayList<>();
		for (Member member : members) {
			names.add(member.getName());
		}
		return names;
	}

	@Test
	public void initReflectionUsesTheConstructorOfTheArguments() throws Exception {
		assertEquals("()", ReflectionUtils.initReflection(Built.class).via);
		// With null as the class, the String constructor is expected, the one matching the
		// argument's runtime class.
		assertEquals("String", ReflectionUtils.initReflection(Built.class, null, "x").via);
		// Declaring int.class picks Built(int) even though 5 is boxed to Integer, which
		// Built(Number) and Built(Object) would also accept.
		assertEquals("int", ReflectionUtils.initReflection(Built.class, int.class, 5).via);
		assertEquals("int,String", ReflectionUtils.initReflection(Built.class, classes(int.class, String.class), Arrays.asList(5, "s")).via);
	}

	@Test
	public void initReflectionFallsBackToTheClosestConstructor() throws Exception {
		// From instances alone, Integer 5 reaches Built(int) through primitive and wrapper
		// matching, while Long 5L has no long constructor and falls back to Built(Number).
		assertEquals("int", ReflectionUtils.initReflection(Built.class, Arrays.asList(5)).via);
		assertEquals("Number", ReflectionUtils.initReflection(Built.class, Arrays.asList(5L)).via);
		assertEquals("int,String", ReflectionUtils.initReflection(Built.class, Arrays.asList(5, "s")).via);
		// The second declared class String only fits Object by supertype, so the first class, int
		// or Integer, decides between the two constructors.
		assertEquals("int", ReflectionUtils.initReflection(Overloads.class, classes(int.class, String.class), Arrays.asList(5, "s")).via);
		assertEquals("Integer", ReflectionUtils.initReflection(Overloads.class, classes(Integer.class, String.class), Arrays.asList(5, "s")).via);
		// A null argument carries no class, so the declared List picks Built(Collection) over
		// Built(Object) as the closest match.
		assertEquals("Collection", ReflectionUtils.initReflection(Built.class, classes(List.class), Arrays.asList((Object) null)).via);
	}

	@Test
	public void initReflectionReportsEachMistake() {
		assertThrows(NullType.class, () -> ReflectionUtils.initReflection(null));
		// A null argument list is a NullArgument, while one class against two arguments is an
		// InvalidArgument.
		assertThrows(NullArgument.class, () -> ReflectionUtils.initReflection(Built.class, classes(int.class), null));
		assertThrows(InvalidArgument.class, () -> ReflectionUtils.initReflection(Built.class, classes(int.class), Arrays.asList(1, 2)));
		assertThrows(NonExistentMethodException.class, () -> ReflectionUtils.initReflection(Point.class));
		assertThrows(NonExistentMethodException.class, () -> ReflectionUtils.initReflection(Address.class, Arrays.asList(5)));
		// The IllegalArgumentException from Built(String) is expected two causes deep inside the
		// InvocationException.
		InvocationException e = assertThrows(InvocationException.class, () -> ReflectionUtils.initReflection(Built.class, Arrays.asList("")));
		assertTrue(e.getCause().getCause() instanceof IllegalArgumentException);
	}

	@Test
	public void beanPropertiesGoThroughGettersAndSetters() throws Exception {
		Person person = new Person();
		person.setAddress(new Address());
		ReflectionUtils.setterReflection(person, "name", "Ana");
		// The dotted path goes through getAddress and then setCity, which is why an Address is set
		// first.
		ReflectionUtils.setterReflection(person, "address.city", "Madrid");
		assertEquals("Ana", ReflectionUtils.getterReflection(person, "name"));
		assertEquals("Madrid", ReflectionUtils.getterReflection(person, "address.city", String.class));
		// Reports the primitive int, not Integer.
		assertEquals(int.class, ReflectionUtils.getBeanPropertyType(person, "age"));
	}

	@Test
	public void beanPropertiesReportEachMistake() throws Exception {
		Person person = new Person("Ana", 30);
		assertThrows(NullObject.class, () -> ReflectionUtils.getterReflection(null, "name"));
		assertThrows(NullArgument.class, () -> ReflectionUtils.setterReflection(person, null, "x"));
		assertThrows(NonExistentMethodException.class, () -> ReflectionUtils.getterReflection(person, "nada"));
		// Age has a getter but no setter, so writing it fails; reading it as String fails on type.
		assertThrows(NonExistentMethodException.class, () -> ReflectionUtils.setterReflection(person, "age", 3));
		assertThrows(IncompatibleType.class, () -> ReflectionUtils.getterReflection(person, "age", String.class));
		// Dotted paths are rejected here with PropertyException, while an unknown plain property
		// gives null instead of throwing.
		assertThrows(PropertyException.class, () -> ReflectionUtils.getBeanPropertyType(person, "address.city"));
		assertNull(ReflectionUtils.getBeanPropertyType(person, "nada"));
	}

	@Test
	public void fieldsAreReadAndWrittenDirectly() throws Exception {
		Person person = new Person("Ana", 30);
		// With true the private name field is read; fieldsReportEachMistake expects false to fail
		// with NonExistentFieldException for the same field.
		assertEquals("Ana", ReflectionUtils.getPropertyReflection(person, "name", true));
		ReflectionUtils.setPropertyReflection(person, "age", 31, false);
		// The int value comes back boxed as Integer when Integer is requested.
		assertEquals(Integer.valueOf(31), ReflectionUtils.getPropertyReflection(person, "age", true, Integer.class));
		// Age is declared in Person and still found from Employee.
		assertEquals(int.class, ReflectionUtils.getFieldType(Employee.class, "age"));
		Field active = ReflectionUtils.searchPublicField(Person.class, "active");
		ReflectionUtils.writeField(active, person, true, false);
		assertEquals(true, ReflectionUtils.readField(active, person, false));
		// Null as the stop class lets the search climb into Person; fieldsReportEachMistake
		// expects Person.class as the stop class to fail, so the stop class itself is not
		// searched.
		Field name = ReflectionUtils.searchField(Employee.class, "name", true, true, null);
		assertEquals("Ana", ReflectionUtils.readField(name, person, false));
	}

	@Test
	public void fieldsReportEachMistake() throws Exception {
		Person person = new Person("Ana", 30);
		assertThrows(NonExistentFieldException.class, () -> ReflectionUtils.getPropertyReflection(person, "name", false));
		assertThrows(NonExistentFieldException.class, () -> ReflectionUtils.searchField(Employee.class, "name", true, true, Person.class));
		// A Field taken straight from getDeclaredField for the private name fails to read, unlike
		// the one returned by searchField.
		assertThrows(PropertyException.class, () -> ReflectionUtils.readField(Person.class.getDeclaredField("name"), person, false));
		assertThrows(IncompatibleType.class, () -> ReflectionUtils.setPropertyReflection(person, "age", "x", true));
		assertThrows(IncompatibleType.class, () -> ReflectionUtils.getPropertyReflection(person, "age", true, String.class));
	}

	@Test
	public void runMethodRunsByNameWithArgumentsAndClasses() throws Exception {
		Person person = new Person("Ana", 30);
		assertEquals("Ana", ReflectionUtils.runMethod(person, "getName"));
		assertEquals("Hola Luis, soy Ana", ReflectionUtils.runMethod(person, "greet", Arrays.asList("Luis")));
		// A null argument needs the declared String class to choose greet; without classes the
		// call fails with NullArgument.
		assertEquals("Hola null, soy Ana", ReflectionUtils.runMethod(person, "greet", Arrays.asList((Object) null), classes(String.class)));
		assertEquals(Integer.valueOf(30), ReflectionUtils.runMethod(person, Integer.class, "getAge"));
		assertEquals("Hola Eva, soy Ana", ReflectionUtils.runMethod(person, String.class, "greet", Arrays.asList("Eva")));
		Method greet = Person.class.getMethod("greet", String.class);
		assertEquals("Hola Eva, soy Ana", ReflectionUtils.runMethod(person, greet, Arrays.asList("Eva")));
	}

	@Test
	public void runMethodPicksTheClosestOverload() throws Exception {
		Overloads overloads = new Overloads();
		// Integer 5 fits m(Number) and m(Object), and the closer m(Number) is expected; x only
		// fits m(Object).
		assertEquals("Number", ReflectionUtils.runMethod(overloads, "m", Arrays.asList(5)));
		assertEquals("Object", ReflectionUtils.runMethod(overloads, "m", Arrays.asList("x")));
		assertEquals("int", ReflectionUtils.runMethod(overloads, "k", Arrays.asList(5, "s"), classes(int.class, String.class)));
		assertEquals("Integer", ReflectionUtils.runMethod(overloads, "k", Arrays.asList(5, "s"), classes(Integer.class, String.class)));
		assertEquals("Collection", ReflectionUtils.runMethod(overloads, "m", Arrays.asList((Object) null), classes(List.class)));
		Employee employee = new Employee();
		employee.company = "ACME";
		// Employee's override of with is run, giving the company followed by 4.
		assertEquals("ACME4", ReflectionUtils.runMethod(employee, "with", Arrays.asList(4)));
	}

	@Test
	public void runMethodReportsEachMistake() {
		Person person = new Person("Ana", 30);
		// Two Strings fit both s overloads and neither is closer, so the call is ambiguous.
		assertThrows(AmbiguousMethodException.class, () -> ReflectionUtils.runMethod(new Overloads(), "s", Arrays.asList("a", "b")));
		assertThrows(NullArgument.class, () -> ReflectionUtils.runMethod(person, "greet", Arrays.asList((Object) null)));
		assertThrows(NonExistentMethodException.class, () -> ReflectionUtils.runMethod(person, "greet", Arrays.asList(5)));
		assertThrows(IncompatibleType.class, () -> ReflectionUtils.runMethod(person, Integer.class, "getName"));
		assertThrows(NullObject.class, () -> ReflectionUtils.runMethod(null, "getName"));
		InvocationException e = assertThrows(InvocationException.class, () -> ReflectionUtils.runMethod(person, "fail"));
		assertTrue(e.getCause().getCause() instanceof IllegalStateException);
	}

	@Test
	public void methodsAndConstructorsAreFound() throws Exception {
		Method greet = Person.class.getMethod("greet", String.class);
		Method mNumber = Overloads.class.getMethod("m", Number.class);
		assertEquals(greet, ReflectionUtils.searchMethodByParamClasses(Person.class, "greet", classes(String.class)));
		assertEquals(greet, ReflectionUtils.searchMethodByParamInstances(Person.class, "greet", Arrays.asList("x")));
		// The OrSuper searches accept a supertype parameter, so Integer reaches m(Number); the
		// exact search finds no m(Integer) and fails.
		assertEquals(mNumber, ReflectionUtils.searchMethodByParamClassesOrSuper(Overloads.class, "m", classes(Integer.class)));
		assertEquals(mNumber, ReflectionUtils.searchMethodByParamInstancesOrSuper(Overloads.class, "m", Arrays.asList(5)));
		assertThrows(NonExistentMethodException.class, () -> ReflectionUtils.searchMethodByParamClasses(Overloads.class, "m", classes(Integer.class)));
		assertEquals(Built.class.getConstructor(int.class), ReflectionUtils.searchConstructorByParamClasses(Built.class, classes(int.class)));
		assertEquals(Built.class.getConstructor(String.class), ReflectionUtils.searchConstructorByParamInstances(Built.class, Arrays.asList("x")));
		// Long reaches Built(Number) only through the OrSuper search; the exact search fails for
		// Long.
		assertEquals(Built.class.getConstructor(Number.class), ReflectionUtils.searchConstructorByParamClassesOrSuper(Built.class, classes(Long.class)));
		assertEquals(Built.class.getConstructor(int.class), ReflectionUtils.searchConstructorByParamInstancesOrSuper(Built.class, Arrays.asList(5)));
		assertThrows(NonExistentMethodException.class, () -> ReflectionUtils.searchConstructorByParamClasses(Built.class, classes(Long.class)));
		assertEquals(int.class, ReflectionUtils.getReturnTypeMethod(Person.class, "getAge"));
		assertEquals(String.class, ReflectionUtils.getReturnTypeMethod(Person.class, "greet", classes(String.class)));
		// Tag returns Object in Person and String in Employee, so it counts as a different return;
		// a method against itself does not.
		assertTrue(ReflectionUtils.overridenWithDifferentReturn(Person.class.getMethod("tag"), Employee.class.getMethod("tag")));
		assertFalse(ReflectionUtils.overridenWithDifferentReturn(greet, greet));
	}

	@Test
	public void membersAreListedUpToAParent() throws Exception {
		// Person as the stop class leaves only Employee's own field; Object as the stop class adds
		// the inherited ones.
		assertEquals(Arrays.asList("company"), names(ReflectionUtils.getFieldsUpTo(Employee.class, Person.class)));
		assertTrue(names(ReflectionUtils.getFieldsUpTo(Employee.class, Object.class)).containsAll(Arrays.asList("company", "name", "age")));
		// Null as the stop class also lists Object's methods such as hashCode.
		assertTrue(names(ReflectionUtils.getMethodsUpTo(Employee.class, null)).containsAll(Arrays.asList("isBoss", "getName", "hashCode")));
		assertFalse(names(ReflectionUtils.getMethodsUpTo(Employee.class, Person.class)).contains("getName"));
		assertEquals(Arrays.asList(Employee.class.getField("company")), ReflectionUtils.getAnnotatedFieldsUpTo(Employee.class, Marca.class, null));
		Method getCompany = Employee.class.getMethod("getCompany");
		assertEquals(Arrays.asList(getCompany), ReflectionUtils.getAnnotatedMethodsUpTo(Employee.class, Marca.class, Object.class));
	}

	@Test
	public void gettersAndSettersFollowTheBeanRules() throws Exception {
		// For company only getCompany is expected, since isCompany returns a String; boss comes
		// from the boolean isBoss.
		assertEquals(Arrays.asList(Employee.class.getMethod("getCompany")), ReflectionUtils.getGettersUpTo(Employee.class, "company", false, false, null));
		assertEquals(Arrays.asList(Employee.class.getMethod("isBoss")), ReflectionUtils.getGettersUpTo(Employee.class, "boss", false, false, null));
		assertEquals(Collections.emptyList(), ReflectionUtils.getGettersUpTo(Employee.class, "secret", false, false, null));
		// The private getSecret is found only when both flags are true.
		assertEquals(1, ReflectionUtils.getGettersUpTo(Employee.class, "secret", true, true, null).size());
		assertEquals(Arrays.asList(Person.class.getMethod("setName", String.class)), ReflectionUtils.getSettersUpTo(Employee.class, "name", false, false, null));
		// A blank property name is rejected like a null one.
		assertThrows(NullArgument.class, () -> ReflectionUtils.getGettersUpTo(Employee.class, " ", false, false, null));
		assertThrows(NullArgument.class, () -> ReflectionUtils.getSettersUpTo(Employee.class, null, false, false, null));
	}

	@Test
	public void errorsExplainThemselves() {
		// The exception exposes the class and method name, and its message starts with the Spanish
		// text followed by class, method and cause.
		NonExistentMethodException method = assertThrows(NonExistentMethodException.class, () -> ReflectionUtils.runMethod(new Person(), "nada"));
		assertEquals(Person.class, method.getClase());
		assertEquals("nada", method.getNombreMetodo());
		assertTrue(method.getMessage(), method.getMessage().startsWith("El método sin argumentos no existe. Clase: " + Person.class.getName()
				+ ". Método: nada. Causa: java.lang.NoSuchMethodException"));

		NonExistentFieldException field = assertThrows(NonExistentFieldException.class, () -> ReflectionUtils.searchPublicField(Person.class, "name"));
		assertEquals("name", field.getProperty());
		// The whole message is checked, ending with the NoSuchFieldException text.
		assertEquals("No existe un atributo público. Clase: " + Person.class.getName() + ". Property: name. Causa: java.lang.NoSuchFieldException: name", field.getMessage());

		IncompatibleType type = assertThrows(IncompatibleType.class, () -> ReflectionUtils.runMethod(new Person(), Integer.class, "getName"));
		// The allowed class is the method's real return type and the provided class is the one
		// requested.
		assertEquals(String.class, type.getAllowedClass());
		assertEquals(Integer.class, type.getProvidedClass());
		assertTrue(type.getMessage(), type.getMessage().endsWith("no es compatible con la salida solicitada. Tipo: java.lang.String"));

		// An abstract class cannot be instantiated, so a ClassException carrying the class is
		// expected, with InstantiationException in its message.
		ClassException clase = assertThrows(ClassException.class, () -> ReflectionUtils.initReflection(Abstracta.class));
		assertEquals(Abstracta.class, clase.getClase());
		assertTrue(clase.getMessage(), clase.getMessage().startsWith("No se pudo instanciar el objeto debido a que la clase es abstracta. Clase: "
				+ Abstracta.class.getName() + ". Cause: java.lang.InstantiationException"));

		InvocationException invocation = assertThrows(InvocationException.class, () -> ReflectionUtils.runMethod(new Person(), "fail"));
		assertEquals("fail", invocation.getMetodo().getName());
		// The message holds the invoked method in its full signature form.
		assertTrue(invocation.getMessage(), invocation.getMessage().contains(". Método: public int " + Person.class.getName() + ".fail(). Causa: "));
	}
}
