// Stand-in for the JavaObject library: calls constructors and methods by name through reflection.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class JavaObject extends AbsObjectWrapper<Object> {
	public void InitializeContext(BA ba) {
		setObject(ba.context != null ? ba.context : BA.applicationContext);
	}

	public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
		setObject(Class.forName(className));
		return this;
	}

	public JavaObject InitializeNewInstance(String className, Object[] args) throws Exception {
		for (Constructor<?> c : Class.forName(className).getConstructors()) {
			if (fits(c.getParameterTypes(), args)) {
				setObject(c.newInstance(args == null ? new Object[0] : args));
				return this;
			}
		}
		throw new NoSuchMethodException(className + " constructor");
	}

	public Object RunMethod(String name, Object[] args) throws Exception {
		Object o = getObject();
		Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass();
		for (Method m : c.getMethods()) {
			if (m.getName().equals(name) && fits(m.getParameterTypes(), args))
				return m.invoke(o instanceof Class ? null : o, args == null ? new Object[0] : args);
		}
		throw new NoSuchMethodException(c.getName() + "." + name);
	}

	private static boolean fits(Class<?>[] types, Object[] args) {
		int n = args == null ? 0 : args.length;
		if (types.length != n)
			return false;
		for (int i = 0; i < n; i++) {
			Class<?> t = types[i].isPrimitive() ? box(types[i]) : types[i];
			if (args[i] != null && !t.isInstance(args[i]))
				return false;
		}
		return true;
	}

	/**
	 * Only int, boolean, long, float and double are boxed; a short, byte or char parameter fails
	 * isInstance and so matches only a null argument, unlike JavaObject, which boxes every
	 * primitive type.
	 */
	private static Class<?> box(Class<?> p) {
		return p == int.class ? Integer.class : p == boolean.class ? Boolean.class : p == long.class ? Long.class
				: p == float.class ? Float.class : p == double.class ? Double.class : p;
	}
}
