/*
 * Boots the app through AppHost and checks that every named B4X page is registered and that kmt.db
 * was created. It also checks that the tracker and appupdater services have a processBA and that
 * the login page is on top. It then renders the window's decor view into an ARGB bitmap and writes
 * it as a PNG; native graphics mode makes that draw produce real pixels.
 */
package dorvivia.keymon.lat;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Starts the app as Android would, prints the page that shows and writes target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	@Test
	public void start() throws Exception {
		AppHost app = AppHost.start();
		for (String id : new String[] {"Login", "principal", "Cliente", "Productos", "DetalleVenta", "Historico", "NoVenta", "Foto",
				"Checklist", "Tabulador", "updateAvailable"})
			assertNotNull(id, b4xpages._getpage(null, id));
		assertTrue(new java.io.File(app.activity.getFilesDir(), "kmt.db").exists());
		assertNotNull(tracker.processBA);
		assertNotNull(appupdater.processBA);
		assertSame(AppHost.mainPage()._login, b4xpages._toppage());
		System.out.println("Page shown: " + app.activity.getTitle());
		View root = app.activity.getWindow().getDecorView();
		// The bitmap takes the decor view's size, so the window must already be laid out by
		// AppHost.start; a zero width or height makes createBitmap throw.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// The path is relative to the working directory; try-with-resources closes the stream even
		// if compress fails.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
