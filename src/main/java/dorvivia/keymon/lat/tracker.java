/*
 * Location service. service_create initializes the fused provider with the event prefix flp, and
 * each start connects it if needed and asks for updates. Every update lands in
 * _flp_locationchanged, which writes the coordinates into the main page as text, keeps the first
 * location in _uugcoords and then calls subs._revisauug.
 */
package dorvivia.keymon.lat;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

/**
 * Service that follows the route: it connects the location provider, keeps the main page's
 * position current and lets subs store the points that moved.
 */
public class tracker extends Service {
	static tracker mostCurrent;
	public static BA processBA;
	private ServiceHelper _service;

	public static Class<?> getObject() {
		return tracker.class;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this, null, null, "dorvivia.keymon.lat", "dorvivia.keymon.lat.tracker");
			processBA.loadHtSubs(this.getClass());
		}
		_service = new ServiceHelper(this);
		processBA.service = this;
		BA.LogInfo("** Service (tracker) Create **");
		processBA.raiseEvent(null, "service_create");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		processBA.raiseEvent(null, "service_start");
		return Service.START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public anywheresoftware.b4a.keywords.Common __c = null;
	public static anywheresoftware.b4a.gps.FusedLocationProvider _flp = null;
	public static anywheresoftware.b4a.gps.LocationWrapper _uugcoords = null;

	public static String _process_globals() throws Exception {
		_flp = new anywheresoftware.b4a.gps.FusedLocationProvider();
		_uugcoords = new anywheresoftware.b4a.gps.LocationWrapper();
		return "";
	}

	public static String _service_create() throws Exception {
		_flp.Initialize(processBA, "flp");
		return "";
	}

	public static String _service_start() throws Exception {
		_startflp();
		return "";
	}

	public static String _startflp() throws Exception {
		// If Connect has not completed by the check below, this start requests no updates; only a
		// later service_start asks again.
		if (_flp.IsConnected() == false) {
			_flp.Connect();
		}
		if (_flp.IsConnected()) {
			// Asks for updates at most every 5000 ms with a minimum distance of 0, so updates come
			// by time and not by movement.
			_flp.RequestLocationUpdates(5000, 0);
		}
		return "";
	}

	/** The first location is the reference point that the next ones are measured from. */
	public static String _flp_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception {
		b4xpages._mainpage(processBA)._lat_gps = BA.NumberToString(_location1.getLatitude());
		b4xpages._mainpage(processBA)._lon_gps = BA.NumberToString(_location1.getLongitude());
		if (_uugcoords.IsInitialized() == false) {
			_uugcoords = _location1;
		}
		subs._revisauug(processBA);
		return "";
	}
}
