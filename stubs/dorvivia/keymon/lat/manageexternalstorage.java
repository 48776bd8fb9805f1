// Stand-in for the ManageExternalStorage library class (all-files access).
package dorvivia.keymon.lat;

import anywheresoftware.b4a.BA;

public class manageexternalstorage {
	public String _initialize(BA ba, Object target, String eventName) { throw new UnsupportedOperationException("issue 6"); }
	public boolean _haspermission() { throw new UnsupportedOperationException("issue 6"); }
	public String _getpermission() { throw new UnsupportedOperationException("issue 6"); }
}
