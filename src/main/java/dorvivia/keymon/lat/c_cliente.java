/*
 * Shows the client screen from the cliente layout and turns each button click into a
 * b4xpages._showpage call, so the class keeps no state beyond its root view. Every target is a
 * name that b4xmainpage registered, and callSub dispatches only B4XPage_Created, not the click
 * subs.
 */
package dorvivia.keymon.lat;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Client page: opens the client's products, order, history, refused visit and closed-store photo.
 */
public class c_cliente extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "dorvivia.keymon.lat.c_cliente");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
return "";
}
/**
 * Each name must match one given to b4xpages._addpage in b4xmainpage, or the click opens nothing
 * registered.
 */
public String  _b_productos_click() throws Exception{
b4xpages._showpage(ba,"Productos");
return "";
}
public String  _b_detalleventa_click() throws Exception{
b4xpages._showpage(ba,"DetalleVenta");
return "";
}
public String  _b_historico_click() throws Exception{
b4xpages._showpage(ba,"Historico");
return "";
}
public String  _b_noventa_click() throws Exception{
b4xpages._showpage(ba,"NoVenta");
return "";
}
public String  _b_foto_click() throws Exception{
b4xpages._showpage(ba,"Foto");
return "";
}
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
// The layout is loaded once, when the page is created, and not again each time the page is shown.
_root.LoadLayout("cliente",ba);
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
