/*
 * Works out the cash on hand from counts of notes (1000, 500, 200, 100, 50, 20) and coins (20, 10,
 * 5, 2, 1, 0.5) typed into twelve text fields, and keeps the last count in two local SQL tables.
 * When the page appears, the saved row of each table is loaded back into the fields. The calculate
 * button sums the fields into the total label, and the save button runs that same calculation
 * before it replaces both tables' rows, so the stored TOTAL always matches the saved counts. The
 * fields and cursors are shared instance state, created in _class_globals during initialization
 * and bound to views by the "tabulador" layout.
 */
package dorvivia.keymon.lat;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class c_tabulador extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance; the first instance to initialize fills it, and
     * later instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds this page's BA context once and then resets all fields through _class_globals, either
     * directly by reflection in shell mode or by raising the class_globals event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "dorvivia.keymon.lat.c_tabulador");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", dorvivia.keymon.lat.c_tabulador.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_mil = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_quinientos = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_docientos = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_cien = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_cincuenta = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_veinte = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_m_veinte = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_m_diez = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_m_cinco = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_m_dos = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_m_peso = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_m_centavo = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_calcular = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_guardar = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_total = null;
/**
 * Value of the notes; int, so any fractional part of the note sum is dropped.
 */
public int _sum_billetes = 0;
/**
 * Value of the coins; a float, because 0.5 coins can give halves.
 */
public float _sum_monedas = 0f;
public float _total = 0f;
/**
 * Cursors on the saved notes row (_c) and coins row (_d); they are opened and closed within
 * _b4xpage_appear only.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _d = null;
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
 * Blank fields are first written back as "0" so that each parse sees a number; text that is still
 * not numeric makes Double.parseDouble throw NumberFormatException. Example: 2 of 1000, 3 of 100,
 * 4 of 1 and 3 of 0.5 give notes 2300, coins 5.5, total 2305.5.
 */
public String  _b_calcular_click() throws Exception{
if ((_et_mil.getText()).equals("")) { 
_et_mil.setText(BA.ObjectToCharSequence((Object)(0)));};
 if ((_et_quinientos.getText()).equals("")) { 
_et_quinientos.setText(BA.ObjectToCharSequence((Object)(0)));};
 if ((_et_docientos.getText()).equals("")) { 
_et_docientos.setText(BA.ObjectToCharSequence((Object)(0)));};
 if ((_et_cien.getText()).equals("")) { 
_et_cien.setText(BA.ObjectToCharSequence((Object)(0)));};
 if ((_et_cincuenta.getText()).equals("")) { 
_et_cincuenta.setText(BA.ObjectToCharSequence((Object)(0)));};
 if ((_et_veinte.getText()).equals("")) { 
_et_veinte.setText(BA.ObjectToCharSequence((Object)(0)));};
 if ((_et_m_veinte.getText()).equals("")) { 
_et_m_veinte.setText(BA.ObjectToCharSequence((Object)(0)));};
 if ((_et_m_diez.getText()).equals("")) { 
_et_m_diez.setText(BA.ObjectToCharSequence((Object)(0)));};
 if ((_et_m_cinco.getText()).equals("")) { 
_et_m_cinco.setText(BA.ObjectToCharSequence((Object)(0)));};
 if ((_et_m_dos.getText()).equals("")) { 
_et_m_dos.setText(BA.ObjectToCharSequence((Object)(0)));};
 if ((_et_m_peso.getText()).equals("")) { 
_et_m_peso.setText(BA.ObjectToCharSequence((Object)(0)));};
 if ((_et_m_centavo.getText()).equals("")) { 
_et_m_centavo.setText(BA.ObjectToCharSequence((Object)(0)));};
_sum_billetes = (int) (Double.parseDouble(_et_mil.getText())*1000+Double.parseDouble(_et_quinientos.getText())*500+Double.parseDouble(_et_docientos.getText())*200+Double.parseDouble(_et_cien.getText())*100+Double.parseDouble(_et_cincuenta.getText())*50+Double.parseDouble(_et_veinte.getText())*20);
_sum_monedas = (float) (Double.parseDouble(_et_m_veinte.getText())*(double)20+Double.parseDouble(_et_m_diez.getText())*(double)10+Double.parseDouble(_et_m_cinco.getText())*(double)5+Double.parseDouble(_et_m_dos.getText())*(double)2+Double.parseDouble(_et_m_peso.getText())*(double)1+Double.parseDouble(_et_m_centavo.getText())*0.5);
_total = (float) (_sum_billetes+_sum_monedas);
// Round2 keeps at most two decimals for display; the unrounded float stays in _total.
_l_total.setText(BA.ObjectToCharSequence((Object)(__c.Round2(_total,(int) (2)))));
return "";
}
/**
 * Recalculating first also fills blank fields with "0", so no empty text is inserted. Both tables
 * are emptied before the inserts, which keeps exactly one row in each; a second save overwrites
 * the first.
 */
