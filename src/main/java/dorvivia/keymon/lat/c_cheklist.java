/*
 * Runs a vehicle inspection checklist page: the user answers paired Si/No radio questions, picks
 * tire percentages, types kilometres and remarks, and takes four photos through a camera panel. A
 * tap on one of the four image views sets _x and opens the camera. camera1_picturetaken then
 * stores the full picture in internal storage, writes a reduced PNG copy to a reduccion subfolder
 * and gives the slot its file name; a slot's name stays 0 until its photo is taken.
 * b_guardar_click checks the form, empties the local CHECKLIST2 table and inserts one row with the
 * answers, kilometres and reduced photos, and _mandapendientes sends that row's header to the
 * server as an insert through dbrequestmanager. When the insert reply reaches _jobdone, the
 * remaining fields and photos follow as an update, and CHECADO_CHECK is marked. b4xpage_created
 * must run first, since it loads the layouts, fills the combos and sets up the request manager.
 */
package dorvivia.keymon.lat;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Instances are B4X page objects whose events the B4A runtime raises by name through their BA;
 * callSub answers two of those names directly and returns SubNotFound for the rest, so the runtime
 * falls back on its own lookup.
 */
public class c_cheklist extends B4AClass.ImplB4AClass implements BA.SubDelegator{

	/**
	 * Shared by every instance: the first innerInitialize fills it from this class's methods
	 * through loadHtSubs, and later instances pass the filled map to their BA.
	 */
	private static HashMap<String, Method> htSubs;
	
	
	// Asks for the camera permission and opens the camera when it is granted.
	public static class ResumableSub_InitializeCamera2 extends BA.ResumableSub {

		/**
		 * Keeps the page so that each state can read and write its fields, such as _camex and
		 * _frontcamera.
		 */
		public ResumableSub_InitializeCamera2(dorvivia.keymon.lat.c_cheklist parent) {
			this.parent = parent;
		}
		dorvivia.keymon.lat.c_cheklist parent;
		/**
		 * Fields rather than locals, because resume returns at each WaitFor and is called again
		 * later, so values must survive between those calls.
		 */
		String _permission = "";
		boolean _result = false;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

        // Each pass runs the case for the current state and sets the next one. It then either
        // breaks to loop again or returns to suspend; once the awaited event arrives, the runtime
        // calls resume again with the event data in result. State -1 ends the sub.
        while (true) {
            switch (state) {
                case -1:
                    return;

                case 0:
this.state = 1;
// CheckAndRequest on the starter's shared RuntimePermissions asks the user only if the permission
// is not already held; either way the answer comes back as a permission result event.
starter._rp.CheckAndRequest(ba,"android.permission.CAMERA");
parent.__c.WaitFor("b4xpage_permissionresult", ba, this, null);
// State 7 is where execution continues: result[0] holds the permission name and result[1] the
// granted flag.
this.state = 7;
return;
case 7:
this.state = 1;
_permission = (String) result[0];
_result = (Boolean) result[1];
// Breaks out of the switch only, so the while loop runs the case just stored in state.
if (true) break;

case 1:
this.state = 6;
if (_result==parent.__c.True) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
// Events from camex use the prefix Camera1 and go to this page, so camera1_ready and
// camera1_picturetaken below receive them; p_cam is passed to camex as its host panel. Afterwards
// _frontcamera takes the side that camex reports in _front, and the next initialization passes it
// back in.
parent._camex._initialize(ba,parent._p_cam,parent._frontcamera,parent,"Camera1");
parent._frontcamera = parent._camex._front;
parent.__c.LogImpl("317825798","inicializamos Camara",0);
 if (true) break;

case 5:
this.state = 6;
// On denial only a long toast is shown and the sub ends; camex is left as it was.
parent.__c.ToastMessageShow(BA.ObjectToCharSequence("No permission Camara!!!"),parent.__c.True);
 if (true) break;

case 6:
this.state = -1;
if (true) break;


            }
        }
		}
	}
// Loads the plate, then requests the camera and storage permissions.
public static class ResumableSub_B4XPage_Appear extends BA.ResumableSub {

		public ResumableSub_B4XPage_Appear(dorvivia.keymon.lat.c_cheklist parent) {
			this.parent = parent;
		}
		dorvivia.keymon.lat.c_cheklist parent;
		/**
		 * _rp holds a separate RuntimePermissions created for the storage request on older SDKs;
		 * _res holds the button code of the all-files message box.
		 */
		String _permission = "";
		boolean _result = false;
		int _sdkversion = 0;
		RuntimePermissions _rp = null;
		int _res = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
                    return;

                case 0:
this.state = 1;
// Shows the PLACA of the first row from HIST_VENTAS in l_placa; b_guardar_click later saves that
// label's text as the checklist's plate. The cursor is closed before the first WaitFor, because
// other handlers reuse _c.
parent._c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT PLACA FROM HIST_VENTAS"));
parent._c.setPosition((int) (0));
parent.__c.LogImpl("317694723",parent._c.GetString("PLACA"),0);
parent._l_placa.setText(BA.ObjectToCharSequence(parent._c.GetString("PLACA")));
parent._c.Close();
// The camera permission is asked up front; unlike InitializeCamera2, a grant here only logs, and
// the camera itself opens when a photo slot is tapped.
starter._rp.CheckAndRequest(ba,"android.permission.CAMERA");
parent.__c.WaitFor("b4xpage_permissionresult", ba, this, null);
this.state = 17;
return;
case 17:
this.state = 1;
_permission = (String) result[0];
_result = (Boolean) result[1];
if (true) break;

case 1:
this.state = 6;
// A denial moves to state 5 and only shows a toast; both branches then go on to the storage
// permission steps in state 6.
if (_result==parent.__c.True) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
parent.__c.LogImpl("317694731","inicializamos Camara",0);
 if (true) break;

case 5:
this.state = 6;
parent.__c.ToastMessageShow(BA.ObjectToCharSequence("No permission Camara!!!"),parent.__c.True);
 if (true) break;

case 6:
this.state = 7;
// mes1 raises its events to this page with the prefix MES, which is how the later wait for
// mes_storageavailable gets its signal.
parent._mes1._initialize(ba,parent,"MES");
_sdkversion = Phone.getSdkVersion();
if (true) break;

case 7:
this.state = 16;
// Android 11 is API level 30. Below it, the runtime WRITE_EXTERNAL_STORAGE permission is
// requested; from it on, all-files access is checked through mes1. For example, SDK 29 goes to
// state 9 and SDK 33 to state 11.
if (_sdkversion<30) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 16;
parent.__c.LogImpl("317694742","SDK = "+BA.NumberToString(_sdkversion)+" : Requesting WRITE_EXTERNAL_STORAGE permission",0);
// Uses a new RuntimePermissions instance rather than the starter's shared one.
_rp = new RuntimePermissions();
_rp.CheckAndRequest(ba,"android.permission.WRITE_EXTERNAL_STORAGE");
// The answer reaches the page as b4xpage_permissionresult, as for the camera request above.
parent.__c.WaitFor("b4xpage_permissionresult", ba, this, null);
this.state = 18;
return;
case 18:
this.state = 16;
_permission = (String) result[0];
_result = (Boolean) result[1];
// The storage result is only logged; the sub goes on to state 16 whether or not it was granted.
parent.__c.LogImpl("317694746","PERMISSION_WRITE_EXTERNAL_STORAGE = "+parent.__c.SmartStringFormatter("",(Object)(_result)),0);
 if (true) break;

case 11:
this.state = 12;
parent.__c.LogImpl("317694748","SDK = "+BA.NumberToString(_sdkversion)+" : Requesting MANAGE_EXTERNAL_STORAGE permission",0);
parent.__c.LogImpl("317694749","On Entry MANAGE_EXTERNAL_STORAGE = "+BA.ObjectToString(parent._mes1._haspermission()),0);
if (true) break;

case 12:
this.state = 15;
// When mes1 already reports the permission, the dialog and the wait are skipped and the sub goes
// straight to state 15.
if (parent.__c.Not(parent._mes1._haspermission())) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
// The dialog explains the all-files setting. The button code read into _res in state 19 does not
// change the path, so getpermission runs whichever button was pressed.
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Esta aplicación requiere acceso a todos los archivos, habilite la opción"),BA.ObjectToCharSequence("Administrar todos los archivos"),ba);
parent.__c.WaitFor("msgbox_result", ba, this, null);
this.state = 19;
return;
case 19:
this.state = 15;
_res = (Integer) result[0];
parent.__c.LogImpl("317694753","Getting permission",0);
// The sub then waits until mes1 raises mes_storageavailable and does not call haspermission again
// afterwards.
parent._mes1._getpermission();
parent.__c.WaitFor("mes_storageavailable", ba, this, null);
this.state = 20;
return;
case 20:
this.state = 15;
 if (true) break;

case 15:
this.state = 16;
 if (true) break;

case 16:
this.state = -1;
// Every branch ends in state 16, so the camera panel is hidden whenever the page finishes
// appearing.
parent._p_camara.setVisible(parent.__c.False);
if (true) break;


            }
        }
		}
	}
