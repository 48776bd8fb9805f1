/*
 * Runs a B4XPages screen that lists one customer's sold products and new order lines, and lets the
 * user change quantities with plus and minus buttons, either by pieces or by boxes. Each button
 * handler finds the tapped row in _clv_pedido and splits the pipe-separated tag that
 * _createlistitem or _createlistitem2 stored on it. It then writes the change to HIST_VENTAS,
 * PEDIDO and cat_gunaprod through _starter._skmt and calls _b4xpage_appear. That call rebuilds
 * every list item and both totals from the database, so the tables hold the state and the views
 * only mirror it. _initialize has to run before any handler, because it creates the BA and gives
 * every field its object.
 */
package dorvivia.keymon.lat;

import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.GPS;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Extends the B4A class base and implements BA.SubDelegator, so the events named in callSub are
 * dispatched straight to this object.
 */
public class c_detalleventa
    extends B4AClass.ImplB4AClass
    implements BA.SubDelegator {
    /**
     * Static, so every instance shares it: the first innerInitialize fills it by scanning this
     * class's methods, and later instances reuse it instead of scanning again.
     */
    private static HashMap<String, Method> htSubs;

    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    public GPS _g = null;
    public String _clie_id = "";
    public String _sdate = "";
    public String _stime = "";
    public String _usuario = "";
    /**
     * Shared cursor field: _b4xpage_appear uses it for its count and main queries, and
     * _b_prodmas_click uses it for the PEDIDO lookup; each user reassigns it and closes it when
     * done.
     */
    public SQL.CursorWrapper _c = null;
    public ButtonWrapper _b_regresar = null;
    public ListViewWrapper _listview1 = null;
    public LabelWrapper _l_cant = null;
    public LabelWrapper _l_total = null;
    public ButtonWrapper _b_borra = null;
    /**
     * Receives, as text, the number of this account's HIST_VENTAS rows still at HVD_RECHAZO = 0,
     * recomputed each time the page appears.
     */
    public String _existe = "";
    /**
     * Holds the Msgbox2 answer from the promotion dialog as a number string, which is compared
     * with DialogResponse.POSITIVE.
     */
    public String _result = "";
    public String _cuantos = "";
    public String _nombre_prod = "";
    public String _cuantos_pedido = "";
    public LabelWrapper _titulo = null;
    public PanelWrapper _p1 = null;
    public ListViewWrapper _lv2 = null;
    public PanelWrapper _p_principal = null;
    /**
     * The scrolling list that holds one item panel per history row and per PEDIDO line; it is
     * cleared and refilled on every appear.
     */
    public customlistview _clv_pedido = null;
    /**
     * This field and the item controls after it, including the box buttons further down, are
     * rebound by each LoadLayout of prodItem2, so after a rebuild they refer to the views of the
     * last item created.
     */
    public PanelWrapper _p_prods = null;
    public LabelWrapper _l_prodx = null;
    public LabelWrapper _l_pcant = null;
    public EditTextWrapper _et_pcant = null;
    public CanvasWrapper.BitmapWrapper _bmp = null;
    /**
     * Set to False at the start of each of the four plus and minus handlers.
     */
    public boolean _etcanthasfocus = false;
    public int _totalprods = 0;
    public int _totalcompra = 0;
    /**
     * Created and initialized in _class_globals; _b_prodmenos_click removes a promotion code from
     * it when the user confirms the dialog.
     */
    public Map _prodsmap = null;
    /**
     * Set together with _promoaborrar after the promotion dialog is confirmed: the flag becomes
     * True and the string becomes that code.
     */
    public boolean _reconstruirpedido = false;
    public String _promoaborrar = "";
    public ButtonWrapper _b_guardar = null;
    public ButtonWrapper _b_prodmas = null;
    public ButtonWrapper _b_prodmenos = null;
    public ButtonWrapper _b_prodmenosc = null;
    public LabelWrapper _l_pcantc = null;
    public EditTextWrapper _et_pcantc = null;
    public ButtonWrapper _b_prodmasc = null;
    public PanelWrapper _p_botmasmenc = null;
    public PanelWrapper _p_botmasmen = null;
    public LabelWrapper _l_cajas = null;
    public LabelWrapper _l_piezas = null;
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
	 * Creates the BA only when this instance has none and passes it the shared htSubs. It then
	 * runs class_globals, by reflection in shell mode or as a raised event otherwise, so every
	 * field holds a fresh object before any handler runs.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(_ba, this, htSubs, "dorvivia.keymon.lat.c_detalleventa");
            // Only the first instance finds htSubs null; it loads the method table and publishes
            // it for all later instances.
            if (htSubs == null) {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }
        }
		if (BA.isShellModeRuntimeCheck(this.ba)) 
			 getClass().getMethod("_class_globals", c_detalleventa.class).invoke(this, new Object[] {null});
		else
            this.ba.raiseEvent2(null, true, "class_globals", false);
	}

 
public String  _b_guardar_click() throws Exception{
return "";
}
/**
 * Adds one minimum-sale step to a piece row, up to the bound formed by tag field 1 plus field 4.
 * Depending on tag fields 5 and 6, the units come back out of HVD_RECHAZOCANT, or they grow or
 * create a PEDIDO line. Both paths take one unit from cat_gunaprod stock and then rebuild the
 * page.
 */
public String  _b_prodmas_click() throws Exception{
int _pos = 0;
String _maximo_posible = "";
B4XViewWrapper _item_panel = null;
B4XViewWrapper _item_container = null;
B4XViewWrapper _item_txtcant = null;
List _et = null;
String _minventa = "";
SQL.CursorWrapper _c2 = null;
SQL.CursorWrapper _c3 = null;
_etcanthasfocus = __c.False;
__c.LogImpl("357933827","b_prodMas_Click",__c.Colors.Magenta);
// The sender is the tapped button; getitemfromview maps it to the index of the list item that
// contains it, so the panel fetched next is the row that was tapped.
_pos = _clv_pedido._getitemfromview((B4XViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), __c.Sender(ba))));
_item_panel = _clv_pedido._getpanel(_pos);
_item_container = _item_panel.GetView((int) (0));
// Depends on the view order of the prodItem2 layout: the tag read from this view must have the
// nine pipe-separated fields that _createlistitem writes, and the indexes below follow that order.
_item_txtcant = _item_container.GetView((int) (2)).GetView((int) (3));
_et = new List();
_et = __c.ArrayToList(__c.Regex.Split("\\|",BA.ObjectToString(_item_txtcant.getTag())));
__c.LogImpl("357933836","LC_TEXT:"+_item_txtcant.getText()+"|LC_TAG:"+BA.ObjectToString(_item_txtcant.getTag())+"|ET:"+BA.ObjectToString(_et),0);
// An empty quantity is replaced with 0 first, so the Double.parseDouble calls below do not throw
// on it.
if ((_item_txtcant.getText()).equals("")) { 
_item_txtcant.setText(BA.ObjectToCharSequence(0));};
// Upper bound for the shown amount. A history row with HVD_CANT 10, HVD_RECHAZOCANT 4 and 1 unit
// already on order was built with cant 6 and rechazo 3, so the bound is 9.
_maximo_posible = BA.NumberToString(BA.ObjectToNumber(_et.Get((int) (1)))+BA.ObjectToNumber(_et.Get((int) (4))));
__c.LogImpl("357933841","++++++++++++++++++++++++++   "+__c.SmartStringFormatter("",(Object)(_et.getObject())),__c.Colors.Green);
_c3 = new SQL.CursorWrapper();
// The step comes from CAT_DP_CANT_MIN_VENTA in CAT_GUNAPROD3 for this product id and defaults to 1
// when there is no row. The HIST_VENTAS and PEDIDO writes below move by this step, while stock
// moves by 1.
_c3 = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery2("SELECT * FROM CAT_GUNAPROD3 WHERE CAT_GP_ID = ?",new String[]{BA.ObjectToString(_et.Get((int) (2)))})));
_minventa = "";
if (_c3.getRowCount()>0) { 
_c3.setPosition((int) (0));
_minventa = _c3.GetString("CAT_DP_CANT_MIN_VENTA");
 }else {
_minventa = BA.NumberToString(1);
 };
