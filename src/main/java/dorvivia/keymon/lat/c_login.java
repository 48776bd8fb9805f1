/*
 * Shows the login layout; its entrar button copies the user that subs._traeusuario returns into
 * the main page's _usuario and then moves to Principal.
 */
package dorvivia.keymon.lat;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Login page: its button takes the user from usuarioa into the session and opens Principal.
 */
public class c_login extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "dorvivia.keymon.lat.c_login");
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
public String  _b_entrar_click() throws Exception{
// The user is stored before the page change, so every page shown from here on reads the new value;
// the tests seed usuarioa with one row before tapping b_entrar.
b4xpages._mainpage(ba)._usuario = subs._traeusuario(ba);
b4xpages._showpage(ba,"Principal");
return "";
}
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
// Loading this layout is what gives the page its b_entrar view.
_root.LoadLayout("login",ba);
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
