/*
 * Records a refused delivery for the client whose code is held in the cuentaa table, using a
 * B4XPage with four reason radio buttons and a comment box. Tapping GUARDA runs a resumable state
 * machine. It undoes the client's planned delivery in the local database (REPARTO, HIST_VENTAS,
 * PEDIDO and the stock in cat_gunaprod), logs the visit in NOVENTA and REPARTO_GEO, and then opens
 * the route map or the main page. _mandapendientesreparto later sends the unsent REPARTO_GEO rows
 * through the request manager, and _jobdone marks a client's rows as sent when the server's reply
 * arrives. The page must be created, which loads the layout and initializes the request manager,
 * before the appear or save handlers run.
 */
package dorvivia.keymon.lat;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class c_noventa extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is shared by every instance: the first instance fills it through loadHtSubs,
     * and later instances reuse it when they build their BA.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    public anywheresoftware.b4a.keywords.Common __c = null;
    public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
    public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
    public anywheresoftware.b4a.gps.GPS _g = null;
    public anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
    public String _comentario = "";
    public anywheresoftware.b4a.objects.ButtonWrapper _cancela = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _guarda = null;
    public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _r_1 = null;
    public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _r_2 = null;
    public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _r_3 = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _e_comm = null;
    public String _motivo = "";
    public String _cuenta = "";
    public String _usuario = "";
    public String _sdate = "";
    public String _stime = "";
    public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _r_4 = null;
    public anywheresoftware.b4a.objects.PanelWrapper _p_principal = null;
    public anywheresoftware.b4a.sql.SQL.CursorWrapper _d = null;
    public dorvivia.keymon.lat.dbrequestmanager _reqmanager = null;
    public b4a.example.dateutils _dateutils = null;
    public dorvivia.keymon.lat.main _main = null;
    public dorvivia.keymon.lat.starter _starter = null;
    public dorvivia.keymon.lat.tracker _tracker = null;
    public dorvivia.keymon.lat.subs _subs = null;
    public dorvivia.keymon.lat.appupdater _appupdater = null;
    public dorvivia.keymon.lat.firebasemessaging _firebasemessaging = null;
    public dorvivia.keymon.lat.foto _foto = null;
    public dorvivia.keymon.lat.mapa_cliente _mapa_cliente = null;
    public dorvivia.keymon.lat.mapa_rutas _mapa_rutas = null;
    public dorvivia.keymon.lat.newinst2 _newinst2 = null;
    public dorvivia.keymon.lat.b4xpages _b4xpages = null;
    public dorvivia.keymon.lat.b4xcollections _b4xcollections = null;
    public dorvivia.keymon.lat.httputils2service _httputils2service = null;
    public dorvivia.keymon.lat.xuiviewsutils _xuiviewsutils = null;

/**
 * Builds the BA only when none exists yet, so repeated _initialize calls keep the same event
 * context. It then runs class_globals, through reflection in shell mode or as a raised event
 * otherwise, which resets every field to a fresh wrapper or an empty string.
 */
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "dorvivia.keymon.lat.c_noventa");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
if (BA.isShellModeRuntimeCheck(ba)) {
this.getClass().getMethod("_class_globals", dorvivia.keymon.lat.c_noventa.class).invoke(this, new Object[] {null});
} else {
ba.raiseEvent2(null, true, "class_globals", false);
}
}

/**
 * Holds the save handler's locals and its current state, so the handler can stop at the dialog's
 * WaitFor and continue later. resume keeps running the case for the current state until it reaches
 * -1 or returns to wait.
 */
