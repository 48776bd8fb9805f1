// Stand-in for the B4A runtime's RuntimePermissions: the answer is raised as
// activity_permissionresult(permission, granted) on the activity that asked.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
	public void CheckAndRequest(BA ba, final String permission) {
		final Activity activity = (Activity) ba.context;
		if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
			BA.handler.post(new Runnable() {
				public void run() {
					BA.of(activity.getClass()).raiseEvent(null, "activity_permissionresult", permission, true);
				}
			});
		} else {
			activity.requestPermissions(new String[] {permission}, 1);
		}
	}

	public String GetSafeDirDefaultExternal(String subFolder) {
		java.io.File f = new java.io.File(BA.applicationContext.getExternalFilesDir(null), subFolder);
		f.mkdirs();
		return f.getAbsolutePath();
	}
}
