// Stand-in for the B4A runtime's LocationWrapper over android.location.Location.
package anywheresoftware.b4a.gps;

import android.location.Location;

import anywheresoftware.b4a.AbsObjectWrapper;

public class LocationWrapper extends AbsObjectWrapper<Location> {
	public float DistanceTo(Object other) {
		return getObject().distanceTo((Location) other);
	}

	public double getLatitude() {
		return getObject().getLatitude();
	}

	public double getLongitude() {
		return getObject().getLongitude();
	}

	public float getAccuracy() {
		return getObject().getAccuracy();
	}

	public float getSpeed() {
		return getObject().getSpeed();
	}

	public long getTime() {
		return getObject().getTime();
	}
}
