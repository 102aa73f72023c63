/*
 * Demo that builds a Persona by reflection, sets and reads its properties by name, calls saludar
 * by name with an argument list, then clones the bean and combines the clone with a second bean.
 */
import java.util.Arrays;

import com.beltanor.reflection.CloneUtils;
import com.beltanor.reflection.ReflectionUtils;

/**
 * Ejemplo de uso de la librería: crea un bean, escribe y lee sus propiedades, ejecuta un método
 * por su nombre, lo clona y combina dos beans
 */
public class Example {

	public static class Persona {
		private String nombre;
		private int edad;

		public String getNombre() {
			return nombre;
		}

		public void setNombre(String nombre) {
			this.nombre = nombre;
		}

		public int getEdad() {
			return edad;
		}

		public void setEdad(int edad) {
			this.edad = edad;
		}

		public String saludar(String otro) {
			return "Hola " + otro + ", soy " + nombre;
		}

		@Override
		public String toString() {
			return nombre + " (" + edad + ")";
		}
	}

	public static void main(String[] args) throws Exception {
		Persona ana = ReflectionUtils.initReflection(Persona.class);
		ReflectionUtils.setterReflection(ana, "nombre", "Ana");
		// The literal 30 is autoboxed to Integer, while setEdad declares a primitive int
		// parameter.
		ReflectionUtils.setterReflection(ana, "edad", 30);
		System.out.println("Creada: " + ana);
		System.out.println("nombre = " + ReflectionUtils.getterReflection(ana, "nombre"));
		System.out.println("edad = " + ReflectionUtils.getterReflection(ana, "edad", Integer.class));
		// With nombre set to Ana, saludar returns "Hola Luis, soy Ana".
		System.out.println("saludar(Luis) = " + ReflectionUtils.runMethod(ana, "saludar", Arrays.asList("Luis")));

		Persona copia = CloneUtils.clone(ana);
		// Compares references, so this reports whether clone returned a distinct object.
		System.out.println("Clon: " + copia + (copia != ana ? ", otra instancia" : ", la misma instancia"));

		// Only edad is set, so nombre stays null and toString prints "null (31)".
		Persona cambios = new Persona();
		cambios.setEdad(31);
		System.out.println("Combinado con " + cambios + ": " + CloneUtils.combine(copia, cambios, false));
	}
}
