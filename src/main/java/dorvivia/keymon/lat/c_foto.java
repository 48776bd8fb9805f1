/*
 * Drives a camera page that records a closed, no-sale visit with a photo for the account stored in
 * the local database. The page creation hook loads the layout and reads the current account, and
 * the appear hook opens the camera through cameraexclass, which sends its results back to the
 * Camera1_ methods. Buttons cycle color effects, flash modes and picture sizes, or capture a
 * 640x480 shot. When the picture arrives, the client's sales history is moved into reparto and
 * back into stock, a NOVENTA row is written with the photo bytes, and the Cliente page is shown
 * again.
 */
package dorvivia.keymon.lat;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.sql.SQL;

public class c_foto  extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub-name-to-method map is loaded by reflection once and then shared by every
     * instance of this class.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds the BA context only on the first call for this instance, then runs class_globals
     * either by reflection (shell mode) or as a raised event, so fields are reset on each
     * initialize.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "dorvivia.keymon.lat.c_foto");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", c_foto.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public anywheresoftware.b4a.keywords.Common __c = null;
    public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
    public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
    public boolean _frontcamera = false;
    public anywheresoftware.b4a.gps.GPS _g = null;
    public anywheresoftware.b4a.objects.PanelWrapper _p_camara = null;
    public dorvivia.keymon.lat.cameraexclass _camex = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btntakepicture = null;
    public anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
    public String _cuenta = "";
    public String _lat_gps = "";
    public String _usuario = "";
    public String _motivo = "";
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
 * Reopens the camera each time the page is shown, using the current _frontcamera choice.
 */
public String  _b4xpage_appear() throws Exception{
_initializecamera();
return "";
}
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Single-step state machine: state 0 is the entry point and finishes at once, so the close request
 * completes without waiting.
 */
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(dorvivia.keymon.lat.c_foto parent) {
this.parent = parent;
}
dorvivia.keymon.lat.c_foto parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = -1;
// Go back to the client page and keep this page from closing
parent._b4xpages._showpage(ba,"Cliente");
parent.__c.ReturnFromResumableSub(this,false);
return;

            }
        }
    }
}
/**
 * Runs once when the page is built. GPS is given the event prefix "GPS" so location updates reach
 * _gps_locationchanged. Reading position 0 needs cuentaa to hold at least one row.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
_g.Initialize("GPS");
_root.LoadLayout("foto",ba);
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery("select cuenta from cuentaa"));
_c.setPosition((int) (0));
_cuenta = _c.GetString("CUENTA");
_c.Close();
return "";
}
public String  _btneffect_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _l = null;
String _e = "";
_l = new anywheresoftware.b4a.objects.collections.List();
_l = _camex._getsupportedcoloreffects();
if (_l.IsInitialized()==__c.False) { 
__c.ToastMessageShow(BA.ObjectToCharSequence("Effects not supported."),__c.False);
if (true) return "";
 };
// Cycle to the next supported color effect
_e = BA.ObjectToString(_l.Get((int) ((_l.IndexOf((Object)(_camex._getcoloreffect()))+1)%_l.getSize())));
_camex._setcoloreffect(_e);
__c.ToastMessageShow(BA.ObjectToCharSequence(_e),__c.False);
_camex._commitparameters();
return "";
}
public String  _btnflash_click() throws Exception{
float[] _f = null;
anywheresoftware.b4a.objects.collections.List _l = null;
String _fl = "";
_f = _camex._getfocusdistances();
// Logs the three focus distances; this reads indexes 0 to 2 of the returned array.
__c.LogImpl("359375618",BA.NumberToString(_f[(int) (0)])+", "+BA.NumberToString(_f[(int) (1)])+", "+BA.NumberToString(_f[(int) (2)]),0);
_l = new anywheresoftware.b4a.objects.collections.List();
_l = _camex._getsupportedflashmodes();
if (_l.IsInitialized()==__c.False) { 
__c.ToastMessageShow(BA.ObjectToCharSequence("Flash not supported."),__c.False);
if (true) return "";
 };
// Cycle to the next supported flash mode
_fl = BA.ObjectToString(_l.Get((int) ((_l.IndexOf((Object)(_camex._getflashmode()))+1)%_l.getSize())));
_camex._setflashmode(_fl);
__c.ToastMessageShow(BA.ObjectToCharSequence(_fl),__c.False);
_camex._commitparameters();
return "";
}
public String  _btnfocus_click() throws Exception{
_camex._focusandtakepicture();
return "";
}
public String  _btnpicturesize_click() throws Exception{
dorvivia.keymon.lat.cameraexclass._camerasize[] _f = null;
dorvivia.keymon.lat.cameraexclass._camerasize _size = null;
int _i = 0;
_f = _camex._getsupportedpicturessizes();
_size = _camex._getpicturesize();
// Find the current size, then switch to the one after it
{
final int step2 = 1;
final int limit2 = (int) (_f.length-1);
_i = (int) (0) ;
// Stops at the first entry whose width and height both match the current size, leaving _i at that
// index.
for (;_i <= limit2 ;_i = _i + step2 ) {
if (_f[_i].Width==_size.Width && _f[_i].Height==_size.Height) { 
if (true) break;
 };
 }
};
// With sizes [1920x1080, 1280x720, 640x480] and current 1280x720, _i is 1 and the next is index 2,
// 640x480; from 640x480, (2+1)%3 = 0 wraps to 1920x1080.
_size = _f[(int) ((_i+1)%_f.length)];
_camex._setpicturesize(_size.Width,_size.Height);
__c.ToastMessageShow(BA.ObjectToCharSequence(BA.NumberToString(_size.Width)+"x"+BA.NumberToString(_size.Height)+BA.NumberToString(_i)),__c.False);
_camex._commitparameters();
return "";
}
/**
 * Every capture is forced to 640x480, replacing any size picked with the picture-size button.
 * Parameters are committed before takePicture so the size applies to this shot, whose bytes come
 * back in _camera1_picturetaken.
 */
