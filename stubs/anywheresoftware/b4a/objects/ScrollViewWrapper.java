// Stand-in for the B4A runtime's ScrollViewWrapper: a vertical scroll view whose inner panel layouts
// load into.
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
	public PanelWrapper getPanel() {
		ScrollView sv = getObject();
		if (sv.getChildCount() == 0)
			sv.addView(new FrameLayout(sv.getContext()), new FrameLayout.LayoutParams(-1, -2));
		return AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) sv.getChildAt(0));
	}
}
