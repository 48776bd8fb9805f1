/*
 * Runs a background service that checks a remote version file, compares it with the installed
 * version name, and can download and hand off a new APK to the system installer. Android lifecycle
 * callbacks create one process-wide BA, then forward create, start and destroy to the subs
 * `_service_create`, `_service_start` and `_service_destroy`. The check and the download are state
 * machines: each one suspends on an HTTP job and resumes when the `jobdone` event arrives. Both
 * share the static `_newapp` record and `_sharedfolder`. `_fileprovider_init` must run before any
 * APK is written or shared.
 */
package dorvivia.keymon.lat;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import b4a.example.dateutils;

public class appupdater extends Service {

	/**
	 * Set in onCreate before `service_create` is raised, because `_service_create` reaches
	 * `_service` through it. Cleared in onDestroy only after `service_destroy` has run.
	 */
	static appupdater mostCurrent;


	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
		// The BA is static, so it is built and globals are initialized only on the first creation
		// in a process. Later creations reuse it.
		if (processBA == null) {
			processBA = new BA(this, null, null, "dorvivia.keymon.lat", "dorvivia.keymon.lat.appupdater");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
			try {
				// Calls `initializeProcessGlobals` on the main class by reflection. Any failure is
				// rethrown unchecked and aborts service creation.
				Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			
			// Fills `processBA.htSubs` from this class's methods. `handleStart` looks up
			// `service_start` in that table.
			processBA.loadHtSubs(this.getClass());
			ServiceHelper.init();
		}
		
		_service = new ServiceHelper(this);
		processBA.service = this;
		
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "dorvivia.keymon.lat.appupdater", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
		// If this returns false, `service_create` is not raised here. onStartCommand's deferred
		// runnable raises it later, just before the start.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
			processBA.setActivityPaused(false);
			BA.LogInfo("*** Service (appupdater) Create ***");
			processBA.raiseEvent(null, "service_create");
		}
		processBA.runHook("oncreate", this, null);
	}
		@Override
	public void onStart(Intent intent, int startId) {
        // Delegates to onStartCommand with zero flags and start id, so both entry points share one
        // path.
        onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
    	// When the helper accepts the runnable, `handleStart` runs through it and nothing more is
    	// done here. Otherwise create and start are queued together until layout completes.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (appupdater) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: if the process is killed, Android does not recreate the service on its
		// own.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        
    }
    private void handleStart(Intent intent) {
    
    	BA.LogInfo("** Service (appupdater) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// A `service_start` sub that declares a parameter gets the start intent wrapped by the
    		// helper. A sub with no parameters is raised bare. If no such sub exists, nothing is
    		// raised.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (appupdater) Destroy **");
		// Raised before `processBA.service` and `mostCurrent` are cleared, so the destroy sub can
		// still reach the live service.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported. Clients can only start this service.
		return null;
	}
	

public static BA processBA;
private ServiceHelper _service;
    public static Class<?> getObject() {
		return appupdater.class;
	}

	public anywheresoftware.b4a.keywords.Common __c = null;
public static NotificationWrapper  _n2 = null;
public static int  _n2id = 0;
public static int  _nnewappnid = 0;
public static String  _lnk = "";
public static dorvivia.keymon.lat.appupdater._mnewversion  _newapp = null;
public static anywheresoftware.b4a.objects.NotificationWrapper  _nnewapp = null;
public static anywheresoftware.b4j.object.JavaObject  _nativeme = null;
public static String  _sharedfolder = "";
public static boolean  _usefileprovider = false;
public static anywheresoftware.b4a.objects.RuntimePermissions  _rp = null;
public dateutils _dateutils = null;
public dorvivia.keymon.lat.main _main = null;
public dorvivia.keymon.lat.starter _starter = null;
public dorvivia.keymon.lat.tracker _tracker = null;
public dorvivia.keymon.lat.subs _subs = null;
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
 * Parsed contents of the remote version file, plus the outcome of the check (`update`).
 * `Initialize` resets every field to false or an empty string.
 */
public static class _mnewversion{
public boolean IsInitialized;
public boolean update;
public boolean nonewAPP;
public boolean notifyUser;
public String version;
public String newMsg;
public String okMsg;
public String appLink;
public void Initialize() {
IsInitialized = true;
update = false;
nonewAPP = false;
notifyUser = false;
version = "";
newMsg = "";
okMsg = "";
appLink = "";
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Relies on `_newapp`, `_n2` and `_nativeme` already being constructed, as `_process_globals`
 * does. If they are not, the calls below throw NullPointerException.
 */
public static String  _service_create() throws Exception{
 
Common.LogImpl("315925249","appUpdater(), Service_Create",0);
_newapp.Initialize();
mostCurrent._service.AutomaticForegroundMode = 1;
_n2.Initialize();
_nativeme.InitializeContext(processBA);
return "";
}
public static String  _service_destroy() throws Exception{
 
Common.LogImpl("316449537","appUpdater(), Service_Destroy",0);
return "";
}
public static void  _service_start(final anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// The parent is null, so the state machine only uses static members. Resuming with state 0 runs it
// until its first WaitFor.
ResumableSub_Service_Start rsub = new ResumableSub_Service_Start(null,_startingintent);
rsub.resume(processBA, null);
}
public static class ResumableSub_Service_Start extends BA.ResumableSub {
public ResumableSub_Service_Start(dorvivia.keymon.lat.appupdater parent,anywheresoftware.b4a.objects.IntentWrapper _startingintent) {
this.parent = parent;
this._startingintent = _startingintent;
}
dorvivia.keymon.lat.appupdater parent;
anywheresoftware.b4a.objects.IntentWrapper _startingintent;
dorvivia.keymon.lat.httpjob _j = null;
String[] _app = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.LogImpl("315990785","appUpdater(), Service_Start",0);
b4xpages._mainpage(processBA)._muestraprogreso("Buscando actualización");
Common.LogImpl("315990788","Buscando actualización",0);
// Must precede the download so that `_sharedfolder` and `_usefileprovider` are set before any
// later APK save.
_fileprovider_init();
// Passes this class as the job holder so the job's completion raises `jobdone` here. Resumption
// continues at state 20.
Common.WaitFor("jobdone", processBA, this, _download(appupdater.getObject(),_lnk));
this.state = 20;
return;
case 20:
this.state = 1;
_j = (dorvivia.keymon.lat.httpjob) result[0];
;
if (true) break;

case 1:
this.state = 19;
if (_j._success) { 
this.state = 3;
}else {
this.state = 18;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 16;
// Opens the guarded parsing region. Any exception until state 16 clears `catchState` leads to
// state 15.
this.catchState = 15;
this.state = 6;
if (true) break;

case 6:
this.state = 7;
this.catchState = 15;
// Version file fields are tab separated: version, new message, ok message, apk link
_app = anywheresoftware.b4a.keywords.Common.Regex.Split(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9))),_j._getstring());
// With fewer than four tab-separated fields, indexing `_app[3]` throws before any field is stored.
// For example, "2.1\tmsg" throws here, is logged by state 15, and the job is still released in
// state 19.
_newapp.appLink = _app[(int) (3)];
_newapp.newMsg = _app[(int) (1)];
_newapp.okMsg = _app[(int) (2)];
_newapp.version = _app[(int) (0)];
Common.LogImpl("315990800","Application.VersionName="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.Application.getVersionName())+", newApp="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_newapp)),0);
if (true) break;