// Hides the camera panel if it is open, otherwise goes back to the main page; always answers False.
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {

		public ResumableSub_B4XPage_CloseRequest(dorvivia.keymon.lat.c_cheklist parent) {
			this.parent = parent;
		}
		dorvivia.keymon.lat.c_cheklist parent;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
                    parent.__c.ReturnFromResumableSub(this,null);
                    return;

                case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
// A close request first dismisses an open camera panel and releases the camera; only when the
// panel is already hidden does it switch to the principal page.
if (parent._p_camara.getVisible()==parent.__c.True) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
parent._p_camara.setVisible(parent.__c.False);
parent._stopcamera2();
 if (true) break;

case 5:
this.state = 6;
b4xpages._showpage(ba,"principal");
 if (true) break;

case 6:
this.state = -1;
// Returning False tells B4XPages not to close this page itself; the page is left only through the
// page switch in state 5.
parent.__c.ReturnFromResumableSub(this,parent.__c.False);
return;


            }
        }
		}
	}
	/**
	 * Holds the runtime's keywords object; True, False, File, DateTime, logging and dialogs are
	 * reached through it.
	 */
	public Common __c = null;
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;
public PanelWrapper _p_check = null;
public ScrollViewWrapper _sv_datos = null;
/**
 * Camera helper: set up in InitializeCamera2 and configured in camera1_ready. _stopcamera2
 * releases it after each picture and when the close request hides the panel.
 */
public cameraexclass _camex = null;
/**
 * Camera side passed to camex on each initialization and updated from camex._front afterwards; it
 * starts False.
 */
public boolean _frontcamera = false;
/**
 * Passed to camex as its host panel; _p_camara is the panel that is shown and hidden around a
 * capture.
 */
public PanelWrapper _p_cam = null;
/**
 * File names of the four photos, for slots 1 to 4 (_x values 1 to 4, image views 1 to 4). The text
 * 0 means no photo yet: class_globals and a successful save set it, and camera1_picturetaken
 * replaces it. b_guardar_click refuses to save while any name is 0.
 */
public String _nombrefoto = "";
public String _nombrefoto1 = "";
public String _nombrefoto2 = "";
public String _nombrefoto3 = "";
public PanelWrapper _p_camara = null;
public IME _teclado = null;
/**
 * Name of the file from the latest capture; camera1_picturetaken copies the chosen slot's new name
 * into it and saves under it.
 */
public String _fototomada = "";
public ImageViewWrapper _imageview1 = null;
public ImageViewWrapper _imageview3 = null;
public ImageViewWrapper _imageview2 = null;
public ImageViewWrapper _imageview4 = null;
public ButtonWrapper _b_foto = null;
public Phone _device = null;
public manageexternalstorage _mes1 = null;
/**
 * Photo slot the next capture fills, set to 1 to 4 by the image view clicks. At 0, its starting
 * value, camera1_picturetaken sets no slot name and reuses whatever _fototomada already held.
 */
public int _x = 0;
/**
 * Each question has a Si radio and a No radio with the same number; their checkedchange handlers
 * write the answer into the _p field of that number.
 */
public CompoundButtonWrapper.RadioButtonWrapper _rb_docsi1 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb_docno1 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb_docsi2 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb_docno2 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb_docsi3 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb_docno3 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb_docsi4 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb_docno4 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb_docsi5 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb_docno5 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb_docsi6 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb_docno6 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb_docsi7 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb_docno7 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb_docsi8 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb_docno8 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb_docsi9 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb_docno9 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb_docsi10 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb_docno10 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb_docsi11 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb_docno11 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb_docsi12 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb_docno12 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb_docsi13 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb_docno13 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb_docsi14 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb_docno14 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb_docsi15 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb_docno15 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb_docsi16 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb_docno16 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb_docsi17 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb_docno17 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb_docsi18 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb_docno18 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb_docsi19 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb_docno19 = null;
public EditTextWrapper _et_carroceria = null;
public EditTextWrapper _et_luces = null;
public EditTextWrapper _et_placas = null;
public EditTextWrapper _et_liquidos = null;
/**
 * Answer text per question, empty until a radio of the pair is checked; b_guardar_click saves _p1
 * to _p9, _p11, _p13 and _p15 to _p19.
 */
public String _p1 = "";
public String _p2 = "";
public String _p3 = "";
public String _p4 = "";
public String _p5 = "";
public String _p6 = "";
public String _p7 = "";
public String _p8 = "";
public String _p9 = "";
public String _p10 = "";
public String _p11 = "";
public String _p12 = "";
public String _p13 = "";
public String _p14 = "";
public String _p15 = "";
public String _p16 = "";
public String _p17 = "";
public String _p18 = "";
public String _p19 = "";
/**
 * Tire condition combos, each filled with 100%, 75%, 50% and 25% in b4xpage_created; the selected
 * text is copied into the _itemselect field paired with each combo.
 */
public b4xcombobox _cb_izqdel = null;
public b4xcombobox _cb_derdel = null;
public b4xcombobox _cb_izqatras = null;
public b4xcombobox _cb_deratras = null;
/**
 * _itemselect1 to 4 follow cb_izqdel, cb_izqatras, cb_derdel and cb_deratras in that order.
 * b4xpage_created sets each to 100%, which matches the combos' first item.
 */
public String _itemselect1 = "";
public String _itemselect2 = "";
public String _itemselect3 = "";
public String _itemselect4 = "";
/**
 * Photo bytes read back from CHECKLIST2 while building server commands; they are empty arrays
 * until then.
 */
public byte[] _foto1 = null;
public byte[] _foto2 = null;
public byte[] _foto3 = null;
public byte[] _foto4 = null;
/**
 * Cursor shared by B4XPage_Appear, b_guardar_click, _mandapendientes and _jobdone; each runs its
 * own query into it and closes it before moving on.
 */
public SQL.CursorWrapper _c = null;
/**
 * Remote database client, initialized in b4xpage_created with the main page's server; its replies
 * arrive at _jobdone as httpjob objects.
 */