public String  _btntakepicture_click() throws Exception{
dorvivia.keymon.lat.cameraexclass._camerasize _sz = null;
_sz = new dorvivia.keymon.lat.cameraexclass._camerasize();
_sz.Width = (int) (640);
_sz.Height = (int) (480);
_camex._setpicturesize(_sz.Width,_sz.Height);
_camex._commitparameters();
_camex._takepicture();
return "";
}
public String  _camera1_picturetaken(byte[] _data) throws Exception{
String _dir = "";
String _fecha = "";
String _hora = "";
// Keeps the last shot as 1.jpg in the internal folder, overwriting the previous one, and restarts
// the preview because it stops after a capture.
_dir = __c.File.getDirInternal();
_camex._savepicturetofile(_data,_dir,"1.jpg");
_camex._startpreview();
_fecha = "";
_hora = "";
// Sets the app-wide date format, so later Date calls anywhere use MM/dd/yyyy.
__c.DateTime.setDateFormat("MM/dd/yyyy");
_fecha = __c.DateTime.Date(__c.DateTime.getNow());
_hora = __c.DateTime.Time(__c.DateTime.getNow());
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery("select CUENTA from cuentaa"));
_c.setPosition((int) (0));
_cuenta = _c.GetString("CUENTA");
_c.Close();
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery("select USUARIO from usuarioa"));
_c.setPosition((int) (0));
_usuario = _c.GetString("USUARIO");
_c.Close();
// Clears earlier NOVENTA rows for this account first, so repeating the capture leaves one row per
// account.
_starter._skmt.ExecNonQuery("DELETE FROM NOVENTA WHERE NV_CLIENTE IN (select cuenta from cuentaa)");
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery("select HVD_CLIENTE,HVD_PRONOMBRE,HVD_CANT,HVD_COSTO_TOT from HIST_VENTAS WHERE HVD_CLIENTE IN (Select CUENTA from cuentaa) order by HVD_PRONOMBRE asc"));
// Move each product of the client's sales history to reparto and back into stock
if (_c.getRowCount()>0) { 
{
final int step12 = 1;
final int limit12 = (int) (_c.getRowCount()-1);
// For each history row, one reparto row is added and its HVD_CANT is added to the matching
// product's cat_gp_almacen; a history of 3 rows gives 3 inserts and 3 stock updates.
for (int _i = (int) (0) ;_i <= limit12 ;_i = _i + step12 ) {
_c.setPosition(_i);
_starter._skmt.ExecNonQuery2("insert into reparto(REP_CLIENTE, REP_PRONOMBRE, REP_CANT, REP_COSTO_TOT) VALUES (?,?,?,?)", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_c.GetString("HVD_CLIENTE")),(Object)(_c.GetString("HVD_PRONOMBRE")),(Object)(_c.GetString("HVD_CANT")),(Object)(_c.GetString("HVD_COSTO_TOT"))}));
_starter._skmt.ExecNonQuery2("update cat_gunaprod set cat_gp_almacen = cat_gp_almacen + ? where cat_gp_nombre = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_c.GetString("HVD_CANT")),(Object)(_c.GetString("HVD_PRONOMBRE"))}));
 }
};
 };