public static class ResumableSub_GUARDA_Click extends BA.ResumableSub {
public ResumableSub_GUARDA_Click(dorvivia.keymon.lat.c_noventa parent) {
this.parent = parent;
}
dorvivia.keymon.lat.c_noventa parent;
/**
 * Bounds and steps of the two For loops, one over _rv in the REPARTO rework and one over the sold
 * lines in parent._c. They are fields so their values survive across resume calls.
 */
int limit36;
int limit43;
int step36;
int step43;
String _rutaactualizar = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _rut = null;
String _estecliente = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _rv = null;
int _i2 = 0;
int _i = 0;
String _ruta = "";
String _rutapre = "";
String _fechaprev = "";
int _resultado = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _mandamapa = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
// a reason has to be selected before saving
this.state = 51;
if (parent._r_1.getChecked()==parent.__c.False && parent._r_2.getChecked()==parent.__c.False && parent._r_3.getChecked()==parent.__c.False && parent._r_4.getChecked()==parent.__c.False) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 51;
// Only the warning is shown, and the flow ends at state 51 without touching any table.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Selecciona un motivo de rechazo"),BA.ObjectToCharSequence("Atención"),ba);
 if (true) break;

case 5:
this.state = 6;
if (true) break;

case 6:
this.state = 15;
// The first checked button wins. r_4 is picked by elimination: state 6 is reached only when at
// least one button is checked, so if r_1 to r_3 are off, r_4 is on.
if (parent._r_1.getChecked()) { 
this.state = 8;
}else if (parent._r_2.getChecked()) { 
this.state = 10;
}else if (parent._r_3.getChecked()) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 8:
this.state = 15;
parent._motivo = "CERRADO";
 if (true) break;

case 10:
this.state = 15;
parent._motivo = "NO PIDIO";
 if (true) break;

case 12:
this.state = 15;
parent._motivo = "CANCELA";
 if (true) break;

case 14:
this.state = 15;
parent._motivo = "NO ESTA EL ENCARGADO";
 if (true) break;

case 15:
this.state = 50;
if ((parent._motivo).equals("CERRADO") && (parent._motivo).equals("CERRADO") == false) { 
this.state = 49;
}else {
this.state = 17;
}if (true) break;

case 17:
this.state = 18;
// These formats are process-wide DateTime settings, so later Date and Time calls elsewhere also
// use them. sdate becomes month/day/year text and stime six digits with no separators.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HHmmss");
parent._sdate = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
parent._stime = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
// Row 0 of cuentaa is taken as the current client. The same code is what every IN (SELECT CUENTA
// FROM CUENTAA) filter below matches.
parent._c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),parent._starter._skmt.ExecQuery("select CUENTA from cuentaa"));
parent._c.setPosition((int) (0));
parent._cuenta = parent._c.GetString("CUENTA");
parent._c.Close();
parent._c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),parent._starter._skmt.ExecQuery("select usuario from usuarioa"));
parent._c.setPosition((int) (0));
parent._usuario = parent._c.GetString("USUARIO");
parent._c.Close();
_rutaactualizar = "";
_rut = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The client's route. It stays empty when the client has no kmt_info row, because states 18 to 20
// read it only when a row exists.
_rut = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),parent._starter._skmt.ExecQuery("SELECT CAT_CL_RUTA FROM kmt_info WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA)"));
if (true) break;

case 18:
this.state = 21;
if (_rut.getRowCount()>0) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 21;
_rut.setPosition((int) (0));
_rutaactualizar = _rut.GetString("CAT_CL_RUTA");
 if (true) break;

case 21:
this.state = 22;
_rut.Close();
// The client's sold lines, each with its catalogue price. When there are none, state 22 jumps to
// 37 and skips the whole REPARTO rework, the delete at state 32 and the stock return.
parent._c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),parent._starter._skmt.ExecQuery("select HVD_NUM_REGISTRO, HVD_CLIENTE, HVD_PRONOMBRE, HVD_CANT, HVD_COSTO_TOT, HVD_FECHA, HVD_PROID, CAT_GP_PRECIO from HIST_VENTAS2 join CAT_GUNAPROD on CAT_GP_ID = HVD_PROID WHERE HVD_CLIENTE IN (Select CUENTA from cuentaa) order by HVD_PRONOMBRE asc"));
if (true) break;

