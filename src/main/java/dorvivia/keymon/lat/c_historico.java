/*
 * Backs the "Pedido" B4XPage, which shows the current client's order and lets the user change
 * quantities row by row. Each time the page appears, it reads non-rejected HIST_VENTAS rows and
 * active REPARTO rows for the accounts in cuentaa, builds one customlistview row per record
 * through _createlistitem, and sets the count and amount labels. Every row carries a six-field
 * pipe-separated tag (price, quantity, product id, promo code, rejected count, origin client),
 * which the plus and minus handlers and _cuentaprods split and read by position. Breaking a
 * promotion sets _reconstruirpedido and _promoaborrar, and _cuentaprods reads both to rebuild the
 * list from _prodsmap and then clears them. All database work goes through the shared
 * starter._skmt connection, and the field _c serves as the cursor for one query after another.
 */
package dorvivia.keymon.lat;

import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.GPS;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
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
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implements SubDelegator so the B4A runtime can route sub calls by name through callSub before
 * falling back to its own lookup.
 */
public class c_historico extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Sub table shared by every instance of this class: the first initialization fills it from the
     * class, and later instances pass the cached table into their BA constructor.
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
     * Cursor reused by _b4xpage_appear and _cuentaprods. Code between an assignment and its Close
     * must not call a method that reassigns it, or the open cursor is lost.
     */
    public SQL.CursorWrapper _c = null;
    public ButtonWrapper _b_regresar = null;
    public ListViewWrapper _listview1 = null;
    public LabelWrapper _l_cant = null;
    public LabelWrapper _l_total = null;
    public ButtonWrapper _b_borra = null;
    public String _existe = "";
    public String _result = "";
    public String _cuantos = "";
    public String _nombre_prod = "";
    public String _cuantos_pedido = "";
    public LabelWrapper _titulo = null;
    public PanelWrapper _p1 = null;
    public ListViewWrapper _lv2 = null;
    public PanelWrapper _p_principal = null;
    /**
     * Custom list holding one prodItem panel per order row. The click handlers find a row by index
     * from the button sender, and _cuentaprods walks all rows by position.
     */
    public customlistview _clv_pedido = null;
    public PanelWrapper _p_prods = null;
    public LabelWrapper _l_prodx = null;
    public LabelWrapper _l_pcant = null;
    public EditTextWrapper _et_pcant = null;
    public CanvasWrapper.BitmapWrapper _bmp = null;
    public boolean _etcanthasfocus = false;
    public int _totalprods = 0;
    public int _totalcompra = 0;
    /**
     * Maps a product id to a map with the keys cant, cant2, precio, promo, nombre and cli_orig.
     * _cuentaprods fills it from the list rows and reads it back when the list must be rebuilt.
     */
    public Map _prodsmap = null;
    /**
     * The minus handler sets this together with _promoaborrar when a promotion is broken.
     * _cuentaprods turns the products of that promo code into single products, then resets both
     * fields.
     */
    public boolean _reconstruirpedido = false;
    public String _promoaborrar = "";
    public ButtonWrapper _b_guardar = null;
    public ButtonWrapper _b_prodmas = null;
    public ButtonWrapper _b_prodmenos = null;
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

    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            // The BA is created only once per instance, so later calls keep the existing one and
            // its event bindings.
            this.ba = new BA(ba, this, htSubs, "dorvivia.keymon.lat.c_historico");
            // htSubs is static, so the reflection scan of the class runs only for the first
            // instance; the table the BA loaded is then stored for every later one.
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        // In shell mode the globals sub is invoked by reflection; otherwise it is raised as the
        // class_globals event. Either way every field gets a fresh wrapper before any page event
        // uses it.
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", c_historico.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] params) throws Exception {
        // The sender is stored before dispatch so Common.Sender returns the right view inside the
        // called sub.
        BA.senderHolder.set(sender);
        // Only the page-created and GPS location subs are dispatched here; any other name returns
        // SubNotFound.
        if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
            return _b4xpage_created((B4XViewWrapper) params[0]);
        }
        if (BA.fastSubCompare(sub, "GPS_LOCATIONCHANGED")) {
            return _gps_locationchanged((LocationWrapper) params[0]);
        }
        return BA.SubDelegator.SubNotFound;
    }

    public String _b_guardar_click() throws Exception {
        return "";
    }

    /**
     * Adds one unit to the row whose plus button was pressed. The cap is the quantity plus the
     * rejected count from the tag: for tag 12.5|3|77|1|2|10 the cap is 3 + 2 = 5, so a label
     * already at 5 stays 5 and nothing is written.
     */
    public String _b_prodmas_click() throws Exception {
        _etcanthasfocus = false;
        Common.LogImpl("360293123", "b_prodMas_Click", Colors.Magenta);
        // The sender is the plus button inside one row, and _getitemfromview maps it back to that
        // row's index in _clv_pedido.
        int index = _clv_pedido._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(ba)));
        B4XViewWrapper itemPanel = _clv_pedido._getpanel(index);
        // The quantity view is found by position in the prodItem layout: child 0 of the row panel,
        // then its child 2, then that view's child 3. Changing the order of views in that layout
        // breaks this path.
        B4XViewWrapper content = itemPanel.GetView(0);
        B4XViewWrapper lblCant = content.GetView(2).GetView(3);
        // The pipe is escaped because Regex.Split takes a regular expression; an unescaped | would
        // split between every character.
        List et = Common.ArrayToList(Regex.Split("\\|", BA.ObjectToString(lblCant.getTag())));
        Common.LogImpl("360293132", "LC_TEXT:" + lblCant.getText() + "|LC_TAG:" + BA.ObjectToString(lblCant.getTag()) + "|ET:" + BA.ObjectToString(et), 0);
        // An empty label counts as 0, so the parseDouble calls below get a number.
        if (lblCant.getText().equals("")) {
            lblCant.setText(BA.ObjectToCharSequence(0));
        }
        String maxCant = BA.NumberToString(BA.ObjectToNumber(et.Get(1)) + BA.ObjectToNumber(et.Get(4)));
        Common.LogImpl("360293137", "++++++++++++++++++++++++++   " + Common.SmartStringFormatter("", et.getObject()), Colors.Green);
        if (Double.parseDouble(lblCant.getText()) + 1.0 <= Double.parseDouble(maxCant)) {
            Common.LogImpl("360293140", "NuevaCant = " + Common.SmartStringFormatter("", Double.parseDouble(lblCant.getText()) + 1.0), 0);
            // The "1.0" format prints the new value with no decimals, so 4.0 is shown as 4.
            lblCant.setText(BA.ObjectToCharSequence("" + Common.SmartStringFormatter("1.0", Double.parseDouble(lblCant.getText()) + 1.0)));
            // Stock for the product id in field 2 drops by one for each unit added, and the minus
            // handler puts it back, so the label and the cat_gunaprod stock move together.
            starter._skmt.ExecNonQuery2("update cat_gunaprod set cat_gp_almacen = cat_gp_almacen - 1 where cat_gp_id = ?",
                    Common.ArrayToList(new Object[]{et.Get(2)}));
            // subs._prodventa receives the origin client from field 5 and the product id from
            // field 2 of the tag.
            subs._prodventa(ba, BA.ObjectToString(et.Get(5)), BA.ObjectToString(et.Get(2)));
            // The totals are recomputed over all list rows, not shifted by one unit, so the labels
            // match the rows after every change.
            Map totales = subs._traemoscantymonto(ba, _clv_pedido);
            _l_cant.setText(BA.ObjectToCharSequence(totales.Get("cantidad")));
            _l_total.setText(BA.ObjectToCharSequence(Common.Round2(BA.ObjectToNumber(totales.Get("monto")), 2)));
        }
        return "";
    }

    /**
     * Removes one unit from a row. For a promotion row it instead asks whether to break the
     * promotion. Field 3 of the tag is the promo code: "1" marks a single product and any other
     * value a promotion.
     */
    public String _b_prodmenos_click() throws Exception {
        _etcanthasfocus = false;
        Common.LogImpl("360227586", "etCantHasFocus=" + BA.ObjectToString(_etcanthasfocus), 0);
        Common.LogImpl("360227587", "b_prodMenos_Click", Colors.Magenta);
        int index = _clv_pedido._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(ba)));
        B4XViewWrapper itemPanel = _clv_pedido._getpanel(index);
        B4XViewWrapper content = itemPanel.GetView(0);
        B4XViewWrapper lblCant = content.GetView(2).GetView(3);
        List et = Common.ArrayToList(Regex.Split("\\|", BA.ObjectToString(lblCant.getTag())));
        Common.LogImpl("360227594", "LC_TEXT:" + lblCant.getText() + "|PROMO:" + BA.ObjectToString(et.Get(3)) + "|LC_TAG:" + BA.ObjectToString(lblCant.getTag()) + "|ET:" + BA.ObjectToString(et), 0);
        // Any promo code other than "1" takes the dialog path, and this path never lowers the row
        // label itself.
        if (!et.Get(3).equals("1")) {
            Common.LogImpl("360227596", "ES PROMO", 0);
            CharSequence mensaje = BA.ObjectToCharSequence("Si se modifica una promoción, la promoción se rompe y solo quedarán los productos sueltos, ¿seguro que desea continuar?");
            CharSequence titulo = BA.ObjectToCharSequence("Modificar Promoción");
            // Msgbox2 waits for the answer. Only the Si button (POSITIVE) goes on; No or
            // dismissing the dialog leaves the database and the flags unchanged.
            _result = BA.NumberToString(Common.Msgbox2(mensaje, titulo, "Si", "", "No",
                    Common.LoadBitmap(File.getDirAssets(), "alert2.png").getObject(), ba));
            if (_result.equals(BA.NumberToString(DialogResponse.POSITIVE))) {
                _prodsmap.Remove(et.Get(3));
                // Every history row whose product id equals the promo code is marked rejected, so
                // the HVD_RECHAZO = 0 queries in _b4xpage_appear no longer return it.
                starter._skmt.ExecNonQuery2("update HIST_VENTAS set HVD_RECHAZO = 1 WHERE HVD_PROID = ? and HVD_cliente in (Select CUENTA from cuentaa)",
                        Common.ArrayToList(new Object[]{Common.SmartStringFormatter("", et.Get(3))}));
                // The remaining history rows that carried this promo code get the value of
                // subs._traealmacen as their code, so they are no longer grouped under the
                // promotion.
                starter._skmt.ExecNonQuery2("update HIST_VENTAS set HVD_CODPROMO = ? WHERE HVD_cliente in (Select CUENTA from cuentaa) AND HVD_CODPROMO = ?",
                        Common.ArrayToList(new Object[]{Common.SmartStringFormatter("", subs._traealmacen(ba)),
                        Common.SmartStringFormatter("", et.Get(3))}));
                Common.LogImpl("360227602", BA.ObjectToString(_prodsmap), Colors.Red);
                // The flags are set before the reload. _b4xpage_appear does not read them; they
                // wait for the next _cuentaprods call.
                _reconstruirpedido = true;
                _promoaborrar = BA.ObjectToString(et.Get(3));
                // The list is reloaded from the database, so the rejected row disappears and the
                // others show their new codes. subs._prodrechazo is called only after the reload.
                _b4xpage_appear();
                subs._prodrechazo(ba, BA.ObjectToString(et.Get(5)), BA.ObjectToString(et.Get(2)));
            }
        } else {
            // Same empty-label rule as in the plus handler, so the comparison below gets a number.
            if (lblCant.getText().equals("")) {
                lblCant.setText(BA.ObjectToCharSequence(0));
            }
            // Like the plus inside its cap, a unit is taken off and written only while the label is
            // above 0, so the label never goes below 0.
            if (Double.parseDouble(lblCant.getText()) > 0.0) {
                lblCant.setText(BA.ObjectToCharSequence("" + Common.SmartStringFormatter("1.0", Double.parseDouble(lblCant.getText()) - 1.0)));
                // Stock goes back up by one, the reverse of the plus handler, for the product id
                // in field 2.
                starter._skmt.ExecNonQuery2("update cat_gunaprod set cat_gp_almacen = cat_gp_almacen + 1 where cat_gp_id = ?",
                        Common.ArrayToList(new Object[]{et.Get(2)}));
                subs._prodrechazo(ba, BA.ObjectToString(et.Get(5)), BA.ObjectToString(et.Get(2)));
            }
        }
        Common.LogImpl("360227614", "PU: " + BA.NumberToString((float) (BA.ObjectToNumber(et.Get(0)) / BA.ObjectToNumber(et.Get(1)))), 0);
        // This refresh runs after both branches, including after a declined promotion dialog, so
        // the labels are recomputed in every case.
        Map totales = subs._traemoscantymonto(ba, _clv_pedido);
        _l_cant.setText(BA.ObjectToCharSequence(totales.Get("cantidad")));
        _l_total.setText(BA.ObjectToCharSequence(Common.Round2(BA.ObjectToNumber(totales.Get("monto")), 2)));
        return "";
    }

    /**
     * Returns to the page registered under the id "Cliente".
     */
    public String _b_regresar_click() throws Exception {
        b4xpages._showpage(ba, "Cliente");
        return "";
    }

    /**
     * Rebuilds the whole order list from the database each time the page appears, then sets the
     * two total labels.
     */
    public String _b4xpage_appear() throws Exception {
        subs._centrapanel(ba, _p_principal, _root.getWidth());
        // The labels start at 0, so the order sums below can add to them with no history sums.
        _l_cant.setText(BA.ObjectToCharSequence(0));
        _l_total.setText(BA.ObjectToCharSequence(0));
        // The count of non-rejected history rows decides, further down, whether the history sums
        // are read at all.
        _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select count(*) as EXISTE from HIST_VENTAS WHERE HVD_CLIENTE IN (Select CUENTA from cuentaa) and HVD_RECHAZO = 0 "));
        _c.setPosition(0);
        _existe = _c.GetString("EXISTE");
        _c.Close();
        // Sorted by promo code descending and then by product name, so rows sharing a code sit
        // next to each other.
        _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select hvd_num_registro, HVD_CLIENTE, HVD_PRONOMBRE, HVD_PROID, HVD_CANT, HVD_COSTO_TOT, HVD_CODPROMO from HIST_VENTAS WHERE HVD_CLIENTE IN (Select CUENTA from cuentaa) and HVD_RECHAZO = 0 and hvd_cant > 0 order by HVD_CODPROMO desc, HVD_PRONOMBRE asc"));
        // Both lists are cleared before any row is added, so repeated calls, such as the one from
        // the minus handler, do not duplicate rows.
        _listview1.Clear();
        _clv_pedido._clear();
        subs._setdivider(ba, _listview1, Colors.LightGray, 2);
        // Places the custom list 60dip from the top, 50 pixels narrower than the root and 62% as
        // tall; for a root 1000 pixels high that is 620. _base_resize then lays out the list for
        // that size.
        _clv_pedido._getbase().SetLayoutAnimated(100, Common.DipToCurrent(0), Common.DipToCurrent(60), _root.getWidth() - 50, (int) (_root.getHeight() * 0.62));
        _clv_pedido._base_resize(_clv_pedido._getbase().getWidth(), _clv_pedido._getbase().getHeight());
        // rowColor keeps its last value after the history loop, and the REPARTO rows below reuse
        // it; with no history rows it stays 0.
        int rowColor = 0;
        if (_c.getRowCount() > 0) {
            int lastRow = _c.getRowCount() - 1;
            for (int i = 0; i <= lastRow; i++) {
                _c.setPosition(i);
                SQL.CursorWrapper histCantCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("select HVD_CANT from HIST_VENTAS2 WHERE HVD_CLIENTE IN (Select CUENTA from cuentaa) and hvd_proid = ? and HVD_NUM_REGISTRO = ?",
                        new String[]{Common.SmartStringFormatter("", _c.GetString("HVD_PROID")), Common.SmartStringFormatter("", _c.GetString("HVD_NUM_REGISTRO"))}));
                if (histCantCursor.getRowCount() > 0) {
                    histCantCursor.setPosition(0);
                    Double.parseDouble(histCantCursor.GetString("HVD_CANT"));
                }
                histCantCursor.Close();
                LabelWrapper firstLabel = _listview1.getTwoLinesLayout().Label;
                firstLabel.setTextSize(12.0f);
                firstLabel.setTextColor(Colors.Black);
                LabelWrapper secondLabel = _listview1.getTwoLinesLayout().SecondLabel;
                secondLabel.setTextSize(12.0f);
                secondLabel.setTextColor(Colors.Black);
                // Rows with promo code "1" get the light blue background, and rows with any other
                // code get white.
                rowColor = Colors.RGB(177, 200, 249);
                if (!_c.GetString("HVD_CODPROMO").equals("1")) {
                    rowColor = Colors.White;
                }
                // History rows go in with a rejected count of 0, so their plus cap is their own
                // quantity. The quantity is truncated to an int, so "2.7" shows as 2, and the
                // origin client is the current client from subs._traecliente.
                _clv_pedido._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createlistitem(_c.GetString("HVD_PRONOMBRE"), subs._traeprecio(ba, _c.GetString("HVD_PROID"), _c.GetString("HVD_CODPROMO")), (int) Double.parseDouble(_c.GetString("HVD_CANT")), 0, _clv_pedido._asview().getWidth(), Common.DipToCurrent(50), _bmp, _c.GetString("HVD_PROID"), rowColor, Colors.Black, _c.GetString("HVD_CODPROMO"), subs._traecliente(ba)).getObject()), _c.GetString("HVD_PRONOMBRE"));
            }
        }
        _c.Close();
        // Only REPARTO rows that are not rejected and have a positive quantity are listed. They
        // follow all history rows, sorted by product name.
        SQL.CursorWrapper repartoCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select * from REPARTO where REP_CLIENTE in (select cuenta from cuentaa) and REP_RECHAZO = '0' and REP_CANT > 0 order by REP_PRONOMBRE"));
        Common.LogImpl("359768887", "VENTA: " + Common.SmartStringFormatter("", repartoCursor.getRowCount()), 0);
        if (repartoCursor.getRowCount() > 0) {
            // REPARTO rows use this dark blue text so they stand apart from the black history
            // rows.
            int textColor = Colors.RGB(0, 87, 142);
            int lastRow = repartoCursor.getRowCount() - 1;
            for (int i = 0; i <= lastRow; i++) {
                repartoCursor.setPosition(i);
                SQL.CursorWrapper rechazoCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("select * from REPARTO where REP_CLIENTE = ? and REP_CLI_ORIG = ? and REP_PRODID=? and REP_RECHAZO = '1' and REP_CANT > 0",
                        new String[]{Common.SmartStringFormatter("", repartoCursor.GetString("REP_CLI_ORIG")), Common.SmartStringFormatter("", repartoCursor.GetString("REP_CLI_ORIG")), Common.SmartStringFormatter("", repartoCursor.GetString("REP_PRODID"))}));
                if (rechazoCursor.getRowCount() > 0) {
                    rechazoCursor.setPosition(0);
                    Double.parseDouble(rechazoCursor.GetString("REP_CANT"));
                    Double.parseDouble(repartoCursor.GetString("REP_CANT"));
                }
                rechazoCursor.Close();
                // This count goes into field 4 of the tag, so the plus cap for a REPARTO row is
                // its quantity plus the count from subs._traecantidadrechazada for its origin
                // client and product.
                int cantRechazada = subs._traecantidadrechazada(ba, repartoCursor.GetString("REP_CLI_ORIG"), repartoCursor.GetString("REP_PRODID"));
                // REPARTO rows always get promo code "1", so the minus handler treats them as
                // single products and never offers to break a promotion.
                _clv_pedido._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createlistitem(repartoCursor.GetString("REP_PRONOMBRE"), subs._traeprecio(ba, repartoCursor.GetString("REP_PRODID"), subs._traealmacen(ba)), (int) Double.parseDouble(repartoCursor.GetString("REP_CANT")), cantRechazada, _clv_pedido._asview().getWidth(), Common.DipToCurrent(50), _bmp, repartoCursor.GetString("REP_PRODID"), rowColor, textColor, BA.NumberToString(1), repartoCursor.GetString("REP_CLI_ORIG")).getObject()), repartoCursor.GetString("REP_PRONOMBRE"));
            }
        }
        repartoCursor.Close();
        // The history sums are read only when the earlier count found rows. With none, SUM would
        // return NULL and the labels keep the 0 set above.
        if (!_existe.equals(BA.NumberToString(0))) {
            _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select SUM(HVD_CANT) AS PC_NOART, SUM(HVD_COSTO_TOT) AS PC_MONTO from HIST_VENTAS where HVD_CLIENTE in (Select CUENTA from cuentaa) and HVD_RECHAZO = 0 "));
            _c.setPosition(0);
            _l_cant.setText(BA.ObjectToCharSequence(_c.GetString("PC_NOART")));
            _l_total.setText(BA.ObjectToCharSequence(Common.Round2(Double.parseDouble(_c.GetString("PC_MONTO")), 2)));
            _c.Close();
        }
        // _existe now holds the PEDIDO row count for the same accounts, replacing the history
        // count.
        _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select count(*) as EXISTE from PEDIDO  WHERE PE_CLIENTE IN (Select CUENTA from cuentaa)"));
        _c.setPosition(0);
        _existe = _c.GetString("EXISTE");
        _c.Close();
        subs._setdivider(ba, _listview1, Colors.LightGray, 2);
        if (!_existe.equals(BA.NumberToString(0))) {
            _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select SUM(PE_CANT) AS PE_CANT, SUM(PE_COSTO_TOT) AS PE_COSTO_TOT FROM PEDIDO WHERE PE_CLIENTE IN (Select CUENTA from cuentaa)"));
            _c.setPosition(0);
            // PEDIDO sums are added to what the labels already show: with 5 history units and 3
            // order units, the count becomes 5 + 3 = 8.
            _l_cant.setText(BA.ObjectToCharSequence(Double.parseDouble(_l_cant.getText()) + Double.parseDouble(_c.GetString("PE_CANT"))));
            _l_total.setText(BA.ObjectToCharSequence(Common.Round2(Double.parseDouble(_l_total.getText()) + Double.parseDouble(_c.GetString("PE_COSTO_TOT")), 2)));
            _c.Close();
        }
        // The final label values come from subs._traemoscantymonto over the list rows, and they
        // replace the sums written above.
        Map totales = subs._traemoscantymonto(ba, _clv_pedido);
        _l_cant.setText(BA.ObjectToCharSequence(totales.Get("cantidad")));
        _l_total.setText(BA.ObjectToCharSequence(Common.Round2(BA.ObjectToNumber(totales.Get("monto")), 2)));
        return "";
    }

    /**
     * Wraps the close request in a resumable sub, so B4XPages can wait on its boolean result.
     */
    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        ResumableSub_B4XPage_CloseRequest request = new ResumableSub_B4XPage_CloseRequest(this);
        request.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), request);
    }

    public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
        c_historico parent;

        public ResumableSub_B4XPage_CloseRequest(c_historico parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] results) throws Exception {
            // A single-step state machine: state 0 runs the body once and moves to -1, and state
            // -1 only completes the sub.
            while (true) {
                switch (this.state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = -1;
                        b4xpages._showpage(ba, "Cliente");
                        // Returning False tells B4XPages not to close this page; the user is taken
                        // to the Cliente page instead.
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Runs once when the page is created. LoadLayout binds the views of the "historico" layout to
     * the matching fields, so those fields point at real views only after this call.
     */
    public String _b4xpage_created(B4XViewWrapper root) throws Exception {
        _root = root;
        // The event prefix "GPS" routes location updates to GPS_LOCATIONCHANGED, which callSub
        // dispatches to _gps_locationchanged.
        _g.Initialize("GPS");
        _root.LoadLayout("historico", ba);
        _b_borra.setVisible(false);
        _titulo.setText(BA.ObjectToCharSequence("Pedido"));
        return "";
    }

    /**
     * Resets every global to a new wrapper or default value, and runs from innerInitialize before
     * the page is created. _prodsmap is initialized here, so it is an empty but usable map until
     * _cuentaprods fills it.
     */
    public String _class_globals() throws Exception {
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
        _etcanthasfocus = false;
        _totalprods = 0;
        _totalcompra = 0;
        _prodsmap = new Map();
        _prodsmap.Initialize();
        _reconstruirpedido = false;
        _promoaborrar = "";
        _b_guardar = new ButtonWrapper();
        _b_prodmas = new ButtonWrapper();
        _b_prodmenos = new ButtonWrapper();
        return "";
    }

    /**
     * Builds one order row from the "prodItem" layout. LoadLayout rebinds _p_prods, _l_prodx,
     * _l_pcant and _et_pcant to the views of this new panel, so those fields point at the most
     * recently built row. cant is shown on _l_pcant and rechazo as "Cant:".
     */
    public PanelWrapper _createlistitem(String nombre, String precio, int cant, int rechazo, int ancho, int alto, CanvasWrapper.BitmapWrapper bitmap, String proId, int colorFondo, int colorTexto, String codPromo, String clienteOrigen) throws Exception {
        // The panel is sized to ancho by alto before LoadLayout, so the prodItem layout is laid
        // out against that size.
        B4XViewWrapper panel = B4XViewWrapper.XUI.CreatePanel(ba, "");
        CSBuilder builder = new CSBuilder();
        builder.Initialize();
        panel.SetLayoutAnimated(0, 0, 0, ancho, alto);
        panel.LoadLayout("prodItem", ba);
        _p_prods.setColor(colorFondo);
        _l_prodx.setTextColor(colorTexto);
        // precioFmt is the price with at most two decimals. It feeds the label text, the
        // description tag and the first field of the pipe tags.
        String precioFmt = "" + Common.SmartStringFormatter("1.2", precio);
        _l_prodx.setText(BA.ObjectToCharSequence(nombre + "\nCant: " + BA.NumberToString(rechazo) + "   $" + precioFmt));
        // A row whose promo code is not "1" and whose price formats to exactly "0" has its text
        // redrawn in dark red.
        if (!codPromo.equals("1") && precioFmt.equals(BA.NumberToString(0))) {
            _l_prodx.setText(BA.ObjectToCharSequence(builder.Color(Colors.RGB(123, 0, 0)).Append(BA.ObjectToCharSequence(nombre + "\nCant: " + BA.NumberToString(rechazo) + "   $" + precioFmt)).PopAll().getObject()));
        }
        // Unlike the pipe tags below, this tag is multi-line text: id, name, price and stock in
        // pieces.
        _l_prodx.setTag("ID: " + Common.SmartStringFormatter("", proId) + Common.SmartStringFormatter("", "\n") + Common.SmartStringFormatter("", nombre) + Common.SmartStringFormatter("", "\n") + "Precio: $" + Common.SmartStringFormatter("1.2", precioFmt) + Common.SmartStringFormatter("", "\n") + "Inv: " + Common.SmartStringFormatter("", cant) + " pzs");
        // Tag layout: precio|inventario|id producto|promo|cantidad|cliente origen
        _l_pcant.setTag(BA.NumberToString(Common.Round2(Double.parseDouble(precioFmt), 2)) + "|" + BA.NumberToString(cant) + "|" + proId + "|" + codPromo + "|" + BA.NumberToString(rechazo) + "|" + clienteOrigen);
        // The edit field carries the same six-field tag as the label. For example, price "12.5",
        // cant 3, id "77", promo "1", rechazo 2 and client "10" give "12.5|3|77|1|2|10". The click
        // handlers read these fields by position, so their order must not change.
        _et_pcant.setTag(BA.NumberToString(Common.Round2(Double.parseDouble(precioFmt), 2)) + "|" + BA.NumberToString(cant) + "|" + proId + "|" + codPromo + "|" + BA.NumberToString(rechazo) + "|" + clienteOrigen);
        // The row panel carries the same six-field tag, which _p_prods_click logs when the row is
        // tapped.
        _p_prods.setTag(_l_pcant.getTag());
        // The label shows cant and sits in front of the edit field, which is sent behind it.
        _l_pcant.setText(BA.ObjectToCharSequence(cant));
        _l_pcant.BringToFront();
        _et_pcant.SendToBack();
        // Returns the new panel as a PanelWrapper around the same view, ready for the caller to
        // add to _clv_pedido.
        return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) panel.getObject());
    }

    /**
     * Writes the quantities in the list back to the database and keeps _prodsmap in step, or, when
     * _reconstruirpedido is set, rebuilds the list from _prodsmap; in both cases it then
     * recomputes the totals. The first branch never changes the flag, so exactly one branch runs
     * per call.
     */
    public String _cuentaprods(String idProd) throws Exception {
        Common.LogImpl("360358658", "*******************************************************", 0);
        if (Common.Not(_reconstruirpedido)) {
            Common.LogImpl("360358661", "***********  CUENTAPRODS - NO RECONSTRUIR", 0);
            // Initialize empties _prodsmap, so after this pass it holds only rows seen now.
            _prodsmap.Initialize();
            int lastIndex = _clv_pedido._getsize() - 1;
            for (int i = 0; i <= lastIndex; i++) {
                B4XViewWrapper itemPanel = _clv_pedido._getpanel(i);
                B4XViewWrapper content = itemPanel.GetView(0);
                B4XViewWrapper lblCant = content.GetView(2).GetView(3);
                if (lblCant.getText().equals("")) {
                    lblCant.setText(BA.ObjectToCharSequence(0));
                }
                List split = Common.ArrayToList(Regex.Split("\\|", BA.ObjectToString(lblCant.getTag())));
                Common.LogImpl("360358670", "-------------------------------------", 0);
                Common.LogImpl("360358671", "ET: " + Common.SmartStringFormatter("", split.getObject()), 0);
                String prodId = BA.ObjectToString(split.Get(2));
                Double.parseDouble(lblCant.getText());
                BA.ObjectToNumber(split.Get(1));
                String cliente = subs._traecliente(ba);
                String nombre = subs._traenombre(ba, prodId);
                int cliOrig = (int) BA.ObjectToNumber(split.Get(5));
                String fechaReparto = subs._traefechareparto(ba);
                // The label may not exceed the maximum from subs._traemaxcantidad for the origin
                // client and product; a larger value is cut back to that maximum before anything
                // is written.
                String maxCant = BA.NumberToString(subs._traemaxcantidad(ba, BA.ObjectToString(split.Get(5)), BA.ObjectToString(split.Get(2))));
                if (Double.parseDouble(lblCant.getText()) > Double.parseDouble(maxCant)) {
                    lblCant.setText(BA.ObjectToCharSequence(maxCant));
                }
                // The rejected count from field 4 minus the kept quantity, truncated to an int: a
                // tag value of 5 with the label at 3 gives 2.
                int cantRechazada = (int) (BA.ObjectToNumber(split.Get(4)) - Double.parseDouble(lblCant.getText()));
                Common.LogImpl("360358686", Common.SmartStringFormatter("", subs._traecantidadrechazada(ba, BA.NumberToString(cliOrig), prodId)) + ", " + Common.SmartStringFormatter("", subs._traecantidadvendida(ba, BA.NumberToString(cliOrig), prodId)), 0);
                Common.LogImpl("360358689", "cantRechazada = " + Common.SmartStringFormatter("", cantRechazada), Colors.Magenta);
                String costo = BA.NumberToString(0);
                // costo stays 0 unless subs._traeprecio returns a price for code "1". Then it is
                // the price for the current almacen times cantRechazada, for example 12.5 * 2 =
                // 25.
                if (subs._traeprecio(ba, prodId, BA.NumberToString(1)) != null) {
                    costo = BA.NumberToString(Double.parseDouble(subs._traeprecio(ba, prodId, subs._traealmacen(ba))) * cantRechazada);
                }
                // Every history row of this product for the client accounts gets the kept quantity
                // and is flagged partial.
                starter._skmt.ExecNonQuery2("update HIST_VENTAS set HVD_PARCIAL = 1, HVD_CANT = ? WHERE HVD_PROID = ? and HVD_CLIENTE in (Select CUENTA from cuentaa)",
                        Common.ArrayToList(new String[]{lblCant.getText(), prodId}));
                SQL.CursorWrapper hayRechazoCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("select count(REP_CLIENTE) as hayRechazo from REPARTO where rep_prodid = ? and REP_CLIENTE in (Select CUENTA from cuentaa)",
                        new String[]{Common.SmartStringFormatter("", prodId)}));
                hayRechazoCursor.setPosition(0);
                // Only when the product has no REPARTO row yet are two rows inserted: a rejected
                // one (REP_RECHAZO 1) with quantity 0 and cost costo, and an active one with
                // quantity cantRechazada and cost 0. An existing REPARTO row is left as it is.
                if (hayRechazoCursor.GetString("hayRechazo").equals(BA.NumberToString(0))) {
                    Common.LogImpl("360358701", "INSERTAMOS EN REPARTO", 0);
                    starter._skmt.ExecNonQuery2("insert into reparto(REP_CLIENTE, REP_PRONOMBRE, REP_CANT, REP_COSTO_TOT, REP_FECHA, REP_RECHAZO, REP_PRODID, REP_PRECIO, REP_CLI_ORIG)  VALUES (?,?,?,?,?,1,?,?,?) ",
                            Common.ArrayToList(new String[]{cliente, nombre, BA.NumberToString(0), costo, fechaReparto, prodId, costo, cliente}));
                    starter._skmt.ExecNonQuery2("insert into reparto(REP_CLIENTE, REP_PRONOMBRE, REP_CANT, REP_COSTO_TOT, REP_FECHA, REP_RECHAZO, REP_PRODID, REP_PRECIO, REP_CLI_ORIG)  VALUES (?,?,?,?,?,0,?,?,?) ",
                            Common.ArrayToList(new String[]{cliente, nombre, BA.NumberToString(cantRechazada), BA.NumberToString(0), fechaReparto, prodId, costo, cliente}));
                } else if (cliOrig != 0) {
                    Common.LogImpl("360358708", "Actualizamos REP_CANT RECHAZO = " + Common.SmartStringFormatter("", cantRechazada), 0);
                }
                hayRechazoCursor.Close();
                // Only rows that still hold a positive quantity enter _prodsmap. A second row with
                // the same product id replaces the first, because Put overwrites by key.
                if (Double.parseDouble(lblCant.getText()) > 0.0) {
                    Map prod = Common.createMap(new Object[]{"cant", lblCant.getText(), "cant2", split.Get(4), "precio", split.Get(0), "promo", split.Get(3), "nombre", subs._traenombre(ba, BA.ObjectToString(split.Get(2))), "cli_orig", split.Get(5)});
                    _prodsmap.Put(split.Get(2), prod.getObject());
                }
                Common.LogImpl("360358721", "-------------------------------------", 0);
            }
        }
        // Rebuild path: the list is cleared, and each _prodsmap entry becomes a row again, with
        // cant as the quantity and cant2 as the rejected count.
        if (_reconstruirpedido) {
            Common.LogImpl("360358727", "***********  CUENTAPRODS - SI RECONSTRUIR", 0);
            _clv_pedido._clear();
            Common.LogImpl("360358730", "Usamos PRODSMAP", 0);
            BA.IterableList keys = _prodsmap.Keys();
            int size = keys.getSize();
            for (int i = 0; i < size; i++) {
                String prodId = BA.ObjectToString(keys.Get(i));
                Map prod = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _prodsmap.Get(prodId));
                Common.LogImpl("360358733", "PPP: " + prodId + "|PromoABorrar=" + _promoaborrar + "|" + BA.ObjectToString(prod), 0);
                int rowColor = Colors.RGB(177, 200, 249);
                String promo = BA.ObjectToString(prod.Get("promo"));
                String precio = BA.ObjectToString(prod.Get("precio"));
                Common.LogImpl("360358738", "AAA: " + promo + "|" + _promoaborrar, 0);
                // Products of the broken promotion become single products. Their code is set to
                // "1", and their price is the subs._traeprecio value for the "false" code times
                // the quantity, for example 12.5 * 3 = 37.5. History rows with the same product
                // name get the new cost and the almacen code.
                if (promo.equals(_promoaborrar)) {
                    promo = BA.NumberToString(1);
                    precio = BA.NumberToString(Double.parseDouble(subs._traeprecio(ba, prodId, BA.ObjectToString(false))) * BA.ObjectToNumber(prod.Get("cant")));
                    starter._skmt.ExecNonQuery2("update HIST_VENTAS set HVD_COSTO_TOT = " + Common.SmartStringFormatter("", precio) + ", HVD_CODPROMO = ? WHERE HVD_PRONOMBRE = ? and HVD_cliente in (Select CUENTA from cuentaa)",
                            Common.ArrayToList(new Object[]{Common.SmartStringFormatter("", subs._traealmacen(ba)), Common.SmartStringFormatter("", prod.Get("nombre"))}));
                    Common.LogImpl("360358744", "CAMBIAMOS PROMO: " + promo, Colors.Magenta);
                }
                if (!promo.equals("1")) {
                    rowColor = Colors.White;
                }
                Common.LogImpl("360358750", "CLI: " + Common.SmartStringFormatter("", prod.Get("nombre")) + ", " + Common.SmartStringFormatter("", precio) + ", " + Common.SmartStringFormatter("", prod.Get("cant")) + ", " + Common.SmartStringFormatter("", prod.Get("cant2")), 0);
                _clv_pedido._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createlistitem(BA.ObjectToString(prod.Get("nombre")), precio, (int) BA.ObjectToNumber(prod.Get("cant")), (int) BA.ObjectToNumber(prod.Get("cant2")), _clv_pedido._asview().getWidth(), Common.DipToCurrent(50), _bmp, prodId, rowColor, Colors.Black, promo, BA.ObjectToString(prod.Get("cli_orig"))).getObject()), prod.Get("nombre"));
            }
            // Both are cleared after the loop, also when _prodsmap is empty.
            _reconstruirpedido = false;
            _promoaborrar = "";
        }
        Common.LogImpl("360358756", "Total Prods: " + Common.SmartStringFormatter("", _totalprods) + ", Total Compra: $" + Common.SmartStringFormatter("1.2", _totalcompra), 0);
        Common.LogImpl("360358757", "prodsMap=" + BA.ObjectToString(_prodsmap), Colors.Green);
        Common.LogImpl("360358760", BA.ObjectToString(_prodsmap), Colors.Blue);
        // Like the other totals, rejected history rows are left out; with no rows the sum is 0.
        _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT IFNULL(sum(HVD_CANT),0) as CANTIDAD FROM HIST_VENTAS WHERE HVD_CLIENTE IN (SELECT CUENTA FROM CUENTAA) AND HVD_RECHAZO = 0"));
        String cantidad = BA.NumberToString(0);
        if (_c.getRowCount() > 0) {
            _c.setPosition(0);
            cantidad = _c.GetString("CANTIDAD");
            // Round gives the nearest whole number for display, so 7.6 units show as 8.
            _l_cant.setText(BA.ObjectToCharSequence(Common.Round(Double.parseDouble(cantidad))));
        }
        _c.Close();
        // The amount is rebuilt from catalog prices times each product's history quantity, for the
        // products left in _prodsmap, not from the row tags. A product with no history row keeps
        // quantity 0 and adds 0; price 12.5 with HVD_CANT 4 adds 50.
        String total = BA.NumberToString(0);
        BA.IterableList keys = _prodsmap.Keys();
        int size = keys.getSize();
        String subtotal = "";
        for (int i = 0; i < size; i++) {
            String prodId = BA.ObjectToString(keys.Get(i));
            SQL.CursorWrapper precioCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("SELECT CAT_GP_PRECIO FROM CAT_GUNAPROD WHERE CAT_GP_ID = ?",
                    new String[]{Common.SmartStringFormatter("", prodId)}));
            // Reads the first matching history row for the product without the HVD_RECHAZO filter
            // used by the count above.
            _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("SELECT HVD_CANT FROM HIST_VENTAS WHERE HVD_CLIENTE IN (SELECT CUENTA FROM CUENTAA) AND HVD_PROID =?",
                    new String[]{Common.SmartStringFormatter("", prodId)}));
            String cantProd = BA.NumberToString(0);
            if (_c.getRowCount() > 0) {
                _c.setPosition(0);
                cantProd = _c.GetString("HVD_CANT");
            }
            if (precioCursor.getRowCount() > 0) {
                precioCursor.setPosition(0);
                subtotal = BA.NumberToString(Double.parseDouble(precioCursor.GetString("CAT_GP_PRECIO")) * Double.parseDouble(cantProd));
            }
            total = BA.NumberToString(Double.parseDouble(total) + Double.parseDouble(subtotal));
            precioCursor.Close();
            _c.Close();
        }
        _l_total.setText(BA.ObjectToCharSequence(Common.Round2(Double.parseDouble(total), 2)));
        _c.Close();
        // When active REPARTO rows exist, their total quantity is added to the history count for
        // the count label, while the amount label keeps the value computed above: 10 history units
        // plus 4 REPARTO units show 14.
        _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select COUNT(*) AS CUANTOS from REPARTO where REP_CLIENTE in (select cuenta from cuentaa) and REP_RECHAZO = '0' and REP_CANT > 0 order by REP_PRONOMBRE"));
        if (_c.getRowCount() > 0) {
            _c.setPosition(0);
            if (Double.parseDouble(_c.GetString("CUANTOS")) > 0.0) {
                SQL.CursorWrapper repartoCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("select SUM(REP_CANT) AS CANTIDAD , SUM(REP_PRECIO) AS PRECIO from REPARTO where REP_CLIENTE in (select cuenta from cuentaa) and REP_RECHAZO = '0' and REP_CANT > 0 order by REP_PRONOMBRE"));
                if (repartoCursor.getRowCount() > 0) {
                    repartoCursor.setPosition(0);
                    String cantReparto = repartoCursor.GetString("CANTIDAD");
                    _l_cant.setText(BA.ObjectToCharSequence(Common.Round(Double.parseDouble(cantidad) + Double.parseDouble(cantReparto))));
                }
                repartoCursor.Close();
            }
        }
        _c.Close();
        return "";
    }

    /**
     * Entry point for creating the class: it sets up the BA and the globals, then returns this
     * same instance.
     */
    public Object _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        return this;
    }

    /**
     * Receives location updates routed through callSub; the location is not read.
     */
    public String _gps_locationchanged(LocationWrapper location) throws Exception {
        return "";
    }

    public String _l_pcant_click() throws Exception {
        return "";
    }

    public String _listview1_itemlongclick(int position, Object value) throws Exception {
        return "";
    }

    public String _lv2_itemclick(int position, Object value) throws Exception {
        return "";
    }

    /**
     * Logs the tag of the tapped row panel, the same six-field string that its quantity views
     * carry.
     */
    public String _p_prods_click() throws Exception {
        Common.LogImpl("360555265", BA.ObjectToString(((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) Common.Sender(ba))).getTag()), 0);
        return "";
    }
}
