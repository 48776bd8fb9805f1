// Stand-in for the B4A runtime's Common class: the language keywords that generated code calls
// statically (dialogs, timers, conversions, service and activity starts, WaitFor).
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Locale;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final String CRLF = "\n";
	public static float Density = 1f;
	public static final File File = null;
	public static final DateTime DateTime = null;
	public static final Regex Regex = null;
	public static final Colors Colors = null;
	public static final DialogResponse DialogResponse = null;
	public static final ApplicationWrapper Application = new ApplicationWrapper();
	public static final Bit Bit = new Bit();
	private static ProgressDialog progress;

	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
	}

	public static class ExceptionWrapper extends AbsObjectWrapper<Exception> {
		public String getMessage() {
			return getObject().getMessage();
		}
	}

	public static class ApplicationWrapper {
		public String getPackageName() {
			return BA.applicationContext.getPackageName();
		}

		public String getVersionName() {
			try {
				return BA.applicationContext.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			} catch (Exception e) {
				throw BA.unwrap(e);
			}
		}

		public String getLabelName() {
			return String.valueOf(BA.applicationContext.getApplicationInfo().loadLabel(BA.applicationContext.getPackageManager()));
		}
	}

	public static class Bit {
		public int Or(int a, int b) {
			return a | b;
		}
	}

	public static boolean Not(boolean b) {
		return !b;
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static void LogImpl(String id, String message, int color) {
		android.util.Log.i("B4A", message);
	}

	public static List ArrayToList(Object[] array) {
		List l = new List();
		l.setObject(new java.util.ArrayList<Object>(Arrays.asList(array)));
		return l;
	}

	public static Map createMap(Object[] keysValues) {
		Map m = new Map();
		m.Initialize();
		for (int i = 0; i < keysValues.length; i += 2)
			m.Put(keysValues[i], keysValues[i + 1]);
		return m;
	}

	public static boolean IsNumber(String text) {
		try {
			Double.parseDouble(text.trim());
			return text.trim().length() > 0;
		} catch (Exception e) {
			return false;
		}
	}

	public static long Round(double d) {
		return Math.round(d);
	}

	public static double Round2(double d, int decimals) {
		double shift = Math.pow(10, decimals);
		return Math.round(d * shift) / shift;
	}

	public static int DipToCurrent(int dip) {
		return (int) (dip * BA.applicationContext.getResources().getDisplayMetrics().density);
	}

	public static String NumberFormat2(double number, int minInt, int maxFrac, int minFrac, boolean grouping) {
		NumberFormat f = NumberFormat.getInstance(Locale.US);
		f.setMinimumIntegerDigits(minInt);
		f.setMaximumFractionDigits(maxFrac);
		f.setMinimumFractionDigits(minFrac);
		f.setGroupingUsed(grouping);
		return f.format(number);
	}

	/** "" gives plain text; "m.n" formats a number with at least m integer digits and at most n decimals. */
	public static String SmartStringFormatter(String format, Object value) {
		if (format.length() == 0 || !IsNumber(String.valueOf(value)))
			return BA.ObjectToString(value);
		String[] parts = format.split("\\.");
		return NumberFormat2(BA.ObjectToNumber(value), Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), 0, true);
	}

	public static Object Sender(BA ba) {
		return BA.senderHolder.get();
	}

	public static ExceptionWrapper LastException(BA ba) {
		return AbsObjectWrapper.ConvertToWrapper(new ExceptionWrapper(), BA.getLastException());
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
		java.io.InputStream in = anywheresoftware.b4a.objects.streams.File.OpenInput(dir, fileName).getObject();
		try {
			return AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), BitmapFactory.decodeStream(in));
		} finally {
			in.close();
		}
	}

	public static void ToastMessageShow(CharSequence text, boolean longDuration) {
		Toast.makeText(BA.applicationContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
		ProgressDialogHide();
		progress = ProgressDialog.show(ba.context, "", text, true, cancelable);
	}

	public static void ProgressDialogHide() {
		if (progress != null)
			progress.dismiss();
		progress = null;
	}

	private static AlertDialog.Builder dialog(CharSequence message, CharSequence title, String positive, String cancel, String negative,
			Bitmap icon, BA ba, final int[] answer, final BA raiseOn) {
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				answer[0] = which;
			}
		};
		AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setMessage(message).setTitle(title);
		if (positive.length() > 0)
			b.setPositiveButton(positive, click);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, click);
		if (negative.length() > 0)
			b.setNegativeButton(negative, click);
		if (icon != null)
			b.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
		b.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				if (answer[0] == 0)
					answer[0] = DialogResponse.CANCEL;
				if (raiseOn != null)
					raiseOn.raiseEvent(null, "msgbox_result", answer[0]);
			}
		});
		return b;
	}

	/** Shows the dialog and runs the main looper until it is answered, then returns the button. */
	public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative, Bitmap icon, BA ba) {
		int[] answer = new int[1];
		dialog(message, title, positive, cancel, negative, icon, ba, answer, null).setCancelable(false).show();
		try {
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			while (answer[0] == 0) {
				Message m = (Message) next.invoke(Looper.myQueue());
				m.getTarget().dispatchMessage(m);
			}
		} catch (Exception e) {
			throw BA.unwrap(e);
		}
		return answer[0];
	}

	public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
		Msgbox2(message, title, "OK", "", "", null, ba);
	}

	public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
		dialog(message, title, "OK", "", "", null, ba, new int[1], ba).show();
	}

	public static void Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
			CanvasWrapper.BitmapWrapper icon, BA ba, boolean cancelable) {
		dialog(message, title, positive, cancel, negative, icon == null ? null : icon.getObjectOrNull(), ba, new int[1], ba)
				.setCancelable(cancelable).show();
	}

	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
		ba.waitFor(event, rs, senderFilter);
	}

	public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
		rs.completed = true;
		rs.returnValue = value;
		if (rs.onComplete != null)
			rs.onComplete.run();
	}

	private static Context context(BA ba) {
		return ba.context != null ? ba.context : BA.applicationContext;
	}

	public static void StartActivity(BA ba, Object activity) {
		Context c = context(ba);
		Intent i = activity instanceof Intent ? (Intent) activity : new Intent(c, (Class<?>) activity);
		if (!(c instanceof Activity))
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(i);
	}

	public static void StartService(BA ba, Object service) {
		context(ba).startService(new Intent(context(ba), (Class<?>) service));
	}

	public static void StopService(BA ba, Object service) {
		context(ba).stopService(new Intent(context(ba), (Class<?>) service));
	}

	/** Runs the sub after the current event; a service that is not running is started first. */
	public static void CallSubDelayed(final BA ba, final Object component, final String sub) {
		BA.handler.post(new Runnable() {
			public void run() {
				BA target = BA.of(component);
				if (target != null) {
					target.raiseEvent(null, sub);
				} else {
					StartService(ba, component);
					BA.handler.postDelayed(this, 100);
				}
			}
		});
	}
}