case 22:
this.state = 37;
if (parent._c.getRowCount()>0) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
_estecliente = parent._subs._traecliente(ba);
_rv = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Selects REPARTO rows assigned to this client with REP_RECHAZO 0 whose REP_CLI_ORIG names a
// different client.
_rv = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),parent._starter._skmt.ExecQuery2("select * from REPARTO where REP_CLIENTE = ? and REP_CLI_ORIG <> ? and REP_RECHAZO = 0",new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_estecliente)),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_estecliente))}));
if (true) break;

case 25:
this.state = 32;
if (_rv.getRowCount()>0) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
if (true) break;

case 28:
this.state = 31;
this.step36 = 1;
this.limit36 = (int) (_rv.getRowCount()-1);
_i2 = (int) (0) ;
this.state = 52;
if (true) break;

case 30:
this.state = 53;
_rv.setPosition(_i2);
anywheresoftware.b4a.keywords.Common.LogImpl("315663148","Actualizamos REPARTO - cliente="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_rv.GetString("REP_CLIENTE")))+", cliente orignal="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_rv.GetString("REP_CLI_ORIG")))+", le agregamos "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_rv.GetString("REP_CANT"))),0);
// Adds each such row's quantity back onto the originating client's own rejected row: REP_RECHAZO
// 1, with both client and origin equal to REP_CLI_ORIG. Example: a row for this client with
// REP_CANT 5 and origin X raises X's rejected row by 5, before this client's rows are deleted at
// state 32.
parent._starter._skmt.ExecNonQuery2("update REPARTO set REP_CANT = REP_CANT + ? where REP_RECHAZO = '1' and REP_CLIENTE = ? and REP_CLI_ORIG = ?", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_rv.GetString("REP_CANT")))),(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_rv.GetString("REP_CLI_ORIG")))),(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_rv.GetString("REP_CLI_ORIG"))))}));
if (true) break;

case 31:
this.state = 32;
 if (true) break;

case 32:
this.state = 33;
_rv.Close();
// Runs only after the loop has finished reading _rv. It removes every REPARTO row of this client,
// so the loop at state 35 rebuilds them from the sold lines.
parent._starter._skmt.ExecNonQuery("delete from reparto where REP_CLIENTE IN (Select CUENTA from cuentaa)");
if (true) break;

case 33:
this.state = 36;
this.step43 = 1;
this.limit43 = (int) (parent._c.getRowCount()-1);
_i = (int) (0) ;
this.state = 54;
if (true) break;

case 35:
// each sold line is stored once as rejected and once with quantity 0, and its stock is returned
this.state = 55;
parent._c.setPosition(_i);
anywheresoftware.b4a.keywords.Common.LogImpl("315663156","REGISTRO= "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._c.GetString("HVD_NUM_REGISTRO"))),0);
parent._starter._skmt.ExecNonQuery2("insert into reparto(REP_CLIENTE, REP_PRONOMBRE, REP_CANT, REP_COSTO_TOT, REP_FECHA, REP_RECHAZO, REP_PRODID, REP_PRECIO, REP_PRODREGISTRO, REP_CLI_ORIG) VALUES (?,?,?,?,?,1,?,?,?,?) ", anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{parent._c.GetString("HVD_CLIENTE"),parent._c.GetString("HVD_PRONOMBRE"),parent._c.GetString("HVD_CANT"),parent._c.GetString("HVD_COSTO_TOT"),parent._c.GetString("HVD_FECHA"),parent._c.GetString("HVD_PROID"),parent._c.GetString("CAT_GP_PRECIO"),parent._c.GetString("HVD_NUM_REGISTRO"),parent._c.GetString("HVD_CLIENTE")}));
parent._starter._skmt.ExecNonQuery2("insert into reparto(REP_CLIENTE, REP_PRONOMBRE, REP_CANT, REP_COSTO_TOT, REP_FECHA, REP_RECHAZO, REP_PRODID, REP_PRECIO, REP_PRODREGISTRO, REP_CLI_ORIG) VALUES (?,?,?,?,?,0,?,?,?,?) ", anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{parent._c.GetString("HVD_CLIENTE"),parent._c.GetString("HVD_PRONOMBRE"),BA.NumberToString(0),parent._c.GetString("HVD_COSTO_TOT"),parent._c.GetString("HVD_FECHA"),parent._c.GetString("HVD_PROID"),parent._c.GetString("CAT_GP_PRECIO"),parent._c.GetString("HVD_NUM_REGISTRO"),parent._c.GetString("HVD_CLIENTE")}));
// Stock is matched by product name rather than product id. The sold quantity is added back to the
// warehouse count.
parent._starter._skmt.ExecNonQuery2("update cat_gunaprod set cat_gp_almacen = cat_gp_almacen + ? where cat_gp_nombre = ?", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(parent._c.GetString("HVD_CANT")),(Object)(parent._c.GetString("HVD_PRONOMBRE"))}));
if (true) break;

