// Stand-in for the CameraEx library class, over android.hardware.Camera.
package dorvivia.keymon.lat;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class cameraexclass extends B4AClass.ImplB4AClass {
	public boolean _front = false;

	public static class _camerasize {
		public int Width;
		public int Height;
	}

	public String _initialize(BA ba, PanelWrapper panel, boolean front, Object target, String eventName) {
		throw new UnsupportedOperationException("issue 6");
	}

	public String _takepicture() { throw new UnsupportedOperationException("issue 6"); }
	public String _focusandtakepicture() { throw new UnsupportedOperationException("issue 6"); }
	public String _savepicturetofile(byte[] data, String dir, String fileName) { throw new UnsupportedOperationException("issue 6"); }
	public String _startpreview() { throw new UnsupportedOperationException("issue 6"); }
	public String _release() { throw new UnsupportedOperationException("issue 6"); }
	public String _setjpegquality(int quality) { throw new UnsupportedOperationException("issue 6"); }
	public String _setcontinuousautofocus() { throw new UnsupportedOperationException("issue 6"); }
	public String _commitparameters() { throw new UnsupportedOperationException("issue 6"); }
	public _camerasize _getpreviewsize() { throw new UnsupportedOperationException("issue 6"); }
	public List _getsupportedcoloreffects() { throw new UnsupportedOperationException("issue 6"); }
	public String _getcoloreffect() { throw new UnsupportedOperationException("issue 6"); }
	public String _setcoloreffect(String effect) { throw new UnsupportedOperationException("issue 6"); }
	public float[] _getfocusdistances() { throw new UnsupportedOperationException("issue 6"); }
	public List _getsupportedflashmodes() { throw new UnsupportedOperationException("issue 6"); }
	public String _getflashmode() { throw new UnsupportedOperationException("issue 6"); }
	public String _setflashmode(String mode) { throw new UnsupportedOperationException("issue 6"); }
	public _camerasize[] _getsupportedpicturessizes() { throw new UnsupportedOperationException("issue 6"); }
	public _camerasize _getpicturesize() { throw new UnsupportedOperationException("issue 6"); }
	public String _setpicturesize(int width, int height) { throw new UnsupportedOperationException("issue 6"); }
}
