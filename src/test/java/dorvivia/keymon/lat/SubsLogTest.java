/*
 * Exercises the bitacora table in subs._kmt and the errores table in subs._errorlog: writing,
 * trimming, clearing and returning entries as JSON. It also covers the yyMMddHHmmss stamp helpers
 * and their age checks. rows() counts a table's rows and fill() inserts numbered rows with
 * increasing stamps, so each trim can be traced by count.
 */
package dorvivia.keymon.lat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

/** The log tables and the date stamps of subs. */
@RunWith(RobolectricTestRunner.class)
public class SubsLogTest {
	private BA ba;

	@Before
	public void start() throws Exception {
		AppHost.start();
		ba = main.processBA;
	}

	private static int rows(SQL db, String table) {
		Cursor c = db.ExecQuery("SELECT * FROM " + table);
		int n = c.getCount();
		c.close();
		return n;
	}

	/**
	 * Row i gets stamp 260101000000 + i and text "x" + i, so the stamps are distinct and
	 * increasing.
	 */
	private static void fill(SQL db, String insert, int n) {
		for (int i = 0; i < n; i++)
			db.ExecNonQuery2(insert, Common.ArrayToList(new Object[] {260101000000L + i, "x" + i}));
	}

	@Test
	public void logsAreKeptTrimmedAndCleared() throws Exception {
		subs._log2db(ba, "hola");
		assertEquals(1, rows(subs._kmt, "bitacora"));
		fill(subs._kmt, "INSERT INTO bitacora(fecha, texto) VALUES (?,?)", 649);
		// With exactly 650 rows nothing is removed; after one more row, 651 rows are trimmed to
		// 599.
		subs._borraarribade600renglonesbitacora(ba);
		assertEquals(650, rows(subs._kmt, "bitacora"));
		fill(subs._kmt, "INSERT INTO bitacora(fecha, texto) VALUES (?,?)", 1);
		subs._borraarribade600renglonesbitacora(ba);
		assertEquals(599, rows(subs._kmt, "bitacora"));
		subs._borralogdb(ba);
		assertEquals(0, rows(subs._kmt, "bitacora"));

		fill(subs._errorlog, "INSERT INTO errores(fecha, error) VALUES (?,?)", 120);
		// The 120 error rows are trimmed to 99.
		subs._borraarribade100errores(ba);
		assertEquals(99, rows(subs._errorlog, "errores"));
		subs._deleteerrorlog_db(ba);
		assertEquals(0, rows(subs._errorlog, "errores"));
		// Clearing the error log ends with a "Borrada" toast.
		assertEquals("Borrada", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void errorsComeBackAsJsonNewestFirst() throws Exception {
		subs._errorlog.ExecNonQuery2("INSERT INTO errores(fecha, error) VALUES (?,?)", Common.ArrayToList(new Object[] {"260101000000", "viejo"}));
		subs._insertaenerrores(ba, "nuevo");
		// Limit 0 returns every row, keyed "0", "1" and so on, newest first; limit 1 with
		// compression returns text that _decompress turns back into a single entry.
		JSONObject all = new JSONObject(subs._dameerroresjson(ba, subs._errorlog, 0, false));
		assertEquals(2, all.length());
		assertEquals("nuevo", all.getJSONObject("0").getString("error"));
		assertEquals("viejo", all.getJSONObject("1").getString("error"));
		JSONObject one = new JSONObject(subs._decompress(ba, subs._dameerroresjson(ba, subs._errorlog, 1, true)));
		assertEquals(1, one.length());
		assertEquals("nuevo", one.getJSONObject("0").getString("error"));
	}

	@Test
	public void stampsRoundTripAndCompare() throws Exception {
		// The stamp uses the default time zone as yyMMddHHmmss and converts back to the same
		// ticks; the global DateTime format must be restored afterwards.
		long t = 1781000000000L;
		String format = Common.DateTime.getDateFormat();
		String stamp = subs._fechakmt(ba, String.valueOf(t));
		assertEquals(new SimpleDateFormat("yyMMddHHmmss").format(new java.util.Date(t)), stamp);
		assertEquals(t, subs._fechakmt2ticks(ba, stamp));
		assertEquals(format, Common.DateTime.getDateFormat());
		// Too few digits, or non-digits, convert to 0.
		assertEquals(0, subs._fechakmt2ticks(ba, "2601010000"));
		assertEquals(0, subs._fechakmt2ticks(ba, "26xx01000000"));
		String now = subs._fechakmt(ba, String.valueOf(System.currentTimeMillis()));
		// The current stamp is within 5 minutes; the fixed stamp and unparsable text both count as
		// older than 5 minutes.
		assertFalse(subs._masdexxminskmt(ba, now, 5));
		assertTrue(subs._masdexxminskmt(ba, stamp, 5));
		assertTrue(subs._masdexxminskmt(ba, "bad", 5));
		// Tick 0 is past 5 minutes, but not past Integer.MAX_VALUE minutes.
		assertTrue(subs._masdexxmins(ba, 0, 5));
		assertFalse(subs._masdexxmins(ba, 0, Integer.MAX_VALUE));
		// hmskmt starts with the current HHmmss, and the start of today is today's yyMMdd followed
		// by six zeros.
		assertEquals(now.substring(6, 12), subs._hmskmt(ba).substring(0, 6));
		assertEquals(now.substring(0, 6) + "000000", subs._fechainiciohoy(ba));
	}
}