public dbrequestmanager _reqmanager = null;
public LabelWrapper _l_placa = null;
public EditTextWrapper _et_km = null;
public dateutils _dateutils = null;
public main _main = null;
public starter _starter = null;
public tracker _tracker = null;
public subs _subs = null;
public appupdater _appupdater = null;
public firebasemessaging _firebasemessaging = null;
public foto _foto = null;
public mapa_cliente _mapa_cliente = null;
public mapa_rutas _mapa_rutas = null;
public newinst2 _newinst2 = null;
public b4xpages _b4xpages = null;
public b4xcollections _b4xcollections = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;

/**
 * Builds the BA that routes events to this object only once per instance; the sub map is built on
 * the first instance and then shared through htSubs.
 */
private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "dorvivia.keymon.lat.c_cheklist");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
		}
		// In shell mode class_globals is invoked through reflection; otherwise it is raised as an
		// event. Either way, all fields get their starting values before the page is used.
		if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", c_cheklist.class).invoke(this, new Object[] {null});
		} else {
			ba.raiseEvent2(null, true, "class_globals", false);
		}
	}
/**
 * takepicture returns at once, and the image arrives later in camera1_picturetaken; the panel is
 * hidden straight away rather than when the file is saved.
 */
public String  _b_foto_click() throws Exception{
_camex._takepicture();
_p_camara.setVisible(__c.False);
return "";
}
/**
 * Validates the form in a fixed order and shows one Atención message for the first check that
 * fails. The order is: kilometres typed, questions 1 to 9 answered, a body remark that agrees with
 * question 9, then lights (11), plates (13), fluids (15 to 19) and finally all four photos. Only
 * when every check passes is the checklist stored and sent.
 */