case 7:
this.state = 10;
// Plain string equality: "2.1" against an installed "2.1" means no update. Any difference,
// including an older or differently formatted version string, counts as an update in state 12.
if ((_newapp.version).equals(anywheresoftware.b4a.keywords.Common.Application.getVersionName())) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_newapp.update = anywheresoftware.b4a.keywords.Common.False;
Common.LogImpl("315990805","No new app",0);
b4xpages._showpage(processBA,"updateAvailable");
// Only the up-to-date case posts a notification. It is auto-cancelling and high-importance,
// through `_nnewapp` under id `_nnewappnid`.
_createnotification2("Aplicacion al corriente","No hay actualizaciones disponibles","ic_file_download_white_24dp",main.getObject(), anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,_nnewapp,_nnewappnid);
 if (true) break;

case 10:
this.state = 13;
if ((_newapp.version).equals(anywheresoftware.b4a.keywords.Common.Application.getVersionName()) == false) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
// Sets the flag and opens the updateAvailable page. This path posts no notification.
_newapp.update = anywheresoftware.b4a.keywords.Common.True;
Common.LogImpl("315990812","New app true",0);
b4xpages._showpage(processBA,"updateAvailable");
 if (true) break;

case 13:
this.state = 16;
if (true) break;

case 16:
this.state = 19;
this.catchState = 0;
;
if (true) break;