case 36:
this.state = 37;
 if (true) break;

case 37:
this.state = 38;
parent._c.Close();
// NV_FECHA is the date text followed directly by the six-digit time, while HORAENT and REPARTO_GEO
// below put a space between them. Latitude and longitude are read from fields on the main page.
parent._starter._skmt.ExecNonQuery2("INSERT INTO NOVENTA (NV_CLIENTE,NV_FECHA,NV_USER,NV_MOTIVO,NV_COMM,NV_LAT,NV_LON,NV_FOTO) VALUES(?,?,?,?,?,?,?,?) ", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(parent._cuenta),(Object)(parent._sdate+parent._stime),(Object)(parent._usuario),(Object)(parent._motivo),(Object)(parent._e_comm.getText()),(Object)(parent._b4xpages._mainpage(ba)._lat_gps),(Object)(parent._b4xpages._mainpage(ba)._lon_gps),_rutaactualizar}));
// The client's kmt_info row is set to gestion 3 only for the route found at state 20. State 40
// later counts the clients still at gestion 0.
parent._starter._skmt.ExecNonQuery2("UPDATE kmt_info set gestion = 3, HORAENT = ? where CAT_CL_CODIGO In (select cuenta from cuentaa) and CAT_CL_RUTA = ?", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._sdate+" "+parent._stime))),(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_rutaactualizar)))}));
// Order matters. First every sales line of the client is marked as rejected, its quantities are
// copied into the rejection columns, and the box counts are zeroed. The next statement then
// overwrites promotional lines (product id equal to the promo code) with 2. Its HVD_RECHAZOCANT
// self-assignment leaves the copied quantity as it is.
parent._starter._skmt.ExecNonQuery("update HIST_VENTAS SET HVD_RECHAZO = 1, HVD_RECHAZOCANT = HVD_CANT, HVD_RECHAZOCANTC = CANTC, BCAJAS = 0 , CANTC = 0 WHERE HVD_CLIENTE IN (SELECT CUENTA FROM CUENTAA)");
parent._starter._skmt.ExecNonQuery("update HIST_VENTAS set HVD_RECHAZO = 2,  HVD_RECHAZOCANT = HVD_RECHAZOCANT  WHERE HVD_PROID = HVD_CODPROMO and HVD_CLIENTE in (Select CUENTA from cuentaa)");
parent._starter._skmt.ExecNonQuery("DELETE FROM PEDIDO WHERE PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA)");
// Row 0 of RUTAA gives the delivery route that is stored in REPARTO_GEO as RUTA_REPARTO.
parent._d = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),parent._starter._skmt.ExecQuery("SELECT RUTAA FROM RUTAA"));
parent._d.setPosition((int) (0));
_ruta = parent._d.GetString("RUTAA");
parent._d.Close();
parent._d = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),parent._starter._skmt.ExecQuery("SELECT CAT_CL_RUTA FROM kmt_info WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA)"));
// As at state 18, a client with no kmt_info row keeps an empty route.
if (parent._d.getRowCount()>0) { 
parent._d.setPosition((int) (0));
_rutapre = parent._d.GetString("CAT_CL_RUTA");
 };
