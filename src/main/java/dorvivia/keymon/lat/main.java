/*
 * Android entry activity. On a fresh process it builds the process-wide BA and runs the process
 * globals of starter, tracker, subs and appupdater. It then starts the starter service and raises
 * activity_create, which hands the activity and its FrameLayout to b4xpages. Back presses and
 * permission results are forwarded to b4xpages as they arrive.
 */
package dorvivia.keymon.lat;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * The activity that hosts the pages. It starts the starter service, then hands itself to B4XPages,
 * which creates the main page. Permission answers and the back key go on to the page on top.
 */
public class main extends Activity {
	public static main mostCurrent;
	public static BA processBA;
	private static boolean processGlobalsRun = false;
	public FrameLayout _activity;

	public static Class<?> getObject() {
		return main.class;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// A new application object means a new process: module BAs and process globals start over.
		if (processBA == null || BA.applicationContext != getApplicationContext()) {
			BA.applicationContext = getApplicationContext();
			// The services keep their BA in static fields; clearing them makes each service build
			// a new one against the new context on its next onCreate.
			starter.processBA = null;
			tracker.processBA = null;
			appupdater.processBA = null;
			processGlobalsRun = false;
			processBA = new BA(this, null, null, "dorvivia.keymon.lat", "dorvivia.keymon.lat.main");
			processBA.loadHtSubs(this.getClass());
			initializeProcessGlobals();
		}
		processBA.context = this;
		// The starter service runs before anything else of the app.
		Common.StartService(processBA, starter.getObject());
		_activity = new FrameLayout(this);
		setContentView(_activity);
		processBA.raiseEvent(null, "activity_create", true);
	}

	public static void initializeProcessGlobals() {
		// The flag keeps the process globals from running twice in one process; a checked
		// exception from any module is rethrown unchecked because onCreate cannot throw it.
		if (processGlobalsRun == false) {
			processGlobalsRun = true;
			try {
				starter._process_globals();
				tracker._process_globals();
				subs._process_globals();
				appupdater._process_globals();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public void onBackPressed() {
		b4xpages._backpressed();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		for (int i = 0; i < permissions.length; i++)
			processBA.raiseEvent(null, "activity_permissionresult", permissions[i], grantResults[i] == 0);
	}

	public static String _activity_create(boolean _firsttime) throws Exception {
		b4xpages._initialize(processBA, mostCurrent, mostCurrent._activity);
		return "";
	}

	public static String _activity_permissionresult(String _permission, boolean _result) throws Exception {
		b4xpages._activity_permissionresult(_permission, _result);
		return "";
	}
}
