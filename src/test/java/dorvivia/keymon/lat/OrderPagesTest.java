/*
 * Robolectric tests of the order pages. Each test starts the app and seeds kmt.db with one user,
 * client 100, a catalog of three products and history rows for clients 100 and 300. It then walks
 * Login, Principal and Cliente to the page under test. Assertions read both the rows of the page's
 * customlistview and the tables behind them, so they check that CAT_GP_ALMACEN stock, PEDIDO,
 * HIST_VENTAS and REPARTO all move together on every tap.
 */
package dorvivia.keymon.lat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import b4a.example3.customlistview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Productos, Detalle de venta and Histórico on a seeded client, reached through Login, Principal, Cliente. */
@RunWith(RobolectricTestRunner.class)
public class OrderPagesTest {
	private AppHost app;
	private customlistview list;

	@Before
	public void startAndSeed() throws Exception {
		app = AppHost.start();
		AppHost.sql("INSERT INTO usuarioa VALUES (?)", "U1");
		AppHost.sql("INSERT INTO cuentaa VALUES (?)", "100");
		AppHost.sql("INSERT INTO CAT_ALMACEN VALUES (?)", "1");
		AppHost.sql("INSERT INTO RUTAA VALUES (?)", "R1");
		// Client 100 is the one the session works on: cuentaa and kmt_info both name it, and the
		// pages then show client 100's two history rows.
		AppHost.sql("INSERT INTO kmt_info VALUES (?,?,?,?)", "100", "RP1", "0", "");
		String cat = "INSERT INTO CAT_GUNAPROD VALUES (?,?,?,?,?,?,?)";
		// Each product starts with 20 in stock; the sixth column is pieces per box, so Agua comes
		// 6 to a box. P3 also has a CAT_GUNAPROD3 row, and the first test prices its ordered
		// pieces at 4 each, not the 5 written here.
		AppHost.sql(cat, "P1", "Agua", "12.5", 20, "X", "6", "70");
		AppHost.sql(cat, "P2", "Jugo", "10", 20, "X", "4", "38");
		AppHost.sql(cat, "P3", "Pan", "5", 20, "X", "1", "5");
		AppHost.sql("INSERT INTO CAT_GUNAPROD3 VALUES (?,?)", "P3", "2");
		// Client 100 bought 4 loose Agua (N1, promo code 1) and 2 Jugo under promotion PR1 (N2).
		// Client 300 rejected 5 Pan (N3) and 12 Agua as 2 boxes of 6 (N4), and Productos offers
		// these to client 100.
		hist("N1", "100", "P1", "Agua", 4, 50, "1", "0", 0, 1, "0", "0");
		hist("N2", "100", "P2", "Jugo", 2, 0, "PR1", "0", 0, 2, "0", "0");
		hist("N3", "300", "P3", "Pan", 5, 20, "1", "1", 5, 3, "0", "0");
		hist("N4", "300", "P1", "Agua", 12, 140, "1", "1", 12, 4, "1", "2");
		app.tap("b_entrar");
		app.tap("b_cliente");
	}

	private static void hist(String reg, String cliente, String prod, String nombre, int cant, double costo, String promo, String rechazo,
			int rechazoCant, int consecutivo, String bcajas, String cantc) {
		// Every row gets the same sale time, and HVD_LISTAPRECIO and HVD_ESTATUS are fixed at '1'
		// by the statement.
		Object[] v = {reg, cliente, prod, nombre, cant, costo, promo, "2026-12-14 08:30:00.0", rechazo, rechazoCant, consecutivo, bcajas, cantc};
		AppHost.sql("INSERT INTO HIST_VENTAS (HVD_NUM_REGISTRO, HVD_CLIENTE, HVD_PROID, HVD_PRONOMBRE, HVD_CANT, HVD_COSTO_TOT, HVD_CODPROMO,"
				+ " HVD_FECHA, HVD_RECHAZO, HVD_RECHAZOCANT, CONSECUTIVO, BCAJAS, CANTC, HVD_LISTAPRECIO, HVD_ESTATUS) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,'1','1')", v);
		// HIST_VENTAS2 receives the same sale without the rejection, consecutive and box columns.
		AppHost.sql("INSERT INTO HIST_VENTAS2 VALUES (?,?,?,?,?,?,?,?)", reg, cliente, prod, nombre, cant, costo, promo, "2026-12-14 08:30:00.0");
	}


