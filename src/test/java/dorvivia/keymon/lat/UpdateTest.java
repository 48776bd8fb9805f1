/*
 * Runs a JDK HttpServer on loopback. Paths ending in .apk get the APK bytes, or a 404 when
 * apkMissing is set. Every other path gets one tab-separated line: the served version, the
 * new-version message, the up-to-date message and the apk link. AppHost.start gets the link to
 * app.ver. Dialog answers are queued before the dialogs appear, and the tests check the messages,
 * notifications, downloaded file and started intents.
 */
package dorvivia.keymon.lat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/** The update check against a static update server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	/**
	 * The download must match these bytes exactly.
	 */
	private static final byte[] APK = {80, 75, 3, 4, 1, 2, 3, 0, -1};
	private HttpServer server;
	/**
	 * "1.0" drives the up-to-date case; tests that set "9.9" get the update path.
	 */
	private String version = "1.0";
	private boolean apkMissing;
	private Application app;

	@Before
	public void serve() throws Exception {
		// Port 0 takes any free port; link() reads back the one actually bound.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ex -> {
			if (apkMissing && ex.getRequestURI().getPath().endsWith(".apk")) {
				// Length -1 sends no body, so the download fails.
				ex.sendResponseHeaders(404, -1);
				ex.close();
				return;
			}
			byte[] body = ex.getRequestURI().getPath().endsWith(".apk") ? APK
					: (version + "\tHay una version nueva\tTodo al dia\t" + link("app.apk")).getBytes("UTF-8");
			// The exact body length is sent before the body is written.
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private String link(String file) {
		return "http://localhost:" + server.getAddress().getPort() + "/" + file;
	}

	/**
	 * Sets whether the app may install packages before it starts, then blocks until the app has
	 * shown a message.
	 */
	private void startAllowingInstalls(boolean allowed) throws Exception {
		shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(allowed);
		AppHost.start(link("app.ver"));
		AppHost.await(() -> AppHost.lastMessage() != null);
	}

	private static String lastMessage() {
		return AppHost.lastMessage();
	}

	@Test
	public void sameVersionSaysUpToDateNotifiesAndGoesToLogin() throws Exception {
		// The answer is queued before start because the dialog opens while the app starts.
		AppHost.answerNextDialog(DialogInterface.BUTTON_POSITIVE);
		startAllowingInstalls(true);
		assertEquals("Todo al dia", lastMessage());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The up-to-date notification uses id 16.
		assertEquals("Aplicacion al corriente", shadowOf(shadowOf(nm).getNotification(16)).getContentTitle());
		assertSame(AppHost.mainPage()._login, b4xpages._toppage());
	}

	@Test
	public void newVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
		version = "9.9";
		AppHost.answerNextDialog(DialogInterface.BUTTON_POSITIVE);
		startAllowingInstalls(true);
		assertEquals("Hay una version nueva", lastMessage());
		assertSame(AppHost.mainPage()._login, b4xpages._toppage());
		// The download runs in the background, so the file is polled for.
		AppHost.await(() -> new java.io.File(app.getFilesDir(), "shared/newapp.apk").exists());
		assertArrayEquals(APK, Files.readAllBytes(new java.io.File(app.getFilesDir(), "shared/newapp.apk").toPath()));
		// getNextStartedActivity consumes the queue: the installer intent comes first, then main.
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(main.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// The apk is passed as a content URI through the app's provider, with read permission
		// granted to the receiver.
		assertEquals("content://dorvivia.keymon.lat.provider/shared/newapp.apk", install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
	}

	@Test
	public void failedDownloadClosesTheProgressAndStartsNoInstaller() throws Exception {
		version = "9.9";
		apkMissing = true;
		AppHost.answerNextDialog(DialogInterface.BUTTON_POSITIVE);
		startAllowingInstalls(true);
		// Waits until a progress dialog exists and has been dismissed; none of the intents started
		// afterwards may be an ACTION_VIEW.
		AppHost.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog
				&& !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
		for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null;)
			assertTrue(!Intent.ACTION_VIEW.equals(i.getAction()));
	}

	@Test
	public void declinedUpdateOnlyGoesToLogin() throws Exception {
		version = "9.9";
		AppHost.answerNextDialog(DialogInterface.BUTTON_NEGATIVE);
		startAllowingInstalls(true);
		// The first started activity is discarded; after idling, nothing more is started and no
		// apk is written.
		shadowOf(app).getNextStartedActivity();
		AppHost.idle();
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(!new java.io.File(app.getFilesDir(), "shared/newapp.apk").exists());
		assertSame(AppHost.mainPage()._login, b4xpages._toppage());
	}

	@Test
	public void installsAreAskedForUntilAllowed() throws Exception {
		// With installs blocked, the app asks for permission. A positive answer opens the
		// unknown-sources settings and asks again. Once installs are allowed, the next positive
		// answer reaches the up-to-date message.
		startAllowingInstalls(false);
		assertTrue(lastMessage().startsWith("Por favor permita que dorvivia.keymon.lat"));
		AppHost.answerDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", shadowOf(app).getNextStartedActivity().getAction());
		assertTrue(lastMessage().startsWith("Por favor permita"));
		shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
		AppHost.answerNextDialog(DialogInterface.BUTTON_POSITIVE);
		AppHost.answerDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Todo al dia", lastMessage());
	}

	@Test
	public void unreachableServerOnlyLogsAndTheAppStaysUsable() throws Exception {
		// When the request fails, the app only writes a "Job Failed" line to the B4A log, and
		// login still reaches principal.
		AppHost host = AppHost.start("http://localhost:9/app.ver");
		AppHost.await(() -> org.robolectric.shadows.ShadowLog.getLogsForTag("B4A").stream()
				.anyMatch(l -> l.msg.equals("appUpdater(), Job Failed http://localhost:9/app.ver")));
		AppHost.sql("INSERT INTO usuarioa VALUES (?)", "U1");
		AppHost.sql("INSERT INTO CAT_ALMACEN VALUES (?)", "A1");
		host.tap("b_entrar");
		assertSame(AppHost.mainPage()._principal, b4xpages._toppage());
	}
}
