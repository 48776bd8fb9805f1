/*
 * Route home page whose appear handler refreshes the shared _almacen from subs._traealmacen, sets
 * the checklist button from the CHECADO_CHECK table and asks NoVenta to send its pending records.
 * The order matters: the main page's _almacen is written before NoVenta is called. NoVenta was
 * created at startup, so its _mandapendientesreparto can run even if the user never opened that
 * page. The three buttons only open the Cliente, Checklist and Tabulador pages.
 */
package dorvivia.keymon.lat;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Route home page: opens the client, the vehicle checklist and the cash tally. Each time it appears it reads the warehouse, disables the checklist once it is done and sends pending refused visits.
 */
public class c_principal extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "dorvivia.keymon.lat.c_principal");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_checklist = null;
public String _almacen = "";
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_b_checklist = new anywheresoftware.b4a.objects.ButtonWrapper();
_almacen = "";
return "";
}
public String  _b4xpage_appear() throws Exception{
_almacen = subs._traealmacen(ba);
b4xpages._mainpage(ba)._almacen = _almacen;
_checachek();
b4xpages._mainpage(ba)._noventa._mandapendientesreparto();
return "";
}
/**
 * The checklist is done once a day: with CHECADO at 1 its button is disabled.
 */
public String  _checachek() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
// Only the first row is read; the cursor is placed on row 0 before any column is read.
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery("SELECT CHECADO FROM CHECADO_CHECK")));
_c.setPosition((int) (0));
// The button stays enabled unless a row exists whose CHECADO reads "1"; the row count is checked
// first, so an empty table never reaches GetString and leaves the button on.
_b_checklist.setEnabled(__c.Not(_c.getRowCount()>0 && BA.NumberToString(1).equals(_c.GetString("CHECADO"))));
// The cursor is closed as soon as the flag is read, since a query runs on every appearance.
_c.Close();
return "";
}
public String  _b_cliente_click() throws Exception{
b4xpages._showpage(ba,"Cliente");
return "";
}
public String  _b_checklist_click() throws Exception{
b4xpages._showpage(ba,"Checklist");
return "";
}
public String  _b_tabulador_click() throws Exception{
b4xpages._showpage(ba,"Tabulador");
return "";
}
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("principal",ba);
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
