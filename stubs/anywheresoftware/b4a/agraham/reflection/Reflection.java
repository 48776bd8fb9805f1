// Stand-in for the Reflection library: calls a public method of Target by name and parameter types.
package anywheresoftware.b4a.agraham.reflection;

public class Reflection {
	public Object Target;

	private static Class<?> type(String name) throws ClassNotFoundException {
		switch (name) {
			case "java.lang.int": return int.class;
			case "java.lang.float": return float.class;
			case "java.lang.boolean": return boolean.class;
			default: return Class.forName(name);
		}
	}

	public Object RunMethod4(String method, Object[] args, String[] types) throws Exception {
		Class<?>[] classes = new Class<?>[types.length];
		for (int i = 0; i < types.length; i++)
			classes[i] = type(types[i]);
		return Target.getClass().getMethod(method, classes).invoke(Target, args);
	}

	public Object RunMethod2(String method, String arg, String type) throws Exception {
		Class<?> c = type(type);
		Object value = c == int.class ? Integer.valueOf(arg) : c == float.class ? Float.valueOf(arg) : c == boolean.class ? Boolean.valueOf(arg) : arg;
		return RunMethod4(method, new Object[] {value}, new String[] {type});
	}
}