public String  _b_guardar_click() throws Exception{
String _fecha = "";
String _hora = "";
String _ruta = "";
String _folder = "";
String _folder2 = "";
// Resolves the same folders as camera1_picturetaken: internal/md/reduccion, falling back toward
// the internal root when MakeDir throws. This keeps ReadBytes below pointed at the folder where
// the reduced photos were written.
_folder = "/md";
_folder2 = "/reduccion";
try {
__c.File.MakeDir(__c.File.getDirInternal(),_folder);
__c.LogImpl("320840456","creado en promotoria "+__c.File.getDirInternal()+_folder,0);
 } 
       catch (Exception e) {
			ba.setLastException(e);
_folder = "";
__c.LogImpl("320840459","creado en raiz",0);
 };
try {
__c.File.MakeDir(__c.File.getDirInternal()+_folder,_folder2);
__c.LogImpl("320840465","creado en promotoria "+__c.File.getDirInternal()+_folder+_folder2,0);
 } 
       catch (Exception e) {
			ba.setLastException(e);
// A failure on the second directory drops both parts, so the path becomes the internal root rather
// than /md.
_folder = "";
_folder2 = "";
__c.LogImpl("320840468","creado en raiz",0);
 };
// DateTime formats are shared by the whole app, and camera1_picturetaken changes the date format,
// so both formats are set again here before use. FECHA_CAPTURA ends up as the date, a space and
// the time, in the pattern dd/MM/yyyy HH:mm:ss.
__c.DateTime.setTimeFormat("HH:mm:ss");
__c.DateTime.setDateFormat("dd/MM/yyyy");
_fecha = __c.DateTime.Date(__c.DateTime.getNow());
_hora = __c.DateTime.Time(__c.DateTime.getNow());
// An empty kilometre field stops everything and shows the last message of the chain, Captura el
// kilometraje inicial.
if (_et_km.getText().equals("")==__c.False) { 
if (_rb_docno1.getChecked()==__c.False && _rb_docsi1.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Documentación viegnte de tarjeta de circulación"),BA.ObjectToCharSequence("Atención"),ba);
 }else if (_rb_docno2.getChecked()==__c.False && _rb_docsi2.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Documentación viegnte de Póliza de seguro"),BA.ObjectToCharSequence("Atención"),ba);
 }else if (_rb_docno3.getChecked()==__c.False && _rb_docsi3.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Documentación viegnte de Licencia de conducir"),BA.ObjectToCharSequence("Atención"),ba);
 }else if (_rb_docno4.getChecked()==__c.False && _rb_docsi4.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Limpieza unidad externa"),BA.ObjectToCharSequence("Atención"),ba);
 }else if (_rb_docno5.getChecked()==__c.False && _rb_docsi5.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Limpieza unidad interna"),BA.ObjectToCharSequence("Atención"),ba);
 }else if (_rb_docno6.getChecked()==__c.False && _rb_docsi6.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Seguridad y refación de Triagulo reflectante"),BA.ObjectToCharSequence("Atención"),ba);
 }else if (_rb_docno7.getChecked()==__c.False && _rb_docsi7.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Seguridad y refación de gato"),BA.ObjectToCharSequence("Atención"),ba);
 }else if (_rb_docno8.getChecked()==__c.False && _rb_docsi8.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Seguridad y refación de Llanta de refacción"),BA.ObjectToCharSequence("Atención"),ba);
 }else if (_rb_docno9.getChecked()==__c.False && _rb_docsi9.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Carrocería de Buen estado"),BA.ObjectToCharSequence("Atención"),ba);
 }else if ((_rb_docno9.getChecked()==__c.True && _et_carroceria.getText().equals("")==__c.False) || (_rb_docsi9.getChecked()==__c.True && _et_carroceria.getText().equals("")==__c.True)) { 
if (_rb_docno11.getChecked()==__c.False && _rb_docsi11.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Funcionamiento de luces de Correcto"),BA.ObjectToCharSequence("Atención"),ba);
 }else if ((_rb_docno11.getChecked()==__c.True && _et_luces.getText().equals("")==__c.False) || (_rb_docsi11.getChecked()==__c.True && _et_luces.getText().equals("")==__c.True)) { 
if (_rb_docno13.getChecked()==__c.False && _rb_docsi13.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Conciciones de placas de Correcto"),BA.ObjectToCharSequence("Atención"),ba);
 }else if ((_rb_docno13.getChecked()==__c.True && _et_placas.getText().equals("")==__c.False) || (_rb_docsi13.getChecked()==__c.True && _et_placas.getText().equals("")==__c.True)) { 
if (_rb_docno15.getChecked()==__c.False && _rb_docsi15.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Niveles de Liquidos y aire de Aceite"),BA.ObjectToCharSequence("Atención"),ba);
 }else if (_rb_docno16.getChecked()==__c.False && _rb_docsi16.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Niveles de Liquidos y aire de Anticongelante"),BA.ObjectToCharSequence("Atención"),ba);
 }else if (_rb_docno17.getChecked()==__c.False && _rb_docsi17.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Niveles de Liquidos y aire de Frenos"),BA.ObjectToCharSequence("Atención"),ba);
 }else if (_rb_docno18.getChecked()==__c.False && _rb_docsi18.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Niveles de Liquidos y aire de Aire"),BA.ObjectToCharSequence("Atención"),ba);
 }else if (_rb_docno19.getChecked()==__c.False && _rb_docsi19.getChecked()==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Seleeciona una opción en Niveles de Liquidos y aire de Fugas"),BA.ObjectToCharSequence("Atención"),ba);
 }else if ((_et_liquidos.getText().equals("")==__c.False && (_rb_docno15.getChecked()==__c.True || _rb_docno16.getChecked()==__c.True || _rb_docno17.getChecked()==__c.True || _rb_docno18.getChecked()==__c.True || _rb_docno19.getChecked()==__c.True)) || (_et_liquidos.getText().equals("")==__c.True && _rb_docsi15.getChecked()==__c.True && _rb_docsi16.getChecked()==__c.True && _rb_docsi17.getChecked()==__c.True && _rb_docsi18.getChecked()==__c.True && _rb_docsi19.getChecked()==__c.True)) { 
// Every photo slot must hold a file name rather than the 0 marker.
if (_nombrefoto.equals("0")==__c.False && _nombrefoto1.equals("0")==__c.False && _nombrefoto2.equals("0")==__c.False && _nombrefoto3.equals("0")==__c.False) { 
// Takes RUTAA from the first row of table RUTAA as the route saved with the checklist.
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery("SELECT RUTAA FROM RUTAA"));
_c.setPosition((int) (0));
_ruta = _c.GetString("RUTAA");
_c.Close();
// CHECKLIST2 is emptied before the insert, so afterwards it holds only the row being saved, and
// _mandapendientes sends just that row.
_starter._skmt.ExecNonQuery("DELETE FROM CHECKLIST2");
// The 33 values must stay in the order of the column list; for instance _p11 lands in LUCES and
// _itemselect3 (cb_derdel) in CONDICION_LLANTAS_DEL_DER. The photo blobs are the reduced copies read from the
// reduccion folder.
_starter._skmt.ExecNonQuery2("INSERT INTO CHECKLIST2(USUARIO, PLACA, FECHA_CAPTURA, TARJETA_CIRCULACION , POLIZA_SEGURO, LICENCIA_CONDUCIR, LIMPIA_EXTERNA, LIMPIA_INTERNA, TRIANGULO, GATO, LLANTA_REFACCION, CARROCERIA, CARROCERIA_COMENTARIOS, LUCES, LUCES_COMENTARIOS, CONDICION_PLACAS, CONDICION_PLACAS_COMENTARIOS, CONDICION_LLANTAS_DEL_DER, CONDICION_LLANTAS_DEL_IZQ, CONDICION_LLANTAS_TRASERA_DER, CONDICION_LLANTAS_TRASERA_IZQ, ACEITE, ANTICONGELANTE, FRENOS, AIRE, FUGAS, COMETARIOS_FUGAS, FOTO1, FOTO12, FOTO3, FOTO4, KILIMETRAJE,RUTA) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
__c.ArrayToList(new Object[]{(Object)(b4xpages._mainpage(ba)._usuario),(Object)(_l_placa.getText()),(Object)(_fecha+" "+_hora),(Object)(_p1),(Object)(_p2),(Object)(_p3),(Object)(_p4),(Object)(_p5),(Object)(_p6),(Object)(_p7),(Object)(_p8),(Object)(_p9),(Object)(_et_carroceria.getText()),(Object)(_p11),(Object)(_et_luces.getText()),(Object)(_p13),(Object)(_et_placas.getText()),(Object)(_itemselect3),(Object)(_itemselect1),(Object)(_itemselect4),(Object)(_itemselect2),(Object)(_p15),(Object)(_p16),(Object)(_p17),(Object)(_p18),(Object)(_p19),(Object)(_et_liquidos.getText()),(Object)(__c.File.ReadBytes(__c.File.getDirInternal()+_folder+_folder2,_nombrefoto)),(Object)(__c.File.ReadBytes(__c.File.getDirInternal()+_folder+_folder2,_nombrefoto1)),(Object)(__c.File.ReadBytes(__c.File.getDirInternal()+_folder+_folder2,_nombrefoto2)),(Object)(__c.File.ReadBytes(__c.File.getDirInternal()+_folder+_folder2,_nombrefoto3)),(Object)(_et_km.getText()),(Object)(_ruta)}));
// Sends the saved row to the server as an insert; the rest of the data follows in an update that
// _jobdone sends when the insert's reply arrives.
_mandapendientes();
// The form is cleared so the next checklist starts blank. The _p answer fields are not reset here
// and keep their last values until a radio button is checked again.
_rb_docno1.setChecked(__c.False);
_rb_docno2.setChecked(__c.False);
_rb_docno3.setChecked(__c.False);
_rb_docno4.setChecked(__c.False);
_rb_docno5.setChecked(__c.False);
_rb_docno6.setChecked(__c.False);
_rb_docno7.setChecked(__c.False);
_rb_docno8.setChecked(__c.False);
_rb_docno9.setChecked(__c.False);
_rb_docno11.setChecked(__c.False);
_rb_docno13.setChecked(__c.False);
_rb_docno15.setChecked(__c.False);
_rb_docno16.setChecked(__c.False);
_rb_docno17.setChecked(__c.False);
_rb_docno18.setChecked(__c.False);
_rb_docno19.setChecked(__c.False);
_rb_docsi1.setChecked(__c.False);
_rb_docsi2.setChecked(__c.False);
_rb_docsi3.setChecked(__c.False);
_rb_docsi4.setChecked(__c.False);
_rb_docsi5.setChecked(__c.False);
_rb_docsi6.setChecked(__c.False);
_rb_docsi7.setChecked(__c.False);
_rb_docsi8.setChecked(__c.False);
_rb_docsi9.setChecked(__c.False);
_rb_docsi11.setChecked(__c.False);
_rb_docsi13.setChecked(__c.False);
_rb_docsi15.setChecked(__c.False);
_rb_docsi16.setChecked(__c.False);
_rb_docsi17.setChecked(__c.False);
_rb_docsi18.setChecked(__c.False);
_rb_docsi19.setChecked(__c.False);
// Index 0 is the 100% item added in b4xpage_created.
_cb_deratras._setselectedindex((int) (0));
_cb_derdel._setselectedindex((int) (0));
_cb_izqatras._setselectedindex((int) (0));
_cb_izqdel._setselectedindex((int) (0));
_et_carroceria.setText(BA.ObjectToCharSequence(""));
_et_liquidos.setText(BA.ObjectToCharSequence(""));
_et_luces.setText(BA.ObjectToCharSequence(""));
_et_placas.setText(BA.ObjectToCharSequence(""));
// The image views get their placeholder pictures from the assets again and the names go back to 0,
// so the next checklist must take all four photos.
_imageview1.setBitmap(__c.LoadBitmap(__c.File.getDirAssets(),"frontal1.png").getObject());
_imageview2.setBitmap(__c.LoadBitmap(__c.File.getDirAssets(),"derecha1.png").getObject());
_imageview3.setBitmap(__c.LoadBitmap(__c.File.getDirAssets(),"atras1.png").getObject());
_imageview4.setBitmap(__c.LoadBitmap(__c.File.getDirAssets(),"izquierda1.png").getObject());
_nombrefoto = "0";
_nombrefoto1 = "0";
_nombrefoto2 = "0";
_nombrefoto3 = "0";
// Returns to the principal page once the row has been stored and sent.
b4xpages._showpage(ba,"Principal");
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Favor de tomar todas las fotos"),BA.ObjectToCharSequence("Atención"),ba);
 };
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Especifica Fugas o detallaes en los liquidos"),BA.ObjectToCharSequence("Atención"),ba);
 };
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Especifica daños en las condiciones de placas"),BA.ObjectToCharSequence("Atención"),ba);
 };
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Especifica daños en las luces"),BA.ObjectToCharSequence("Atención"),ba);
 };
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Especifica daños en la carrocería"),BA.ObjectToCharSequence("Atención"),ba);
 };
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Captura el kilometraje inicial."),BA.ObjectToCharSequence("Atención"),ba);
 };
return "";
}
/**
 * Starts the appear flow, which runs until its first WaitFor and continues when the permission
 * event arrives, so this method returns before the flow finishes.
 */
public void  _b4xpage_appear() throws Exception{
ResumableSub_B4XPage_Appear rsub = new ResumableSub_B4XPage_Appear(this);
rsub.resume(ba, null);
}
/**
 * Returns a wrapper around the running sub; B4XPages waits for it and reads the boolean it
 * completes with.
 */
public Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Builds the page: the checklist layout fills the root, and the check layout goes into the scroll
 * view. The scroll view's inner panel takes p_check's height so the whole form scrolls, and the
 * camera panel is sized to the full root.
 */
public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
List _items = null;
_root = _root1;
_root.LoadLayout("checklist",ba);
_sv_datos.setHeight(_root.getHeight());
_sv_datos.setWidth(_root.getWidth());
_sv_datos.getPanel().LoadLayout("check",ba);
_sv_datos.getPanel().setHeight(_p_check.getHeight());
_p_check.setWidth(_root.getWidth());
_p_camara.setWidth(_root.getWidth());
_p_camara.setHeight(_root.getHeight());
// One list feeds all four combos, in the order 100%, 75%, 50%, 25%.
_items = new List();
_items.Initialize();
_items.Add((Object)("100%"));
_items.Add((Object)("75%"));
_items.Add((Object)("50%"));
_items.Add((Object)("25%"));
_cb_deratras._setitems(_items);
_cb_izqatras._setitems(_items);
_cb_derdel._setitems(_items);
_cb_izqdel._setitems(_items);
_itemselect1 = "100%";
_itemselect2 = "100%";
_itemselect3 = "100%";
_itemselect4 = "100%";
// Must run before any send, because _mandapendientes and _jobdone use _reqmanager; the server
// address comes from the main page.
_reqmanager._initialize(ba,this,b4xpages._mainpage(ba)._server);
return "";
}
/**
 * Handles a captured picture. It names the file after the slot in _x, saves the full picture under
 * internal/md and writes a reduced PNG copy to internal/md/reduccion. It then refreshes the slot
 * image views and releases the camera.
 */
public String  _camera1_picturetaken(byte[] _data) throws Exception{
String _FileName = "";
String _folder = "";
String _folder2 = "";
B4XViewWrapper.B4XBitmapWrapper _bmi = null;
File.OutputStreamWrapper _out = null;
if (_x==1) { 
// The file name uses the raw tick count, not the date format set just above; slot 1 gives the tick
// number followed by _FOTO1.jpg.
__c.DateTime.setDateFormat("ddMMyyyyHHmmss");
_nombrefoto = BA.NumberToString(__c.DateTime.getNow())+"_FOTO1.jpg";
_teclado.HideKeyboard(ba);
_fototomada = _nombrefoto;
 }else if(_x==2) { 
__c.DateTime.setDateFormat("ddMMyyyyHHmmss");
_nombrefoto1 = BA.NumberToString(__c.DateTime.getNow())+"_FOTO2.jpg";
_teclado.HideKeyboard(ba);
_fototomada = _nombrefoto1;
 }else if(_x==3) { 
__c.DateTime.setDateFormat("ddMMyyyyHHmmss");
_nombrefoto2 = BA.NumberToString(__c.DateTime.getNow())+"_FOTO3.jpg";
_teclado.HideKeyboard(ba);
_fototomada = _nombrefoto2;
 }else if(_x==4) { 
__c.DateTime.setDateFormat("ddMMyyyyHHmmss");
_nombrefoto3 = BA.NumberToString(__c.DateTime.getNow())+"_FOTO4.jpg";
_teclado.HideKeyboard(ba);
_fototomada = _nombrefoto3;
 };
__c.LogImpl("317956891","tome foto",0);
_FileName = _fototomada;
// Same folder choice and fallbacks as b_guardar_click; the two must agree, or the reduced copies
// cannot be found at save time.
_folder = "/md";
_folder2 = "/reduccion";
try {
__c.File.MakeDir(__c.File.getDirInternal(),_folder);
__c.LogImpl("317956899","creado en promotoria "+__c.File.getDirInternal()+_folder,0);
 } 
       catch (Exception e) {
			ba.setLastException(e);
_folder = "";
__c.LogImpl("317956902","creado en raiz",0);
 };
try {
__c.File.MakeDir(__c.File.getDirInternal()+_folder,_folder2);
__c.LogImpl("317956908","creado en promotoria "+__c.File.getDirInternal()+_folder+_folder2,0);
 } 
       catch (Exception e) {
			ba.setLastException(e);
_folder = "";
_folder2 = "";
__c.LogImpl("317956911","creado en raiz",0);
 };
// The full picture goes to the outer folder. Only the reduced copy goes to reduccion, and only
// that copy is later stored in CHECKLIST2.
_camex._savepicturetofile(_data,__c.File.getDirInternal()+_folder,_FileName);
_camex._startpreview();
__c.LogImpl("317956917","Picture saved.\nFile size: "+BA.NumberToString(__c.File.Size(__c.File.getDirInternal()+_folder,_FileName))+_folder+","+_FileName,0);
_p_camara.setVisible(__c.False);
__c.LogImpl("317956920",_nombrefoto,0);
__c.LogImpl("317956921",_nombrefoto1,0);
__c.LogImpl("317956922",_nombrefoto2,0);
__c.LogImpl("317956923",_nombrefoto3,0);
// Each of the four blocks runs when its slot already has a name. It scales the picture just taken
// (_FileName) to fit 450 by 600 keeping its aspect ratio, writes it as PNG under _FileName in
// reduccion, and reloads that slot's view from the slot's own file name.
if (_nombrefoto.equals("0")==__c.False) { 
_bmi = new B4XViewWrapper.B4XBitmapWrapper();
_bmi = _xui.LoadBitmapResize(__c.File.getDirInternal()+_folder,_FileName,(int) (450),(int) (600),__c.True);
_out = new File.OutputStreamWrapper();
_out = __c.File.OpenOutput(__c.File.getDirInternal()+_folder+_folder2,_FileName,__c.True);
// PNG is lossless, so the quality value 100 has no effect; the file keeps its .jpg name.
_bmi.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (100),BA.getEnumFromString(Bitmap.CompressFormat.class,"PNG"));
_out.Close();
_imageview1.setBitmap(__c.LoadBitmap(__c.File.getDirInternal()+_folder+_folder2,_nombrefoto).getObject());
 };
if (_nombrefoto1.equals("0")==__c.False) { 
_bmi = new B4XViewWrapper.B4XBitmapWrapper();
_bmi = _xui.LoadBitmapResize(__c.File.getDirInternal()+_folder,_FileName,(int) (450),(int) (600),__c.True);
_out = new File.OutputStreamWrapper();
_out = __c.File.OpenOutput(__c.File.getDirInternal()+_folder+_folder2,_FileName,__c.False);
_bmi.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (100),BA.getEnumFromString(Bitmap.CompressFormat.class,"PNG"));
_out.Close();
_imageview2.setBitmap(__c.LoadBitmap(__c.File.getDirInternal()+_folder+_folder2,_nombrefoto1).getObject());
 };
if (_nombrefoto2.equals("0")==__c.False) { 
_bmi = new B4XViewWrapper.B4XBitmapWrapper();
_bmi = _xui.LoadBitmapResize(__c.File.getDirInternal()+_folder,_FileName,(int) (450),(int) (600),__c.True);
_out = new File.OutputStreamWrapper();
_out = __c.File.OpenOutput(__c.File.getDirInternal()+_folder+_folder2,_FileName,__c.False);
_bmi.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (100),BA.getEnumFromString(Bitmap.CompressFormat.class,"PNG"));
_out.Close();
_imageview3.setBitmap(__c.LoadBitmap(__c.File.getDirInternal()+_folder+_folder2,_nombrefoto2).getObject());
 };
