// Stand-in for the B4A runtime's B4XViewWrapper: a view of any type, with the cross-platform members
// the pages use.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class B4XViewWrapper extends ViewWrapper<View> {
	public static class XUI {
		public static B4XViewWrapper CreatePanel(BA ba, String eventName) {
			// eventName is unused here, so the panel raises no events, while B4X uses it as the
			// prefix of the panel's event subs.
			return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), new FrameLayout(ba.context));
		}

		/** Loads the image scaled to fit width x height, keeping its aspect ratio when asked. */
		public B4XBitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height, boolean keepRatio) {
			android.graphics.Bitmap b = android.graphics.BitmapFactory.decodeFile(new java.io.File(dir, fileName).getPath());
			float sx = width / (float) b.getWidth(), sy = height / (float) b.getHeight();
			if (keepRatio)
				sx = sy = Math.min(sx, sy);
			b = android.graphics.Bitmap.createScaledBitmap(b, Math.max(1, Math.round(b.getWidth() * sx)), Math.max(1, Math.round(b.getHeight() * sy)), true);
			return AbsObjectWrapper.ConvertToWrapper(new B4XBitmapWrapper(), b);
		}
	}

	public static class B4XBitmapWrapper extends AbsObjectWrapper<android.graphics.Bitmap> {
		public void WriteToStream(java.io.OutputStream out, int quality, android.graphics.Bitmap.CompressFormat format) {
			getObject().compress(format, quality, out);
		}
	}

	/** Moves and sizes the view; the change is applied at once. */
	public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
		// duration is ignored here, while B4X animates the move and resize over duration
		// milliseconds.
		setLeft(left);
		setTop(top);
		setWidth(width);
		setHeight(height);
	}

	public void LoadLayout(String layout, BA ba) throws Exception {
		loadLayout((ViewGroup) getObject(), layout, ba);
	}

	public B4XViewWrapper GetView(int index) {
		return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), ((ViewGroup) getObject()).getChildAt(index));
	}

	public String getText() {
		return ((TextView) getObject()).getText().toString();
	}

	public void setText(CharSequence text) {
		((TextView) getObject()).setText(text);
	}
}