_c3.Close();
// Tag field 7 is "1" for items built from PEDIDO rows in _b4xpage_appear and "0" for history rows;
// when it is "1" this handler changes nothing.
if ((_et.Get((int) (7))).equals("1") == false) { 
// With fields 5 and 6 equal, the units are taken back from the history row; when they differ, the
// branch further down writes to this account's PEDIDO line instead.
if ((_et.Get((int) (5))).equals(_et.Get((int) (6)))) { 
// A tap that would pass the bound is ignored silently, with no message and no database change.
if ((Double.parseDouble(_item_txtcant.getText())+1)<=Double.parseDouble(_maximo_posible)) { 
__c.LogImpl("357933861","NuevaCant = "+__c.SmartStringFormatter("",(Object)((Double.parseDouble(_item_txtcant.getText())+1))),0);
_item_txtcant.setText(BA.ObjectToCharSequence(""+__c.SmartStringFormatter("1.0",(Object)((Double.parseDouble(_item_txtcant.getText())+1)))));
_starter._skmt.ExecNonQuery2("update cat_gunaprod set cat_gp_almacen = cat_gp_almacen - 1 where cat_gp_id = ?",__c.ArrayToList(new Object[]{_et.Get((int) (2))}));
// Flags the row with HVD_RECHAZO = 1 and lowers its returned count by one step; for example, with
// step 1 and HVD_RECHAZOCANT 4 the count becomes 3.
_starter._skmt.ExecNonQuery2("update HIST_VENTAS set HVD_RECHAZO = 1,  HVD_RECHAZOCANT = HVD_RECHAZOCANT - (1*?)  WHERE HVD_PROID = ? and HVD_cliente in (Select CUENTA from cuentaa)  AND CONSECUTIVO = ?",__c.ArrayToList(new Object[]{_minventa,BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (8)))}));
// _subs._prodventa receives tag field 5 and the product id. The rebuild that follows replaces the
// text just set with values read back from the database.
_subs._prodventa(ba,BA.ObjectToString(_et.Get((int) (5))),BA.ObjectToString(_et.Get((int) (2))));
_b4xpage_appear();
 };
 }else {
if ((Double.parseDouble(_item_txtcant.getText())+1)<=Double.parseDouble(_maximo_posible)) { 
__c.LogImpl("357933878","NuevaCant = "+__c.SmartStringFormatter("",(Object)((Double.parseDouble(_item_txtcant.getText())+1))),0);
_item_txtcant.setText(BA.ObjectToCharSequence(""+__c.SmartStringFormatter("1.0",(Object)((Double.parseDouble(_item_txtcant.getText())+1)))));
_starter._skmt.ExecNonQuery2("update cat_gunaprod set cat_gp_almacen = cat_gp_almacen - 1 where cat_gp_id = ?",__c.ArrayToList(new String[]{BA.ObjectToString(_et.Get((int) (2)))}));
// Checks whether a PEDIDO line already exists for this product, account and consecutive (tag field
// 8); the result picks an update or an insert below.
_c = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery2("SELECT * FROM PEDIDO WHERE PE_PROID = ? and PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA) AND CONSECUTIVO = ?",new String[]{BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (8)))})));
if (_c.getRowCount()>0) { 
_c2 = new SQL.CursorWrapper();
_c2 = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery2("SELECT * FROM CAT_GUNAPROD WHERE CAT_GP_ID = ?",new String[]{BA.ObjectToString(_et.Get((int) (2)))})));
if (_c2.getRowCount()>0) { 
_c2.setPosition((int) (0));
// SQLite evaluates every SET expression against the row as it was before the update, so
// PE_COSTO_TOT uses the old PE_CANT plus the step. Example: PE_CANT 2, step 1 and price 15 give
// PE_CANT 3 and PE_COSTO_TOT 45.
_starter._skmt.ExecNonQuery2("update PEDIDO set PE_CANT = IFNULL(PE_CANT,0)+(1*?), PE_COSTO_TOT= ((IFNULL(PE_CANT,0)+(1*?))*?) WHERE PE_PROID = ? and PE_CLIENTE in (Select CUENTA from cuentaa)  AND CONSECUTIVO = ?",__c.ArrayToList(new Object[]{_minventa,_minventa,_c2.GetString("CAT_GP_PRECIO"),BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (8)))}));
 };
_c2.Close();
 }else {
// The insert needs the product's name and price from CAT_GUNAPROD; if the product has no catalog
// row, no line is created.
_c2 = new SQL.CursorWrapper();
_c2 = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery2("SELECT * FROM CAT_GUNAPROD WHERE CAT_GP_ID = ?",new String[]{BA.ObjectToString(_et.Get((int) (2)))})));
if (_c2.getRowCount()>0) { 
_c2.setPosition((int) (0));
// The new order line is stored as loose pieces: PE_CAJAS and PE_BCAJAS are 0, PE_CANT is one
// minimum-sale step and PE_COSTO_TOT that step times the price.
_starter._skmt.ExecNonQuery2("INSERT INTO PEDIDO(PE_PROID,PE_PRONOMBRE,PE_CANT,PE_CLIENTEOR,PE_CLIENTE,PE_COSTOU,PE_COSTO_TOT,PE_CAJAS,PE_BCAJAS,CONSECUTIVO) VALUES (?,?,?,?,?,?,?,0,0,?)",__c.ArrayToList(new String[]{BA.ObjectToString(_et.Get((int) (2))),_c2.GetString("CAT_GP_NOMBRE"),BA.NumberToString((Double.parseDouble(_minventa)*1)),BA.ObjectToString(_et.Get((int) (5))),_subs._traecliente(ba),_c2.GetString("CAT_GP_PRECIO"),BA.NumberToString(Double.parseDouble(_minventa)*Double.parseDouble(_c2.GetString("CAT_GP_PRECIO"))),BA.ObjectToString(_et.Get((int) (8)))}));
 };
_c2.Close();
 };
// _c is closed before _b4xpage_appear, which reassigns the same field for its own queries.
_c.Close();
_subs._prodventa(ba,BA.ObjectToString(_et.Get((int) (5))),BA.ObjectToString(_et.Get((int) (2))));
_b4xpage_appear();
 };
 };
 };
return "";
}
/**
 * Box version of the plus button. It reads the tag from the box controls, child 3 of the
 * container, and moves a whole conversion factor of units from _subs._traeconversion per tap. Only
 * rows with tag field 7 not "1" that stay within the field 1 plus field 4 bound are changed, and
 * PEDIDO is never touched here.
 */
public String  _b_prodmasc_click() throws Exception{
int _pos = 0;
String _maximo_posible = "";
B4XViewWrapper _item_panel = null;
B4XViewWrapper _item_container = null;
B4XViewWrapper _item_txtcant = null;
List _et = null;
_etcanthasfocus = __c.False;
__c.LogImpl("358261507","b_prodMas_Click",__c.Colors.Magenta);
_pos = _clv_pedido._getitemfromview((B4XViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), __c.Sender(ba))));
_item_panel = _clv_pedido._getpanel(_pos);
_item_container = _item_panel.GetView((int) (0));
_item_txtcant = _item_container.GetView((int) (3)).GetView((int) (3));
_et = new List();
_et = __c.ArrayToList(__c.Regex.Split("\\|",BA.ObjectToString(_item_txtcant.getTag())));
__c.LogImpl("358261516","LC_TEXT:"+_item_txtcant.getText()+"|LC_TAG:"+BA.ObjectToString(_item_txtcant.getTag())+"|ET:"+BA.ObjectToString(_et),0);
if ((_item_txtcant.getText()).equals("")) { 
_item_txtcant.setText(BA.ObjectToCharSequence(0));};
// Same bound as the piece handler, logged together with its two parts before the check.
_maximo_posible = BA.NumberToString(BA.ObjectToNumber(_et.Get((int) (1)))+BA.ObjectToNumber(_et.Get((int) (4))));
__c.LogImpl("358261520",BA.ObjectToString(_et.Get((int) (1))),__c.Colors.Red);
__c.LogImpl("358261521",BA.ObjectToString(_et.Get((int) (4))),__c.Colors.Red);
__c.LogImpl("358261522","++++++++++++++++++++++++++   "+__c.SmartStringFormatter("",(Object)(_et.getObject())),__c.Colors.Green);
__c.LogImpl("358261524",_maximo_posible,0);
// Both tests share one if, so an order-line item, or a tap past the bound, changes nothing.
// Example: with conversion 12, HVD_RECHAZOCANT 24 becomes 12 and stock drops by 12.
if ((_et.Get((int) (7))).equals("1") == false && (Double.parseDouble(_item_txtcant.getText())+1)<=Double.parseDouble(_maximo_posible)) { 
__c.LogImpl("358261531","NuevaCant = "+__c.SmartStringFormatter("",(Object)((Double.parseDouble(_item_txtcant.getText())+1))),0);
_item_txtcant.setText(BA.ObjectToCharSequence(""+__c.SmartStringFormatter("1.0",(Object)((Double.parseDouble(_item_txtcant.getText())+1)))));
__c.LogImpl("358261534",_item_txtcant.getText(),0);
// IFNULL treats a missing returned count as 0 before the conversion factor is subtracted; the row
// is also flagged with HVD_RECHAZO = 1.
_starter._skmt.ExecNonQuery2("update HIST_VENTAS set HVD_RECHAZO = 1,  HVD_RECHAZOCANT = IFNULL(HVD_RECHAZOCANT,0) -(1 * ?)  WHERE HVD_PROID = ? and HVD_cliente in (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",__c.ArrayToList(new Object[]{_subs._traeconversion(ba,BA.ObjectToString(_et.Get((int) (2)))),BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (8)))}));
// The box leaves stock again, as the box minus returned it.
_starter._skmt.ExecNonQuery2("update cat_gunaprod set cat_gp_almacen = (cat_gp_almacen - (1 * ?)) where cat_gp_id = ?",__c.ArrayToList(new Object[]{_subs._traeconversion(ba,BA.ObjectToString(_et.Get((int) (2)))),_et.Get((int) (2))}));
_b4xpage_appear();
 };
return "";
}
/**
 * Takes one step off a piece row. Order-line items shrink or delete their PEDIDO line. History
 * rows give the step back to HVD_RECHAZOCANT and return one unit to stock, except that a row whose
 * code differs from _subs._traealmacen and still has HVD_RECHAZO "0" opens the promotion dialog
 * instead.
 */
public String  _b_prodmenos_click() throws Exception{
int _pos = 0;
B4XViewWrapper _item_panel = null;
B4XViewWrapper _item_container = null;
B4XViewWrapper _item_txtcant = null;
List _et = null;
SQL.CursorWrapper _c2 = null;
SQL.CursorWrapper _c4 = null;
SQL.CursorWrapper _c5 = null;
SQL.CursorWrapper _c3 = null;
String _minventa = "";
_etcanthasfocus = __c.False;
__c.LogImpl("357868290","etCantHasFocus="+BA.ObjectToString(_etcanthasfocus),0);
__c.LogImpl("357868291","b_prodMenos_Click",__c.Colors.Magenta);
_pos = _clv_pedido._getitemfromview((B4XViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), __c.Sender(ba))));
_item_panel = _clv_pedido._getpanel(_pos);
_item_container = _item_panel.GetView((int) (0));
_item_txtcant = _item_container.GetView((int) (2)).GetView((int) (3));
_et = new List();
_et = __c.ArrayToList(__c.Regex.Split("\\|",BA.ObjectToString(_item_txtcant.getTag())));
__c.LogImpl("357868298","LC_TEXT:"+_item_txtcant.getText()+"|PROMO:"+BA.ObjectToString(_et.Get((int) (3)))+"|LC_TAG:"+BA.ObjectToString(_item_txtcant.getTag())+"|ET:"+BA.ObjectToString(_et),0);
// Same minimum-sale lookup as the plus handler, with a default of 1; the PEDIDO and HIST_VENTAS
// changes below move by this step.
_c3 = new SQL.CursorWrapper();
_c3 = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery2("SELECT * FROM CAT_GUNAPROD3 WHERE CAT_GP_ID = ?",new String[]{BA.ObjectToString(_et.Get((int) (2)))})));
_minventa = "";
if (_c3.getRowCount()>0) { 
_c3.setPosition((int) (0));
_minventa = _c3.GetString("CAT_DP_CANT_MIN_VENTA");
 }else {
_minventa = BA.NumberToString(1);
 };
