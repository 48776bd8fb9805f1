package dorvivia.keymon.lat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Plays the host's part: starts main, runs the services the app starts and taps its views. */
public class AppHost {
	public main activity;

	/** Starts the app; the update server is a closed loopback port unless a test sets another. */
	public static AppHost start(String updateLink) throws Exception {
		AppHost h = new AppHost();
		h.activity = Robolectric.buildActivity(main.class).setup().get();
		appupdater._lnk = updateLink;
		h.runServices();
		return h;
	}

	public static AppHost start() throws Exception {
		return start("http://127.0.0.1:9/none.ver");
	}

	/** Builds each service the app asked for, as Android would, and runs what they posted. */
	public void runServices() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
			@SuppressWarnings("unchecked")
			Class<android.app.Service> c = (Class<android.app.Service>) Class.forName(i.getComponent().getClassName());
			Robolectric.buildService(c, i).create().startCommand(0, 1);
			idle();
		}
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static b4xmainpage mainPage() {
		return b4xpages._mainpage(null);
	}

	public static void sql(String statement, Object... args) {
		starter._skmt.ExecNonQuery2(statement, anywheresoftware.b4a.keywords.Common.ArrayToList(args));
	}

	/** The root of the page on top. */
	public View page() {
		ViewGroup content = activity._activity;
		for (int i = content.getChildCount() - 1; i >= 0; i--)
			if (content.getChildAt(i).getVisibility() == View.VISIBLE)
				return content.getChildAt(i);
		return null;
	}

	/** A view of the page on top, by its layout id. */
	public View view(String id) {
		return page().findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
	}

	public void tap(String id) {
		view(id).performClick();
		idle();
	}

	public String text(String id) {
		return ((TextView) view(id)).getText().toString();
	}

	public void type(String id, String text) {
		((TextView) view(id)).setText(text);
	}
}
