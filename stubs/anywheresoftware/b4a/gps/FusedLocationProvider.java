// Stand-in for the fused location provider library, handing on to Android's LocationManager (GPS
// provider). Events: (prefix)_ConnectionSuccess, (prefix)_ConnectionFailed and
// (prefix)_LocationChanged(LocationWrapper).
package anywheresoftware.b4a.gps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class FusedLocationProvider {
	private BA ba;
	private String eventName;
	private LocationManager manager;
	private boolean connected;
	private LocationListener listener;

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase();
		manager = (LocationManager) BA.applicationContext.getSystemService(Context.LOCATION_SERVICE);
		connected = false;
	}

	public boolean IsInitialized() {
		return manager != null;
	}

	public boolean IsConnected() {
		return connected;
	}

	/** Connects when location access is granted and the GPS provider is on. */
	public void Connect() {
		connected = BA.applicationContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				&& manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		ba.raiseEvent(null, eventName + (connected ? "_connectionsuccess" : "_connectionfailed"));
	}

	public void RequestLocationUpdates(long intervalMs, float minDistance) {
		if (listener != null)
			manager.removeUpdates(listener);
		listener = new LocationListener() {
			public void onLocationChanged(Location location) {
				ba.raiseEvent(null, eventName + "_locationchanged", wrap(location));
			}
		};
		manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, intervalMs, minDistance, listener, Looper.getMainLooper());
	}

	public LocationWrapper GetLastKnownLocation() {
		return wrap(connected ? manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null);
	}

	private static LocationWrapper wrap(Location location) {
		return AbsObjectWrapper.ConvertToWrapper(new LocationWrapper(), location);
	}
}
