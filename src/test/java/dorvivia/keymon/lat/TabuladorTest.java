/*
 * Drives the cash tally page by typing into and tapping views through AppHost. Setup seeds user U7
 * and warehouse A1, logs in from the login page and opens the Tabulador page from principal,
 * asserting the top page at each step. The tests check the computed total, that saving twice
 * stores one row in each of TABULADOR_BILLETES and TABULADOR_MONEDAS, and how typed values survive
 * reopening the page.
 */
package dorvivia.keymon.lat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabuladorTest {
	private AppHost app;

	@Before
	public void startAndLogIn() throws Exception {
		app = AppHost.start();
		AppHost.sql("INSERT INTO usuarioa (USUARIO) VALUES (?)", "U7");
		AppHost.sql("INSERT INTO CAT_ALMACEN (ID_ALMACEN) VALUES (?)", "A1");
		assertSame(AppHost.mainPage()._login, b4xpages._toppage());
		app.tap("b_entrar");
		assertEquals("U7", AppHost.mainPage()._usuario);
		assertSame(AppHost.mainPage()._principal, b4xpages._toppage());
		app.tap("b_tabulador");
		assertSame(AppHost.mainPage()._tabulador, b4xpages._toppage());
	}


	@Test
	public void tallyIsCalculatedSavedOnceAndRestored() throws Exception {
		// For these four entries the page shows 2305, and a field left blank shows "0" after
		// calculating.
		app.type("et_mil", "2");
		app.type("et_cien", "3");
		app.type("et_m_peso", "3");
		app.type("et_m_centavo", "4");
		app.tap("b_calcular");
		assertEquals("2305", app.text("l_total"));
		assertEquals("0", app.text("et_quinientos"));
		// Save returns to principal; reopening and saving again still leaves one row per table.
		app.tap("b_guardar");
		app.tap("b_tabulador");
		app.tap("b_guardar");
		assertEquals("1", AppHost.one("SELECT COUNT(*) FROM TABULADOR_BILLETES"));
		assertEquals("1", AppHost.one("SELECT COUNT(*) FROM TABULADOR_MONEDAS"));
		assertSame(AppHost.mainPage()._principal, b4xpages._toppage());
		// Reopening reloads the saved fields and total.
		app.tap("b_tabulador");
		assertEquals("2", app.text("et_mil"));
		assertEquals("4", app.text("et_m_centavo"));
		assertEquals("2305", app.text("l_total"));
	}

	@Test
	public void blankFieldsAreClearedWhenNothingIsSavedAndKeptWhenOnlyOneTableHasARow() throws Exception {
		// A fresh page has no values; after a row exists in only one table, going back and
		// reopening keeps the typed 5 and its total of 5000.
		assertEquals("", app.text("et_mil"));
		assertEquals("", app.text("l_total"));
		app.type("et_mil", "5");
		app.tap("b_calcular");
		assertEquals("5000", app.text("l_total"));
		AppHost.sql("INSERT INTO TABULADOR_MONEDAS (TOTAL) VALUES (?)", "1");
		app.activity.onBackPressed();
		app.tap("b_tabulador");
		assertEquals("5", app.text("et_mil"));
		assertEquals("5000", app.text("l_total"));
	}
}
