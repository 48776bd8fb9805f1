/*
 * Test driver for Robolectric. It launches main, sets appupdater's link, then plays Android's part
 * by building and starting every service the app queued and running the main looper after each.
 * The other helpers read and write kmt.db through starter._skmt, find views of the visible page by
 * layout id and click them, and wait for dialogs or background HTTP jobs by polling the looper.
 * start must run first, because the query helpers rely on the database that starter opened.
 */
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
		// Set after setup but before the services run, so appupdater already has this link when it
		// starts.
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
		// Loops until the queue is empty, so services that other services start, such as tracker
		// from starter, are built too.
		for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
			@SuppressWarnings("unchecked")
			Class<android.app.Service> c = (Class<android.app.Service>) Class.forName(i.getComponent().getClassName());
			// startCommand runs onStartCommand after create, and that is when tracker raises
			// service_start.
			Robolectric.buildService(c, i).create().startCommand(0, 1);
			idle();
		}
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, while HTTP jobs finish on their threads. */
	public static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
		// Polls up to 1000 times with 10 ms sleeps, about ten seconds, before failing.
		for (int i = 0; i < 1000; i++) {
			idle();
			if (condition.getAsBoolean())
				return;
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}

	/** Taps a button of the dialog that shows now. */
	public static void answerDialog(int button) {
		((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(button).performClick();
		idle();
	}

	/** The message of the latest dialog shown, progress dialogs aside. */
	public static String lastMessage() {
		java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
		// Walks from newest to oldest; ProgressDialog is itself an AlertDialog, hence the second
		// check.
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i) instanceof android.app.AlertDialog && !(shown.get(i) instanceof android.app.ProgressDialog))
				return String.valueOf(shadowOf((android.app.AlertDialog) shown.get(i)).getMessage());
		return null;
	}

	/**
	 * Answers the next dialog that is shown with the given button, as a user would: a watcher thread
	 * waits for the dialog and posts the tap, so a modal dialog's own loop receives it too.
	 */
	public static void answerNextDialog(final int button) {
		// The dialog showing now is remembered, so only a newer one gets the answer.
		final android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		new Thread(new Runnable() {
			public void run() {
				// Gives up silently after about 20 seconds; the calling test then fails on its own
				// assertion.
				for (int i = 0; i < 2000; i++) {
					final android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
					if (d != before && d instanceof android.app.AlertDialog && !(d instanceof android.app.ProgressDialog) && d.isShowing()) {
						new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
							public void run() {
								((android.app.AlertDialog) d).getButton(button).performClick();
							}
						});
						return;
					}
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}).start();
	}

	public static b4xmainpage mainPage() {
		return b4xpages._mainpage(null);
	}

	public static void sql(String statement, Object... args) {
		starter._skmt.ExecNonQuery2(statement, anywheresoftware.b4a.keywords.Common.ArrayToList(args));
	}

	/** The first column of the first row of a query on kmt.db, or null when it has no row. */
	public static String one(String query) {
		android.database.Cursor c = starter._skmt.ExecQuery(query);
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	/** The root of the page on top. */
	public View page() {
		ViewGroup content = activity._activity;
		// The last visible child is taken as the top page, because later children are drawn above
		// earlier ones.
		for (int i = content.getChildCount() - 1; i >= 0; i--)
			if (content.getChildAt(i).getVisibility() == View.VISIBLE)
				return content.getChildAt(i);
		return null;
	}

	/** A view of the page on top, by its layout id. */
	public View view(String id) {
		// getIdentifier returns 0 for an unknown id and findViewById then finds nothing, so tap
		// and text throw a NullPointerException.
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