parent._d.Close();
parent._d = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),parent._starter._skmt.ExecQuery("SELECT HVD_FECHA FROM HIST_VENTAS WHERE HVD_CLIENTE IN (SELECT CUENTA FROM CUENTAA)"));
parent._d.setPosition((int) (0));
_fechaprev = parent._subs._traefechaprev(ba);
parent._d.Close();
parent._d = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),parent._starter._skmt.ExecQuery("SELECT CUENTA FROM CUENTAA"));
parent._d.setPosition((int) (0));
parent._d.Close();
// Queued with ENVIO 0, so _mandapendientesreparto picks it up. Its twelve bound values line up
// with that method's SELECT columns, and TIPO marks the visit as not delivered.
parent._starter._skmt.ExecNonQuery2("INSERT INTO REPARTO_GEO (CLIENTE, USUARIO, FECHA_PUNTEO, LATITUD, LONGITUD, ALMACEN, RUTA_REPARTO, RUTA_PREV, FECHA_PREVENTA, MOTIVO, COMENTARIO,TIPO,ENVIO) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,0)", anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{parent._cuenta,parent._usuario,parent._sdate+" "+parent._stime,parent._b4xpages._mainpage(ba)._lat_gps,parent._b4xpages._mainpage(ba)._lon_gps,parent._b4xpages._mainpage(ba)._almacen,_ruta,_rutapre,_fechaprev,parent._motivo,parent._e_comm.getText(),"NO ENTREGADO"}));
// The dialog has only an Ok button and Cancelable set to false, so POSITIVE is the expected
// answer. Any other answer ends the flow without navigating.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Pedido rechazado"),BA.ObjectToCharSequence("Atención"),"Ok","","",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"alert2.png"),ba,anywheresoftware.b4a.keywords.Common.False);
// continues in state 56 once the dialog is closed
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 56;
return;

case 38:
this.state = 47;
if (_resultado==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 40;
}if (true) break;

case 40:
this.state = 41;
_mandamapa = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Counts clients still at gestion 0, leaving out one fixed code. If any remain, the route map
// opens; otherwise the Principal page is shown.
_mandamapa = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),parent._starter._skmt.ExecQuery("SELECT * FROM kmt_info WHERE gestion = 0 and CAT_CL_CODIGO <> 63403"));
if (true) break;

case 41:
this.state = 46;
if (_mandamapa.getRowCount()>0) { 
this.state = 43;
}else if(_mandamapa.getRowCount()==0) { 
this.state = 45;
}if (true) break;

case 43:
this.state = 46;
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)(parent._mapa_rutas.getObject()));
 if (true) break;

case 45:
this.state = 46;
parent._b4xpages._showpage(ba,"Principal");
 if (true) break;

case 46:
this.state = 47;
_mandamapa.Close();
 if (true) break;

case 47:
this.state = 50;
 if (true) break;

case 49:
this.state = 50;
parent._comentario = parent._e_comm.getText();
 if (true) break;

case 50:
this.state = 51;
 if (true) break;

case 51:
this.state = -1;
 if (true) break;

case 52:
this.state = 31;
// Loop test for the REPARTO For loop. With N rows in _rv, limit36 is N-1 and state 30 runs N
// times, for _i2 from 0 to N-1.
if ((step36 > 0 && _i2 <= limit36) || (step36 < 0 && _i2 >= limit36)) this.state = 30;
if (true) break;

case 53:
this.state = 52;
_i2 = ((int)(0 + _i2 + step36)) ;
if (true) break;

case 54:
this.state = 36;
// Loop test for the sold-lines loop. It works like state 52: each row of parent._c from 0 to its
// row count minus 1 runs state 35 once.
if ((step43 > 0 && _i <= limit43) || (step43 < 0 && _i >= limit43)) this.state = 35;
if (true) break;

case 55:
this.state = 54;
_i = ((int)(0 + _i + step43)) ;
if (true) break;

