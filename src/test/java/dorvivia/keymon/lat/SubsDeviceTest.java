/*
 * Each test starts the app through AppHost and calls subs helpers with main.processBA. Effects are
 * checked through Robolectric shadows of the notification manager, toasts and started activities,
 * through files in the internal directory, and through single values from kmt.db read with
 * AppHost.one.
 */
package dorvivia.keymon.lat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

/** JSON, notifications, device, files and view helpers of subs. */
@RunWith(RobolectricTestRunner.class)
public class SubsDeviceTest {
	private BA ba;
	private AppHost app;

	@Before
	public void start() throws Exception {
		app = AppHost.start();
		ba = main.processBA;
	}


	@Test
	public void jsonBothWaysAndTheErrorMap() throws Exception {
		// The round trip keeps key order and the nested list.
		Map m = subs._json2map(ba, "{\"a\":1,\"b\":[1,2]}");
		assertEquals(1, m.Get("a"));
		assertEquals("{\"a\":1,\"b\":[1,2]}", subs._map2json(ba, m));
		// Bad input does not throw: the helper returns a map holding a title and the exception
		// under "Message", and writes one row to bitacora.
		Map bad = subs._json2map(ba, "no json");
		assertEquals("Error generating JSON", bad.Get("title"));
		assertTrue(bad.Get("Message") instanceof Exception);
		assertEquals("1", AppHost.one("SELECT COUNT(*) FROM bitacora"));
	}

	@Test
	public void notificationsReplaceByTheirId() throws Exception {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// Both high notifications use id 777, so the second replaces the first; with the low one
		// under id 5 there are two in all, and the low one's channel has low importance.
		subs._notihigh(ba, "T1", "x", main.getObject());
		subs._notihigh(ba, "T2", "x", main.getObject());
		subs._notilowreturn(ba, "L", "y", 5);
		assertEquals(2, shadowOf(nm).getAllNotifications().size());
		assertEquals("T2", shadowOf(shadowOf(nm).getNotification(777)).getContentTitle());
		assertEquals(NotificationManager.IMPORTANCE_LOW, nm.getNotificationChannel(shadowOf(nm).getNotification(5).getChannelId()).getImportance());
	}

	@Test
	public void deviceIdCopiesInstallAndColumns() throws Exception {
		// Before the model and android_id are set the id is "robolectric"; after setting them it
		// is the android_id, and the same value is written to phnId.txt.
		assertEquals("robolectric", subs._getphnid(ba));
		ShadowBuild.setModel("X1");
		Settings.Secure.putString(app.activity.getContentResolver(), "android_id", "abc123");
		assertEquals("abc123", subs._getphnid(ba));
		assertEquals("abc123", Common.File.ReadString(Common.File.getDirInternal(), "phnId.txt"));

		// With false only the "Sin permisos" toast is checked; with true the database ends up as
		// kmts/guna_rep_kmt.db under the internal directory.
		subs._copiadb(ba, false);
		assertEquals("Sin permisos", ShadowToast.getTextOfLatestToast());
		subs._copiadb(ba, true);
		assertEquals("BD copiada!", ShadowToast.getTextOfLatestToast());
		assertTrue(Common.File.Exists(Common.File.getDirInternal() + "/kmts", "guna_rep_kmt.db"));

		// A missing file starts no activity; an existing one starts an ACTION_VIEW intent typed as
		// a package archive.
		subs._installapk(ba, Common.File.getDirInternal(), "none.apk");
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		Common.File.WriteString(Common.File.getDirInternal(), "a.apk", "apk");
		subs._installapk(ba, Common.File.getDirInternal(), "a.apk");
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("application/vnd.android.package-archive", i.getType());

		// The second call with the same table and column leaves exactly one EXTRA column, so
		// repeating it is harmless.
		subs._agregacolumna(ba, "RUTAA", "EXTRA", "TEXT");
		subs._agregacolumna(ba, "RUTAA", "EXTRA", "TEXT");
		assertEquals("1", AppHost.one("SELECT COUNT(*) FROM pragma_table_info('RUTAA') WHERE name = 'EXTRA'"));

		// Stores the app name and version as CAT_VARIABLES rows keyed by CAT_VA_DESCRIPCION.
		subs._guardaappinfo(ba);
		assertEquals("Reparto", AppHost.one("SELECT CAT_VA_VALOR FROM CAT_VARIABLES WHERE CAT_VA_DESCRIPCION = 'APP_NAME'"));
		assertEquals("1.0", AppHost.one("SELECT CAT_VA_VALOR FROM CAT_VARIABLES WHERE CAT_VA_DESCRIPCION = 'APP_VERSION'"));
	}

	@Test
	public void viewHelpers() throws Exception {
		FrameLayout parent = new FrameLayout(app.activity);
		Button b = new Button(app.activity);
		parent.addView(b, new FrameLayout.LayoutParams(100, 40));
		FrameLayout p = new FrameLayout(app.activity);
		parent.addView(p, 0, new FrameLayout.LayoutParams(50, 50));
		// Centering in a width of 300: the button is 100 wide, so its left margin becomes (300 -
		// 100) / 2 = 100.
		subs._centraboton(ba, AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), b), 300);
		assertEquals(100, ((FrameLayout.LayoutParams) b.getLayoutParams()).leftMargin);
		// The panel starts at index 0 of two children; afterwards it is at index 1, in front, with
		// top margin 10 and left margin 20.
		subs._panelvisible(ba, AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), p), 10, 20);
		assertSame(p, parent.getChildAt(1));
		assertEquals(10, ((FrameLayout.LayoutParams) p.getLayoutParams()).topMargin);
		assertEquals(20, ((FrameLayout.LayoutParams) p.getLayoutParams()).leftMargin);
		ListView lv = new ListView(app.activity);
		// The divider height is set to the given 3 pixels.
		subs._setdivider(ba, AbsObjectWrapper.ConvertToWrapper(new ListViewWrapper(), lv), Common.Colors.Red, 3);
		assertEquals(3, lv.getDividerHeight());
	}
}
