// Stand-in for the B4A runtime's BA class: the event and sub dispatcher of a module or class,
// written from the generated code's calls. Subs are found by lower-cased name without the leading
// underscore; a waiting ResumableSub takes an event before any sub of that name.
package anywheresoftware.b4a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class BA {
	public static Context applicationContext;
	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
	private static Exception lastException;
	public static final Handler handler = new Handler(Looper.getMainLooper());

	public HashMap<String, Method> htSubs;
	public BA processBA;
	public Context context;
	public android.app.Service service;
	public final Object eventsTarget;
	public final String className;
	private final ArrayList<Object[]> waiters = new ArrayList<Object[]>();

	public interface SubDelegator {
		Object SubNotFound = new Object();
		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}

	public interface IterableList {
		int getSize();
		Object Get(int index);
	}

	/** A sub that can wait: resume runs its state machine until WaitFor or the end. */
	public static abstract class ResumableSub {
		public int state;
		public int catchState;
		public boolean completed;
		public Object returnValue;
		public Runnable onComplete;
		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	/** A class instance's BA: events go to the instance, sharing its parent's context. */
	public BA(BA parentBA, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
		this.eventsTarget = eventsTarget;
		this.htSubs = htSubs;
		this.className = className;
		if (parentBA != null) {
			this.context = parentBA.context;
			this.processBA = parentBA.processBA != null ? parentBA.processBA : parentBA;
		}
	}

	/** A module's BA (activity or service): events go to the module's static subs. */
	public BA(Context context, Object layout, BA processBA, String packageName, String className) {
		this.context = context;
		this.processBA = processBA;
		this.className = className;
		if (applicationContext == null)
			applicationContext = context.getApplicationContext();
		Class<?> c = null;
		try {
			c = Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
		this.eventsTarget = c;
	}

	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<String, Method>();
		for (Method m : cls.getDeclaredMethods()) {
			if (m.getName().startsWith("_"))
				htSubs.put(m.getName().substring(1).toLowerCase(), m);
		}
	}

	public boolean subExists(String sub) {
		return htSubs != null && htSubs.containsKey(sub.toLowerCase());
	}

	/** The BA that events for a target go to: a class instance's own, or a module's static processBA. */
	public static BA of(Object target) {
		if (target instanceof B4AClass.ImplB4AClass)
			return ((B4AClass.ImplB4AClass) target).ba;
		if (target instanceof BA)
			return (BA) target;
		try {
			return (BA) ((Class<?>) target).getField("processBA").get(null);
		} catch (Exception e) {
			return null;
		}
	}

	public void waitFor(String event, ResumableSub rs, Object senderFilter) {
		waiters.add(new Object[] {event.toLowerCase(), rs, senderFilter});
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
		event = event.toLowerCase();
		for (int i = 0; i < waiters.size(); i++) {
			Object[] w = waiters.get(i);
			if (w[0].equals(event) && (w[2] == null || w[2] == sender)) {
				waiters.remove(i);
				try {
					((ResumableSub) w[1]).resume(this, params);
				} catch (Exception e) {
					throw unwrap(e);
				}
				return null;
			}
		}
		Object previous = senderHolder.get();
		senderHolder.set(sender);
		try {
			if (eventsTarget instanceof SubDelegator) {
				Object r = ((SubDelegator) eventsTarget).callSub(event, sender, params);
				if (r != SubDelegator.SubNotFound)
					return r;
			}
			Method m = htSubs == null ? null : htSubs.get(event);
			if (m == null) {
				if (throwErrorIfMissing)
					throw new RuntimeException("Sub " + event + " was not found.");
				return null;
			}
			Object target = eventsTarget instanceof Class ? null : eventsTarget;
			return m.invoke(target, params);
		} catch (Exception e) {
			throw unwrap(e);
		} finally {
			senderHolder.set(previous);
		}
	}

	public static RuntimeException unwrap(Throwable e) {
		while (e instanceof InvocationTargetException)
			e = ((InvocationTargetException) e).getCause();
		return e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
	}

	public void setLastException(Exception e) {
		lastException = e;
	}

	public static Exception getLastException() {
		return lastException;
	}

	/** Events are raised whether or not a module is paused, so the flag is not kept. */
	public void setActivityPaused(boolean paused) {
	}

	/** No hooks are registered here, so there is nothing to run. */
	public void runHook(String hook, Object target, Object[] args) {
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static boolean fastSubCompare(String sub, String name) {
		return sub.equalsIgnoreCase(name);
	}

	public static void LogInfo(String text) {
		android.util.Log.i("B4A", text);
	}

	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++) {
			if (test instanceof Number && values[i] instanceof Number
					? ((Number) test).doubleValue() == ((Number) values[i]).doubleValue() : test.equals(values[i]))
				return i;
		}
		return -1;
	}

	public static String NumberToString(double value) {
		if (value == Math.rint(value) && Math.abs(value) < 1e15)
			return Long.toString((long) value);
		return Double.toString(value);
	}

	public static String NumberToString(float value) {
		return NumberToString(Double.parseDouble(Float.toString(value)));
	}

	public static String NumberToString(int value) {
		return Integer.toString(value);
	}

	public static String NumberToString(long value) {
		return Long.toString(value);
	}

	public static String ObjectToString(Object o) {
		if (o instanceof Double || o instanceof Float)
			return NumberToString(((Number) o).doubleValue());
		return String.valueOf(o);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
	}

	public static double ObjectToNumber(Object o) {
		return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o).trim());
	}

	public static boolean ObjectToBoolean(Object o) {
		return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o));
	}

	public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
		return Enum.valueOf(cls, name);
	}

	/** "[field=value, ...]" of a B4A Type's public fields. */
	public static String TypeToString(Object type, boolean unused) {
		StringBuilder sb = new StringBuilder("[");
		for (java.lang.reflect.Field f : type.getClass().getFields()) {
			try {
				sb.append(sb.length() > 1 ? ", " : "").append(f.getName()).append('=').append(ObjectToString(f.get(type)));
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		return sb.append(']').toString();
	}
}