_c.Close();
// Motive is fixed to CERRADO; comment, latitude and longitude come from the main page, and the raw
// JPEG bytes are stored in NV_FOTO. The date and time are joined without a separator here.
_starter._skmt.ExecNonQuery2("INSERT INTO  NOVENTA (NV_CLIENTE,NV_FECHA,NV_USER,NV_MOTIVO,NV_COMM,NV_LAT,NV_LON, NV_FOTO) VALUES(?,?,?,?,?,?,?,?) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cuenta),(Object)(_fecha+_hora),(Object)(_usuario),(Object)("CERRADO"),(Object)(_b4xpages._mainpage(ba)._noventa._comentario),(Object)(_b4xpages._mainpage(ba)._lat_gps),(Object)(_b4xpages._mainpage(ba)._lon_gps),(Object)(_data)}));
// Sets gestion to 3 and records the visit time, with a space between date and time.
_starter._skmt.ExecNonQuery("UPDATE kmt_info set gestion = 3, HORAENT = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_fecha+" "+_hora))+"' where CAT_CL_CODIGO In (select cuenta from cuentaa)");
// Runs after the history was copied, flagging those rows as rejected.
_starter._skmt.ExecNonQuery("update HIST_VENTAS SET HVD_RECHAZO = 1 WHERE HVD_CLIENTE IN (SELECT CUENTA FROM CUENTAA)");
_b4xpages._showpage(ba,"Cliente");
return "";
}
public String  _camera1_ready(boolean _success) throws Exception{
// On success, JPEG quality 90 is committed before the preview starts; on failure a long toast is
// shown instead.
if (_success) { 
_camex._setjpegquality((int) (90));
_camex._commitparameters();
_camex._startpreview();
__c.LogImpl("358982405",BA.ObjectToString(_camex._getpreviewsize()),0);
 }else {
__c.ToastMessageShow(BA.ObjectToCharSequence("Cannot open camera."),__c.True);
 };
return "";
}
public String  _changecamera_click() throws Exception{
// The current camera is released before the flag flips, so the other camera can be opened by
// _initializecamera.
_camex._release();
_frontcamera = __c.Not(_frontcamera);
_initializecamera();
return "";
}
/**
 * Resets every field to a fresh wrapper or default; innerInitialize runs this on each initialize.
 */
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_frontcamera = false;
_g = new anywheresoftware.b4a.gps.GPS();
_p_camara = new anywheresoftware.b4a.objects.PanelWrapper();
_camex = new dorvivia.keymon.lat.cameraexclass();
_btntakepicture = new anywheresoftware.b4a.objects.ButtonWrapper();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cuenta = "";
_lat_gps = "";
_usuario = "";
_motivo = "";
return "";
}
public String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public String  _gps_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
return "";
}
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
public String  _initializecamera() throws Exception{
// Passes this object and the prefix "Camera1" so camera events call _camera1_ready and
// _camera1_picturetaken here.
_camex._initialize(ba,_p_camara,_frontcamera,this,"Camera1");
// Reads back the facing that cameraexclass reports, so _frontcamera matches the camera actually
// opened.
_frontcamera = _camex._front;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((B4XViewWrapper) args[0]);
if (BA.fastSubCompare(sub, "GPS_LOCATIONCHANGED"))
	return _gps_locationchanged((LocationWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
