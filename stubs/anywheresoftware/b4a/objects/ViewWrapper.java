// Stand-in for the B4A runtime's ViewWrapper: the members every view wrapper shares, and the layout
// loader. Left, Top, Width and Height are the view's margins and size in its parent, in pixels.
package anywheresoftware.b4a.objects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	/** A custom view class that a layout creates on its placeholder view. */
	public interface DesignerCustomView {
		void DesignerCreateView(BA ba, Object callback, String eventName, ViewGroup base) throws Exception;
	}

	private ViewGroup.MarginLayoutParams params() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		if (!(lp instanceof ViewGroup.MarginLayoutParams)) {
			lp = lp == null ? new FrameLayout.LayoutParams(-2, -2) : new FrameLayout.LayoutParams(lp);
			getObject().setLayoutParams(lp);
		}
		return (ViewGroup.MarginLayoutParams) lp;
	}

	private void apply(ViewGroup.MarginLayoutParams lp) {
		getObject().setLayoutParams(lp);
	}

	public void setLeft(int left) {
		ViewGroup.MarginLayoutParams lp = params();
		lp.leftMargin = left;
		apply(lp);
	}

	public void setTop(int top) {
		ViewGroup.MarginLayoutParams lp = params();
		lp.topMargin = top;
		apply(lp);
	}

	public void setWidth(int width) {
		ViewGroup.MarginLayoutParams lp = params();
		lp.width = width;
		apply(lp);
	}

	public void setHeight(int height) {
		ViewGroup.MarginLayoutParams lp = params();
		lp.height = height;
		apply(lp);
	}

	public int getWidth() {
		int w = params().width;
		return w >= 0 ? w : getObject().getWidth() > 0 ? getObject().getWidth()
				: getObject().getResources().getDisplayMetrics().widthPixels;
	}

	public int getHeight() {
		int h = params().height;
		return h >= 0 ? h : getObject().getHeight() > 0 ? getObject().getHeight()
				: getObject().getResources().getDisplayMetrics().heightPixels;
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public boolean getVisible() {
		return getObject().getVisibility() == View.VISIBLE;
	}

	public void setEnabled(boolean enabled) {
		getObject().setEnabled(enabled);
	}

	public boolean getEnabled() {
		return getObject().isEnabled();
	}

	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}

	public void setTag(Object tag) {
		getObject().setTag(tag);
	}

	public Object getTag() {
		return getObject().getTag();
	}

	public void BringToFront() {
		ViewGroup parent = (ViewGroup) getObject().getParent();
		parent.removeView(getObject());
		parent.addView(getObject());
	}

	public void SendToBack() {
		ViewGroup parent = (ViewGroup) getObject().getParent();
		parent.removeView(getObject());
		parent.addView(getObject(), 0);
	}

	/**
	 * Inflates res/layout/(lower-case name).xml into the panel, binds each view with an id to the
	 * page field _(id) and raises (id)_click, _checkedchange, _itemclick and _itemlongclick on the page.
	 */
	public static void loadLayout(ViewGroup parent, String name, BA ba) throws Exception {
		// B4A itself reads a layout from a file made in its Designer, not from an Android layout
		// resource as this stub does.
		int id = parent.getResources().getIdentifier(name.toLowerCase(), "layout", BA.applicationContext.getPackageName());
		if (id == 0)
			throw new RuntimeException("Layout not found: " + name);
		int before = parent.getChildCount();
		LayoutInflater.from(parent.getContext()).inflate(id, parent, true);
		int after = parent.getChildCount();
		for (int i = before; i < after; i++)
			bind(parent.getChildAt(i), ba);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static void bind(View v, final BA ba) throws Exception {
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++)
				bind(g.getChildAt(i), ba);
		}
		if (v instanceof RadioButton)
			((RadioButton) v).setOnCheckedChangeListener(radio(ba, null));
		if (v.getId() == View.NO_ID)
			return;
		final String name = v.getResources().getResourceEntryName(v.getId()).toLowerCase();
		Object target = ba.eventsTarget;
		Field f = null;
		try {
			f = target.getClass().getField("_" + name);
		} catch (NoSuchFieldException e) {
			// a view with no field of its name is not bound
		}
		if (f != null) {
			Object w = f.get(target);
			if (w == null)
				f.set(target, w = f.getType().newInstance());
			if (w instanceof DesignerCustomView) {
				((DesignerCustomView) w).DesignerCreateView(ba, target, name, (ViewGroup) v);
				return;
			}
			((AbsObjectWrapper) w).setObject(v);
		}
		if (ba.subExists(name + "_click"))
			v.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					ba.raiseEvent(view, name + "_click");
				}
			});
		if (v instanceof CompoundButton)
			((CompoundButton) v).setOnCheckedChangeListener(radio(ba, name));
		if (v instanceof AdapterView) {
			if (ba.subExists(name + "_itemclick"))
				((AdapterView<?>) v).setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> a, View view, int position, long id) {
						ba.raiseEvent(a, name + "_itemclick", position, a.getItemAtPosition(position));
					}
				});
			if (ba.subExists(name + "_itemlongclick"))
				((AdapterView<?>) v).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					public boolean onItemLongClick(AdapterView<?> a, View view, int position, long id) {
						ba.raiseEvent(a, name + "_itemlongclick", position, a.getItemAtPosition(position));
						return true;
					}
				});
		}
	}

	/** RadioButtons that share a parent are exclusive; the change is raised as (name)_checkedchange. */
	private static CompoundButton.OnCheckedChangeListener radio(final BA ba, final String name) {
		return new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton b, boolean checked) {
				ViewGroup parent = (ViewGroup) b.getParent();
				if (checked && b instanceof RadioButton && parent != null) {
					for (int i = 0; i < parent.getChildCount(); i++) {
						View other = parent.getChildAt(i);
						if (other != b && other instanceof RadioButton)
							((RadioButton) other).setChecked(false);
					}
				}
				if (name != null && ba.subExists(name + "_checkedchange"))
					ba.raiseEvent(b, name + "_checkedchange", checked);
			}
		};
	}
}
