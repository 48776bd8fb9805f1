/*
 * Starts the app with user U1, warehouse A1 and route R9, and checks uploads to a RemoteDbServer
 * started on port 17178. Refused visits from REPARTO_GEO are sent after login, and checklist rows
 * are sent through the checklist page's _mandapendientes. Results are read both from kmt.db and
 * from the server's own database. Tests that leave the server off check that nothing is marked as
 * sent.
 */
package dorvivia.keymon.lat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.sql.ResultSet;

import rdc.RemoteDbServer;

/** The checklist and refused-visit uploads to the remote-database stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
	private RemoteDbServer server;
	private AppHost app;

	@Before
	public void startAndSeed() throws Exception {
		app = AppHost.start();
		AppHost.sql("INSERT INTO usuarioa VALUES (?)", "U1");
		AppHost.sql("INSERT INTO CAT_ALMACEN VALUES (?)", "A1");
		AppHost.sql("INSERT INTO RUTAA VALUES (?)", "R9");
	}

	private void serve() throws Exception {
		// Called inside the tests rather than in setup, so the server-down tests run with nothing
		// listening.
		server = new RemoteDbServer("stubs/rdc/rdc.properties", 17178);
	}

	@After
	public void stop() throws Exception {
		if (server != null) {
			// Drops every object so the next test's server starts from an empty database.
			server.database().createStatement().execute("DROP ALL OBJECTS");
			server.stop();
		}
	}

	/**
	 * Returns the first column of the first row, or null when there is no row.
	 */
	private String remote(String sql) throws Exception {
		ResultSet rs = server.database().createStatement().executeQuery(sql);
		return rs.next() ? rs.getString(1) : null;
	}


	/**
	 * Inserts one 13-column refused-visit row; the last value is the ENVIO flag.
	 */
	private void geo(String cliente, String envio) {
		AppHost.sql("INSERT INTO REPARTO_GEO VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)", cliente, "U1", "12/14/2026 083000", "19.4", "-99.1", "A1",
				"R9", "RP1", "14/12/2026 08:30:00", "CERRADO", "sin gente", "NO ENTREGADO", envio);
	}

	@Test
	public void principalSendsTheUnsentRefusedVisits() throws Exception {
		serve();
		// Only the row with ENVIO "0" is sent; afterwards it is marked "1" and the remote table
		// holds one row.
		geo("100", "0");
		geo("200", "1");
		app.tap("b_entrar");
		AppHost.await(() -> "1".equals(AppHost.one("SELECT ENVIO FROM REPARTO_GEO WHERE CLIENTE = '100'")));
		assertEquals("1", remote("SELECT COUNT(*) FROM DORVIVIA"));
		assertEquals("sin gente", remote("SELECT COMENTARIO FROM DORVIVIA WHERE CLIENTE = '100' AND TIPO = 'NO ENTREGADO'"));
	}

	@Test
	public void refusedVisitsStayUnsentWhileTheServerIsDown() throws Exception {
		geo("100", "0");
		app.tap("b_entrar");
		// A fixed wait and an idle, then ENVIO must still be "0".
		Thread.sleep(500);
		AppHost.idle();
		assertEquals("0", AppHost.one("SELECT ENVIO FROM REPARTO_GEO"));
	}

	/**
	 * Fills 33 columns with "v" + index. Columns 27 to 30 hold byte arrays, column 31 the mileage
	 * and column 32 the route. A HIST_VENTAS row with the same plate is added as well.
	 */
	private void checklistRow() {
		Object[] v = new Object[33];
		for (int i = 0; i < 33; i++)
			v[i] = "v" + i;
		v[0] = "U1";
		v[1] = "ABC-123";
		for (int i = 27; i < 31; i++)
			v[i] = new byte[] {(byte) i, 1, 2};
		v[31] = "1500";
		v[32] = "R9";
		AppHost.sql("INSERT INTO HIST_VENTAS (PLACA) VALUES (?)", "ABC-123");
		AppHost.sql("INSERT INTO CHECKLIST2 VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", v);
	}

	private void upload() throws Exception {
		app.tap("b_entrar");
		app.tap("b_checklist");
		// The upload is triggered directly after the page is opened.
		AppHost.mainPage()._checklist._mandapendientes();
	}

	@Test
	public void checklistHeaderThenTheRestAreStoredAndTheChecklistIsClosed() throws Exception {
		serve();
		checklistRow();
		upload();
		AppHost.await(() -> "1".equals(AppHost.one("SELECT CHECADO FROM CHECADO_CHECK")));
		// Polls the remote mileage; the checked exception from JDBC is rethrown unchecked so the
		// lambda compiles.
		AppHost.await(() -> {
			try {
				return "1500".equals(remote("SELECT KILIMETRAJE FROM CHECK_MAZAPA"));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		assertEquals("v16", remote("SELECT CONDICION_PLACAS_COMENTARIOS FROM CHECK_MAZAPA WHERE USUARIO = 'U1' AND PLACA = 'ABC-123'"));
		assertEquals("A1", remote("SELECT ALMACEN FROM CHECK_MAZAPA"));
		assertEquals("R9", remote("SELECT RUTA FROM CHECK_MAZAPA"));
		ResultSet rs = server.database().createStatement().executeQuery("SELECT FOTO2 FROM CHECK_MAZAPA");
		rs.next();
		// FOTO2 holds column 28's array, {28, 1, 2}.
		assertArrayEquals(new byte[] {28, 1, 2}, rs.getBytes(1));
		// Once the upload succeeds, the checklist button on principal is disabled.
		assertFalse(AppHost.mainPage()._principal._b_checklist.getEnabled());
	}

	@Test
	public void aFailedChecklistUploadOnlyLogs() throws Exception {
		checklistRow();
		upload();
		Thread.sleep(500);
		AppHost.idle();
		// With no server, the checklist stays unchecked.
		assertEquals("0", AppHost.one("SELECT CHECADO FROM CHECADO_CHECK"));
	}
}
