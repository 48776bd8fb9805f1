/*
 * Seeds kmt.db with user U7, account 100, warehouse A1, a kmt_info row and two products, the
 * second with non-numeric price and conversion fields. It adds two sales history rows and one
 * HIST_VENTAS2 row. The tests then check the price, total and lookup helpers of subs against those
 * values. total() joins a result map's cantidad and monto as "cantidad/monto" so each check is a
 * single string.
 */
package dorvivia.keymon.lat;

import static org.junit.Assert.assertEquals;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Prices, totals and lookups of subs on a seeded kmt.db. */
@RunWith(RobolectricTestRunner.class)
public class SubsPriceTest {
	private BA ba;

	@Before
	public void startAndSeed() throws Exception {
		AppHost.start();
		ba = main.processBA;
		AppHost.sql("INSERT INTO usuarioa VALUES (?)", "U7");
		AppHost.sql("INSERT INTO cuentaa VALUES (?)", "100");
		AppHost.sql("INSERT INTO CAT_ALMACEN VALUES (?)", "A1");
		AppHost.sql("INSERT INTO kmt_info VALUES (?,?,?,?)", "100", "RP1", "0", "");
		// P1 carries price 12.5, conversion 6 and the value 70 that traeprecioc returns; P2's
		// "abc", "x" and "y" make those helpers fall back to 0.
		AppHost.sql("INSERT INTO CAT_GUNAPROD VALUES (?,?,?,?,?,?,?)", "P1", "Agua", "12.5", 10, "X", "6", "70");
		AppHost.sql("INSERT INTO CAT_GUNAPROD VALUES (?,?,?,?,?,?,?)", "P2", "Jugo", "abc", 5, "X", "x", "y");
		String hist = "INSERT INTO HIST_VENTAS (HVD_NUM_REGISTRO, HVD_CLIENTE, HVD_PROID, HVD_PRONOMBRE, HVD_CANT, HVD_COSTO_TOT, HVD_CODPROMO,"
				+ " HVD_FECHA, CONSECUTIVO, HVD_ESTATUS) VALUES (?,?,?,?,?,?,?,?,?,?)";
		// N1 is 5 units for 62.5 under code A1, consecutive 7 and status 1; N2 is 2 units for 50
		// under PR1, consecutive 8 and status 0.
		AppHost.sql(hist, "N1", "100", "P1", "Agua", 5, 62.5, "A1", "2026-12-14 08:30:00.0", 7, "1");
		AppHost.sql(hist, "N2", "100", "P1", "Agua", 2, 50, "PR1", "2026-12-14 08:30:00.0", 8, "0");
		AppHost.sql("INSERT INTO HIST_VENTAS2 VALUES (?,?,?,?,?,?,?,?)", "N1", "100", "P1", "Agua", 4, 120, "PR1", "2026-12-14 08:30:00.0");
	}

	private static String total(Map m) {
		return BA.ObjectToString(m.Get("cantidad")) + "/" + BA.ObjectToString(m.Get("monto"));
	}

	@Test
	public void pricesByWarehouseOrPromotionCode() throws Exception {
		// A warehouse code gives the catalog price 12.5, and a non-numeric price gives 0.
		// Promotion code PR1 gives 120 / 4 = 30 from HIST_VENTAS2, and an unknown product gives 0.
		// With a consecutive, N2 gives 50 / 2 = 25.
		assertEquals("12.5", subs._traeprecio(ba, "P1", "A1"));
		assertEquals("0", subs._traeprecio(ba, "P2", "A1"));
		assertEquals("30", subs._traeprecio(ba, "P1", "PR1"));
		assertEquals("0", subs._traeprecio(ba, "P9", "PR1"));
		assertEquals("12.5", subs._traeprecio2(ba, "P1", "A1", "7"));
		assertEquals("25", subs._traeprecio2(ba, "P1", "PR1", "8"));
		assertEquals("70", subs._traeprecioc(ba, "P1"));
		assertEquals("0", subs._traeprecioc(ba, "P2"));
		assertEquals("6", subs._traeconversion(ba, "P1"));
		assertEquals("0", subs._traeconversion(ba, "P2"));
		assertEquals("0", subs._traeconversion(ba, "P9"));
	}

	@Test
	public void totalsAndRejectionsMoveOneUnitEachWay() throws Exception {
		// Both history rows together: 5 + 2 = 7 units and 62.5 + 50 = 122.5.
		assertEquals("7/122.5", total(subs._traecantymonto2(ba, "100")));
		assertEquals("5/62.5", total(subs._traeentregados(ba)));
		assertEquals("0/0", total(subs._traevendidos(ba)));
		assertEquals("0/0", total(subs._traerechazados(ba)));
		// The first rejection leaves 1 rejected and 4 sold: delivered drops to 0/0 and sold
		// becomes 4/50.
		subs._prodrechazo(ba, "100", "P1");
		assertEquals(1, subs._traecantidadrechazada(ba, "100", "P1"));
		assertEquals(4, subs._traecantidadvendida(ba, "100", "P1"));
		assertEquals("0/0", total(subs._traeentregados(ba)));
		assertEquals("4/50", total(subs._traevendidos(ba)));
		// The second rejection gives 2 rejected worth 2 × 12.5 = 25 and 3 sold; then one sale
		// moves a unit back, leaving 1 rejected.
		subs._prodrechazo(ba, "100", "P1");
		assertEquals("2/25", total(subs._traerechazados(ba)));
		assertEquals(3, subs._traecantidadvendida(ba, "100", "P1"));
		subs._prodventa(ba, "100", "P1");
		assertEquals(1, subs._traecantidadrechazada(ba, "100", "P1"));
		assertEquals("4/50", total(subs._traevendidos(ba)));
		assertEquals("4/50", total(subs._traecantymonto2(ba, "100")));
	}

	@Test
	public void lookups() throws Exception {
		// These read single-row tables; traerutareparto is "0" until RUTAA has a row.
		assertEquals("100", subs._traecliente(ba));
		assertEquals("U7", subs._traeusuario(ba));
		assertEquals("U7", subs._dameusuariodedb(ba));
		assertEquals("A1", subs._traealmacen(ba));
		assertEquals("RP1", subs._traerutaprev(ba));
		assertEquals("0", subs._traerutareparto(ba));
		AppHost.sql("INSERT INTO RUTAA VALUES (?)", "R9");
		assertEquals("R9", subs._traerutareparto(ba));
		// The preview date is reformatted to dd/MM/yyyy HH:mm:ss, while the delivery date comes
		// back as stored.
		assertEquals("14/12/2026 08:30:00", subs._traefechaprev(ba));
		assertEquals("2026-12-14 08:30:00.0", subs._traefechareparto(ba));
		assertEquals("Agua", subs._traenombre(ba, "P1"));
		assertEquals("", subs._traenombre(ba, "P9"));
		assertEquals(4, subs._traemaxcantidad(ba, "100", "P1"));
		assertEquals(0, subs._traecantidadrechazada(ba, "100", "P1"));
		// With account 200 no history row matches, so the delivery date is "-"; an empty usuarioa
		// gives "SinUsuario".
		AppHost.sql("UPDATE cuentaa SET CUENTA = ?", "200");
		assertEquals("-", subs._traefechareparto(ba));
		AppHost.sql("DELETE FROM usuarioa");
		assertEquals("SinUsuario", subs._dameusuariodedb(ba));
	}
}