_c3.Close();
// Order-line item: the shown amount drops by 1 and is floored at 0, and PEDIDO shrinks by one
// step; stock in cat_gunaprod is left as it is on this path.
if ((_et.Get((int) (7))).equals("1")) { 
if ((_item_txtcant.getText()).equals("")) { 
_item_txtcant.setText(BA.ObjectToCharSequence(0));};
_item_txtcant.setText(BA.ObjectToCharSequence(""+__c.SmartStringFormatter("1.0",(Object)((Double.parseDouble(_item_txtcant.getText())-1)))));
if (Double.parseDouble(_item_txtcant.getText())<0) { 
_item_txtcant.setText(BA.ObjectToCharSequence(0));};
_c5 = new SQL.CursorWrapper();
_c5 = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery2("SELECT PE_CANT FROM PEDIDO WHERE PE_PROID = ? AND PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA) AND CONSECUTIVO = ?",new String[]{BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (8)))})));
if (_c5.getRowCount()>0) { 
_c5.setPosition((int) (0));
// Above one step, the line shrinks; at exactly one step, compared as text, it is deleted; below
// one step, nothing changes. Example: PE_CANT 5, step 2 and price 10 give PE_CANT 3 and
// PE_COSTO_TOT 30.
if (Double.parseDouble(_c5.GetString("PE_CANT"))>Double.parseDouble(_minventa)) { 
_c2 = new SQL.CursorWrapper();
_c2 = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery2("SELECT * FROM CAT_GUNAPROD WHERE CAT_GP_ID = ?",new String[]{BA.ObjectToString(_et.Get((int) (2)))})));
if (_c2.getRowCount()>0) { 
_c2.setPosition((int) (0));
_starter._skmt.ExecNonQuery2("update PEDIDO set PE_CANT = IFNULL(PE_CANT,0)-(1*?), PE_COSTO_TOT= ((IFNULL(PE_CANT,0) -(1*?))*?) WHERE PE_PROID = ? and PE_CLIENTE in (Select CUENTA from cuentaa) and CONSECUTIVO = ?",__c.ArrayToList(new Object[]{_minventa,_minventa,_c2.GetString("CAT_GP_PRECIO"),BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (8)))}));
 };
_c2.Close();
 }else if(_c5.GetString("PE_CANT").equals(_minventa)) { 
_c2 = new SQL.CursorWrapper();
_c2 = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery2("SELECT * FROM CAT_GUNAPROD WHERE CAT_GP_ID = ?",new String[]{BA.ObjectToString(_et.Get((int) (2)))})));
if (_c2.getRowCount()>0) { 
_c2.setPosition((int) (0));
_starter._skmt.ExecNonQuery2("delete from PEDIDO where PE_PROID = ? and PE_CLIENTE in (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",__c.ArrayToList(new Object[]{BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (8)))}));
 };
_c2.Close();
 };
 };
// The cursor is closed whether or not a PEDIDO line was found, and the page is rebuilt either way.
_c5.Close();
_b4xpage_appear();
 }else {
if ((_et.Get((int) (5))).equals(_et.Get((int) (6)))) { 
// A history row that already shows 0 ignores the tap.
if (Double.parseDouble(_item_txtcant.getText())>0) { 
// When tag field 3 differs from _subs._traealmacen, the row's HVD_RECHAZO value decides between
// the dialog and a plain decrement.
if ((_et.Get((int) (3))).equals(_subs._traealmacen(ba)) == false) { 
_c4 = new SQL.CursorWrapper();
_c4 = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery2("select HVD_RECHAZO FROM HIST_VENTAS WHERE HVD_PROID = ? AND HVD_CLIENTE IN (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",new String[]{BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (8)))})));
_c4.setPosition((int) (0));
// With HVD_RECHAZO "0" the tap opens a modal Msgbox2 instead of decrementing; any answer other
// than Si leaves the data and the list unchanged.
if ((_c4.GetString("HVD_RECHAZO")).equals("0")) { 
__c.LogImpl("357868348","ES PROMO",0);
__c.LogImpl("357868349",BA.ObjectToString(_et.Get((int) (3))),0);
_result = BA.NumberToString(__c.Msgbox2(BA.ObjectToCharSequence("Si se modifica una promoción, la promoción se rompe y solo quedarán los productos sueltos, ¿seguro que desea continuar?"),BA.ObjectToCharSequence("Modificar Promoción"),"Si","","No",__c.LoadBitmap(__c.File.getDirAssets(),"alert2.png").getObject(),ba));
if ((_result).equals(BA.NumberToString(__c.DialogResponse.POSITIVE))) { 
// The code in tag field 3 is removed from _prodsmap before the tables are changed.
_prodsmap.Remove(_et.Get((int) (3)));
__c.LogImpl("357868356",BA.ObjectToString(_et.Get((int) (3))),__c.Colors.Blue);
// Confirming marks every HIST_VENTAS row of this account that carries the code as fully returned,
// with HVD_RECHAZOCANT = HVD_CANT and flag 1.
_starter._skmt.ExecNonQuery2("update HIST_VENTAS set HVD_RECHAZO = 1,  HVD_RECHAZOCANT = HVD_CANT  WHERE  HVD_CODPROMO = ? and HVD_CLIENTE in (Select CUENTA from cuentaa)",__c.ArrayToList(new Object[]{BA.ObjectToString(_et.Get((int) (3)))}));
// Rows whose product id equals the code get flag 2, which the main query of _b4xpage_appear
// filters out, so that row disappears from the list.
_starter._skmt.ExecNonQuery2("update HIST_VENTAS set HVD_RECHAZO = 2,  HVD_RECHAZOCANT = HVD_CANT  WHERE HVD_PROID = ? and HVD_CODPROMO = ? and HVD_CLIENTE in (Select CUENTA from cuentaa)",__c.ArrayToList(new Object[]{BA.ObjectToString(_et.Get((int) (3))),BA.ObjectToString(_et.Get((int) (3)))}));
_c.Close();
__c.LogImpl("357868364",BA.ObjectToString(_prodsmap),__c.Colors.Red);
_reconstruirpedido = __c.True;
_promoaborrar = BA.ObjectToString(_et.Get((int) (3)));
_b4xpage_appear();
 };
 }else {
if ((_item_txtcant.getText()).equals("")) { 
_item_txtcant.setText(BA.ObjectToCharSequence(0));};
// Lowers the shown amount by 1, floored at 0, then adds one step to HVD_RECHAZOCANT and returns
// one unit to stock.
_item_txtcant.setText(BA.ObjectToCharSequence(""+__c.SmartStringFormatter("1.0",(Object)((Double.parseDouble(_item_txtcant.getText())-1)))));
if (Double.parseDouble(_item_txtcant.getText())<0) { 
_item_txtcant.setText(BA.ObjectToCharSequence(0));};
__c.LogImpl("357868373","NO ES promo",0);
_starter._skmt.ExecNonQuery2("update HIST_VENTAS set HVD_RECHAZO = 1,  HVD_RECHAZOCANT = IFNULL(HVD_RECHAZOCANT,0) + (1*?)  WHERE HVD_PROID = ? and HVD_cliente in (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",__c.ArrayToList(new Object[]{_minventa,BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (8)))}));
_starter._skmt.ExecNonQuery2("update cat_gunaprod set cat_gp_almacen = cat_gp_almacen + 1 where cat_gp_id = ?",__c.ArrayToList(new Object[]{_et.Get((int) (2))}));
_b4xpage_appear();
 };
_c4.Close();
 }else {
if ((_item_txtcant.getText()).equals("")) { 
_item_txtcant.setText(BA.ObjectToCharSequence(0));};
_item_txtcant.setText(BA.ObjectToCharSequence(""+__c.SmartStringFormatter("1.0",(Object)((Double.parseDouble(_item_txtcant.getText())-1)))));
if (Double.parseDouble(_item_txtcant.getText())<0) { 
_item_txtcant.setText(BA.ObjectToCharSequence(0));};
__c.LogImpl("357868382","NO ES promo",0);
// For rows whose code equals _subs._traealmacen, the same decrement also sets BCAJAS and CANTC to
// 0, so the next rebuild lists the row as pieces.
_starter._skmt.ExecNonQuery2("update HIST_VENTAS set HVD_RECHAZO = 1,  HVD_RECHAZOCANT = IFNULL(HVD_RECHAZOCANT,0) + (1*?), BCAJAS = 0, CANTC = 0  WHERE HVD_PROID = ? and HVD_cliente in (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",__c.ArrayToList(new Object[]{_minventa,BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (8)))}));
_starter._skmt.ExecNonQuery2("update cat_gunaprod set cat_gp_almacen = cat_gp_almacen + 1 where cat_gp_id = ?",__c.ArrayToList(new Object[]{_et.Get((int) (2))}));
_b4xpage_appear();
 };
 };
 }else {
// Fields 5 and 6 differ: the PEDIDO line shrinks by one step while PE_CANT is above 1 and is
// deleted when PE_CANT is exactly "1"; stock is not touched.
if ((_item_txtcant.getText()).equals("")) { 
_item_txtcant.setText(BA.ObjectToCharSequence(0));};
_item_txtcant.setText(BA.ObjectToCharSequence(""+__c.SmartStringFormatter("1.0",(Object)((Double.parseDouble(_item_txtcant.getText())-1)))));
if (Double.parseDouble(_item_txtcant.getText())<0) { 
_item_txtcant.setText(BA.ObjectToCharSequence(0));};
__c.LogImpl("357868393","NO ES promo",0);
_c5 = new SQL.CursorWrapper();
_c5 = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery2("SELECT PE_CANT FROM PEDIDO WHERE PE_PROID = ? AND PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA) AND CONSECUTIVO = ?",new String[]{BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (8)))})));
if (_c5.getRowCount()>0) { 
_c5.setPosition((int) (0));
if (Double.parseDouble(_c5.GetString("PE_CANT"))>1) { 
_c2 = new SQL.CursorWrapper();
_c2 = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery2("SELECT * FROM CAT_GUNAPROD WHERE CAT_GP_ID = ?",new String[]{BA.ObjectToString(_et.Get((int) (2)))})));
if (_c2.getRowCount()>0) { 
_c2.setPosition((int) (0));
_starter._skmt.ExecNonQuery2("update PEDIDO set PE_CANT = IFNULL(PE_CANT,0)-(1*?), PE_COSTO_TOT= ((IFNULL(PE_CANT,0) -(1*?))*?) WHERE PE_PROID = ? and PE_CLIENTE in (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",__c.ArrayToList(new Object[]{_minventa,_minventa,_c2.GetString("CAT_GP_PRECIO"),BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (8)))}));
 };