if (_nombrefoto3.equals("0")==__c.False) { 
_bmi = new B4XViewWrapper.B4XBitmapWrapper();
_bmi = _xui.LoadBitmapResize(__c.File.getDirInternal()+_folder,_FileName,(int) (450),(int) (600),__c.True);
_out = new File.OutputStreamWrapper();
_out = __c.File.OpenOutput(__c.File.getDirInternal()+_folder+_folder2,_FileName,__c.False);
_bmi.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (100),BA.getEnumFromString(Bitmap.CompressFormat.class,"PNG"));
_out.Close();
_imageview4.setBitmap(__c.LoadBitmap(__c.File.getDirInternal()+_folder+_folder2,_nombrefoto3).getObject());
 };
// The camera is released after every capture; the next photo reopens it through an image view
// click.
_stopcamera2();
return "";
}
/**
 * Raised by camex after an initialization under the Camera1 prefix. On success, the JPEG quality
 * and continuous focus are set and committed before the preview starts; on failure only a toast
 * and a log follow.
 */
public String  _camera1_ready(boolean _success) throws Exception{
__c.LogImpl("317891329","Camara ready",0);
if (_success) { 
_camex._setjpegquality((int) (90));
_camex._setcontinuousautofocus();
_camex._commitparameters();
_camex._startpreview();
__c.LogImpl("317891335",BA.ObjectToString(_camex._getpreviewsize()),0);
 }else {
__c.ToastMessageShow(BA.ObjectToCharSequence("Cannot open camera."),__c.True);
__c.LogImpl("317891338","Cannot open camera",0);
 };
return "";
}
/**
 * Each combo handler stores the selected item text in its own _itemselect field; the index
 * argument is not read.
 */
public String  _cb_deratras_selectedindexchanged(int _index) throws Exception{
_itemselect4 = _cb_deratras._getselecteditem();
__c.LogImpl("320774914",_itemselect4,0);
return "";
}
public String  _cb_derdel_selectedindexchanged(int _index) throws Exception{
_itemselect3 = _cb_derdel._getselecteditem();
__c.LogImpl("320709378",_itemselect3,0);
return "";
}
/**
 * In the insert, _itemselect2 feeds CONDICION_LLANTAS_TRASERA_IZQ, _itemselect1 feeds
 * CONDICION_LLANTAS_DEL_IZQ and _itemselect4 feeds CONDICION_LLANTAS_TRASERA_DER.
 */
public String  _cb_izqatras_selectedindexchanged(int _index) throws Exception{
_itemselect2 = _cb_izqatras._getselecteditem();
__c.LogImpl("320643842",_itemselect2,0);
return "";
}
public String  _cb_izqdel_selectedindexchanged(int _index) throws Exception{
_itemselect1 = _cb_izqdel._getselecteditem();
__c.LogImpl("320578306",_itemselect1,0);
return "";
}
/**
 * Gives every field its starting value: the photo names start at 0, meaning no photo, and _x at 0,
 * meaning no slot chosen.
 */
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_p_check = new PanelWrapper();
_sv_datos = new ScrollViewWrapper();
_camex = new cameraexclass();
_frontcamera = __c.False;
_p_cam = new PanelWrapper();
_nombrefoto = "0";
_nombrefoto1 = "0";
_nombrefoto2 = "0";
_nombrefoto3 = "0";
_p_camara = new PanelWrapper();
_teclado = new IME();
_fototomada = "";
_imageview1 = new ImageViewWrapper();
_imageview3 = new ImageViewWrapper();
_imageview2 = new ImageViewWrapper();
_imageview4 = new ImageViewWrapper();
_b_foto = new ButtonWrapper();
_device = new Phone();
_mes1 = new manageexternalstorage();
_x = 0;
_rb_docsi1 = new CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno1 = new CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi2 = new CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno2 = new CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi3 = new CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno3 = new CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi4 = new CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno4 = new CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi5 = new CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno5 = new CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi6 = new CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno6 = new CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi7 = new CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno7 = new CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi8 = new CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno8 = new CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi9 = new CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno9 = new CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi10 = new CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno10 = new CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi11 = new CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno11 = new CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi12 = new CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno12 = new CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi13 = new CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno13 = new CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi14 = new CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno14 = new CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi15 = new CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno15 = new CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi16 = new CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno16 = new CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi17 = new CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno17 = new CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi18 = new CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno18 = new CompoundButtonWrapper.RadioButtonWrapper();
_rb_docsi19 = new CompoundButtonWrapper.RadioButtonWrapper();
_rb_docno19 = new CompoundButtonWrapper.RadioButtonWrapper();
_et_carroceria = new EditTextWrapper();
_et_luces = new EditTextWrapper();
_et_placas = new EditTextWrapper();
_et_liquidos = new EditTextWrapper();
_p1 = "";
_p2 = "";
_p3 = "";
_p4 = "";
_p5 = "";
_p6 = "";
_p7 = "";
_p8 = "";
_p9 = "";
_p10 = "";
_p11 = "";
_p12 = "";
_p13 = "";
_p14 = "";
_p15 = "";
_p16 = "";
_p17 = "";
_p18 = "";
_p19 = "";
_cb_izqdel = new b4xcombobox();
_cb_derdel = new b4xcombobox();
_cb_izqatras = new b4xcombobox();
_cb_deratras = new b4xcombobox();
_itemselect1 = "";
_itemselect2 = "";
_itemselect3 = "";
_itemselect4 = "";
_foto1 = new byte[(int) (0)];
_foto2 = new byte[(int) (0)];
_foto3 = new byte[(int) (0)];
_foto4 = new byte[(int) (0)];
_c = new SQL.CursorWrapper();
_reqmanager = new dbrequestmanager();
_l_placa = new LabelWrapper();
_et_km = new EditTextWrapper();
return "";
}
/**
 * _x must be set before the camera starts so that camera1_picturetaken knows which slot the
 * capture belongs to. The panel is shown once the call returns at its permission wait, before the
 * camera is ready.
 */
public String  _imageview1_click() throws Exception{
_x = (int) (1);
_initializecamera2();
_p_camara.setVisible(__c.True);
return "";
}
/**
 * Slot 2, same order as imageview1_click.
 */
public String  _imageview2_click() throws Exception{
_x = (int) (2);
_initializecamera2();
_p_camara.setVisible(__c.True);
return "";
}
/**
 * Slot 3, same order as imageview1_click.
 */
public String  _imageview3_click() throws Exception{
_x = (int) (3);
_initializecamera2();
_p_camara.setVisible(__c.True);
return "";
}
/**
 * Slot 4, same order as imageview1_click.
 */
public String  _imageview4_click() throws Exception{
_x = (int) (4);
_initializecamera2();
_p_camara.setVisible(__c.True);
return "";
}
/**
 * Returns the page itself after innerInitialize has set up its BA and fields.
 */
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
/**
 * Starts the permission and camera flow, which returns here at its first wait.
 */
public void  _initializecamera2() throws Exception{
ResumableSub_InitializeCamera2 rsub = new ResumableSub_InitializeCamera2(this);
rsub.resume(ba, null);
}
/**
 * Receives every reply from _reqmanager. A successful reply whose tag contains
 * ins_checkliPendientes_head_ answers an insert from _mandapendientes: it triggers an update
 * command for each CHECKLIST2 row, logs the reply rows and marks CHECADO_CHECK. Replies tagged
 * update are only logged.
 */