case 15:
this.state = 16;
this.catchState = 0;
// Reads the message recorded by `setLastException` in the catch block below.
Common.LogImpl("315990818","appUpdater(), Job Failed, error  "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
 if (true) break;

case 18:
this.state = 19;
Common.LogImpl("315990821","appUpdater(), Job Failed "+_lnk,0);
 if (true) break;

case 19:
this.state = -1;
;
// Every path, whether success, parse error or failed job, ends here, so the job is released
// exactly once.
_j._release();
 if (true) break;

            }
        }
        catch (Exception e0) {
            // Outside a guarded region the exception propagates out of `resume`. Inside one, it is
            // recorded and the loop continues at the handler state.
            if (this.catchState == 0)
                throw e0;
            this.state = this.catchState;
            processBA.setLastException(e0);
        }
    }
}
}
public static Object  _getfileuri(String _filename) throws Exception{
anywheresoftware.b4j.object.JavaObject _file = null;
anywheresoftware.b4j.object.JavaObject _uri = null;
anywheresoftware.b4j.object.JavaObject _ctx = null;
try {
if (_usefileprovider==anywheresoftware.b4a.keywords.Common.False) { 
_uri = new anywheresoftware.b4j.object.JavaObject();
_uri = (anywheresoftware.b4j.object.JavaObject) (_uri.InitializeStatic("android.net.Uri"));
if (true) return _uri.RunMethod("parse",new Object[]{(Object)("file://"+anywheresoftware.b4a.keywords.Common.File.Combine(_sharedfolder,_filename))});
 }else {
_file = new anywheresoftware.b4j.object.JavaObject();
_file.InitializeNewInstance("java.io.File",new Object[]{(Object)(_sharedfolder),(Object)(_filename)});
_uri = new anywheresoftware.b4j.object.JavaObject();
_ctx = new anywheresoftware.b4j.object.JavaObject();
_ctx.InitializeContext(processBA);
_uri.InitializeStatic("androidx.core.content.FileProvider");
// The authority is the package name plus ".provider", for example "dorvivia.keymon.lat.provider".
// It must match the provider declared for the app.
if (true) return _uri.RunMethod("getUriForFile",new Object[]{_ctx.getObject(),(Object)(anywheresoftware.b4a.keywords.Common.Application.getPackageName()+".provider"),_file.getObject()});
 };
 } 
       catch (Exception e16) {
			processBA.setLastException(e16);
anywheresoftware.b4a.keywords.Common.LogImpl("316580622","FileProvider::GetFileUri - error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
 }
;
// Reached only after an exception: an empty string is returned instead of a URI.
if (true) return (Object)("");
return "";
}
public static String  _process_globals() throws Exception{
_n2 = new NotificationWrapper();
// Both ids are 16, so notify or cancel calls through either field act on the same notification id.
_n2id = 16;
_nnewappnid = 16;
_lnk = "https://updates.example/movil/app_reparto.ver";
_newapp = new _mnewversion();
_nnewapp = new anywheresoftware.b4a.objects.NotificationWrapper();
_nativeme = new anywheresoftware.b4j.object.JavaObject();
// Stays empty until `_fileprovider_init` picks the folder.
_sharedfolder = "";
_usefileprovider = anywheresoftware.b4a.keywords.Common.False;
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
return "";
}
/**
 * The body is empty. The resumable subs receive the finished job by waiting on this event name.
 */
public static void  _jobdone(dorvivia.keymon.lat.httpjob _j) throws Exception{
}
public static void  _download_newapk() throws Exception{
ResumableSub_download_newApk rsub = new ResumableSub_download_newApk(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_download_newApk extends BA.ResumableSub {
public ResumableSub_download_newApk(dorvivia.keymon.lat.appupdater parent) {
this.parent = parent;
}
dorvivia.keymon.lat.appupdater parent;
dorvivia.keymon.lat.httpjob _job_newapp = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _outnewapk = null;
anywheresoftware.b4a.objects.IntentWrapper _in = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.LogImpl("316121859","Descargando actualización",0);
b4xpages._showpage(processBA,"login");
b4xpages._mainpage(processBA)._muestraprogreso("Descargando actualización");
// Stores the number 1 as the string "1" in the starter module's `_muestraprogreso` field.
starter._muestraprogreso = BA.NumberToString(1);
_job_newapp = new dorvivia.keymon.lat.httpjob();
_job_newapp._initialize(processBA,"job_newAPP",appupdater.getObject());
_job_newapp._download(_newapp.appLink);
Common.WaitFor("jobdone", processBA, this, (Object)(_job_newapp));
this.state = 9;
return;
case 9:
this.state = 1;
_job_newapp = (dorvivia.keymon.lat.httpjob) result[0];
;
if (true) break;

case 1:
this.state = 8;
if (_job_newapp._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 7;
// Removes any previous copy first. The output is then opened without append, so it holds only this
// download.
if (Common.File.Exists(_sharedfolder,"newapp.apk")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
Common.File.Delete(_sharedfolder,"newapp.apk");
 if (true) break;

case 7:
this.state = 8;
;
_outnewapk = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_outnewapk = Common.File.OpenOutput(_sharedfolder,"newapp.apk",anywheresoftware.b4a.keywords.Common.False);
Common.File.Copy2((java.io.InputStream)(_job_newapp._getinputstream().getObject()),(java.io.OutputStream)(_outnewapk.getObject()));
// Closed before state 8 so the file is complete when the installer intent is started.
_outnewapk.Close();
b4xpages._mainpage(processBA)._ocultaprogreso();
Common.LogImpl("316121878","ocultamos prigreso DOWNLOAD APK",0);
 if (true) break;

case 8:
this.state = -1;
;
_job_newapp._release();
// Only a finished download goes to the installer; a failed one just closes the progress.
if (_job_newapp._success) {
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize(_in.ACTION_VIEW,"");
_setfileuriasintentdata(_in,"newapp.apk");
_in.SetType("application/vnd.android.package-archive");
Common.StartActivity(processBA,_in.getObject());
} else {
b4xpages._mainpage(processBA)._ocultaprogreso();
}
// Both outcomes cancel the notification and stop this service, so it never stays running after a
// download attempt.
_n2.Cancel(_nnewappnid);
Common.StopService(processBA,(Object)(appupdater.getObject()));
 if (true) break;

            }
        }
    }
}
public static String  _download_start(final anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Starts the same download flow as a direct `_download_newapk` call.
_download_newapk();
return "";
}
public static String  _download_destroy() throws Exception{
_n2.Cancel(_n2id);
// Cancels and leaves foreground using `_n2id`, the id value shared with `_nnewappnid`.
mostCurrent._service.StopForeground(_n2id);
return "";
}
/**
 * Returns the job immediately after the request is issued. The result arrives later through the
 * holder's `jobdone` event.
 */
public static httpjob  _download(Object _holder,String _url) throws Exception{
dorvivia.keymon.lat.httpjob _job = null;
_job = new dorvivia.keymon.lat.httpjob();
_job._initialize(processBA,"",_holder);
_job._download(_url);
if (true) return _job;
return null;
}
/**
 * Re-initializes the shared `_n2` on every call, so any earlier settings are discarded. The
 * notification is ongoing, so it is not auto-cancelled. Always returns null.
 */
public static NotificationWrapper  _createnotification(String _title,String _body,String _icon,Object _ocurrio,boolean _setsound,boolean _setvibrate) throws Exception{
_n2.Initialize();
_n2.setLight(anywheresoftware.b4a.keywords.Common.False);
_n2.setVibrate(_setvibrate);
_n2.setSound(_setsound);
_n2.setOnGoingEvent(anywheresoftware.b4a.keywords.Common.True);
_n2.setIcon(_icon);
_n2.SetInfoNew(processBA,BA.ObjectToCharSequence(_title),BA.ObjectToCharSequence(_body),_ocurrio);
_n2.Notify(_nnewappnid);
return null;
}
/**
 * Configures and posts the notification passed in, under id `_nid`, then returns that same
 * wrapper.
 */
public static NotificationWrapper  _createnotification2(String _title,String _body,String _icon,Object _ocurrio,boolean _setsound,boolean _setvibrate,anywheresoftware.b4a.objects.NotificationWrapper _cnot,int _nid) throws Exception{
_cnot.Initialize2(_cnot.IMPORTANCE_HIGH);
_cnot.setVibrate(_setvibrate);
_cnot.setSound(_setsound);
_cnot.setIcon(_icon);
_cnot.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
_cnot.SetInfoNew(processBA,BA.ObjectToCharSequence(_title),BA.ObjectToCharSequence(_body),_ocurrio);
_cnot.Notify(_nid);
if (true) return _cnot;
return null;
}
public static String  _fileprovider_init() throws Exception{
anywheresoftware.b4a.phone.Phone _p = null;
_p = new anywheresoftware.b4a.phone.Phone();
// Newer devices or no writable external storage share the file through a FileProvider
if ((_p.getSdkVersion()>=24 || anywheresoftware.b4a.keywords.Common.File.getExternalWritable()==anywheresoftware.b4a.keywords.Common.False)) { 
// For example, SDK 24 or higher gives the "shared" folder under internal storage with content
// URIs. SDK 23 with writable external storage gives the external safe directory and file URIs.
_sharedfolder = anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"shared");
_usefileprovider = anywheresoftware.b4a.keywords.Common.True;
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.IsDirectory(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"shared"))) { 
// `MakeDir` receives the full path with an empty parent.
anywheresoftware.b4a.keywords.Common.File.MakeDir("",_sharedfolder);
 };
 }else {
_usefileprovider = anywheresoftware.b4a.keywords.Common.False;
_sharedfolder = _rp.GetSafeDirDefaultExternal("shared");
 };
anywheresoftware.b4a.keywords.Common.LogImpl("316515084","Using FileProvider? - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_usefileprovider)),0);
return "";
}
public static String  _setfileuriasintentdata(anywheresoftware.b4a.objects.IntentWrapper _in,String _filename) throws Exception{
anywheresoftware.b4j.object.JavaObject _ij = null;
_ij = new anywheresoftware.b4j.object.JavaObject();
// Wraps the underlying Intent in a JavaObject so `setData` can be called directly with the Uri
// object from `_getfileuri`.
_ij = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _in.getObject());
_ij.RunMethod("setData",new Object[]{_getfileuri(_filename)});
// ORs the grant flag into the existing flags rather than replacing them. For example, flags 0
// become FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read a content URI.
_in.setFlags(anywheresoftware.b4a.keywords.Common.Bit.Or(_in.getFlags(),Intent.FLAG_GRANT_READ_URI_PERMISSION));
return "";
}
public static class appupdater_BR extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		BA.LogInfo("** Receiver (appupdater) OnReceive **");
		Intent in = new Intent(context, appupdater.class);
		if (intent != null)
			in.putExtra("b4a_internal_intent", intent);
		ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
	}

}
}
