// Stand-in for the B4XPages library module: pages are registered by id (matched case-insensitively)
// and shown one at a time inside the main activity. Each page gets B4XPage_Created once and
// B4XPage_Appear each time it is shown; the back key asks the top page's B4XPage_CloseRequest.
package dorvivia.keymon.lat;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pages here only ever get Created, Appear, Disappear, CloseRequest and PermissionResult; B4XPages
 * also raises B4XPage_Background and B4XPage_Foreground when the app leaves and returns to the
 * foreground, which this stub never does.
 */
public class b4xpages {
	private static final HashMap<String, Object> pages = new HashMap<String, Object>();
	private static final HashMap<Object, B4XViewWrapper> roots = new HashMap<Object, B4XViewWrapper>();
	private static final HashMap<Object, String> titles = new HashMap<Object, String>();
	private static final ArrayList<Object> stack = new ArrayList<Object>();
	private static Activity activity;
	private static ViewGroup container;
	private static b4xmainpage mainPage;

	/** Called by the main activity: creates the main page and shows it. */
	public static void _initialize(BA ba, Activity act, ViewGroup content) throws Exception {
		activity = act;
		container = content;
		pages.clear();
		roots.clear();
		stack.clear();
		mainPage = new b4xmainpage();
		mainPage._initialize(ba);
		_addpage(ba, "MainPage", mainPage);
		_showpage(ba, "MainPage");
	}

	public static b4xmainpage _mainpage(BA ba) {
		return mainPage;
	}

	public static String _addpage(BA ba, String id, Object page) {
		pages.put(id.toLowerCase(), page);
		titles.put(page, id);
		return "";
	}

	/** Registers the page and runs its B4XPage_Created at once, without showing it. */
	public static String _addpageandcreate(BA ba, String id, Object page) {
		_addpage(ba, id, page);
		create(page).setVisible(false);
		return "";
	}

	public static Object _getpage(BA ba, String id) {
		return pages.get(id.toLowerCase());
	}

	public static Object _toppage() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1);
	}

	/** Shows the page; a page already in the stack comes back to the top, closing the pages above it. */
	public static String _showpage(BA ba, String id) {
		Object page = pages.get(id.toLowerCase());
		if (page == null)
			throw new RuntimeException("Page not found: " + id);
		Object top = _toppage();
		if (top == page)
			return "";
		if (top != null)
			hide(top);
		stack.remove(page);
		stack.add(page);
		show(page);
		return "";
	}

	/** Shows the page as the only one in the stack. */
	public static String _showpageandremovepreviouspages(BA ba, String id) {
		_showpage(ba, id);
		stack.retainAll(java.util.Collections.singletonList(_toppage()));
		return "";
	}

	public static String _settitle(BA ba, Object page, String title) {
		titles.put(page, title);
		if (page == _toppage())
			activity.setTitle(title);
		return "";
	}

	private static void hide(Object page) {
		roots.get(page).setVisible(false);
		BA.of(page).raiseEvent(null, "b4xpage_disappear");
	}

	private static B4XViewWrapper create(Object page) {
		FrameLayout panel = new FrameLayout(activity);
		container.addView(panel, new FrameLayout.LayoutParams(-1, -1));
		if (container.getHeight() == 0) { // the window is not laid out yet: lay it out at the display's size
			android.util.DisplayMetrics dm = activity.getResources().getDisplayMetrics();
			View decor = activity.getWindow().getDecorView();
			decor.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
			decor.layout(0, 0, dm.widthPixels, dm.heightPixels);
		}
		panel.layout(0, 0, container.getWidth(), container.getHeight()); // the root has the pages' area when B4XPage_Created runs
		B4XViewWrapper root = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), panel);
		roots.put(page, root);
		BA.of(page).raiseEvent2(null, true, "b4xpage_created", false, root);
		return root;
	}

	private static void show(Object page) {
		B4XViewWrapper root = roots.get(page);
		if (root == null) {
			root = create(page);
			if (page != _toppage())
				return;
		}
		root.getObject().setVisibility(View.VISIBLE);
		activity.setTitle(titles.get(page));
		BA.of(page).raiseEvent(null, "b4xpage_appear");
	}

	/** The back key: a page without B4XPage_CloseRequest, or one that answers True, is closed. */
	public static void _backpressed() {
		final Object page = _toppage();
		BA pba = BA.of(page);
		if (!pba.subExists("b4xpage_closerequest")) {
			close(page);
			return;
		}
		final BA.ResumableSub rs = ((Common.ResumableSubWrapper) pba.raiseEvent(null, "b4xpage_closerequest")).getObject();
		rs.onComplete = new Runnable() {
			public void run() {
				if (Boolean.TRUE.equals(rs.returnValue))
					close(page);
			}
		};
		if (rs.completed)
			rs.onComplete.run();
	}

	private static void close(Object page) {
		if (stack.size() <= 1) {
			activity.finish();
			return;
		}
		hide(page);
		stack.remove(page);
		show(_toppage());
	}

	/** Hands a permission answer to the page on top. */
	public static void _activity_permissionresult(String permission, boolean result) {
		BA.of(_toppage()).raiseEvent(null, "b4xpage_permissionresult", permission, result);
	}
}
