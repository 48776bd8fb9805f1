// Stand-in for the CustomListView library class, a designer custom view: a vertical scrolling list
// of panels inside the layout's placeholder view (its base). Each item keeps the panel given to
// Add, which GetPanel returns.
package b4a.example3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

public class customlistview implements ViewWrapper.DesignerCustomView {
	private B4XViewWrapper base;
	private ScrollView scroll;
	private LinearLayout items;

	/**
	 * Here callback and eventName are ignored and no click listener is set, so tapping an item
	 * raises nothing, unlike CustomListView, which raises (event)_ItemClick(index, value).
	 */
	public void DesignerCreateView(BA ba, Object callback, String eventName, ViewGroup view) {
		base = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), view);
		scroll = new ScrollView(view.getContext());
		items = new LinearLayout(view.getContext());
		items.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(items, new FrameLayout.LayoutParams(-1, -2));
		view.addView(scroll, new FrameLayout.LayoutParams(-1, -1));
	}

	public String _add(B4XViewWrapper item, Object value) {
		View panel = item.getObject();
		FrameLayout holder = new FrameLayout(panel.getContext());
		holder.setTag(value);
		holder.addView(panel);
		items.addView(holder, new LinearLayout.LayoutParams(-1, item.getHeight()));
		return "";
	}

	public B4XViewWrapper _asview() {
		return base;
	}

	public B4XViewWrapper _getbase() {
		return base;
	}

	public String _base_resize(int width, int height) {
		scroll.setLayoutParams(new FrameLayout.LayoutParams(width, height));
		return "";
	}

	public String _clear() {
		items.removeAllViews();
		return "";
	}

	public int _getsize() {
		return items.getChildCount();
	}

	public B4XViewWrapper _getpanel(int index) {
		return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), ((ViewGroup) items.getChildAt(index)).getChildAt(0));
	}

	/** The index of the item that holds the view. */
	public int _getitemfromview(B4XViewWrapper view) {
		View v = view.getObject();
		while (v.getParent() != items)
			v = (View) v.getParent();
		return items.indexOfChild(v);
	}
}