_c2.Close();
 }else if(_c5.GetString("PE_CANT").equals(BA.NumberToString(1))) { 
_c2 = new SQL.CursorWrapper();
_c2 = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery2("SELECT * FROM CAT_GUNAPROD WHERE CAT_GP_ID = ?",new String[]{BA.ObjectToString(_et.Get((int) (2)))})));
if (_c2.getRowCount()>0) { 
_c2.setPosition((int) (0));
_starter._skmt.ExecNonQuery2("delete from PEDIDO where PE_PROID = ? and PE_CLIENTE in (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",__c.ArrayToList(new Object[]{BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (8)))}));
 };
_c2.Close();
 };
 };
_c5.Close();
_b4xpage_appear();
 };
 };
// Logs tag field 0 divided by field 1; because both are doubles, a 0 in field 1 yields infinity or
// NaN rather than an exception.
__c.LogImpl("357868419","PU: "+BA.NumberToString((float) (BA.ObjectToNumber(_et.Get((int) (0)))/BA.ObjectToNumber(_et.Get((int) (1))))),0);
return "";
}
/**
 * Box version of the minus button. For order lines, PE_CAJAS drops by 1, PE_CANT drops by the
 * conversion factor, PE_COSTO_TOT becomes the remaining boxes times the box price from
 * _subs._traeprecioc, and a line with a single box is deleted. History rows with equal fields 5
 * and 6 return one conversion factor of units to HVD_RECHAZOCANT and to stock.
 */
public String  _b_prodmenosc_click() throws Exception{
int _pos = 0;
B4XViewWrapper _item_panel = null;
B4XViewWrapper _item_container = null;
B4XViewWrapper _item_txtcant = null;
List _et = null;
SQL.CursorWrapper _cc = null;
_etcanthasfocus = __c.False;
__c.LogImpl("358327042","etCantHasFocus="+BA.ObjectToString(_etcanthasfocus),0);
__c.LogImpl("358327043","b_prodMenos_Click",__c.Colors.Magenta);
_pos = _clv_pedido._getitemfromview((B4XViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), __c.Sender(ba))));
_item_panel = _clv_pedido._getpanel(_pos);
_item_container = _item_panel.GetView((int) (0));
// Reads the tag from the box controls, child 3 of the container, as _b_prodmasc_click does.
_item_txtcant = _item_container.GetView((int) (3)).GetView((int) (3));
_et = new List();
_et = __c.ArrayToList(__c.Regex.Split("\\|",BA.ObjectToString(_item_txtcant.getTag())));
__c.LogImpl("358327050","LC_TEXT:"+_item_txtcant.getText()+"|PROMO:"+BA.ObjectToString(_et.Get((int) (3)))+"|LC_TAG:"+BA.ObjectToString(_item_txtcant.getTag())+"|ET:"+BA.ObjectToString(_et),0);
__c.LogImpl("358327051",BA.ObjectToString(_et),0);
if ((_et.Get((int) (7))).equals("1")) { 
_cc = new SQL.CursorWrapper();
// The query also returns CONSECUTIVO, and the update and delete below use that value from the row
// rather than tag field 8.
_cc = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery2("SELECT PE_CAJAS, CONSECUTIVO FROM PEDIDO WHERE PE_PROID = ? AND PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA) AND CONSECUTIVO = ? ",new String[]{BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (8)))})));
__c.LogImpl("358327055",BA.NumberToString(_cc.getRowCount()),0);
__c.LogImpl("358327056",BA.ObjectToString(_et.Get((int) (8))),0);
if (_cc.getRowCount()>0) { 
__c.LogImpl("358327058","AQUI VEMOS SI ACTUALIZAMOS",0);
_cc.setPosition((int) (0));
if (Double.parseDouble(_cc.GetString("PE_CAJAS"))>1) { 
// Example: PE_CAJAS 3, PE_CANT 36, conversion 12 and box price 100 give PE_CAJAS 2, PE_CANT 24 and
// PE_COSTO_TOT 200.
_starter._skmt.ExecNonQuery2("update PEDIDO set PE_CANT = (IFNULL(PE_CANT,0)-(1 * ?)), PE_COSTO_TOT= ((IFNULL(PE_CAJAS,0)-1) *?), PE_CAJAS = IFNULL(PE_CAJAS,0) - 1 WHERE PE_PROID = ? and PE_CLIENTE in (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",__c.ArrayToList(new Object[]{_subs._traeconversion(ba,BA.ObjectToString(_et.Get((int) (2)))),_subs._traeprecioc(ba,BA.ObjectToString(_et.Get((int) (2)))),BA.ObjectToString(_et.Get((int) (2))),_cc.GetString("CONSECUTIVO")}));
 }else if(_cc.GetString("PE_CAJAS").equals(BA.NumberToString(1))) { 
_starter._skmt.ExecNonQuery2("delete from PEDIDO where PE_PROID = ? and PE_CLIENTE in (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",__c.ArrayToList(new Object[]{BA.ObjectToString(_et.Get((int) (2))),_cc.GetString("CONSECUTIVO")}));
 };
 };
_cc.Close();
__c.LogImpl("358327066","entre al if o algo asi ",0);
if ((_item_txtcant.getText()).equals("")) { 
_item_txtcant.setText(BA.ObjectToCharSequence(0));};
// The shown amount drops whether or not a PEDIDO line was found; it is set from a double, and the
// rebuild replaces it anyway.
_item_txtcant.setText(BA.ObjectToCharSequence(Double.parseDouble(_item_txtcant.getText())-1));
if (Double.parseDouble(_item_txtcant.getText())<0) { 
_item_txtcant.setText(BA.ObjectToCharSequence(0));};
_b4xpage_appear();
 }else {
if ((_et.Get((int) (5))).equals(_et.Get((int) (6)))) { 
// A shown 0 leaves the data untouched, and the empty else-if that follows changes nothing either.
if (Double.parseDouble(_item_txtcant.getText())>0) { 
__c.LogImpl("358327078","entre al if o algo asi ",0);
if ((_item_txtcant.getText()).equals("")) { 
_item_txtcant.setText(BA.ObjectToCharSequence(0));};
_item_txtcant.setText(BA.ObjectToCharSequence(Double.parseDouble(_item_txtcant.getText())-1));
if (Double.parseDouble(_item_txtcant.getText())<0) { 
_item_txtcant.setText(BA.ObjectToCharSequence(0));};
// Both HVD_RECHAZOCANT and stock grow by one conversion factor; for example, with a factor of 12,
// one tap returns 12 pieces.
_starter._skmt.ExecNonQuery2("update HIST_VENTAS set HVD_RECHAZO = 1,  HVD_RECHAZOCANT = (IFNULL(HVD_RECHAZOCANT,0) +(1 * ?))  WHERE HVD_PROID = ? and HVD_cliente in (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",__c.ArrayToList(new Object[]{_subs._traeconversion(ba,BA.ObjectToString(_et.Get((int) (2)))),BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (8)))}));
_starter._skmt.ExecNonQuery2("update cat_gunaprod set cat_gp_almacen = (cat_gp_almacen + (1 * ?)) where cat_gp_id = ?",__c.ArrayToList(new Object[]{_subs._traeconversion(ba,BA.ObjectToString(_et.Get((int) (2)))),_et.Get((int) (2))}));
_b4xpage_appear();
 }else if(_item_txtcant.getText().equals(BA.NumberToString(0))) { 
 };
 }else {
// Fields 5 and 6 differ: the same box removal from PEDIDO as for order lines, but keyed by tag
// field 8, and only while the shown amount is above 0.
if (Double.parseDouble(_item_txtcant.getText())>0) { 
_cc = new SQL.CursorWrapper();
_cc = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery2("SELECT PE_CAJAS FROM PEDIDO WHERE PE_PROID = ? AND PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA) and CONSECUTIVO = ? ",new String[]{BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (8)))})));
if (_cc.getRowCount()>0) { 
__c.LogImpl("358327096","AQUI VEMOS SI ACTUALIZAMOS",0);
_cc.setPosition((int) (0));
if (Double.parseDouble(_cc.GetString("PE_CAJAS"))>1) { 
_starter._skmt.ExecNonQuery2("update PEDIDO set PE_CANT = (IFNULL(PE_CANT,0)-(1 * ?)), PE_COSTO_TOT= ((IFNULL(PE_CAJAS,0)-1) *?), PE_CAJAS = IFNULL(PE_CAJAS,0) - 1 WHERE PE_PROID = ? and PE_CLIENTE in (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",__c.ArrayToList(new Object[]{_subs._traeconversion(ba,BA.ObjectToString(_et.Get((int) (2)))),_subs._traeprecioc(ba,BA.ObjectToString(_et.Get((int) (2)))),BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (8)))}));
 }else if(_cc.GetString("PE_CAJAS").equals(BA.NumberToString(1))) { 
_starter._skmt.ExecNonQuery2("delete from PEDIDO where PE_PROID = ? and PE_CLIENTE in (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",__c.ArrayToList(new Object[]{BA.ObjectToString(_et.Get((int) (2))),BA.ObjectToString(_et.Get((int) (8)))}));
 };
 };
