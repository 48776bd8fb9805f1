/*
 * Service the activity starts first. onCreate builds the service BA once and raises
 * service_create, which records the internal folder in _ruta, lets subs._revisabd open the
 * database, shares subs._kmt as _skmt and starts tracker. onStartCommand does nothing else and
 * returns START_NOT_STICKY, so Android does not restart the service after killing it.
 */
package dorvivia.keymon.lat;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

/**
 * Service that runs first: it opens kmt.db under the internal folder (copied from the packaged
 * asset on first run) and starts the tracker.
 */
public class starter extends Service {
	static starter mostCurrent;
	public static BA processBA;
	private ServiceHelper _service;

	public static Class<?> getObject() {
		return starter.class;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this, null, null, "dorvivia.keymon.lat", "dorvivia.keymon.lat.starter");
			processBA.loadHtSubs(this.getClass());
		}
		_service = new ServiceHelper(this);
		processBA.service = this;
		BA.LogInfo("** Service (starter) Create **");
		processBA.raiseEvent(null, "service_create");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return Service.START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public anywheresoftware.b4a.keywords.Common __c = null;
	public static String _ruta = "";
	public static anywheresoftware.b4a.sql.SQL _skmt = null;
	public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
	public static String _muestraprogreso = "";

	public static String _process_globals() throws Exception {
		_ruta = "";
		_skmt = new anywheresoftware.b4a.sql.SQL();
		_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
		_muestraprogreso = "";
		return "";
	}

	public static String _service_create() throws Exception {
		_ruta = Common.File.getDirInternal();
		// revisabd copies kmt.db from the assets on first run and opens it; starter shares that handle.
		subs._revisabd(processBA);
		// Pages and tests query through _skmt, so it must be set before tracker or any page runs a
		// query; this replaces the empty SQL object made in _process_globals.
		_skmt = subs._kmt;
		Common.StartService(processBA, tracker.getObject());
		return "";
	}
}
