// Stand-in for the B4A runtime's NotificationWrapper, handing on to NotificationManager: one channel
// per importance; a tap opens the given activity.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class NotificationWrapper extends AbsObjectWrapper<Notification.Builder> {
	public final int IMPORTANCE_HIGH = NotificationManager.IMPORTANCE_HIGH, IMPORTANCE_LOW = NotificationManager.IMPORTANCE_LOW;
	private boolean sound = true, vibrate = true;

	public void Initialize() {
		Initialize2(NotificationManager.IMPORTANCE_DEFAULT);
	}

	public void Initialize2(int importance) {
		String id = "channel_" + importance;
		manager().createNotificationChannel(new NotificationChannel(id, id, importance));
		setObject(new Notification.Builder(BA.applicationContext, id));
	}

	private static NotificationManager manager() {
		return (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void setIcon(String name) {
		Context c = BA.applicationContext;
		getObject().setSmallIcon(c.getResources().getIdentifier(name, "drawable", c.getPackageName()));
	}

	public void setSound(boolean sound) {
		this.sound = sound;
	}

	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}

	public void setLight(boolean light) {
		getObject().setLights(light ? 0xFFFFFFFF : 0, 500, 2000);
	}

	public void setAutoCancel(boolean autoCancel) {
		getObject().setAutoCancel(autoCancel);
	}

	public void setOnGoingEvent(boolean ongoing) {
		getObject().setOngoing(ongoing);
	}

	public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) {
		Context c = BA.applicationContext;
		Intent i = activity instanceof Class ? new Intent(c, (Class<?>) activity) : c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
		getObject().setContentTitle(title).setContentText(body)
				.setContentIntent(PendingIntent.getActivity(c, 0, i, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
	}

	public void Notify(int id) {
		int defaults = (sound ? Notification.DEFAULT_SOUND : 0) | (vibrate ? Notification.DEFAULT_VIBRATE : 0);
		manager().notify(id, getObject().setDefaults(defaults).build());
	}

	public void Cancel(int id) {
		manager().cancel(id);
	}
}