_cc.Close();
__c.LogImpl("358327104","entre al if o algo asi ",0);
if ((_item_txtcant.getText()).equals("")) { 
_item_txtcant.setText(BA.ObjectToCharSequence(0));};
_item_txtcant.setText(BA.ObjectToCharSequence(Double.parseDouble(_item_txtcant.getText())-1));
if (Double.parseDouble(_item_txtcant.getText())<0) { 
_item_txtcant.setText(BA.ObjectToCharSequence(0));};
_b4xpage_appear();
 }else if(_item_txtcant.getText().equals(BA.NumberToString(0))) { 
 };
 };
 };
// Logs the same field 0 over field 1 ratio as the piece handler.
__c.LogImpl("358327117","PU: "+BA.NumberToString((float) (BA.ObjectToNumber(_et.Get((int) (0)))/BA.ObjectToNumber(_et.Get((int) (1))))),0);
return "";
}
/**
 * Goes back to the Cliente page; nothing is written, so the changes stay in the tables.
 */
public String  _b_regresar_click() throws Exception{
_b4xpages._showpage(ba,"Cliente");
return "";
}
/**
 * Resets every change for this account, but only while no PEDIDO line has this account as
 * PE_CLIENTEOR. HIST_VENTAS goes back to flag 0, a returned count of 0, and BCAJAS and CANTC
 * copied from BCAJAS_OR and CANTC_OR. Otherwise a non-blocking message is shown and nothing
 * changes.
 */
public String  _b_revversar_click() throws Exception{
SQL.CursorWrapper _c2 = null;
_c2 = new SQL.CursorWrapper();
_c2 = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery("SELECT * FROM PEDIDO WHERE PE_CLIENTEOR IN (SELECT CUENTA FROM CUENTAA)")));
if (_c2.getRowCount()==0) { 
_starter._skmt.ExecNonQuery("update HIST_VENTAS set HVD_RECHAZO = 0,  HVD_RECHAZOCANT = 0, BCAJAS = BCAJAS_OR, CANTC = CANTC_OR  WHERE HVD_cliente in (Select CUENTA from cuentaa)");
_b4xpage_appear();
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Hay productos que ya se vendieron, no se puede regresar la venta"),BA.ObjectToCharSequence("Atención"),ba);
 };
return "";
}
/**
 * Rebuilds the whole screen from the database: it centers the main panel, lists each qualifying
 * HIST_VENTAS row and then each PEDIDO line, and recomputes the piece count and money total. Every
 * plus and minus handler calls it after writing, so no view state survives a change.
 */
public String  _b4xpage_appear() throws Exception{
int _i = 0;
int _cant_rechazo_pedida = 0;
SQL.CursorWrapper _c6 = null;
SQL.CursorWrapper _c2 = null;
double _canthvd = 0;
LabelWrapper _label = null;
LabelWrapper _secondlabel = null;
int _color = 0;
SQL.CursorWrapper _c3 = null;
double _canthvd2 = 0;
String _totalcostosueltos = "";
String _cantsueltos = "";
SQL.CursorWrapper _sueltos = null;
SQL.CursorWrapper _pedidos = null;
SQL.CursorWrapper _c7 = null;
double _cantpedida = 0;
String _totalcostocajas = "";
String _cantcajas = "";
float _precioc = 0f;
SQL.CursorWrapper _cajas = null;
SQL.CursorWrapper _conv = null;
SQL.CursorWrapper _preciob = null;
SQL.CursorWrapper _otherscajas = null;
String _totalcostoothers = "";
String _cantothers = "";
SQL.CursorWrapper _com = null;
String _totalcostototal = "";
String _cantidadtotal = "";
_subs._centrapanel(ba,_p_principal,_root.getWidth());
// Both total labels are blanked first, so they stay empty if a later query throws.
_l_cant.setText(BA.ObjectToCharSequence(""));
_l_total.setText(BA.ObjectToCharSequence(""));
_c = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery("select count(*) as EXISTE from HIST_VENTAS WHERE HVD_CLIENTE IN (Select CUENTA from cuentaa) and HVD_RECHAZO = 0 ")));
_c.setPosition((int) (0));
_existe = _c.GetString("EXISTE");
_c.Close();
// Rows with flag 2 or with no quantity are left out; ordering by HVD_CODPROMO descending and then
// by name keeps rows that share a code together.
_c = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery("select hvd_num_registro,CONSECUTIVO, HVD_CLIENTE, HVD_PRONOMBRE, HVD_PROID, HVD_CANT, HVD_COSTO_TOT, HVD_CODPROMO, BCAJAS, CANTC, IFNULL(HVD_RECHAZOCANT,0) AS HVD_RECHAZOCANT from HIST_VENTAS WHERE HVD_CLIENTE IN (Select CUENTA from cuentaa) and hvd_rechazo <> 2 and hvd_cant > 0 order by HVD_CODPROMO desc, HVD_PRONOMBRE asc")));
// Both lists are emptied before refilling, so calling this repeatedly never duplicates items.
_listview1.Clear();
_clv_pedido._clear();
_subs._setdivider(ba,_listview1,__c.Colors.LightGray,2);
// Places the list 60dip from the top, 50 pixels narrower than the root and 62% of its height;
// base_resize then lays the list out for that size.
_clv_pedido._getbase().SetLayoutAnimated((int) (100),(int) (0),__c.DipToCurrent((int) (60)),(int) (_root.getWidth()-50),(int) (_root.getHeight()*.62));
_clv_pedido._base_resize(_clv_pedido._getbase().getWidth(),_clv_pedido._getbase().getHeight());
if (_c.getRowCount()>0) { 
{
final int step17 = 1;
// Rows are visited in query order; each item is added with the loop index as its value, while the
// handlers locate items by view.
final int limit17 = (int) (_c.getRowCount()-1);
for (_i = (int) (0) ; (step17 > 0 && _i <= limit17) || (step17 < 0 && _i >= limit17); _i = ((int)(0 + _i + step17)) ) {
_c.setPosition(_i);
_c6 = new SQL.CursorWrapper();
// Units of this product already on a PEDIDO line for the same consecutive reduce the rechazo shown
// on the item; without such a line the value stays 0, and it is truncated to int.
_c6 = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery2("SELECT IFNULL(PE_CANT,0) AS PE_CANT FROM PEDIDO WHERE PE_PROID = ? AND PE_CLIENTEOR IN (SELECT CUENTA FROM CUENTAA) AND CONSECUTIVO = ?",new String[]{_c.GetString("HVD_PROID"),_c.GetString("CONSECUTIVO")})));
_cant_rechazo_pedida = 0;
if (_c6.getRowCount()>0) { 
_c6.setPosition((int) (0));
_cant_rechazo_pedida = (int)(Double.parseDouble(_c6.GetString("PE_CANT")));
 };
_c6.Close();
// Rows with BCAJAS "0" become piece items and rows with "1" become box items; any other value, or
// HVD_CANT equal to HVD_RECHAZOCANT as text, adds no item.
if ((_c.GetString("BCAJAS")).equals("0")) { 
if ((_c.GetString("HVD_CANT")).equals(_c.GetString("HVD_RECHAZOCANT")) == false) { 
_c2 = new SQL.CursorWrapper();
_c2 = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery2("select HVD_CANT from HIST_VENTAS2 WHERE HVD_CLIENTE IN (Select CUENTA from cuentaa) and hvd_proid = ? and HVD_NUM_REGISTRO = ?",new String[]{_c.GetString("HVD_PROID"),_c.GetString("HVD_NUM_REGISTRO")})));
_canthvd = 0;
if (_c2.getRowCount()>0) { 
_c2.setPosition((int) (0));
_canthvd = (double)(Double.parseDouble(_c2.GetString("HVD_CANT")));
 };
_c2.Close();
_label = new LabelWrapper();
_label = _listview1.getTwoLinesLayout().Label;
_label.setTextSize((float) (12));
_label.setTextColor(__c.Colors.Black);
_secondlabel = new LabelWrapper();
_secondlabel = _listview1.getTwoLinesLayout().SecondLabel;
_secondlabel.setTextSize((float) (12));
_secondlabel.setTextColor(__c.Colors.Black);
// Rows whose code equals _subs._traealmacen are drawn light blue, others white.
_color = __c.Colors.RGB((int) (177),(int) (200),(int) (249));
if ((_c.GetString("HVD_CODPROMO")).equals(_subs._traealmacen(ba)) == false) { 
_color = __c.Colors.White;
 };
// Passes cant as HVD_CANT minus HVD_RECHAZOCANT and rechazo as HVD_RECHAZOCANT minus the units on
// order. Fields 5 and 6 both come from _subs._traecliente and field 7 is "0", which are the values
// the button handlers test.
_clv_pedido._add((B4XViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createlistitem(_c.GetString("HVD_PRONOMBRE"),_subs._traeprecio2(ba,_c.GetString("HVD_PROID"),_c.GetString("HVD_CODPROMO"),_c.GetString("CONSECUTIVO")),(int) ((Double.parseDouble(_c.GetString("HVD_CANT")))-(Double.parseDouble(_c.GetString("HVD_RECHAZOCANT")))),(int) ((Double.parseDouble(_c.GetString("HVD_RECHAZOCANT")))-_cant_rechazo_pedida),_clv_pedido._asview().getWidth(),__c.DipToCurrent((int) (118)),_bmp,_c.GetString("HVD_PROID"),_color,__c.Colors.Black,_c.GetString("HVD_CODPROMO"),_subs._traecliente(ba),_subs._traecliente(ba),BA.NumberToString(0),(int)(Double.parseDouble(_c.GetString("CONSECUTIVO")))).getObject())),_i);
 };
 }else {
if ((_c.GetString("BCAJAS")).equals("1")) { 
if ((_c.GetString("HVD_CANT")).equals(_c.GetString("HVD_RECHAZOCANT")) == false) { 
_c3 = new SQL.CursorWrapper();
_c3 = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery2("select HVD_CANT from HIST_VENTAS2 WHERE HVD_CLIENTE IN (Select CUENTA from cuentaa) and hvd_proid = ? and HVD_NUM_REGISTRO = ?",new String[]{_c.GetString("HVD_PROID"),_c.GetString("HVD_NUM_REGISTRO")})));
_canthvd2 = 0;
if (_c3.getRowCount()>0) { 
_c3.setPosition((int) (0));
_canthvd2 = (double)(Double.parseDouble(_c3.GetString("HVD_CANT")));
 };
_c3.Close();
_label = new LabelWrapper();
_label = _listview1.getTwoLinesLayout().Label;
_label.setTextSize((float) (12));
_label.setTextColor(__c.Colors.Black);
_secondlabel = new LabelWrapper();
_secondlabel = _listview1.getTwoLinesLayout().SecondLabel;
_secondlabel.setTextSize((float) (12));
_secondlabel.setTextColor(__c.Colors.Black);
_color = __c.Colors.RGB((int) (177),(int) (200),(int) (249));
if ((_c.GetString("HVD_CODPROMO")).equals(_subs._traealmacen(ba)) == false) { 
_color = __c.Colors.White;
 };
// Box rows pass HVD_COSTO_TOT / CANTC as the price and the whole HVD_RECHAZOCANT as rechazo,
// without subtracting units on order; for example, a cost of 240 over 2 boxes shows 120.
_clv_pedido._add((B4XViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createlistitem2(_c.GetString("HVD_PRONOMBRE"),BA.NumberToString(Double.parseDouble(_c.GetString("HVD_COSTO_TOT"))/(double)Double.parseDouble(_c.GetString("CANTC"))),(int) ((Double.parseDouble(_c.GetString("HVD_CANT")))-(Double.parseDouble(_c.GetString("HVD_RECHAZOCANT")))),(int)(Double.parseDouble(_c.GetString("HVD_RECHAZOCANT"))),_clv_pedido._asview().getWidth(),__c.DipToCurrent((int) (118)),_bmp,_c.GetString("HVD_PROID"),_color,__c.Colors.Black,_c.GetString("HVD_CODPROMO"),_subs._traecliente(ba),_subs._traecliente(ba),BA.NumberToString(0),(int)(Double.parseDouble(_c.GetString("CONSECUTIVO")))).getObject())),_i);
 };
 };
 };
 }
};
 };
