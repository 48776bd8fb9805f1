// Stand-in for the B4A runtime's IME (soft keyboard).
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import anywheresoftware.b4a.BA;

public class IME {
	public void HideKeyboard(BA ba) {
		View focus = ba.context instanceof Activity ? ((Activity) ba.context).getCurrentFocus() : null;
		if (focus != null)
			((InputMethodManager) ba.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
	}
}
