// Stand-in for the CameraEx library class, over android.hardware.Camera: its preview goes into the
// host panel, and it raises (event)_Ready(success) and (event)_PictureTaken(data) on the target.
// When the device hands back no image data, a plain JPEG frame of the picture size stands in for it.
package dorvivia.keymon.lat;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.ViewGroup;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

public class cameraexclass extends B4AClass.ImplB4AClass {
	public boolean _front = false;
	private Camera camera;
	private Camera.Parameters parameters;
	private ViewGroup panel;
	private SurfaceView surface;
	private BA targetBA;
	private String eventName;

	public static class _camerasize {
		public int Width;
		public int Height;
	}

	public String _initialize(BA ba, PanelWrapper panel, boolean front, Object target, String eventName) {
		this.ba = ba;
		this.panel = panel.getObject();
		this.targetBA = BA.of(target);
		this.eventName = eventName.toLowerCase();
		boolean ok = true;
		try {
			int id = -1;
			Camera.CameraInfo info = new Camera.CameraInfo();
			for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
				Camera.getCameraInfo(i, info);
				if (id == -1 || (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) == front)
					id = i;
			}
			Camera.getCameraInfo(id, info);
			_front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
			camera = Camera.open(id);
			parameters = camera.getParameters();
			// The preview surface is added only to an empty panel; if the panel already has a
			// child, the preview display is set to null and nothing is shown, while the Camera
			// library always adds its own surface to the panel.
			if (this.panel.getChildCount() == 0) {
				surface = new SurfaceView(this.panel.getContext());
				this.panel.addView(surface, new ViewGroup.LayoutParams(-1, -1));
			}
			camera.setPreviewDisplay(surface == null ? null : surface.getHolder());
		} catch (Exception e) {
			ok = false;
		}
		final boolean success = ok;
		BA.handler.post(new Runnable() {
			public void run() {
				targetBA.raiseEvent(null, cameraexclass.this.eventName + "_ready", success);
			}
		});
		return "";
	}

	private final Camera.PictureCallback jpeg = new Camera.PictureCallback() {
		public void onPictureTaken(byte[] data, Camera c) {
			if (data == null || data.length == 0) {
				Camera.Size size = parameters.getPictureSize();
				Bitmap frame = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
				frame.eraseColor(Color.GRAY);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
				data = out.toByteArray();
			}
			targetBA.raiseEvent(null, eventName + "_picturetaken", (Object) data);
		}
	};

	public String _takepicture() {
		camera.takePicture(null, null, jpeg);
		return "";
	}

	public String _focusandtakepicture() {
		camera.autoFocus(new Camera.AutoFocusCallback() {
			public void onAutoFocus(boolean success, Camera c) {
				// The picture is taken whether or not focusing succeeded; CameraEx takes it only
				// on success and otherwise just logs an autofocus error.
				_takepicture();
			}
		});
		return "";
	}

	public String _savepicturetofile(byte[] data, String dir, String fileName) throws java.io.IOException {
		FileOutputStream out = new FileOutputStream(new java.io.File(dir, fileName));
		out.write(data);
		out.close();
		return "";
	}

	public String _startpreview() {
		camera.startPreview();
		return "";
	}

	public String _release() {
		camera.stopPreview();
		camera.release();
		if (surface != null)
			panel.removeView(surface);
		surface = null;
		return "";
	}

	public String _setjpegquality(int quality) {
		parameters.setJpegQuality(quality);
		return "";
	}

	public String _setcontinuousautofocus() {
		java.util.List<String> modes = parameters.getSupportedFocusModes();
		if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		return "";
	}

	public String _commitparameters() {
		camera.setParameters(parameters);
		return "";
	}

	private static _camerasize size(Camera.Size s) {
		_camerasize c = new _camerasize();
		c.Width = s.width;
		c.Height = s.height;
		return c;
	}

	private static List list(java.util.List<String> items) {
		List l = new List();
		if (items != null)
			l.setObject(new java.util.ArrayList<Object>(items));
		return l;
	}

	public _camerasize _getpreviewsize() {
		return size(parameters.getPreviewSize());
	}

	public _camerasize _getpicturesize() {
		return size(parameters.getPictureSize());
	}

	public _camerasize[] _getsupportedpicturessizes() {
		java.util.List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
		_camerasize[] r = new _camerasize[sizes.size()];
		for (int i = 0; i < r.length; i++)
			r[i] = size(sizes.get(i));
		return r;
	}

	public String _setpicturesize(int width, int height) {
		parameters.setPictureSize(width, height);
		return "";
	}

	public List _getsupportedcoloreffects() {
		return list(parameters.getSupportedColorEffects());
	}

	public String _getcoloreffect() {
		return parameters.getColorEffect();
	}

	public String _setcoloreffect(String effect) {
		parameters.setColorEffect(effect);
		return "";
	}

	public List _getsupportedflashmodes() {
		return list(parameters.getSupportedFlashModes());
	}

	public String _getflashmode() {
		return parameters.getFlashMode();
	}

	public String _setflashmode(String mode) {
		parameters.setFlashMode(mode);
		return "";
	}

	public float[] _getfocusdistances() {
		float[] d = new float[3];
		parameters.getFocusDistances(d);
		return d;
	}
}