_c.Close();
_pedidos = new SQL.CursorWrapper();
// Lines are selected by PE_CLIENTE, while the lookups above match PE_CLIENTEOR. Each is appended
// after the history rows in a reddish color, with code _subs._traealmacen, field 6 set to
// PE_CLIENTEOR and field 7 set to "1".
_pedidos = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery("Select * from PEDIDO WHERE PE_CLIENTE IN (Select CUENTA from cuentaa)")));
if (_pedidos.getRowCount()>0) { 
{
final int step130 = 1;
final int limit130 = (int) (_pedidos.getRowCount()-1);
for (_i = (int) (0) ; (step130 > 0 && _i <= limit130) || (step130 < 0 && _i >= limit130); _i = ((int)(0 + _i + step130)) ) {
_pedidos.setPosition(_i);
// PE_BCAJAS "1" selects the box item; any other value, including null, builds a piece item.
if ((_pedidos.GetString("PE_BCAJAS")).equals("1")) { 
_color = __c.Colors.RGB((int) (221),(int) (132),(int) (132));
_clv_pedido._add((B4XViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createlistitem2(_pedidos.GetString("PE_PRONOMBRE"),_pedidos.GetString("PE_COSTOU"),(int)(Double.parseDouble(_pedidos.GetString("PE_CANT"))),0,_clv_pedido._asview().getWidth(),__c.DipToCurrent((int) (118)),_bmp,_pedidos.GetString("PE_PROID"),_color,__c.Colors.Black,_subs._traealmacen(ba),_subs._traecliente(ba),_pedidos.GetString("PE_CLIENTEOR"),BA.NumberToString(1),(int)(Double.parseDouble(_pedidos.GetString("CONSECUTIVO")))).getObject())),_i);
__c.LogImpl("357344107","#####################"+_pedidos.GetString("PE_PRONOMBRE")+","+_pedidos.GetString("PE_CANT"),0);
 }else {
_color = __c.Colors.RGB((int) (221),(int) (132),(int) (132));
__c.LogImpl("357344112","#####################"+_pedidos.GetString("PE_PRONOMBRE")+","+_pedidos.GetString("PE_CANT"),0);
_clv_pedido._add((B4XViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createlistitem(_pedidos.GetString("PE_PRONOMBRE"),_pedidos.GetString("PE_COSTOU"),(int)(Double.parseDouble(_pedidos.GetString("PE_CANT"))),0,_clv_pedido._asview().getWidth(),__c.DipToCurrent((int) (118)),_bmp,_pedidos.GetString("PE_PROID"),_color,__c.Colors.Black,_subs._traealmacen(ba),_subs._traecliente(ba),_pedidos.GetString("PE_CLIENTEOR"),BA.NumberToString(1),(int)(Double.parseDouble(_pedidos.GetString("CONSECUTIVO")))).getObject())),_i);
 };
 }
};
 };
_pedidos.Close();
// Totals: loose pieces, boxes, promotion items and the new order lines
_totalcostosueltos = "0";
_cantsueltos = "0";
_sueltos = new SQL.CursorWrapper();
// Piece total over rows with BCAJAS 0 and the _subs._traealmacen code: each adds its kept units
// times the unit cost HVD_COSTO_TOT / HVD_CANT. Example: HVD_CANT 10, cost 50 and 4 returned add 6
// pieces and 30.
_sueltos = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery2("select HVD_PROID, HVD_CANT,HVD_COSTO_TOT, IFNULL(HVD_RECHAZOCANT, 0) AS HVD_RECHAZOCANT from HIST_VENTAS where BCAJAS = 0 and HVD_CODPROMO =? and HVD_CLIENTE in (select cuenta from cuentaa) and HVD_CANT > 0",new String[]{_subs._traealmacen(ba)})));
if (_sueltos.getRowCount()>0) { 
{
final int step151 = 1;
final int limit151 = (int) (_sueltos.getRowCount()-1);
for (_i = (int) (0) ; (step151 > 0 && _i <= limit151) || (step151 < 0 && _i >= limit151); _i = ((int)(0 + _i + step151)) ) {
_sueltos.setPosition(_i);
_c7 = new SQL.CursorWrapper();
_c7 = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery2("SELECT IFNULL(PE_CANT,0) AS PE_CANT FROM PEDIDO WHERE PE_PROID = ? AND PE_CLIENTEOR IN (SELECT CUENTA FROM CUENTAA)",new String[]{_sueltos.GetString("HVD_PROID")})));
_cantpedida = 0;
if (_c7.getRowCount()>0) { 
_c7.setPosition((int) (0));
_cantpedida = (double)(Double.parseDouble(_c7.GetString("PE_CANT")));
__c.LogImpl("357344131",_c7.GetString("PE_CANT"),0);
 };
_c7.Close();
_cantsueltos = BA.NumberToString(Double.parseDouble(_cantsueltos)+(Double.parseDouble(_sueltos.GetString("HVD_CANT"))-Double.parseDouble(_sueltos.GetString("HVD_RECHAZOCANT"))));
// The HVD_CANT > 0 filter in the query keeps this division by HVD_CANT from dividing by zero.
_totalcostosueltos = BA.NumberToString(Double.parseDouble(_totalcostosueltos)+((Double.parseDouble(_sueltos.GetString("HVD_CANT"))-Double.parseDouble(_sueltos.GetString("HVD_RECHAZOCANT")))*(Double.parseDouble(_sueltos.GetString("HVD_COSTO_TOT"))/(double)Double.parseDouble(_sueltos.GetString("HVD_CANT")))));
 }
};
 };
_sueltos.Close();
_totalcostocajas = "0";
_cantcajas = "0";
_cajas = new SQL.CursorWrapper();
_cajas = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery("select HVD_PROID, HVD_CANT, IFNULL(HVD_RECHAZOCANT, 0) AS HVD_RECHAZOCANT, CANTC,HVD_COSTO_TOT from HIST_VENTAS where HVD_CLIENTE in (select cuenta from cuentaa) AND BCAJAS = 1")));
if (_cajas.getRowCount()>0) { 
{
final int step161 = 1;
final int limit161 = (int) (_cajas.getRowCount()-1);
for (_i = (int) (0) ; (step161 > 0 && _i <= limit161) || (step161 < 0 && _i >= limit161); _i = ((int)(0 + _i + step161)) ) {
_cajas.setPosition(_i);
// The box price is HVD_COSTO_TOT / CANTC rounded to two decimals without grouping, so
// Double.parseDouble can read the formatted text back.
_precioc = (float)(Double.parseDouble(__c.NumberFormat2(Double.parseDouble(_cajas.GetString("HVD_COSTO_TOT"))/(double)Double.parseDouble(_cajas.GetString("CANTC")),(int) (0),(int) (2),(int) (2),__c.False)));
_conv = new SQL.CursorWrapper();
_conv = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery2("select PRECIOCONVER, CONVERSION from CAT_GUNAPROD where CAT_GP_ID = ?",new String[]{_cajas.GetString("HVD_PROID")})));
if (_conv.getRowCount()>0) { 
_conv.setPosition((int) (0));
// Boxes kept are CANTC minus the returned pieces divided by CONVERSION. Example: cost 240, CANTC
// 2, CONVERSION 12 and 12 returned give 120 * (2 - 1) = 120 and 24 - 12 = 12 pieces; products with
// no CAT_GUNAPROD row add nothing.
_totalcostocajas = BA.NumberToString(Double.parseDouble(_totalcostocajas)+(_precioc*(Double.parseDouble(_cajas.GetString("CANTC"))-(Double.parseDouble(_cajas.GetString("HVD_RECHAZOCANT"))/(double)Double.parseDouble(_conv.GetString("CONVERSION"))))));
_cantcajas = BA.NumberToString(Double.parseDouble(_cantcajas)+(Double.parseDouble(_cajas.GetString("HVD_CANT"))-Double.parseDouble(_cajas.GetString("HVD_RECHAZOCANT"))));
 };
_conv.Close();
 }
};
 };