	private View item(int i, String id) {
		// Rows are searched inside their own panel, because every row reuses the same layout ids.
		return list._getpanel(i).getObject().findViewById(app.activity.getResources().getIdentifier(id, "id", app.activity.getPackageName()));
	}

	private void tap(int i, String id) {
		item(i, id).performClick();
		AppHost.idle();
	}

	private String text(int i, String id) {
		return ((TextView) item(i, id)).getText().toString();
	}

	@Test
	public void productosOffersStockRejectedElsewhereWithinItsLimits() throws Exception {
		// another client already holds one of the two boxes of Agua that client 300 rejected
		AppHost.sql("INSERT INTO PEDIDO (PE_PROID, PE_CANT, PE_CLIENTEOR, PE_CLIENTE, PE_CAJAS, PE_BCAJAS, CONSECUTIVO) VALUES ('P1', 6, '300', '200', 1, '1', 4)");
		app.tap("b_productos");
		list = AppHost.mainPage()._productos._clv_pedido;
		assertEquals("Productos", app.activity.getTitle());
		// Two rows, Agua from N4 and Pan from N3; Jugo is absent because client 300 rejected none.
		assertEquals(2, list._getsize());
		assertEquals("Agua", text(0, "l_prodx").split("\n")[0]);
		assertEquals(View.GONE, item(0, "p_botmasmen").getVisibility());
		// Field 4 of the box label's tag is the boxes still on offer: N4's 2 boxes less the 1 held
		// by client 200.
		assertEquals("1", String.valueOf(item(0, "l_pcantc").getTag()).split("\\|")[4]);
		// The first tap on Pan orders 2 pieces: stock goes from 20 to 18 and the line costs 8.
		tap(1, "b_prodmas");
		assertEquals("2", AppHost.one("SELECT PE_CANT FROM PEDIDO WHERE PE_PROID = 'P3'"));
		assertEquals(8, Double.parseDouble(AppHost.one("SELECT PE_COSTO_TOT FROM PEDIDO WHERE PE_PROID = 'P3'")), 0);
		assertEquals("2", text(1, "l_pcant"));
		assertEquals("18", AppHost.one("SELECT CAT_GP_ALMACEN FROM CAT_GUNAPROD WHERE CAT_GP_ID = 'P3'"));
		// Pan moves in steps of 2 within the 5 pieces client 300 rejected: the next tap reaches 4
		// and stock 16, and the one after it, which would make 6, changes nothing.
		tap(1, "b_prodmas");
		tap(1, "b_prodmas");
		assertEquals("4", AppHost.one("SELECT PE_CANT FROM PEDIDO WHERE PE_PROID = 'P3'"));
		assertEquals("16", AppHost.one("SELECT CAT_GP_ALMACEN FROM CAT_GUNAPROD WHERE CAT_GP_ID = 'P3'"));
		// One step back returns 2 pieces to stock (16 to 18) and the cost to 8.
		tap(1, "b_prodmenos");
		assertEquals("2", AppHost.one("SELECT PE_CANT FROM PEDIDO WHERE PE_PROID = 'P3'"));
		assertEquals(8, Double.parseDouble(AppHost.one("SELECT PE_COSTO_TOT FROM PEDIDO WHERE PE_PROID = 'P3'")), 0);
		assertEquals("18", AppHost.one("SELECT CAT_GP_ALMACEN FROM CAT_GUNAPROD WHERE CAT_GP_ID = 'P3'"));
		assertEquals("2", text(1, "l_pcant"));
		assertEquals("0", text(0, "l_pcantc"));
		// Agua shows 0 boxes ordered; one box tap puts 6 pieces in client 100's PEDIDO, which
		// takes the last offered box and drops Agua from the list.
		tap(0, "b_prodmasc");
		assertEquals("6", AppHost.one("SELECT PE_CANT FROM PEDIDO WHERE PE_PROID = 'P1' AND PE_CLIENTE = '100'"));
		assertEquals(1, list._getsize());
		// Back from Productos returns to Cliente, the page that opened it.
		app.activity.onBackPressed();
		assertSame(AppHost.mainPage()._cliente, b4xpages._toppage());
	}

