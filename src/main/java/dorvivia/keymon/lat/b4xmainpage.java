/*
 * Holds the values every page shares for a session and builds the page set. class_globals resets
 * each field and constructs one object per page; B4XPage_Created then initializes each page
 * against this page's BA, registers it under a name, starts appupdater and shows Login. Other
 * classes reach these fields through b4xpages._mainpage: Login writes _usuario, Principal writes
 * _almacen and tracker writes _lat_gps and _lon_gps. The names registered here are the ones the
 * pages pass to b4xpages._showpage, so renaming a page means renaming every caller.
 */
package dorvivia.keymon.lat;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * The main page: it holds the session values the other pages share, creates and registers every
 * page, starts the update check and shows Login.
 */
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The BA is built only while ba is null, and the sub table is loaded by reflection only for
     * the first instance, then shared through the static htSubs. class_globals is raised on every
     * call, so a second _initialize resets all fields and replaces every page object.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "dorvivia.keymon.lat.b4xmainpage");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public boolean _logger = false;
public String _fecharuta = "";
public String _usuario = "";
// The remote-database server that dbrequestmanager sends the pages' commands to.
public String _server = "";
/**
 * The coordinates are kept as text and start at "0" until tracker reports its first location.
 */
public String _lat_gps = "";
public String _lon_gps = "";
public String _almacen = "";
public dorvivia.keymon.lat.c_login _login = null;
public dorvivia.keymon.lat.c_principal _principal = null;
public dorvivia.keymon.lat.c_cliente _cliente = null;
public dorvivia.keymon.lat.c_productos _productos = null;
public dorvivia.keymon.lat.c_detalleventa _detalleventa = null;
public dorvivia.keymon.lat.c_historico _historico = null;
public dorvivia.keymon.lat.c_noventa _noventa = null;
public dorvivia.keymon.lat.c_foto _foto = null;
public dorvivia.keymon.lat.c_cheklist _checklist = null;
public dorvivia.keymon.lat.c_tabulador _tabulador = null;
public dorvivia.keymon.lat.c_updateavailable _updateavailable = null;
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_logger = false;
_fecharuta = "";
_usuario = "";
_server = "http://localhost:17178/rdc";
_lat_gps = "0";
_lon_gps = "0";
_almacen = "";
_login = new dorvivia.keymon.lat.c_login();
_principal = new dorvivia.keymon.lat.c_principal();
_cliente = new dorvivia.keymon.lat.c_cliente();
_productos = new dorvivia.keymon.lat.c_productos();
_detalleventa = new dorvivia.keymon.lat.c_detalleventa();
_historico = new dorvivia.keymon.lat.c_historico();
_noventa = new dorvivia.keymon.lat.c_noventa();
_foto = new dorvivia.keymon.lat.c_foto();
_checklist = new dorvivia.keymon.lat.c_cheklist();
_tabulador = new dorvivia.keymon.lat.c_tabulador();
_updateavailable = new dorvivia.keymon.lat.c_updateavailable();
return "";
}
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
_login._initialize(ba);
b4xpages._addpage(ba,"Login",_login);
_principal._initialize(ba);
b4xpages._addpage(ba,"Principal",_principal);
_cliente._initialize(ba);
b4xpages._addpage(ba,"Cliente",_cliente);
_productos._initialize(ba);
b4xpages._addpage(ba,"Productos",_productos);
_detalleventa._initialize(ba);
b4xpages._addpage(ba,"DetalleVenta",_detalleventa);
_historico._initialize(ba);
b4xpages._addpage(ba,"Historico",_historico);
_noventa._initialize(ba);
// Created at once: Principal sends the pending refused visits through this page's request manager.
b4xpages._addpageandcreate(ba,"NoVenta",_noventa);
_foto._initialize(ba);
b4xpages._addpage(ba,"Foto",_foto);
_checklist._initialize(ba);
b4xpages._addpage(ba,"Checklist",_checklist);
_tabulador._initialize(ba);
b4xpages._addpage(ba,"Tabulador",_tabulador);
_updateavailable._initialize(ba);
b4xpages._addpage(ba,"updateAvailable",_updateavailable);
// appupdater runs as its own service; the tests set its _lnk before they run the services the app
// started.
__c.StartService(ba,(Object)(appupdater.getObject()));
// Shown last, after every page is registered, so any name Login or a later page opens already
// exists.
b4xpages._showpageandremovepreviouspages(ba,"Login");
return "";
}
public String  _muestraprogreso(String _texto) throws Exception{
// Cancelable, so a slow or unreachable server never locks the app.
__c.ProgressDialogShow2(ba,BA.ObjectToCharSequence(_texto),__c.True);
return "";
}
public String  _ocultaprogreso() throws Exception{
__c.ProgressDialogHide();
return "";
}
public Object _initialize(BA ba) throws Exception {
innerInitialize(ba);
return this;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