public String  _b_guardar_click() throws Exception{
_b_calcular_click();
_starter._skmt.ExecNonQuery("DELETE FROM TABULADOR_MONEDAS");
_starter._skmt.ExecNonQuery("DELETE FROM TABULADOR_BILLETES");
_starter._skmt.ExecNonQuery2("INSERT INTO TABULADOR_BILLETES (MIL, QUINIENTOS, DOCIENTOS, CIEN, CINCUENTA, VEINTE) VALUES (?,?,?,?,?,?)",__c.ArrayToList(new Object[]{(Object)(_et_mil.getText()),(Object)(_et_quinientos.getText()),(Object)(_et_docientos.getText()),(Object)(_et_cien.getText()),(Object)(_et_cincuenta.getText()),(Object)(_et_veinte.getText())}));
// TOTAL is taken from the label text that the calculation just set, not from _total.
_starter._skmt.ExecNonQuery2("INSERT INTO TABULADOR_MONEDAS (VEINTE, DIEZ, CINCO, DOS, PESO, CENTAVO, TOTAL) VALUES (?,?,?,?,?,?,?)",__c.ArrayToList(new Object[]{(Object)(_et_m_veinte.getText()),(Object)(_et_m_diez.getText()),(Object)(_et_m_cinco.getText()),(Object)(_et_m_dos.getText()),(Object)(_et_m_peso.getText()),(Object)(_et_m_centavo.getText()),(Object)(_l_total.getText())}));
// Returns to the page registered as "Principal" after saving.
_b4xpages._showpage(ba,"Principal");
return "";
}
/**
 * Loads the saved count every time the page is shown. Only when both tables have a row are the
 * fields filled; when both are empty, all fields and the total are cleared; when just one table
 * has a row, the fields keep whatever they held before.
 */