	@Test
	public void productosBoxOrderedFirstIsDated() throws Exception {
		app.tap("b_productos");
		list = AppHost.mainPage()._productos._clv_pedido;
		// The first box order creates the PEDIDO row, and its date must be digits in 2/2/4 groups
		// followed by a time with seconds.
		tap(0, "b_prodmasc");
		assertTrue(AppHost.one("SELECT PE_FECHA FROM PEDIDO WHERE PE_PROID = 'P1' AND PE_CLIENTE = '100'").matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void detalleMovesUnitsAndBreaksAPromotionOnlyWhenConfirmed() throws Exception {
		app.tap("b_detalleventa");
		list = AppHost.mainPage()._detalleventa._clv_pedido;
		assertEquals("Detalle de venta", app.activity.getTitle());
		assertEquals(2, list._getsize());
		// List order is not asserted, so the loose Agua row (N1) is found by its label and Jugo
		// (N2) is the other index.
		int loose = text(0, "l_prodx").startsWith("Agua") ? 0 : 1;
		// One piece back from a loose row is stored as 1 in HVD_RECHAZOCANT and returned to stock
		// (20 to 21), and the count shown goes from 4 to 3.
		tap(loose, "b_prodmenos");
		assertEquals("1", AppHost.one("SELECT HVD_RECHAZOCANT FROM HIST_VENTAS WHERE HVD_NUM_REGISTRO = 'N1'"));
		assertEquals("3", text(loose, "l_pcant"));
		assertEquals("21", AppHost.one("SELECT CAT_GP_ALMACEN FROM CAT_GUNAPROD WHERE CAT_GP_ID = 'P1'"));
		tap(loose, "b_prodmas");
		assertEquals("0", AppHost.one("SELECT HVD_RECHAZOCANT FROM HIST_VENTAS WHERE HVD_NUM_REGISTRO = 'N1'"));
		assertEquals("4", text(loose, "l_pcant"));
		// Armed before the tap so the confirmation that the tap shows gets its answer; the
		// negative button leaves N2 unrejected, with HVD_RECHAZO still 0.
		AppHost.answerNextDialog(DialogInterface.BUTTON_NEGATIVE);
		tap(1 - loose, "b_prodmenos");
		assertEquals("Modificar Promoción", String.valueOf(org.robolectric.Shadows.shadowOf((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getTitle()));
		assertEquals("0", AppHost.one("SELECT HVD_RECHAZO FROM HIST_VENTAS WHERE HVD_NUM_REGISTRO = 'N2'"));
		// Confirming rejects the whole promotion row: HVD_RECHAZO becomes 1 and Jugo leaves the
		// list.
		AppHost.answerNextDialog(DialogInterface.BUTTON_POSITIVE);
		tap(1 - loose, "b_prodmenos");
		assertEquals("1", AppHost.one("SELECT HVD_RECHAZO FROM HIST_VENTAS WHERE HVD_NUM_REGISTRO = 'N2'"));
		assertEquals(1, list._getsize());
		app.tap("b_regresar");
		assertSame(AppHost.mainPage()._cliente, b4xpages._toppage());
		// a history row sold by the box: 24 pieces in boxes of 12 show as 2 boxes, and its box buttons move 12 pieces
		AppHost.sql("INSERT INTO CAT_GUNAPROD VALUES (?,?,?,?,?,?,?)", "P4", "Refresco", "15", 20, "X", "12", "180");
		hist("N5", "100", "P4", "Refresco", 24, 360, "1", "0", 0, 5, "1", "2");
		app.tap("b_detalleventa");
		int box = list._getsize() - 1;
		assertEquals("2", text(box, "l_pcantc"));
		// One box back is 12 pieces, so HVD_RECHAZOCANT becomes 12 and stock 20 + 12 = 32; the box
		// up button then restores 0 and 20.
		tap(box, "b_prodmenosc");
		assertEquals("12", AppHost.one("SELECT HVD_RECHAZOCANT FROM HIST_VENTAS WHERE HVD_NUM_REGISTRO = 'N5'"));
		assertEquals("32", AppHost.one("SELECT CAT_GP_ALMACEN FROM CAT_GUNAPROD WHERE CAT_GP_ID = 'P4'"));
		tap(box, "b_prodmasc");
		assertEquals("0", AppHost.one("SELECT HVD_RECHAZOCANT FROM HIST_VENTAS WHERE HVD_NUM_REGISTRO = 'N5'"));
		assertEquals("20", AppHost.one("SELECT CAT_GP_ALMACEN FROM CAT_GUNAPROD WHERE CAT_GP_ID = 'P4'"));
		// a loose history row left at 0 pieces adds nothing to the total
		String total = app.text("l_total");
		// The zero-piece row is added while the page is open, then the page is reopened so its
		// rows are read again.
		hist("N6", "100", "P3", "Pan", 0, 0, "1", "0", 0, 6, "0", "0");
		app.tap("b_regresar");
		app.tap("b_detalleventa");
		assertEquals(total, app.text("l_total"));
	}

	@Test
	public void historicoRaisesUpToTheHeldQuantityAndNeverBelowZero() throws Exception {
		app.tap("b_historico");
		list = AppHost.mainPage()._historico._clv_pedido;
		assertEquals(2, list._getsize());
		int loose = text(0, "l_prodx").startsWith("Agua") ? 0 : 1;
		// The header counts client 100's history: 4 Agua plus 2 Jugo make 6, and the total of 50
		// is N1's cost alone, since N2 cost 0.
		assertEquals("6", app.text("l_cant"));
		assertEquals("50", app.text("l_total"));
		// Raising Agua stops at the 4 pieces N1 holds; five taps down stop at 0 and never reach
		// -1.
		tap(loose, "b_prodmas");
		assertEquals("4", text(loose, "l_pcant"));
		for (int i = 0; i < 5; i++)
			tap(loose, "b_prodmenos");
		assertEquals("0", text(loose, "l_pcant"));
		assertEquals("2", app.text("l_cant"));
		// At 0 pieces, REPARTO holds a rejected row of all 4 Agua and a sold row of 0, and stock
		// is 20 + 4 = 24; l_cant now counts only Jugo's 2.
		assertEquals("4|0|24", AppHost.one("SELECT r.REP_CANT || '|' || v.REP_CANT || '|' || CAT_GP_ALMACEN FROM REPARTO r, REPARTO v, CAT_GUNAPROD"
				+ " WHERE r.REP_RECHAZO = '1' AND v.REP_RECHAZO = '0' AND r.REP_PRODID = 'P1' AND v.REP_PRODID = 'P1' AND CAT_GP_ID = 'P1'"));
		// One piece back up gives a count of 3 and a total of 12.5, one Agua at its catalog price.
		tap(loose, "b_prodmas");
		assertEquals("1", text(loose, "l_pcant"));
		assertEquals("3", app.text("l_cant"));
		assertEquals("12.5", app.text("l_total"));
		AppHost.answerNextDialog(DialogInterface.BUTTON_NEGATIVE);
		// Cancelling keeps code PR1 on N2 and writes no REPARTO row for Jugo; confirming next sets
		// HVD_CODPROMO to 1.
		tap(1 - loose, "b_prodmenos");
		assertEquals("PR1", AppHost.one("SELECT HVD_CODPROMO FROM HIST_VENTAS WHERE HVD_NUM_REGISTRO = 'N2'"));
		assertEquals("0", AppHost.one("SELECT COUNT(*) FROM REPARTO WHERE REP_PRODID = 'P2'"));
		AppHost.answerNextDialog(DialogInterface.BUTTON_POSITIVE);
		tap(1 - loose, "b_prodmenos");
		assertEquals("1", AppHost.one("SELECT HVD_CODPROMO FROM HIST_VENTAS WHERE HVD_NUM_REGISTRO = 'N2'"));
		// no history row left, only an order line: the page still shows
		AppHost.sql("UPDATE HIST_VENTAS SET HVD_RECHAZO = '1' WHERE HVD_CLIENTE = '100'");
		// Every history row of client 100 is rejected now, so this PEDIDO line is the only row the
		// page can show, and it must still open.
		AppHost.sql("INSERT INTO PEDIDO (PE_PROID, PE_CANT, PE_COSTO_TOT, PE_CLIENTE, CONSECUTIVO) VALUES ('P3', 2, 10, '100', 3)");
		app.tap("b_regresar");
		app.tap("b_historico");
		assertSame(AppHost.mainPage()._historico, b4xpages._toppage());
	}
}