case 56:
this.state = 38;
// result[0] is the dialog response that WaitFor delivered. State 38 tests it against POSITIVE.
_resultado = (int) (result[0]);
if (true) break;

            }
        }
    }
}
/**
 * Runs each time the page is shown. It re-initializes the request manager with the main page's
 * server, then clears the comment and all four reasons so an earlier entry does not carry over.
 */
public String  _b4xpage_appear() throws Exception{
_reqmanager._initialize(ba,this,_b4xpages._mainpage(ba)._server);
_e_comm.setText(BA.ObjectToCharSequence(""));
_r_1.setChecked(__c.False);
_r_2.setChecked(__c.False);
_r_3.setChecked(__c.False);
_r_4.setChecked(__c.False);
return "";
}
/**
 * Loads the no_venta layout into the root view, which provides the buttons, radio buttons and text
 * box used by the save handler. The page's request manager is initialized here as well.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("no_venta",ba);
_reqmanager._initialize(ba,this,_b4xpages._mainpage(ba)._server);
return "";
}
/**
 * Leaves without saving anything and returns to the Cliente page.
 */
public String  _cancela_click() throws Exception{
_b4xpages._showpage(ba,"Cliente");
return "";
}
/**
 * Creates fresh, unbound wrappers and empty strings for every field. _reqmanager stays
 * uninitialized until _b4xpage_created or _b4xpage_appear calls its _initialize.
 */
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_g = new anywheresoftware.b4a.gps.GPS();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_comentario = "";
_cancela = new anywheresoftware.b4a.objects.ButtonWrapper();
_guarda = new anywheresoftware.b4a.objects.ButtonWrapper();
_r_1 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_r_2 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_r_3 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_e_comm = new anywheresoftware.b4a.objects.EditTextWrapper();
_motivo = "";
_cuenta = "";
_usuario = "";
_sdate = "";
_stime = "";
_r_4 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_p_principal = new anywheresoftware.b4a.objects.PanelWrapper();
_d = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_reqmanager = new dorvivia.keymon.lat.dbrequestmanager();
return "";
}
public void  _guarda_click() throws Exception{
// Each click starts a new resumable sub with state 0. resume(ba, null) runs it until the dialog's
// WaitFor or until it ends.
ResumableSub_GUARDA_Click rsub = new ResumableSub_GUARDA_Click(this);
rsub.resume(ba, null);
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
}
if (BA.fastSubCompare(sub, "GPS_LOCATIONCHANGED")) {
return _gps_locationchanged((anywheresoftware.b4a.gps.LocationWrapper) args[0]);
}
if (BA.fastSubCompare(sub, "JOBDONE")) {
return _jobdone((dorvivia.keymon.lat.httpjob) args[0]);
}
return BA.SubDelegator.SubNotFound;
}
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
/**
 * Handles the server reply to a command sent by _mandapendientesreparto. On success, for a
 * DBRequest job, it reads the client code from the tag, marks that client's REPARTO_GEO rows as
 * sent and logs every returned cell. On failure it only logs the error.
 */
