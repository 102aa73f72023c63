/*
 * Checks CloneUtils on the Beans fixtures: shallow copies into the same class or another one,
 * copies of immutable classes built through a constructor fed by named fields, and combine, which
 * merges a second object's set fields into the first and returns that first object.
 */
package com.beltanor.reflection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.beltanor.reflection.Beans.Address;
import com.beltanor.reflection.Beans.Employee;
import com.beltanor.reflection.Beans.Estado;
import com.beltanor.reflection.Beans.Person;
import com.beltanor.reflection.Beans.Point;

public class CloneUtilsTest {

	/**
	 * Parameter classes and field names for Point's (int, int) constructor, paired by position.
	 */
	private static final List<Class<?>> INTS = Arrays.<Class<?>>asList(int.class, int.class);
	private static final List<String> XY = Arrays.asList("x", "y");

	@Test
	public void cloneCopiesEveryField() throws Exception {
		Person person = new Person("Ana", 30);
		person.setAddress(new Address("Madrid", null));
		person.active = true;

		Person copy = CloneUtils.clone(person);
		assertNotSame(person, copy);
		assertEquals("Ana", copy.getName());
		assertEquals(30, copy.getAge());
		// The address is shared, not duplicated, so the copy is shallow.
		assertSame(person.getAddress(), copy.getAddress());
		assertTrue(copy.active);

		Employee employee = CloneUtils.clone(Employee.class, person);
		assertEquals("Ana", employee.getName());

		Person target = new Person();
		assertTrue(CloneUtils.cloneFields(person, target, false));
		assertEquals(30, target.getAge());
		Person other = new Person();
		// Only the named field is copied: age keeps its default 0.
		CloneUtils.cloneField(Person.class.getDeclaredField("name"), person, other, true);
		assertEquals("Ana", other.getName());
		assertEquals(0, other.getAge());
	}

	@Test
	public void cloneIntoAClassWithoutTheFieldsFailsUnlessTolerated() throws Exception {
		Person person = new Person("Ana", 30);
		// Address lacks name and age, so the strict copy fails; passing true skips the missing
		// fields and leaves city null.
		assertThrows(PropertyException.class, () -> CloneUtils.clone(Address.class, person));
		assertEquals(null, CloneUtils.clone(Address.class, person, true).getCity());
		assertThrows(NullObject.class, () -> CloneUtils.clone(null));
	}

	@Test
	public void cloneThroughTheConstructorOfTheFields() throws Exception {
		Point point = new Point(1, 2);
		// Point has no no-argument constructor, so cloning needs field names whose values feed
		// Point(int, int); the parameter classes may be given as well.
		assertThrows(NonExistentMethodException.class, () -> CloneUtils.clone(point));
		assertEquals(2, CloneUtils.clone(point, XY).getY());
		assertEquals(2, CloneUtils.clone(point, INTS, XY).getY());
		assertEquals(2, CloneUtils.clone(Point.class, point, XY).getY());
		assertEquals(2, CloneUtils.clone(Point.class, point, INTS, XY).getY());
		assertThrows(NonExistentFieldException.class, () -> CloneUtils.clone(point, Arrays.asList("z")));
	}

	@Test
	public void combineReplacesTheFieldsSetInTheSecondAndMergesOwnBeans() throws Exception {
		Person base = new Person("A", 1);
		base.setAddress(new Address("Madrid", null));
		base.estado = Estado.ALTA;
		base.nums = new int[] { 1 };
		Person resto = new Person("B", 2);
		resto.setAddress(new Address(null, "28001"));
		resto.estado = Estado.BAJA;
		resto.nums = new int[] { 2 };
		// Each address points back to its own person, forming a cycle; after combining, base's
		// address must still point to base.
		base.getAddress().owner = base;
		resto.getAddress().owner = resto;

		assertSame(base, CloneUtils.combine(base, resto, false));
		assertSame(base, base.getAddress().owner);
		assertEquals("B", base.getName());
		assertEquals(2, base.getAge());
		assertEquals("Madrid", base.getAddress().getCity());
		// The address is merged field by field: city stays Madrid because resto's is null, and zip
		// comes from resto.
		assertEquals("28001", base.getAddress().getZip());
		assertEquals(Estado.BAJA, base.estado);
		// Confirms the shared ALTA constant still reports its own name, so the enum reference was
		// swapped rather than merged into.
		assertEquals("ALTA", Estado.ALTA.name());
		// Arrays are taken by reference from the second object, not merged element by element.
		assertSame(resto.nums, base.nums);
	}

	@Test
	public void combineKeepsWhatTheSecondLeavesUnset() throws Exception {
		Person base = new Person("A", 1);
		assertSame(base, CloneUtils.combine(base, null, false));
		// A null name in the second object leaves A in place, while age 5 replaces 1.
		CloneUtils.combine(base, new Person(null, 5), false);
		assertEquals("A", base.getName());
		assertEquals(5, base.getAge());
		assertThrows(NullObject.class, () -> CloneUtils.combine(null, base, false));
	}
}