_cajas.Close();
_otherscajas = new SQL.CursorWrapper();
// Covers the remaining piece rows with any other code. Rows whose product id equals their code are
// skipped; rows at flag 0 add their full stored cost and quantity, and any other flag adds kept
// units times the current catalog price.
_otherscajas = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery2("select HVD_PROID, HVD_CANT, IFNULL(HVD_RECHAZOCANT, 0) AS HVD_RECHAZOCANT, CANTC,HVD_COSTO_TOT, HVD_RECHAZO, HVD_CODPROMO from HIST_VENTAS where HVD_CLIENTE in (select cuenta from cuentaa) AND BCAJAS = 0 and HVD_CODPROMO <> ?",new String[]{_subs._traealmacen(ba)})));
_totalcostoothers = "0";
_cantothers = "0";
if (_otherscajas.getRowCount()>0) { 
{
final int step186 = 1;
final int limit186 = (int) (_otherscajas.getRowCount()-1);
for (_i = (int) (0) ; (step186 > 0 && _i <= limit186) || (step186 < 0 && _i >= limit186); _i = ((int)(0 + _i + step186)) ) {
_otherscajas.setPosition(_i);
if ((_otherscajas.GetString("HVD_PROID")).equals(_otherscajas.GetString("HVD_CODPROMO")) == false) { 
if ((_otherscajas.GetString("HVD_RECHAZO")).equals(BA.NumberToString(0))) { 
_totalcostoothers = BA.NumberToString(Double.parseDouble(_totalcostoothers)+Double.parseDouble(_otherscajas.GetString("HVD_COSTO_TOT")));
_cantothers = BA.NumberToString(Double.parseDouble(_cantothers)+(Double.parseDouble(_otherscajas.GetString("HVD_CANT"))));
 }else {
_preciob = new SQL.CursorWrapper();
_preciob = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery2("select CAT_GP_PRECIO from CAT_GUNAPROD where CAT_GP_ID = ?",new String[]{_otherscajas.GetString("HVD_PROID")})));
if (_preciob.getRowCount()>0) { 
_preciob.setPosition((int) (0));
// Example: HVD_CANT 6, 2 returned and catalog price 8 add 4 pieces and 32; with no catalog row,
// the row adds nothing.
_totalcostoothers = BA.NumberToString(Double.parseDouble(_totalcostoothers)+((Double.parseDouble(_otherscajas.GetString("HVD_CANT"))-Double.parseDouble(_otherscajas.GetString("HVD_RECHAZOCANT")))*Double.parseDouble(_preciob.GetString("CAT_GP_PRECIO"))));
_cantothers = BA.NumberToString(Double.parseDouble(_cantothers)+((Double.parseDouble(_otherscajas.GetString("HVD_CANT"))-Double.parseDouble(_otherscajas.GetString("HVD_RECHAZOCANT")))));
 };
_preciob.Close();
 };
 };
 }
};
 };
_otherscajas.Close();
_com = new SQL.CursorWrapper();
// New order lines add their PE_CANT and PE_COSTO_TOT directly, with nulls read as 0.
_com = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _starter._skmt.ExecQuery("SELECT IFNULL(PE_CANT,0) AS PE_CANT, iFNULL(PE_COSTO_TOT,0) AS PE_COSTO_TOT FROM PEDIDO WHERE PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA)")));
_totalcostototal = "0";
_cantidadtotal = "0";
if (_com.getRowCount()>0) { 
{
final int step214 = 1;
final int limit214 = (int) (_com.getRowCount()-1);
for (_i = (int) (0) ; (step214 > 0 && _i <= limit214) || (step214 < 0 && _i >= limit214); _i = ((int)(0 + _i + step214)) ) {
_com.setPosition(_i);
_cantidadtotal = BA.NumberToString(Double.parseDouble(_cantidadtotal)+Double.parseDouble(_com.GetString("PE_CANT")));
_totalcostototal = BA.NumberToString(Double.parseDouble(_totalcostototal)+Double.parseDouble(_com.GetString("PE_COSTO_TOT")));
 }
};
 };
_com.Close();
// Each of the eight partial sums is floored at 0 on its own before they are added, so one negative
// part cannot pull the others down.
if (Double.parseDouble(_totalcostosueltos)<0) { 
_totalcostosueltos = BA.NumberToString(0);};
if (Double.parseDouble(_totalcostocajas)<0) { 
_totalcostocajas = BA.NumberToString(0);};
if (Double.parseDouble(_totalcostoothers)<0) { 
_totalcostoothers = BA.NumberToString(0);};
if (Double.parseDouble(_totalcostototal)<0) { 
_totalcostototal = BA.NumberToString(0);};
if (Double.parseDouble(_cantsueltos)<0) { 
_cantsueltos = BA.NumberToString(0);};
if (Double.parseDouble(_cantcajas)<0) { 
_cantcajas = BA.NumberToString(0);};
if (Double.parseDouble(_cantothers)<0) { 
_cantothers = BA.NumberToString(0);};
if (Double.parseDouble(_cantidadtotal)<0) { 
_cantidadtotal = BA.NumberToString(0);};
__c.LogImpl("357344228",""+_totalcostosueltos+","+_totalcostocajas+","+_totalcostoothers+","+_totalcostototal+"",0);
__c.LogImpl("357344229",""+_cantsueltos+","+_cantcajas+","+_cantothers+","+_cantidadtotal+"",0);
if (((Double.parseDouble(_totalcostosueltos))+(Double.parseDouble(_totalcostocajas))+(Double.parseDouble(_totalcostoothers))+(Double.parseDouble(_totalcostototal)))<0) { 
_l_total.setText(BA.ObjectToCharSequence(0));
 }else {
// The money total is shown with exactly two decimals and grouping; the count below uses no
// decimals.
_l_total.setText(BA.ObjectToCharSequence(__c.NumberFormat2(((Double.parseDouble(_totalcostosueltos))+(Double.parseDouble(_totalcostocajas))+(Double.parseDouble(_totalcostoothers))+(Double.parseDouble(_totalcostototal))),(int) (0),(int) (2),(int) (2),__c.True)));
 };
if (((Double.parseDouble(_cantsueltos))+(Double.parseDouble(_cantcajas))+(Double.parseDouble(_cantothers))+(Double.parseDouble(_cantidadtotal)))<0) { 
_l_cant.setText(BA.ObjectToCharSequence(0));
 }else {
_l_cant.setText(BA.ObjectToCharSequence(__c.NumberFormat2(((Double.parseDouble(_cantsueltos))+(Double.parseDouble(_cantcajas))+(Double.parseDouble(_cantothers))+(Double.parseDouble(_cantidadtotal))),(int) (0),(int) (0),(int) (0),__c.True)));
 };
return "";
}
/**
 * Answers the B4XPages close request through a resumable sub that shows the Cliente page and
 * returns False, so this page is not closed and navigation moves to Cliente.
 */
public Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Two-state machine: state 0 runs the body once and finishes with False, and state -1 finishes
 * with no value.
 */
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(c_detalleventa parent) {
this.parent = parent;
}
c_detalleventa parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
Common.ReturnFromResumableSub(this, null);
return;}
case 0:
this.state = -1;
b4xpages._showpage(ba,"Cliente");
Common.ReturnFromResumableSub(this, false);
return;
            }
        }
    }
}
/**
 * Runs when B4XPages creates the page: it keeps the root, sets the title, and initializes GPS with
 * the event prefix GPS, so location events reach _gps_locationchanged through callSub.
 */
public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
_root = _root1;
_b4xpages._settitle(ba,this,"Detalle de venta");
_g.Initialize("GPS");
// Loading detalleVenta binds the layout's views to the matching fields, so it must come before the
// two lines that hide _b_borra and set _titulo.
_root.LoadLayout("detalleVenta",ba);
_b_borra.setVisible(__c.False);
_titulo.setText(BA.ObjectToCharSequence("Pedido"));
return "";
}
/**
 * Gives every field a new uninitialized wrapper or a default value; _prodsmap is the only
 * collection initialized here.
 */
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_g = new GPS();
_clie_id = "";
_sdate = "";
_stime = "";
_usuario = "";
_c = new SQL.CursorWrapper();
_b_regresar = new ButtonWrapper();
_listview1 = new ListViewWrapper();
_l_cant = new LabelWrapper();
_l_total = new LabelWrapper();
_b_borra = new ButtonWrapper();
_existe = "";
_result = "";
_cuantos = "";
_nombre_prod = "";
_cuantos_pedido = "";
_titulo = new LabelWrapper();
_p1 = new PanelWrapper();
_lv2 = new ListViewWrapper();
_p_principal = new PanelWrapper();
_clv_pedido = new customlistview();
_p_prods = new PanelWrapper();
_l_prodx = new LabelWrapper();
_l_pcant = new LabelWrapper();
_et_pcant = new EditTextWrapper();
_bmp = new CanvasWrapper.BitmapWrapper();
_etcanthasfocus = __c.False;
_totalprods = (int) (0);
_totalcompra = (int) (0);
_prodsmap = new Map();
_prodsmap.Initialize();
_reconstruirpedido = __c.False;
_promoaborrar = "";
_b_guardar = new ButtonWrapper();
_b_prodmas = new ButtonWrapper();
_b_prodmenos = new ButtonWrapper();
_b_prodmenosc = new ButtonWrapper();
_l_pcantc = new LabelWrapper();
_et_pcantc = new EditTextWrapper();
_b_prodmasc = new ButtonWrapper();
_p_botmasmenc = new PanelWrapper();
_p_botmasmen = new PanelWrapper();
_l_cajas = new LabelWrapper();
_l_piezas = new LabelWrapper();
return "";
}
/**
 * Builds one piece row: a panel of _ancho by _alto loaded with prodItem2 and colored _color, whose
 * text shows the name and the rechazo amount while the quantity label shows cant. The tags on
 * _l_pcant, _et_pcant and the panel carry the nine values the button handlers parse back.
 */
