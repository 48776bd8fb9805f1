package dorvivia.keymon.lat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.database.Cursor;
import android.hardware.Camera;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.time.Duration;

/** No venta, Foto and Checklist on a seeded client; bitmaps are real, as on a device. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class VisitPagesTest {
	private AppHost app;
	private Application application;

	@Before
	public void startAndSeed() throws Exception {
		application = RuntimeEnvironment.getApplication();
		for (int facing = 0; facing < 2; facing++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = facing;
			ShadowCamera.addCameraInfo(facing, info);
		}
		app = AppHost.start();
		AppHost.sql("INSERT INTO usuarioa VALUES (?)", "U1");
		AppHost.sql("INSERT INTO cuentaa VALUES (?)", "100");
		AppHost.sql("INSERT INTO CAT_ALMACEN VALUES (?)", "1");
		AppHost.sql("INSERT INTO RUTAA VALUES (?)", "R1");
		AppHost.sql("INSERT INTO kmt_info VALUES (?,?,?,?)", "100", "RP1", "0", "");
		AppHost.sql("INSERT INTO CAT_GUNAPROD VALUES (?,?,?,?,?,?,?)", "P1", "Agua", "12.5", 20, "X", "6", "70");
		AppHost.sql("INSERT INTO HIST_VENTAS (HVD_NUM_REGISTRO, HVD_CLIENTE, HVD_PROID, HVD_PRONOMBRE, HVD_CANT, HVD_COSTO_TOT, HVD_CODPROMO,"
				+ " HVD_FECHA, HVD_RECHAZO, HVD_RECHAZOCANT, CONSECUTIVO, BCAJAS, CANTC, PLACA) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				"N1", "100", "P1", "Agua", 4, 50, "1", "2026-12-14 08:30:00.0", "0", 0, 1, "0", "0", "ABC-123");
		AppHost.sql("INSERT INTO HIST_VENTAS2 VALUES (?,?,?,?,?,?,?,?)", "N1", "100", "P1", "Agua", 4, 50, "1", "2026-12-14 08:30:00.0");
		AppHost.sql("INSERT INTO PEDIDO (PE_PROID, PE_CLIENTE, PE_CANT) VALUES (?,?,?)", "P1", "100", 2);
		app.tap("b_entrar");
	}


	private boolean started(String action) {
		for (android.content.Intent i; (i = shadowOf(application).getNextStartedActivity()) != null;)
			if (action.equals(i.getAction()) || (i.getComponent() != null && action.equals(i.getComponent().getClassName())))
				return true;
		return false;
	}

	private void check(String id) {
		((RadioButton) app.view(id)).setChecked(true);
	}

	@Test
	public void noVentaNeedsAReason() throws Exception {
		app.tap("b_cliente");
		app.tap("b_noventa");
		app.tap("guarda");
		assertEquals("Selecciona un motivo de rechazo", AppHost.lastMessage());
		assertEquals("0", AppHost.one("SELECT COUNT(*) FROM NOVENTA"));
		app.tap("cancela");
		assertSame(AppHost.mainPage()._cliente, b4xpages._toppage());
	}

	@Test
	public void noVentaRecordsTheRefusalAndGoesBackToPrincipal() throws Exception {
		app.tap("b_cliente");
		app.tap("b_noventa");
		check("r_2");
		app.type("e_comm", "sin dinero");
		AppHost.answerNextDialog(DialogInterface.BUTTON_POSITIVE);
		app.tap("guarda");
		AppHost.await(() -> b4xpages._toppage() == AppHost.mainPage()._principal);
		assertEquals("Pedido rechazado", AppHost.lastMessage());
		assertEquals("4", AppHost.one("SELECT REP_CANT FROM REPARTO WHERE REP_RECHAZO = '1' AND REP_PRODREGISTRO = 'N1'"));
		assertEquals("0", AppHost.one("SELECT REP_CANT FROM REPARTO WHERE REP_RECHAZO = '0' AND REP_PRODREGISTRO = 'N1'"));
		assertEquals("24", AppHost.one("SELECT CAT_GP_ALMACEN FROM CAT_GUNAPROD"));
		assertEquals("NO PIDIO|sin dinero", AppHost.one("SELECT NV_MOTIVO || '|' || NV_COMM FROM NOVENTA WHERE NV_CLIENTE = '100'"));
		assertEquals("3", AppHost.one("SELECT gestion FROM kmt_info WHERE CAT_CL_CODIGO = '100'"));
		assertEquals("1|4", AppHost.one("SELECT HVD_RECHAZO || '|' || HVD_RECHAZOCANT FROM HIST_VENTAS"));
		assertEquals("0", AppHost.one("SELECT COUNT(*) FROM PEDIDO"));
		assertEquals("NO PIDIO|0|1", AppHost.one("SELECT MOTIVO || '|' || ENVIO || '|' || ALMACEN FROM REPARTO_GEO WHERE CLIENTE = '100'"));
	}

	@Test
	public void noVentaSavesWholeForAClientWithoutRouteInfo() throws Exception {
		AppHost.sql("DELETE FROM kmt_info");
		app.tap("b_cliente");
		app.tap("b_noventa");
		check("r_2");
		AppHost.answerNextDialog(DialogInterface.BUTTON_POSITIVE);
		app.tap("guarda");
		AppHost.await(() -> b4xpages._toppage() == AppHost.mainPage()._principal);
		assertEquals("NO PIDIO|", AppHost.one("SELECT MOTIVO || '|' || RUTA_PREV FROM REPARTO_GEO WHERE CLIENTE = '100'"));
	}

	@Test
	public void noVentaOpensTheRouteMapWhileOtherClientsArePending() throws Exception {
		AppHost.sql("INSERT INTO kmt_info VALUES (?,?,?,?)", "200", "RP1", "0", "");
		app.tap("b_cliente");
		app.tap("b_noventa");
		check("r_1");
		AppHost.answerNextDialog(DialogInterface.BUTTON_POSITIVE);
		app.tap("guarda");
		AppHost.await(() -> started(mapa_rutas.class.getName()));
		assertEquals("CERRADO", AppHost.one("SELECT NV_MOTIVO FROM NOVENTA"));
	}

	@Test
	public void fotoClosesTheStoreWithThePictureAndItsButtonsChangeTheCamera() throws Exception {
		app.tap("b_cliente");
		app.tap("b_foto");
		c_foto page = AppHost.mainPage()._foto;
		Camera camera = ReflectionHelpers.getField(page._camex, "camera");
		assertTrue(shadowOf(camera).isPreviewing());
		app.tap("btnEffect");
		assertEquals("Effects not supported.", ShadowToast.getTextOfLatestToast());
		camera.getParameters().set("effect-values", "none,mono");
		app.tap("btnEffect");
		app.tap("btnEffect");
		assertEquals("mono", ShadowToast.getTextOfLatestToast());
		shadowOf(camera.getParameters()).setSupportedFlashModes("off", "torch");
		app.tap("btnFlash");
		assertEquals("off", ShadowToast.getTextOfLatestToast());
		Camera.Size before = camera.getParameters().getPictureSize();
		app.tap("btnPictureSize");
		assertTrue(!before.equals(camera.getParameters().getPictureSize()));
		app.tap("ChangeCamera");
		assertTrue(page._frontcamera);
		// a second history row under the same product name
		AppHost.sql("INSERT INTO HIST_VENTAS (HVD_NUM_REGISTRO, HVD_CLIENTE, HVD_PROID, HVD_PRONOMBRE, HVD_CANT, HVD_COSTO_TOT) VALUES (?,?,?,?,?,?)",
				"N2", "100", "P1", "Agua", 2, 25);
		app.tap("btnTakePicture");
		byte[] jpeg = Files.readAllBytes(new java.io.File(application.getFilesDir(), "1.jpg").toPath());
		assertEquals((byte) 0xFF, jpeg[0]);
		assertEquals((byte) 0xD8, jpeg[1]);
		Cursor c = starter._skmt.ExecQuery("SELECT NV_MOTIVO, NV_FOTO FROM NOVENTA WHERE NV_CLIENTE = '100'");
		c.moveToFirst();
		assertEquals("CERRADO", c.getString(0));
		assertArrayEquals(jpeg, c.getBlob(1));
		c.close();
		assertEquals("2|6", AppHost.one("SELECT COUNT(*) || '|' || SUM(REP_CANT) FROM REPARTO WHERE REP_PRONOMBRE = 'Agua'"));
		assertEquals("26", AppHost.one("SELECT CAT_GP_ALMACEN FROM CAT_GUNAPROD"));
		assertEquals("3", AppHost.one("SELECT gestion FROM kmt_info"));
		assertEquals("1", AppHost.one("SELECT HVD_RECHAZO FROM HIST_VENTAS"));
		assertSame(AppHost.mainPage()._cliente, b4xpages._toppage());
	}

	private void photo(int slot) {
		app.tap("imageview" + slot);
		assertEquals(View.VISIBLE, app.view("p_camara").getVisibility());
		View foto = app.view("b_foto");
		int[] at = new int[2];
		foto.getLocationInWindow(at);
		assertTrue(at[1] + foto.getHeight() <= foto.getRootView().getHeight());
		app.tap("b_foto");
		assertEquals(View.GONE, app.view("p_camara").getVisibility());
		assertNotNull(((ImageView) app.view("imageview" + slot)).getDrawable());
	}

	@Test
	public void checklistAsksAccessValidatesInOrderAndKeepsOneRowWithFourPhotos() throws Exception {
		// like a device, all-files access is off until the user turns it on
		shadowOf((android.app.AppOpsManager) application.getSystemService(android.content.Context.APP_OPS_SERVICE)).setMode(
				android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, android.os.Process.myUid(), application.getPackageName(),
				android.app.AppOpsManager.MODE_DEFAULT);
		app.tap("b_checklist");
		assertEquals("ABC-123", app.text("l_placa"));
		shadowOf(application).grantPermissions(Manifest.permission.CAMERA);
		app.activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA}, new int[] {0});
		AppHost.idle();
		assertTrue(AppHost.lastMessage().startsWith("Esta aplicación requiere acceso a todos los archivos"));
		AppHost.answerDialog(DialogInterface.BUTTON_POSITIVE);
		AppHost.await(() -> started(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION));
		shadowOf(application).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, app.view("p_camara").getVisibility());

		String[] order = {"Captura el kilometraje inicial.", "Seleeciona una opción en Documentación viegnte de tarjeta de circulación",
				"Seleeciona una opción en Carrocería de Buen estado", "Favor de tomar todas las fotos"};
		app.tap("b_guardar");
		assertEquals(order[0], AppHost.lastMessage());
		app.type("et_km", "1500");
		app.tap("b_guardar");
		assertEquals(order[1], AppHost.lastMessage());
		for (int n = 1; n <= 8; n++)
			check("rb_docsi" + n);
		app.tap("b_guardar");
		assertEquals(order[2], AppHost.lastMessage());
		for (int n : new int[] {9, 11, 13, 15, 16, 17, 18, 19})
			check("rb_docsi" + n);
		app.tap("b_guardar");
		assertEquals(order[3], AppHost.lastMessage());
		for (int slot = 1; slot <= 4; slot++)
			photo(slot);
		// the user picks from the tire lists 100%, 75%, 50%, 25%: left front 75%, left rear 25%, right front 50%
		String[] tires = {"cb_izqdel", "cb_izqatras", "cb_derdel"};
		int[] picks = {1, 3, 2};
		for (int n = 0; n < 3; n++)
			((android.widget.Spinner) ((android.view.ViewGroup) app.view(tires[n])).getChildAt(0)).setSelection(picks[n]);
		AppHost.idle();
		app.tap("b_guardar");
		assertEquals("1", AppHost.one("SELECT COUNT(*) FROM CHECKLIST2"));
		assertEquals("Si|Correcto|1500|R1", AppHost.one("SELECT TARJETA_CIRCULACION || '|' || FUGAS || '|' || KILIMETRAJE || '|' || RUTA FROM CHECKLIST2"));
		assertEquals("50%|75%|100%|25%", AppHost.one("SELECT CONDICION_LLANTAS_DEL_DER || '|' || CONDICION_LLANTAS_DEL_IZQ || '|' || CONDICION_LLANTAS_TRASERA_DER || '|' || CONDICION_LLANTAS_TRASERA_IZQ FROM CHECKLIST2"));
		assertEquals("4", AppHost.one("SELECT (LENGTH(FOTO1) > 0) + (LENGTH(FOTO12) > 0) + (LENGTH(FOTO3) > 0) + (LENGTH(FOTO4) > 0) FROM CHECKLIST2"));
		assertEquals("0", AppHost.mainPage()._checklist._nombrefoto);
		assertEquals("", AppHost.mainPage()._checklist._et_liquidos.getText());
		assertSame(AppHost.mainPage()._principal, b4xpages._toppage());
	}

	@Test
	public void belowApi30TheWriteAccessAnswerLetsThePageCarryOn() throws Exception {
		int sdk = android.os.Build.VERSION.SDK_INT;
		ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 29);
		try {
			shadowOf(application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			app.tap("b_checklist");
			AppHost.idle();
			assertEquals(View.GONE, app.view("p_camara").getVisibility());
		} finally {
			ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", sdk);
		}
	}

	@Test
	public void backClosesAnOpenCameraFirst() throws Exception {
		shadowOf(application).grantPermissions(Manifest.permission.CAMERA);
		shadowOf(application).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
		app.tap("b_checklist");
		app.tap("imageview1");
		app.activity.onBackPressed();
		assertEquals(View.GONE, app.view("p_camara").getVisibility());
		assertSame(AppHost.mainPage()._checklist, b4xpages._toppage());
		app.activity.onBackPressed();
		assertSame(AppHost.mainPage()._principal, b4xpages._toppage());
	}
}