public String  _b4xpage_appear() throws Exception{
_d = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (Object)(_starter._skmt.ExecQuery( "SELECT VEINTE, DIEZ, CINCO, DOS, PESO, CENTAVO, TOTAL FROM TABULADOR_MONEDAS")));
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (Object)(_starter._skmt.ExecQuery( "SELECT MIL, QUINIENTOS, DOCIENTOS, CIEN, CINCUENTA, VEINTE FROM TABULADOR_BILLETES")));
_c.setPosition((int) (0));
_d.setPosition((int) (0));
if (_c.getRowCount()>0 && _d.getRowCount()>0) { 
__c.LogImpl("361407238","TABULADR CON RESUKTADO",0);
_et_mil.setText(BA.ObjectToCharSequence((Object)(_c.GetString("MIL"))));
_et_quinientos.setText(BA.ObjectToCharSequence((Object)(_c.GetString("QUINIENTOS"))));
_et_docientos.setText(BA.ObjectToCharSequence((Object)(_c.GetString("DOCIENTOS"))));
_et_cien.setText(BA.ObjectToCharSequence((Object)(_c.GetString("CIEN"))));
_et_cincuenta.setText(BA.ObjectToCharSequence((Object)(_c.GetString("CINCUENTA"))));
_et_veinte.setText(BA.ObjectToCharSequence((Object)(_c.GetString("VEINTE"))));
_et_m_veinte.setText(BA.ObjectToCharSequence((Object)(_d.GetString("VEINTE"))));
_et_m_diez.setText(BA.ObjectToCharSequence((Object)(_d.GetString("DIEZ"))));
_et_m_cinco.setText(BA.ObjectToCharSequence((Object)(_d.GetString("CINCO"))));
_et_m_dos.setText(BA.ObjectToCharSequence((Object)(_d.GetString("DOS"))));
_et_m_peso.setText(BA.ObjectToCharSequence((Object)(_d.GetString("PESO"))));
_et_m_centavo.setText(BA.ObjectToCharSequence((Object)(_d.GetString("CENTAVO"))));
_l_total.setText(BA.ObjectToCharSequence((Object)(_d.GetString("TOTAL"))));
 }else if(_c.getRowCount()==0 && _d.getRowCount()==0) { 
__c.LogImpl("361407253","TABULADR SIN RESUKTADO",0);
_et_mil.setText(BA.ObjectToCharSequence((Object)("")));
_et_quinientos.setText(BA.ObjectToCharSequence((Object)("")));
_et_docientos.setText(BA.ObjectToCharSequence((Object)("")));
_et_cien.setText(BA.ObjectToCharSequence((Object)("")));
_et_cincuenta.setText(BA.ObjectToCharSequence((Object)("")));
_et_veinte.setText(BA.ObjectToCharSequence((Object)("")));
_et_m_veinte.setText(BA.ObjectToCharSequence((Object)("")));
_et_m_diez.setText(BA.ObjectToCharSequence((Object)("")));
_et_m_cinco.setText(BA.ObjectToCharSequence((Object)("")));
_et_m_dos.setText(BA.ObjectToCharSequence((Object)("")));
_et_m_peso.setText(BA.ObjectToCharSequence((Object)("")));
_et_m_centavo.setText(BA.ObjectToCharSequence((Object)("")));
_l_total.setText(BA.ObjectToCharSequence((Object)("")));
 };
// Both cursors are closed on every path, so each appearance opens fresh ones.
_c.Close();
_d.Close();
return "";
}
/**
 * Binds the root view and loads the "tabulador" layout, which attaches the declared text fields,
 * buttons and label.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("tabulador",ba);
return "";
}
/**
 * Resets every view wrapper, sum and cursor to a new or zero value; innerInitialize calls it on
 * each initialization.
 */
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_et_mil = new anywheresoftware.b4a.objects.EditTextWrapper();
_et_quinientos = new anywheresoftware.b4a.objects.EditTextWrapper();
_et_docientos = new anywheresoftware.b4a.objects.EditTextWrapper();
_et_cien = new anywheresoftware.b4a.objects.EditTextWrapper();
_et_cincuenta = new anywheresoftware.b4a.objects.EditTextWrapper();
_et_veinte = new anywheresoftware.b4a.objects.EditTextWrapper();
_et_m_veinte = new anywheresoftware.b4a.objects.EditTextWrapper();
_et_m_diez = new anywheresoftware.b4a.objects.EditTextWrapper();
_et_m_cinco = new anywheresoftware.b4a.objects.EditTextWrapper();
_et_m_dos = new anywheresoftware.b4a.objects.EditTextWrapper();
_et_m_peso = new anywheresoftware.b4a.objects.EditTextWrapper();
_et_m_centavo = new anywheresoftware.b4a.objects.EditTextWrapper();
_b_calcular = new anywheresoftware.b4a.objects.ButtonWrapper();
_b_guardar = new anywheresoftware.b4a.objects.ButtonWrapper();
_l_total = new anywheresoftware.b4a.objects.LabelWrapper();
_sum_billetes = 0;
_sum_monedas = 0f;
_total = 0f;
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_d = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
return "";
}
public Object _initialize(BA ba) throws Exception {
	    innerInitialize(ba);
		return this;}
    /**
     * Directly dispatches only B4XPAGE_CREATED; any other sub name returns SubNotFound.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
			return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[(int) (0)]);
		return BA.SubDelegator.SubNotFound;
		}

}