public PanelWrapper  _createlistitem(String _nombre,String _precio,int _cant,int _rechazo,int _ancho,int _alto,CanvasWrapper.BitmapWrapper _bmp1,String _proid,int _color,int _colort,String _promo,String _clienteorigen,String _clienteor,String _bcajas,int _consecutivo) throws Exception{
B4XViewWrapper _item = null;
CSBuilder _sb = null;
String _precio2 = "";
_item = new B4XViewWrapper();
_item = _xui.CreatePanel(ba,"");
_sb = new CSBuilder();
_sb.Initialize();
_item.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_ancho,_alto);
// LoadLayout rebinds _p_prods, _l_prodx, _l_pcant, _et_pcant and the box controls to this item's
// new views, so the lines below style this item only.
_item.LoadLayout("prodItem2",ba);
_p_prods.setColor(_color);
_l_prodx.setTextColor(_colort);
// The price is formatted with the 1.2 smart-string format, and that text feeds the label, the zero
// check and the tags.
_precio2 = ""+__c.SmartStringFormatter("1.2",(Object)(_precio));
_l_prodx.setText(BA.ObjectToCharSequence(_nombre+__c.CRLF+"Cant: "+BA.NumberToString(_rechazo)+"   $"+_precio2));
// When the code is not "1" and the formatted price equals BA.NumberToString(0), the same text is
// redrawn in dark red.
if ((_promo).equals("1") == false && (_precio2).equals(BA.NumberToString(0))) { 
_l_prodx.setText(BA.ObjectToCharSequence(_sb.Color(__c.Colors.RGB((int) (123),(int) (0),(int) (0))).Append(BA.ObjectToCharSequence(_nombre+__c.CRLF+"Cant: "+BA.NumberToString(_rechazo)+"   $"+_precio2)).PopAll().getObject()));
 };
// Human-readable tag on the name label with id, name, price and cant; the handlers do not parse
// this one.
_l_prodx.setTag((Object)("ID: "+__c.SmartStringFormatter("",(Object)(_proid))+__c.SmartStringFormatter("",(Object)("\n"))+__c.SmartStringFormatter("",(Object)(_nombre))+__c.SmartStringFormatter("",(Object)("\n"))+"Precio: $"+__c.SmartStringFormatter("1.2",(Object)(_precio2))+__c.SmartStringFormatter("",(Object)("\n"))+"Inv: "+__c.SmartStringFormatter("",(Object)(_cant))+" pzs"));
// Tag read back by the +/- buttons: precio|cant|proid|promo|rechazo|clienteorigen|clienteor|bcajas|consecutivo
_l_pcant.setTag((Object)(BA.NumberToString(__c.Round2(Double.parseDouble(_precio2.replace(",","")),(int) (2)))+"|"+BA.NumberToString(_cant)+"|"+_proid+"|"+_promo+"|"+BA.NumberToString(_rechazo)+"|"+_clienteorigen+"|"+_clienteor+"|"+_bcajas+"|"+BA.NumberToString(_consecutivo)));
// Grouping commas are stripped so Double.parseDouble accepts the formatted price, which is then
// rounded to two decimals; a text of 1,234.50 enters the tag as 1234.5.
_et_pcant.setTag((Object)(BA.NumberToString(__c.Round2(Double.parseDouble(_precio2.replace(",","")),(int) (2)))+"|"+BA.NumberToString(_cant)+"|"+_proid+"|"+_promo+"|"+BA.NumberToString(_rechazo)+"|"+_clienteorigen+"|"+_clienteor+"|"+_bcajas+"|"+BA.NumberToString(_consecutivo)));
// The panel gets the same tag, so _p_prods_click logs the row values.
_p_prods.setTag(_l_pcant.getTag());
_l_pcant.setText(BA.ObjectToCharSequence(_cant));
// The label is brought in front of the edit box, so the label is the view that shows on top.
_l_pcant.BringToFront();
_et_pcant.SendToBack();
// The box controls and the boxes label are hidden on piece rows.
_p_botmasmenc.setVisible(__c.False);
_l_cajas.setVisible(__c.False);
return (PanelWrapper) (AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_item.getObject())));
}
/**
 * Box-row twin of _createlistitem: same layout, text and price handling, but the tag goes on the
 * box controls, the piece controls are hidden, and the quantity label shows cant divided by the
 * conversion factor, so cant 24 with conversion 12 shows 2.
 */
public PanelWrapper  _createlistitem2(String _nombre,String _precio,int _cant,int _rechazo,int _ancho,int _alto,CanvasWrapper.BitmapWrapper _bmp1,String _proid,int _color,int _colort,String _promo,String _clienteorigen,String _clienteor,String _bcajas,int _consecutivo) throws Exception{
B4XViewWrapper _item = null;
CSBuilder _sb = null;
String _precio2 = "";
_item = new B4XViewWrapper();
_item = _xui.CreatePanel(ba,"");
_sb = new CSBuilder();
_sb.Initialize();
_item.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_ancho,_alto);
_item.LoadLayout("prodItem2",ba);
_p_prods.setColor(_color);
_l_prodx.setTextColor(_colort);
_precio2 = ""+__c.SmartStringFormatter("1.2",(Object)(_precio));
_l_prodx.setText(BA.ObjectToCharSequence(_nombre+__c.CRLF+"Cant: "+BA.NumberToString(_rechazo)+"   $"+_precio2));
if ((_promo).equals("1") == false && (_precio2).equals(BA.NumberToString(0))) { 
_l_prodx.setText(BA.ObjectToCharSequence(_sb.Color(__c.Colors.RGB((int) (123),(int) (0),(int) (0))).Append(BA.ObjectToCharSequence(_nombre+__c.CRLF+"Cant: "+BA.NumberToString(_rechazo)+"   $"+_precio2)).PopAll().getObject()));
 };
_l_prodx.setTag((Object)("ID: "+__c.SmartStringFormatter("",(Object)(_proid))+__c.SmartStringFormatter("",(Object)("\n"))+__c.SmartStringFormatter("",(Object)(_nombre))+__c.SmartStringFormatter("",(Object)("\n"))+"Precio: $"+__c.SmartStringFormatter("1.2",(Object)(_precio2))+__c.SmartStringFormatter("",(Object)("\n"))+"Inv: "+__c.SmartStringFormatter("",(Object)(_cant))+" pzs"));
// Same nine-field tag as on piece rows, placed where _b_prodmasc_click and _b_prodmenosc_click
// read it.
_l_pcantc.setTag((Object)(BA.NumberToString(__c.Round2(Double.parseDouble(_precio2.replace(",","")),(int) (2)))+"|"+BA.NumberToString(_cant)+"|"+_proid+"|"+_promo+"|"+BA.NumberToString(_rechazo)+"|"+_clienteorigen+"|"+_clienteor+"|"+_bcajas+"|"+BA.NumberToString(_consecutivo)));
_et_pcantc.setTag((Object)(BA.NumberToString(__c.Round2(Double.parseDouble(_precio2.replace(",","")),(int) (2)))+"|"+BA.NumberToString(_cant)+"|"+_proid+"|"+_promo+"|"+BA.NumberToString(_rechazo)+"|"+_clienteorigen+"|"+_clienteor+"|"+_bcajas+"|"+BA.NumberToString(_consecutivo)));
_p_prods.setTag(_l_pcantc.getTag());
// pieces shown as boxes using the product's conversion factor
_l_pcantc.setText(BA.ObjectToCharSequence(__c.NumberFormat2((double)(_cant/(double)Double.parseDouble(_subs._traeconversion(ba,_proid))),(int) (0),(int) (0),(int) (0),__c.False)));
_l_pcantc.BringToFront();
_et_pcantc.SendToBack();
// The piece controls and the pieces label are hidden on box rows.
_p_botmasmen.setVisible(__c.False);
_l_piezas.setVisible(__c.False);
return (PanelWrapper) (AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_item.getObject())));
}
/**
 * Runs innerInitialize and returns this instance, so the caller gets the ready object.
 */
public Object _initialize(BA _ba) throws Exception{
        innerInitialize(_ba);
        return this;}
/**
 * Logs the tag of the tapped item panel, which is the copy of the quantity label's nine-field tag.
 */
public String  _p_prods_click() throws Exception{
__c.LogImpl("358195969",BA.ObjectToString(((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) __c.Sender(ba))).getTag()),0);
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
public String  _cuentaprods(String _idprod) throws Exception{
return "";
}
/**
 * Target of the LocationChanged events of the GPS object set up in _b4xpage_created; the location
 * passed in is not used.
 */
public String  _gps_locationchanged(LocationWrapper _location1) throws Exception{
return "";
}
public String  _l_pcant_click() throws Exception{
return "";
}
public String  _l_pcantc_click() throws Exception{
return "";
}
public String  _listview1_itemlongclick(int _position,Object _value) throws Exception{
return "";
}
public String  _lv2_itemclick(int _position,Object _value) throws Exception{
return "";
}
}