public String  _jobdone(httpjob _job) throws Exception{
dbrequestmanager._dbresult _res = null;
String _cliente1 = "";
int _i = 0;
dbrequestmanager._dbcommand _cmdt = null;
BA.IterableList _rows = null;
int _rowcount = 0;
Object[] _row = null;
BA.IterableList _columns = null;
int _columncount = 0;
String _columnname = "";
__c.LogImpl("320971521","JOBDONE CLIENTE . "+BA.ObjectToString(_job._success),0);
// On a failed job only the error is logged; either way the job is released at the end.
if (_job._success==__c.False) { 
__c.LogImpl("320971525","Error: "+BA.ObjectToString(_job._tag)+" : "+_job._errormessage,__c.Colors.Blue);
 }else {
// handlejob parses the job; it is called twice here for the log and once more below when the job
// name is DBRequest.
__c.LogImpl("320971527","JobDone: '"+BA.ObjectToString(_reqmanager._handlejob(_job).Tag)+"' - Registros: "+BA.NumberToString(_reqmanager._handlejob(_job).Rows.getSize()),__c.Colors.Green);
if (_job._jobname.equals("DBRequest")) {
_res = _reqmanager._handlejob(_job);
if (BA.ObjectToString(_res.Tag).indexOf("ins_checkliPendientes_head_")>-1) { 
_cliente1 = BA.ObjectToString(_res.Tag);
// Logs the user part of the tag: the first _ is at index 3, and 3 plus 24 is 27, the length of
// ins_checkliPendientes_head_. For a tag ending in u01, the log shows u01.
__c.LogImpl("320971533","Cliente1:"+__c.SmartStringFormatter("",(Object)(_cliente1.substring((int) (_cliente1.indexOf("_")+24)))),0);
// This select also reads KILIMETRAJE and RUTA, which the update needs and the insert does not
// carry.
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery("SELECT USUARIO, PLACA, FECHA_CAPTURA, TARJETA_CIRCULACION , POLIZA_SEGURO, LICENCIA_CONDUCIR, LIMPIA_EXTERNA, LIMPIA_INTERNA, TRIANGULO, GATO, LLANTA_REFACCION, CARROCERIA, CARROCERIA_COMENTARIOS, LUCES, LUCES_COMENTARIOS, CONDICION_PLACAS, CONDICION_PLACAS_COMENTARIOS, CONDICION_LLANTAS_DEL_DER, CONDICION_LLANTAS_DEL_IZQ, CONDICION_LLANTAS_TRASERA_DER, CONDICION_LLANTAS_TRASERA_IZQ, ACEITE, ANTICONGELANTE, FRENOS, AIRE, FUGAS, COMETARIOS_FUGAS, FOTO1, FOTO12, FOTO3, FOTO4, KILIMETRAJE, RUTA FROM CHECKLIST2"));
__c.LogImpl("320971536","Pedido PENDIENTE: "+__c.SmartStringFormatter("",(Object)(_c.getRowCount())),0);
if (_c.getRowCount()>0) { 
{
final int step = 1;
final int limit = (int) (_c.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_c.setPosition(_i);
_cmdt = new dbrequestmanager._dbcommand();
_foto1 = _c.GetBlob("FOTO1");
_foto2 = _c.GetBlob("FOTO12");
_foto3 = _c.GetBlob("FOTO3");
_foto4 = _c.GetBlob("FOTO4");
_cmdt.Initialize();
_cmdt.Name = "update_CHECK_MAZAPA";
// 20 values: the four tire conditions, the five fluid answers and their remark, and the four photo
// blobs. Then come the principal page's _almacen, kilometres and route, and last the user, plate
// and capture time, the same three values that open the insert.
_cmdt.Parameters = new Object[]{(Object)(_c.GetString("CONDICION_LLANTAS_DEL_DER")),(Object)(_c.GetString("CONDICION_LLANTAS_DEL_IZQ")),(Object)(_c.GetString("CONDICION_LLANTAS_TRASERA_DER")),(Object)(_c.GetString("CONDICION_LLANTAS_TRASERA_IZQ")),(Object)(_c.GetString("ACEITE")),(Object)(_c.GetString("ANTICONGELANTE")),(Object)(_c.GetString("FRENOS")),(Object)(_c.GetString("AIRE")),(Object)(_c.GetString("FUGAS")),(Object)(_c.GetString("COMETARIOS_FUGAS")),(Object)(_foto1),(Object)(_foto2),(Object)(_foto3),(Object)(_foto4),(Object)(b4xpages._mainpage(ba)._principal._almacen),(Object)(_c.GetString("KILIMETRAJE")),(Object)(_c.GetString("RUTA")),(Object)(_c.GetString("USUARIO")),(Object)(_c.GetString("PLACA")),(Object)(_c.GetString("FECHA_CAPTURA"))};
// Sent with the tag update, so its reply only reaches the log line in _jobdone.
_reqmanager._executecommand(_cmdt,"update");
 }
};
 };
_c.Close();
// Logs each cell of the reply: Columns maps a column name to its index in each row array, so a
// name mapped to 0 reads row[0].
_rows = _res.Rows;
_rowcount = _rows.getSize();
for (int rowIndex = 0; rowIndex < _rowcount; rowIndex++) {
_row = (Object[])(_rows.Get(rowIndex));
_columns = _res.Columns.Keys();
_columncount = _columns.getSize();
for (int columnIndex = 0; columnIndex < _columncount; columnIndex++) {
_columnname = BA.ObjectToString(_columns.Get(columnIndex));
__c.LogImpl("320971556",BA.ObjectToString(_res.Tag)+": "+_columnname+": "+BA.ObjectToString(_row[(int)(BA.ObjectToNumber(_res.Columns.Get((Object)(_columnname))))]),0);
 }
 }
// Runs after the insert reply, before any update reply arrives. Every row of CHECADO_CHECK gets
// CHECADO = 1, and the principal page is then told through _checachek.
_starter._skmt.ExecNonQuery("UPDATE CHECADO_CHECK set CHECADO = 1 ");
b4xpages._mainpage(ba)._principal._checachek();
 };
 };
 };
// Release runs on success and failure alike, after the job's data has been used.
_job._release();
return "";
}
/**
 * Sends each CHECKLIST2 row as an insert_ command holding its first 17 columns. These are the
 * user, plate and capture time, the eight document and safety answers, and body, lights and plates
 * with their remarks. The tag carries the user so that _jobdone can recognise the reply.
 */
public String  _mandapendientes() throws Exception{
int _i = 0;
dbrequestmanager._dbcommand _cmdt = null;
__c.LogImpl("320905985","MandaPendientes",0);
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery("SELECT USUARIO, PLACA, FECHA_CAPTURA, TARJETA_CIRCULACION , POLIZA_SEGURO, LICENCIA_CONDUCIR, LIMPIA_EXTERNA, LIMPIA_INTERNA, TRIANGULO, GATO, LLANTA_REFACCION, CARROCERIA, CARROCERIA_COMENTARIOS, LUCES, LUCES_COMENTARIOS, CONDICION_PLACAS, CONDICION_PLACAS_COMENTARIOS, CONDICION_LLANTAS_DEL_DER, CONDICION_LLANTAS_DEL_IZQ, CONDICION_LLANTAS_TRASERA_DER, CONDICION_LLANTAS_TRASERA_IZQ, ACEITE, ANTICONGELANTE, FRENOS, AIRE, FUGAS, COMETARIOS_FUGAS, FOTO1, FOTO12, FOTO3, FOTO4 FROM CHECKLIST2"));
__c.LogImpl("320905988","Pedido PENDIENTE: "+__c.SmartStringFormatter("",(Object)(_c.getRowCount())),0);
if (_c.getRowCount()>0) { 
{
final int step = 1;
final int limit = (int) (_c.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_c.setPosition(_i);
_cmdt = new dbrequestmanager._dbcommand();
_foto1 = _c.GetBlob("FOTO1");
_foto2 = _c.GetBlob("FOTO12");
_foto3 = _c.GetBlob("FOTO3");
_foto4 = _c.GetBlob("FOTO4");
_cmdt.Initialize();
_cmdt.Name = "insert_CHECK_MAZAPA";
_cmdt.Parameters = new Object[]{(Object)(_c.GetString("USUARIO")),(Object)(_c.GetString("PLACA")),(Object)(_c.GetString("FECHA_CAPTURA")),(Object)(_c.GetString("TARJETA_CIRCULACION")),(Object)(_c.GetString("POLIZA_SEGURO")),(Object)(_c.GetString("LICENCIA_CONDUCIR")),(Object)(_c.GetString("LIMPIA_EXTERNA")),(Object)(_c.GetString("LIMPIA_INTERNA")),(Object)(_c.GetString("TRIANGULO")),(Object)(_c.GetString("GATO")),(Object)(_c.GetString("LLANTA_REFACCION")),(Object)(_c.GetString("CARROCERIA")),(Object)(_c.GetString("CARROCERIA_COMENTARIOS")),(Object)(_c.GetString("LUCES")),(Object)(_c.GetString("LUCES_COMENTARIOS")),(Object)(_c.GetString("CONDICION_PLACAS")),(Object)(_c.GetString("CONDICION_PLACAS_COMENTARIOS"))};
// Each command's reply comes back to _jobdone. With one row in the table, as b_guardar_click
// leaves it, one insert and then one update are sent.
_reqmanager._executecommand(_cmdt,"ins_checkliPendientes_head_"+__c.SmartStringFormatter("",(Object)(_c.GetString("USUARIO"))));
 }
};
 };
