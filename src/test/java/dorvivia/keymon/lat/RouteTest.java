/*
 * Checks how GPS fixes fed through the shadowed LocationManager turn into rows of RUTA_GPS, and
 * how subs reads those rows back as gzipped Base64 text. It also covers storing typed coordinate
 * text and appending lines to gps.txt. Each test starts the app through AppHost with fine location
 * granted and GPS enabled. move() pushes one fix at a time through the main looper. points() and
 * gunzip() read the outcome back from the database and from the encoded route.
 */
package dorvivia.keymon.lat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.Scanner;
import java.util.zip.GZIPInputStream;

@RunWith(RobolectricTestRunner.class)
public class RouteTest {
	private LocationManager manager;
	private long now;

	@Before
	public void startWithLocationAllowed() throws Exception {
		// The permission is granted and the provider enabled before AppHost.start, so the app
		// already sees location allowed when it starts.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		AppHost.start();
		// Base time for the fixes below; the expected stamp in the route is derived from the same
		// value, now - 1000.
		now = System.currentTimeMillis();
	}

	/**
	 * Builds one GPS fix with the given accuracy and time, advances the looper, delivers the fix,
	 * then idles AppHost so the app handles it before the next call.
	 */
	private void move(double lat, double lon, float accuracy, long time) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setAccuracy(accuracy);
		l.setTime(time);
		// updates come at most every 5 s
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
		// Elapsed realtime is read after idling, so the fix carries the advanced clock rather than
		// the one from before the wait.
		l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
		shadowOf(manager).simulateLocation(l);
		AppHost.idle();
	}

	/**
	 * Counts the rows of RUTA_GPS in subs._kmt and closes the cursor before returning.
	 */
	private static int points() {
		Cursor c = subs._kmt.ExecQuery("SELECT * FROM RUTA_GPS");
		int n = c.getCount();
		c.close();
		return n;
	}

	/**
	 * Decodes Base64, inflates the gzip stream and reads it as UTF-8 with the start-of-input
	 * delimiter, so one token is the whole text; an empty stream gives "".
	 */
	static String gunzip(String base64) throws Exception {
		GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(base64, Base64.DEFAULT)));
		Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
		return s.hasNext() ? s.next() : "";
	}

	@Test
	public void pointsThatMovedFarEnoughWithGoodAccuracyMakeTheRoute() throws Exception {
		// Of these four fixes the test expects only the last to be stored: the second is about 11
		// m from the first and the third reports 50 m accuracy.
		move(19.40000, -99.10000, 5, now - 4000);
		move(19.40010, -99.10000, 5, now - 3000);
		move(19.40100, -99.10000, 50, now - 2000);
		move(19.40200, -99.10000, 10, now - 1000);
		assertEquals(1, points());
		assertEquals("19.402", AppHost.mainPage()._lat_gps);
		// With "1" the route is the single stored point as a newline, then lat,lon, then the stamp
		// of its fix time; "-1" yields empty text and "horas" still starts with the point.
		String route = gunzip(subs._dameruta(main.processBA, "1", "RUTA_GPS"));
		assertEquals("\n19.402,-99.1," + subs._fechakmt(main.processBA, String.valueOf(now - 1000)), route);
		assertEquals("", gunzip(subs._dameruta(main.processBA, "-1", "RUTA_GPS")));
		assertTrue(gunzip(subs._dameruta(main.processBA, "horas", "RUTA_GPS")).startsWith("\n19.402,"));
		subs._deletegps_db(main.processBA);
		assertEquals(0, points());
	}

	@Test
	public void pointsFromTextAndTheGpsFile() throws Exception {
		// Fields may be split by '|' or ','; a lone value with no separator adds no row, so two
		// rows remain.
		subs._guardainfoenbd(main.processBA, "19.5|-99.2|261214083000");
		subs._guardainfoenbd(main.processBA, "19.6,-99.3,261214083100");
		subs._guardainfoenbd(main.processBA, "19.7");
		assertEquals(2, points());
		// Rows come back newest first, each carrying the stamp exactly as it was given.
		assertEquals("\n19.6,-99.3,261214083100\n19.5,-99.2,261214083000", gunzip(subs._dameruta(main.processBA, "999999", "RUTA_GPS")));
		subs._guardainfoenarchivo(main.processBA, "a");
		subs._guardainfoenarchivo(main.processBA, "b");
		String file = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(), "gps.txt");
		// Each call appends one line of the text, a comma and a stamp of three word characters, a
		// dash, two digits and a time.
		assertTrue(file, file.matches("a,\\w{3}-\\d\\d \\d\\d:\\d\\d:\\d\\d\nb,.*\n"));
		// After this call the file still reads back, but as empty text.
		subs._borramosarchivogps(main.processBA);
		assertEquals("", anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(), "gps.txt"));
	}
}
