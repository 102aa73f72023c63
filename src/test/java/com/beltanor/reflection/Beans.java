/*
 * Fixture types for the reflection tests: a runtime-visible marker annotation, an enum, beans that
 * reference each other, an Employee subclass that overrides with narrower return types, an
 * immutable Point, and two classes whose constructors or methods report which overload ran.
 */
package com.beltanor.reflection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collection;

/**
 * Clases de prueba usadas por los tests
 */
public class Beans {

	/**
	 * Runtime retention keeps the marker readable through reflection; the default class retention
	 * would hide it from annotation lookups.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	public @interface Marca {
	}

	public enum Estado {
		ALTA, BAJA
	}

	public static class Address {
		private String city;
		private String zip;
		/**
		 * Public field that lets a test close a cycle from an address back to its person.
		 */
		public Person owner;

		public Address() {
		}

		public Address(String city, String zip) {
			this.city = city;
			this.zip = zip;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		/**
		 * Zip has a getter but no setter, so it is only set through the two-argument constructor.
		 */
		public String getZip() {
			return zip;
		}
	}

	/**
	 * Name, age and address are private behind accessors, while active, estado and nums are public
	 * fields; age has a getter but no setter.
	 */
	public static class Person {
		private String name;
		private int age;
		private Address address;
		public boolean active;
		public Estado estado;
		public int[] nums;

		public Person() {
		}

		public Person(String name, int age) {
			this.name = name;
			this.age = age;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getAge() {
			return age;
		}

		public Address getAddress() {
			return address;
		}

		public void setAddress(Address address) {
			this.address = address;
		}

		public String greet(String other) {
			return "Hola " + other + ", soy " + name;
		}

		/**
		 * Always throws, so tests can check how an exception from an invoked method is wrapped.
		 */
		public int fail() {
			throw new IllegalStateException("fallo");
		}

		public Object tag() {
			return name;
		}

		public Object with(Number n) {
			return n;
		}
	}

	public static class Employee extends Person {
		@Marca
		public String company;

		@Marca
		public String getCompany() {
			return company;
		}

		/**
		 * Returns a String, so it does not meet the boolean is-getter rule; the getter tests
		 * expect only getCompany for the company property.
		 */
		public String isCompany() {
			return company;
		}

		public boolean isBoss() {
			return false;
		}

		/**
		 * Private getter with no field behind it; the tests find it only when the non-public
		 * search flags are set.
		 */
		@SuppressWarnings("unused")
		private String getSecret() {
			return "secreto";
		}

		@Override
		public String tag() {
			return company;
		}

		@Override
		public String with(Number n) {
			return company + n;
		}
	}

	/**
	 * No no-argument constructor and final fields, so a copy must go through Point(int, int).
	 */
	public static class Point {
		private final int x;
		private final int y;

		public Point(int x, int y) {
			this.x = x;
			this.y = y;
		}

		public int getX() {
			return x;
		}

		public int getY() {
			return y;
		}
	}

	public static class Built {
		public final String via;

		public Built() {
			via = "()";
		}

		public Built(Object o) {
			via = "Object";
		}

		public Built(Number n) {
			via = "Number";
		}

		public Built(int i) {
			via = "int";
		}

		public Built(Collection<?> c) {
			via = "Collection";
		}

		/**
		 * An empty string makes this constructor throw, which tests use to check exception
		 * wrapping.
		 */
		public Built(String s) {
			if (s.isEmpty()) {
				throw new IllegalArgumentException("vacío");
			}
			via = "String";
		}

		public Built(int i, String s) {
			via = "int,String";
		}

		public Built(int i, Object o) {
			via = "int,Object";
		}
	}

	/**
	 * The k pair differs only in int versus Integer, so the declared classes decide; the s pair
	 * makes two String arguments ambiguous.
	 */
	public static class Overloads {
		public final String via;

		public Overloads() {
			via = "()";
		}

		public Overloads(int a, Object b) {
			via = "int";
		}

		public Overloads(Integer a, Object b) {
			via = "Integer";
		}

		public String m(Object o) {
			return "Object";
		}

		public String m(Number n) {
			return "Number";
		}

		public String m(Collection<?> c) {
			return "Collection";
		}

		public String k(int a, Object b) {
			return "int";
		}

		public String k(Integer a, Object b) {
			return "Integer";
		}

		public String s(String a, Object b) {
			return "String,Object";
		}

		public String s(Object a, String b) {
			return "Object,String";
		}
	}

	public abstract static class Abstracta {
	}
}