public String  _jobdone(dorvivia.keymon.lat.httpjob _job) throws Exception{
dorvivia.keymon.lat.dbrequestmanager._dbresult _res = null;
String _almnumident = "";
String _cname = "";
anywheresoftware.b4a.keywords.Common.LogImpl("315794177",BA.ObjectToString(_job._success),0);
if (_job._success) { 
anywheresoftware.b4a.keywords.Common.LogImpl("315794181","JobDone: '"+BA.ObjectToString(_reqmanager._handlejob(_job).Tag)+"' - Registros: "+BA.NumberToString(_reqmanager._handlejob(_job).Rows.getSize()),anywheresoftware.b4a.keywords.Common.Colors.Green);
switch (BA.switchObjectToInt(_job._jobname,"DBRequest")) {
case 0: {
_res = _reqmanager._handlejob(_job);
if ((BA.ObjectToString(_res.Tag)).indexOf("ins_REPARTOPendientes_head_")>-1) { 
// the client code follows the "ins_REPARTOPendientes_head_" prefix
_almnumident = BA.ObjectToString(_res.Tag).substring((int) ((BA.ObjectToString(_res.Tag).indexOf("_")+24)));
anywheresoftware.b4a.keywords.Common.LogImpl("315794187","Cliente1:"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_almnumident)),0);
// Marks every pending REPARTO_GEO row of that client as sent, not only the row this reply answers.
_starter._skmt.ExecNonQuery2("update REPARTO_GEO SET ENVIO = ? WHERE CLIENTE = ? AND ENVIO <> ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"1",_almnumident,"1"}));
final anywheresoftware.b4a.BA.IterableList _rows = _res.Rows;
final int _rowcount = _rows.getSize();
for (int _i = 0; _i < _rowcount; _i++) {
Object[] _v = (Object[]) (_rows.Get(_i));
final anywheresoftware.b4a.BA.IterableList _keys = _res.Columns.Keys();
final int _keycount = _keys.getSize();
for (int _n = 0; _n < _keycount; _n++) {
_cname = BA.ObjectToString(_keys.Get(_n));
// Each cell is located by the column index that Columns maps to the column name, so the log shows
// tag, column name and value for each cell of each row.
anywheresoftware.b4a.keywords.Common.LogImpl("315794191",BA.ObjectToString(_res.Tag)+": "+_cname+": "+BA.ObjectToString(_v[(int) (BA.ObjectToNumber(_res.Columns.Get((Object)(_cname))))]),0);
}
}
}
break; }
}
 }else {
// The rows keep ENVIO set to something other than 1, so the next _mandapendientesreparto call
// sends them again.
anywheresoftware.b4a.keywords.Common.LogImpl("315794196","Error: "+BA.ObjectToString(_job._tag)+" : "+_job._errormessage,0);
 };
// Runs on both success and failure, so each job is released after it is handled.
_job._release();
return "";
}
/**
 * Sends each REPARTO_GEO row with ENVIO <> 1 as an "insert_DORVIVIA" command whose
 * parameters follow the SELECT column order. The tag carries the client code that _jobdone reads
 * back. Rows stay unsent until a reply arrives, so calling this again before then sends them
 * again.
 */
public String  _mandapendientesreparto() throws Exception{
int _i = 0;
dbrequestmanager._dbcommand _cmd = null;
// Uses the shared _c cursor field, the same one the save handler reuses, and closes it at the end.
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),_starter._skmt.ExecQuery("SELECT  CLIENTE, USUARIO, FECHA_PUNTEO, LATITUD, LONGITUD, ALMACEN, RUTA_REPARTO, RUTA_PREV, FECHA_PREVENTA, MOTIVO, COMENTARIO,TIPO FROM REPARTO_GEO where ENVIO <> 1"));
anywheresoftware.b4a.keywords.Common.LogImpl("315728642","REPARTO_Cliente PENDIENTE: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_c.getRowCount())),0);
if (_c.getRowCount()>0) { 
{
final int limit4 = (int) (_c.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + 1 ) {
_c.setPosition(_i);
_cmd = new dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_DORVIVIA";
_cmd.Parameters = new Object[]{(Object)(_c.GetString("CLIENTE")),(Object)(_c.GetString("USUARIO")),(Object)(_c.GetString("FECHA_PUNTEO")),(Object)(_c.GetString("LATITUD")),(Object)(_c.GetString("LONGITUD")),(Object)(_c.GetString("ALMACEN")),(Object)(_c.GetString("RUTA_REPARTO")),(Object)(_c.GetString("RUTA_PREV")),(Object)(_c.GetString("FECHA_PREVENTA")),(Object)(_c.GetString("MOTIVO")),(Object)(_c.GetString("COMENTARIO")),(Object)(_c.GetString("TIPO"))};
// The tag's prefix is the one _jobdone looks for and strips to recover the client code.
_reqmanager._executecommand(_cmd,"ins_REPARTOPendientes_head_"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_c.GetString("CLIENTE"))));
}
};
 };
_c.Close();
return "";
}
public String  _gps_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
return "";
}
public void  _msgbox_result(int _result) throws Exception{
}
}