_c.Close();
return "";
}
/**
 * Each handler writes its answer only for the button being checked, so the event of the button that
 * the same tap unchecks leaves the answer alone.
 * Questions 1 to 8 use Si/No; 9, 11, 13 and 15 to 19 use Correcto/Incorrecto.
 */
public String  _rb_docno1_checkedchange(boolean _checked) throws Exception{
if (_checked) _p1 = "No";
return "";
}
public String  _rb_docno11_checkedchange(boolean _checked) throws Exception{
if (_checked) _p11 = "Incorrecto";
return "";
}
/**
 * _p13 goes into CONDICION_PLACAS and is checked against et_placas by b_guardar_click.
 */
public String  _rb_docno13_checkedchange(boolean _checked) throws Exception{
if (_checked) _p13 = "Incorrecto";
return "";
}
public String  _rb_docno15_checkedchange(boolean _checked) throws Exception{
if (_checked) _p15 = "Incorrecto";
return "";
}
public String  _rb_docno16_checkedchange(boolean _checked) throws Exception{
if (_checked) _p16 = "Incorrecto";
return "";
}
public String  _rb_docno17_checkedchange(boolean _checked) throws Exception{
if (_checked) _p17 = "Incorrecto";
return "";
}
public String  _rb_docno18_checkedchange(boolean _checked) throws Exception{
if (_checked) _p18 = "Incorrecto";
return "";
}
public String  _rb_docno19_checkedchange(boolean _checked) throws Exception{
if (_checked) _p19 = "Incorrecto";
return "";
}
public String  _rb_docno2_checkedchange(boolean _checked) throws Exception{
if (_checked) _p2 = "No";
return "";
}
public String  _rb_docno3_checkedchange(boolean _checked) throws Exception{
if (_checked) _p3 = "No";
return "";
}
public String  _rb_docno4_checkedchange(boolean _checked) throws Exception{
if (_checked) _p4 = "No";
return "";
}
public String  _rb_docno5_checkedchange(boolean _checked) throws Exception{
if (_checked) _p5 = "No";
return "";
}
public String  _rb_docno6_checkedchange(boolean _checked) throws Exception{
if (_checked) _p6 = "No";
return "";
}
public String  _rb_docno7_checkedchange(boolean _checked) throws Exception{
if (_checked) _p7 = "No";
return "";
}
public String  _rb_docno8_checkedchange(boolean _checked) throws Exception{
if (_checked) _p8 = "No";
return "";
}
/**
 * _p9 goes into CARROCERIA; b_guardar_click requires text in et_carroceria when Incorrecto is
 * checked and none when Correcto is.
 */
public String  _rb_docno9_checkedchange(boolean _checked) throws Exception{
if (_checked) _p9 = "Incorrecto";
return "";
}
public String  _rb_docsi1_checkedchange(boolean _checked) throws Exception{
if (_checked) _p1 = "Si";
return "";
}
public String  _rb_docsi11_checkedchange(boolean _checked) throws Exception{
if (_checked) _p11 = "Correcto";
return "";
}
public String  _rb_docsi13_checkedchange(boolean _checked) throws Exception{
if (_checked) _p13 = "Correcto";
return "";
}
public String  _rb_docsi15_checkedchange(boolean _checked) throws Exception{
if (_checked) _p15 = "Correcto";
return "";
}
public String  _rb_docsi16_checkedchange(boolean _checked) throws Exception{
if (_checked) _p16 = "Correcto";
return "";
}
public String  _rb_docsi17_checkedchange(boolean _checked) throws Exception{
if (_checked) _p17 = "Correcto";
return "";
}
public String  _rb_docsi18_checkedchange(boolean _checked) throws Exception{
if (_checked) _p18 = "Correcto";
return "";
}
public String  _rb_docsi19_checkedchange(boolean _checked) throws Exception{
if (_checked) _p19 = "Correcto";
return "";
}
public String  _rb_docsi2_checkedchange(boolean _checked) throws Exception{
if (_checked) _p2 = "Si";
return "";
}
public String  _rb_docsi3_checkedchange(boolean _checked) throws Exception{
if (_checked) _p3 = "Si";
return "";
}
public String  _rb_docsi4_checkedchange(boolean _checked) throws Exception{
if (_checked) _p4 = "Si";
return "";
}
public String  _rb_docsi5_checkedchange(boolean _checked) throws Exception{
if (_checked) _p5 = "Si";
return "";
}
public String  _rb_docsi6_checkedchange(boolean _checked) throws Exception{
if (_checked) _p6 = "Si";
return "";
}
public String  _rb_docsi7_checkedchange(boolean _checked) throws Exception{
if (_checked) _p7 = "Si";
return "";
}
public String  _rb_docsi8_checkedchange(boolean _checked) throws Exception{
if (_checked) _p8 = "Si";
return "";
}
public String  _rb_docsi9_checkedchange(boolean _checked) throws Exception{
if (_checked) _p9 = "Correcto";
return "";
}
/**
 * Releases the camera only if camex was initialized, so calling it before any camera was opened
 * does nothing.
 */
public String  _stopcamera2() throws Exception{
if (_camex.IsInitialized()) { 
_camex._release();
 };
return "";
}
/**
 * Left empty; the page's permission answers arrive as b4xpage_permissionresult, which the
 * resumable subs wait for through WaitFor.
 */
public void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
public void  _b4xpage_permissionresult(String _permission,boolean _result) throws Exception{
}
/**
 * Sets the sender for the duration of the call, then dispatches by upper-case sub name. Only page
 * creation and job replies are handled here; any other name gets SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((B4XViewWrapper) args[0]);
if (BA.fastSubCompare(sub, "JOBDONE"))
	return _jobdone((httpjob) args[0]);
return BA.SubDelegator.SubNotFound;
}
/**
 * Kept empty; in B4XPage_Appear, the WaitFor on mes_storageavailable receives this event and
 * resumes the flow.
 */
public void  _mes_storageavailable() throws Exception{
}
/**
 * Kept empty; the WaitFor on msgbox_result in B4XPage_Appear receives the button code.
 */
public void  _msgbox_result(int _res) throws Exception{
}
/**
 * Has no action; pictures are taken through b_foto_click, and the panel is hidden by the capture
 * and close handlers.
 */
public String  _p_camara_click() throws Exception{
return "";
}
}
