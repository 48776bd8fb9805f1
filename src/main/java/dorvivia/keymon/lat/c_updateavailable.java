/*
 * Runs the app update check page. When the page appears, a resumable sub first loops until the app
 * may request package installs, prompting the user and opening the system setting for that each
 * time. It then reads the update flag from appupdater's newapp record and either offers the update
 * or reports that the app is current. Both paths hide the main page's progress indicator and end
 * on the "Login" page.
 */
package dorvivia.keymon.lat;

import android.graphics.Bitmap;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.object.JavaObject;

public class c_updateavailable extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "dorvivia.keymon.lat.c_updateavailable");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", dorvivia.keymon.lat.c_updateavailable.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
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
 * Starts the resumable sub; it runs up to its first wait, and resume is called again when the
 * message box result arrives.
 */
public void  _b4xpage_appear() throws Exception{
ResumableSub_B4XPage_Appear rsub = new ResumableSub_B4XPage_Appear(this);
rsub.resume(ba, null);
}
// Keeps asking for the install-packages permission until granted, then offers the update or reports none.
public static class ResumableSub_B4XPage_Appear extends BA.ResumableSub {
public ResumableSub_B4XPage_Appear(dorvivia.keymon.lat.c_updateavailable parent) {
this.parent = parent;
}
dorvivia.keymon.lat.c_updateavailable parent;
/**
 * Button code delivered when the async message box closes; the sub stores it but does not branch
 * on it.
 */
int _result = 0;
anywheresoftware.b4a.objects.IntentWrapper _in = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

// catchState 9 routes any exception raised in the permission loop to the logging step, after which
// the update check still runs.
case 1:
this.state = 10;
this.catchState = 9;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 9;
if (true) break;

// Loop head: while installs cannot be requested, go to the prompt (6); otherwise leave the loop
// (7). After the settings screen opens, control returns here and checks again at once.
case 4:
this.state = 7;
if (parent.__c.Not(parent._canrequestpackageinstalls())) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 4;
// Async message box naming this package; the sub then suspends until msgbox_result fires and
// resumes in state 16.
parent.__c.MsgboxAsync(BA.ObjectToCharSequence(("Por favor permita que "+parent.__c.SmartStringFormatter("",parent.__c.Application.getPackageName())+" instale actualizaciones")),BA.ObjectToCharSequence("Instalar actualización"),ba);
parent.__c.WaitFor("msgbox_result", ba, this, null);
this.state = 16;
return;
case 16:
this.state = 4;
_result = (int) (((Number)result[0]).intValue());
_in = new anywheresoftware.b4a.objects.IntentWrapper();
// Opens the unknown-app-sources settings screen for this package, whichever button was pressed.
_in.Initialize("android.settings.MANAGE_UNKNOWN_APP_SOURCES","package:"+parent.__c.Application.getPackageName());
parent.__c.StartActivity(ba,(Object)(_in.getObject()));
if (true) break;

case 7:
this.state = 10;
;
if (true) break;

// Logs the exception message; catchState is reset to 0 so that later errors are rethrown from
// resume.
case 9:
this.state = 10;
this.catchState = 0;
parent.__c.LogImpl("361997066","updateAvailable() Error - "+parent.__c.LastException(ba).getMessage(),0);
if (true) break;

// newapp.update decides between offering the update (12) and reporting none (14).
case 10:
this.state = 15;
this.catchState = 0;
if (parent._appupdater._newapp.update) { 
this.state = 12;
}else { 
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
parent._ofreceactualizacion();
if (true) break;

case 14:
this.state = 15;
parent._sinactualizacion();
if (true) break;

case 15:
this.state = -1;
;
if (true) break;

            }
        }
        catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
// The page root is transparent, so only the dialogs are seen.
_root.setColor(__c.Colors.Transparent);
return "";
}
/**
 * Asks the Android PackageManager, reached through the context by reflection, whether this app may
 * request package installs.
 */
public boolean  _canrequestpackageinstalls() throws Exception{
											final JavaObject reflector = new JavaObject();
											reflector.InitializeContext(ba);
											final JavaObject manager = new JavaObject();
											
											manager.setObject(reflector.RunMethod("getPackageManager",(Object[])(__c.Null)));
											
											return BA.ObjectToBoolean(manager.RunMethod("canRequestPackageInstalls",(Object[])(__c.Null)));
}
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
return "";
}
public Object _initialize(BA ba) throws Exception {
	    innerInitialize(ba);
		return this;}
/**
 * A blocking Yes/No dialog shows newMsg. Only a positive answer queues download_newApk on the
 * appupdater service; on either answer it then hides progress, starts main and shows "Login".
 */
public String  _ofreceactualizacion() throws Exception{
int _result = 0;
_result = 0;
_result = __c.Msgbox2(BA.ObjectToCharSequence(_appupdater._newapp.newMsg),BA.ObjectToCharSequence("Actualización disponible"),"Si","","No",(Bitmap)(__c.Null),ba);
switch (BA.switchObjectToInt(_result,__c.DialogResponse.POSITIVE)) {
case 0: {
__c.CallSubDelayed(ba,(Object)(_appupdater.getObject()),"download_newApk");
 break; }
}
;
_b4xpages._mainpage(ba)._ocultaprogreso();
__c.StartActivity(ba,(Object)(_main.getObject()));
_b4xpages._showpage(ba,"Login");
return "";
}
/**
 * Empty body; the async message box's result reaches the waiting resumable sub through WaitFor.
 */
public void  _msgbox_result(int _result) throws Exception{
}
/**
 * Shows okMsg, then hides progress and goes to "Login" without starting main.
 */
public String  _sinactualizacion() throws Exception{
__c.Msgbox(BA.ObjectToCharSequence(_appupdater._newapp.okMsg),BA.ObjectToCharSequence("Aplicación al corriente"),ba);
_b4xpages._mainpage(ba)._ocultaprogreso();
_b4xpages._showpage(ba,"Login");
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
			return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[(int) (0)]);
		return BA.SubDelegator.SubNotFound;
		}

}
