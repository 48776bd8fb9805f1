// Stand-in for the ManageExternalStorage library class (all-files access, API 30 and later): it opens
// the app's settings page and raises (event)_StorageAvailable on the target once access is given.
package dorvivia.keymon.lat;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class manageexternalstorage {
	private BA ba;
	private Object target;
	private String eventName;

	public String _initialize(BA ba, Object target, String eventName) {
		this.ba = ba;
		this.target = target;
		this.eventName = eventName.toLowerCase();
		return "";
	}

	/** As the platform decides it: the app-op when it is set, else the MANAGE_EXTERNAL_STORAGE permission. */
	public boolean _haspermission() {
		Context c = BA.applicationContext;
		int mode = ((AppOpsManager) c.getSystemService(Context.APP_OPS_SERVICE))
				.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), c.getPackageName());
		return mode == AppOpsManager.MODE_ALLOWED || (mode == AppOpsManager.MODE_DEFAULT
				&& c.checkSelfPermission(Manifest.permission.MANAGE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
	}

	/** Opens the settings page, then checks every half second until access is given. */
	public String _getpermission() {
		Common.StartActivity(ba, new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
				Uri.parse("package:" + BA.applicationContext.getPackageName())));
		BA.handler.postDelayed(new Runnable() {
			public void run() {
				if (_haspermission())
					BA.of(target).raiseEvent(null, eventName + "_storageavailable");
				else
					BA.handler.postDelayed(this, 500);
			}
		}, 500);
		return "";
	}
}
