/*
 * Lists HIST_VENTAS rows with a positive HVD_RECHAZOCANT whose client is outside CUENTAA, and lets
 * the user order them for the accounts in CUENTAA, either by pieces or by boxes. _b4xpage_appear
 * rebuilds the list from the SQLite handle starter._skmt. Each item stores seven pipe-separated
 * fields in the tag of its quantity views. The plus and minus handlers read that tag from the
 * tapped item, insert, update or delete the matching PEDIDO line, and then call _b4xpage_appear so
 * the labels show stored values. _initialize must run before B4XPage_Created, whose layout load
 * binds the view fields.
 */
package dorvivia.keymon.lat;

import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.GPS;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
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
 * Page class whose fields start as null. _class_globals replaces each of them with a fresh wrapper
 * during initialization. The view fields are attached to real views only when a layout is loaded,
 * either the page layout in _b4xpage_created or the item layout in the list builders.
 */
public class c_productos extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static, so the sub table loaded by the first instance is reused by every later instance;
     * innerInitialize fills it only while it is still null.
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
     * Shared cursor: click handlers query into it and _b4xpage_appear reassigns it to its own
     * queries. A handler must therefore be done with _c before it calls _b4xpage_appear.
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
     * Holds one panel per listed product. The click handlers map the tapped button back to its
     * panel through this list and then walk that panel's child views.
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
    public Map _prodsmap = null;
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
    public ButtonWrapper _b_revversar = null;
    public LabelWrapper _label2 = null;
    public LabelWrapper _label3 = null;
    public LabelWrapper _l_piezas = null;
    public LabelWrapper _l_cajas = null;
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
     * Creates this instance's BA only once, then loads the sub table from the class on the first
     * instance and copies it into the static field. _class_globals runs last, by reflection in
     * shell mode and otherwise as the class_globals event, so every field has a fresh wrapper
     * before any page event arrives.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "dorvivia.keymon.lat.c_productos");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", c_productos.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    // Tag layout of the quantity views: price|ordered|product id|promo code|available|client|consecutive
    public String _b_prodmas_click() throws Exception {
        // Adds the product's minimum sale quantity to the tapped piece item. It checks the new
        // quantity against ordered plus available, lowers cat_gunaprod stock, then updates or
        // inserts this account's PEDIDO line and rebuilds the list. When the check fails, nothing
        // is written.
        _etcanthasfocus = false;
        _sdate = "";
        _stime = "";
        // These are process-wide DateTime settings. _sdate and _stime are later joined into
        // PE_FECHA as dd/MM/yyyy HH:mm:ss when a line is inserted.
        DateTime.setDateFormat("dd/MM/yyyy");
        DateTime.setTimeFormat("HH:mm:ss");
        _sdate = DateTime.Date(DateTime.getNow());
        _stime = DateTime.Time(DateTime.getNow());
        Common.LogImpl("314680072", "b_prodMas_Click", Colors.Magenta);
        // The sender is the plus button. The custom list view maps it back to the index of the
        // item panel that contains it.
        int index = _clv_pedido._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(ba)));
        B4XViewWrapper pProd = _clv_pedido._getpanel(index);
        B4XViewWrapper pProdMargen = pProd.GetView(0);
        // Inside the item panel, child 2 of the first child holds the piece controls, and its
        // child 3 is the quantity label carrying the seven-field tag. The box handlers use child 3
        // instead.
        B4XViewWrapper lblCant = pProdMargen.GetView(2).GetView(3);
        List et = Common.ArrayToList(Regex.Split("\\|", BA.ObjectToString(lblCant.getTag())));
        Common.LogImpl("314680081",
                "LC_TEXT:" + lblCant.getText() + "|LC_TAG:" + BA.ObjectToString(lblCant.getTag()) + "|ET:"
                + BA.ObjectToString(et), 0);
        // An empty label is set to 0 so that the Double.parseDouble calls below do not fail on
        // empty text.
        if (lblCant.getText().equals("")) {
            lblCant.setText(BA.ObjectToCharSequence(0));
        }
        // The upper bound for this item is ordered plus available. Example: the tag
        // 12.5|4|P1|X|6|C|3 gives 4 + 6 = 10.
        String maxCant = BA.NumberToString(BA.ObjectToNumber(et.Get(1)) + BA.ObjectToNumber(et.Get(4)));
        // Reads the product's minimum sale quantity from CAT_GUNAPROD3. When there is no row, each
        // step falls back to 1.
        SQL.CursorWrapper cantMinCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery2("SELECT * FROM CAT_GUNAPROD3 WHERE CAT_GP_ID = ?",
                new String[]{BA.ObjectToString(et.Get(2))}));
        String cantMinima;
        if (cantMinCursor.getRowCount() > 0) {
            cantMinCursor.setPosition(0);
            cantMinima = cantMinCursor.GetString("CAT_DP_CANT_MIN_VENTA");
        } else {
            cantMinima = "1";
        }
        cantMinCursor.Close();
        Common.LogImpl("314680097", "++++++++++++++++++++++++++   " + Common.SmartStringFormatter("", et.getObject()),
                Colors.Green);
        Common.LogImpl("314680098", BA.ObjectToString(et.Get(4)), 0);
        // Available must not read "0", and the label plus one minimum step must stay within
        // maxCant. Example: with maxCant 10 and cantMinima 2, label 8 passes (8 + 2 = 10), while
        // label 9 fails (11) and the click does nothing.
        if (!et.Get(4).equals("0")
                && Double.parseDouble(lblCant.getText()) + Double.parseDouble(cantMinima) <= Double.parseDouble(maxCant)) {
            Common.LogImpl("314680103",
                    "NuevaCant = " + Common.SmartStringFormatter("", Double.parseDouble(lblCant.getText()) + 1.0), 0);
            // The "1.0" pattern formats with at least one integer digit and no decimals, so 7.0
            // plus 1 shows as 8.
            lblCant.setText(BA.ObjectToCharSequence(""
                    + Common.SmartStringFormatter("1.0", Double.parseDouble(lblCant.getText()) + 1.0)));
            // Lowers cat_gp_almacen by the cantMinima that the click orders, before the order row
            // is touched.
            starter._skmt.ExecNonQuery2("update cat_gunaprod set cat_gp_almacen = cat_gp_almacen - ? where cat_gp_id = ?",
                    Common.ArrayToList(new String[]{cantMinima, BA.ObjectToString(et.Get(2))}));
            // Looks for this account's PEDIDO line for the product and consecutive taken from the
            // tag. A row means the line is added to; no row means a new line is created.
            _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    starter._skmt.ExecQuery2("SELECT * FROM PEDIDO WHERE PE_PROID = ? and PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA) AND CONSECUTIVO = ? ",
                    new String[]{BA.ObjectToString(et.Get(2)), BA.ObjectToString(et.Get(6))}));
            if (_c.getRowCount() > 0) {
                // The HIST_VENTAS row for the product and consecutive supplies the historical
                // cost, the price list and the promo code used to pick the price. The catalogue
                // price comes from CAT_GUNAPROD and is 0 when the column is null.
                SQL.CursorWrapper histCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        starter._skmt.ExecQuery2("SELECT * FROM HIST_VENTAS WHERE HVD_PROID = ? AND CONSECUTIVO = ? ",
                        new String[]{BA.ObjectToString(et.Get(2)), BA.ObjectToString(et.Get(6))}));
                if (histCursor.getRowCount() > 0) {
                    histCursor.setPosition(0);
                    SQL.CursorWrapper precioCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                            starter._skmt.ExecQuery2("select IFNULL(CAT_GP_PRECIO,0) AS CAT_GP_PRECIO from CAT_GUNAPROD WHERE CAT_GP_ID = ?",
                            new String[]{BA.ObjectToString(histCursor.GetString("HVD_PROID"))}));
                    String precioGuna;
                    if (precioCursor.getRowCount() > 0) {
                        precioCursor.setPosition(0);
                        precioGuna = precioCursor.GetString("CAT_GP_PRECIO");
                    } else {
                        precioGuna = "";
                    }
                    precioCursor.Close();
                    // When the promo code equals subs._traealmacen, price list "2" uses the
                    // catalogue price and any other list uses the historical unit cost
                    // HVD_COSTO_TOT / HVD_CANT, for example 300 / 20 = 15. Any other promo code
                    // uses the catalogue price.
                    if (histCursor.GetString("HVD_CODPROMO").equals(subs._traealmacen(ba))) {
                        String costoUni = BA.NumberToString(Double.parseDouble(histCursor.GetString("HVD_COSTO_TOT"))
                                / Double.parseDouble(histCursor.GetString("HVD_CANT")));
                        if (histCursor.GetString("HVD_LISTAPRECIO").equals("2")) {
                            // SQLite evaluates every SET expression on the old row, so the total
                            // is recomputed from the new quantity. Example: PE_CANT 4, cantMinima
                            // 2 and price 15 give PE_CANT 6 and PE_COSTO_TOT 90.
                            starter._skmt.ExecNonQuery2("update PEDIDO set PE_CANT = IFNULL(PE_CANT,0)+(1*?), PE_COSTO_TOT= ((IFNULL(PE_CANT,0)+(1*?))*?) WHERE PE_PROID = ? and PE_CLIENTE in (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",
                                    Common.ArrayToList(new String[]{cantMinima,
                                    cantMinima, precioGuna,
                                    BA.ObjectToString(et.Get(2)), BA.ObjectToString(et.Get(6))}));
                        } else {
                            starter._skmt.ExecNonQuery2("update PEDIDO set PE_CANT = IFNULL(PE_CANT,0)+(1*?), PE_COSTO_TOT= ((IFNULL(PE_CANT,0)+(1*?))*?) WHERE PE_PROID = ? and PE_CLIENTE in (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",
                                    Common.ArrayToList(new String[]{cantMinima,
                                    cantMinima, costoUni,
                                    BA.ObjectToString(et.Get(2)), BA.ObjectToString(et.Get(6))}));
                        }
                    } else {
                        starter._skmt.ExecNonQuery2("update PEDIDO set PE_CANT = IFNULL(PE_CANT,0)+(1*?), PE_COSTO_TOT= ((IFNULL(PE_CANT,0)+(1*?))*?) WHERE PE_PROID = ? and PE_CLIENTE in (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",
                                Common.ArrayToList(new String[]{cantMinima,
                                cantMinima, precioGuna,
                                BA.ObjectToString(et.Get(2)), BA.ObjectToString(et.Get(6))}));
                    }
                }
                histCursor.Close();
            } else {
                // There is no PEDIDO line yet, so the new one is built from the HIST_VENTAS row.
                // It is priced by the same promo-code and price-list rule as the update branch.
                SQL.CursorWrapper histCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        starter._skmt.ExecQuery2("SELECT * FROM HIST_VENTAS WHERE HVD_PROID = ? AND CONSECUTIVO = ? ",
                        new String[]{BA.ObjectToString(et.Get(2)), BA.ObjectToString(et.Get(6))}));
                if (histCursor.getRowCount() > 0) {
                    histCursor.setPosition(0);
                    SQL.CursorWrapper precioCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                            starter._skmt.ExecQuery2("select IFNULL(CAT_GP_PRECIO,0) AS CAT_GP_PRECIO from CAT_GUNAPROD WHERE CAT_GP_ID = ?",
                            new String[]{BA.ObjectToString(histCursor.GetString("HVD_PROID"))}));
                    String precioGuna;
                    if (precioCursor.getRowCount() > 0) {
                        precioCursor.setPosition(0);
                        precioGuna = precioCursor.GetString("CAT_GP_PRECIO");
                    } else {
                        precioGuna = "";
                    }
                    precioCursor.Close();
                    SQL.CursorWrapper costoCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                            starter._skmt.ExecQuery2("select IFNULL(HVD_COSTO_TOT,0) AS HVD_COSTO_TOT, HVD_CANT from HIST_VENTAS WHERE HVD_PROID = ? AND CONSECUTIVO = ?",
                            new String[]{BA.ObjectToString(histCursor.GetString("HVD_PROID")),
                            BA.ObjectToString(et.Get(6))}));
                    // A unit cost below 1 marks the item as a gift
                    String esRegalo;
                    if (costoCursor.getRowCount() > 0) {
                        costoCursor.setPosition(0);
                        // Example: HVD_COSTO_TOT 5 over HVD_CANT 10 is 0.5, so PE_REGALO gets "1",
                        // while 30 over 3 is 10 and gives "0". With no row, the flag stays empty.
                        if (Double.parseDouble(BA.NumberToString(Double.parseDouble(costoCursor.GetString("HVD_COSTO_TOT"))
                                / Double.parseDouble(costoCursor.GetString("HVD_CANT")))) < 1.0) {
                            esRegalo = BA.NumberToString(1);
                        } else {
                            esRegalo = BA.NumberToString(0);
                        }
                    } else {
                        esRegalo = "";
                    }
                    costoCursor.Close();
                    if (histCursor.GetString("HVD_CODPROMO").equals(subs._traealmacen(ba))) {
                        String costo = BA.NumberToString(Double.parseDouble(histCursor.GetString("HVD_COSTO_TOT"))
                                / Double.parseDouble(histCursor.GetString("HVD_CANT")));
                        if (histCursor.GetString("HVD_LISTAPRECIO").equals("2")) {
                            // The line starts at cantMinima pieces, and PE_COSTO_TOT is the price
                            // times that amount, e.g. 15 times 2 gives 30. PE_CLIENTEOR keeps the
                            // listed client from the tag, while PE_CLIENTE comes from
                            // subs._traecliente.
                            starter._skmt.ExecNonQuery2("INSERT INTO PEDIDO(PE_PROID,PE_PRONOMBRE,PE_CANT,PE_CLIENTEOR,PE_CLIENTE,PE_COSTOU,PE_COSTO_TOT,PE_CAJAS,PE_BCAJAS,CONSECUTIVO,PE_RUTA, PE_TIPO,PE_CEDIS,PE_FECHA,PE_USUARIO,FECHA_PREV,RUTA_REP,PE_REGALO) VALUES (?,?,?,?,?,?,?,0,0,?,?,?,?,?,?,?,?,?)",
                                    Common.ArrayToList(new String[]{BA.ObjectToString(et.Get(2)),
                                    histCursor.GetString("HVD_PRONOMBRE"),
                                    BA.NumberToString(Double.parseDouble(cantMinima)), BA.ObjectToString(et.Get(5)),
                                    subs._traecliente(ba), precioGuna,
                                    BA.NumberToString(Double.parseDouble(precioGuna) * Double.parseDouble(cantMinima)),
                                    BA.ObjectToString(et.Get(6)), subs._traerutaprev(ba), "PREVENTA",
                                    subs._traealmacen(ba), _sdate + " " + _stime, subs._traeusuario(ba),
                                    subs._traefechaprev(ba), subs._traerutareparto(ba), esRegalo}));
                        } else {
                            starter._skmt.ExecNonQuery2("INSERT INTO PEDIDO(PE_PROID,PE_PRONOMBRE,PE_CANT,PE_CLIENTEOR,PE_CLIENTE,PE_COSTOU,PE_COSTO_TOT,PE_CAJAS,PE_BCAJAS,CONSECUTIVO,PE_RUTA, PE_TIPO,PE_CEDIS,PE_FECHA,PE_USUARIO,FECHA_PREV,RUTA_REP,PE_REGALO) VALUES (?,?,?,?,?,?,?,0,0,?,?,?,?,?,?,?,?,?)",
                                    Common.ArrayToList(new String[]{BA.ObjectToString(et.Get(2)),
                                    histCursor.GetString("HVD_PRONOMBRE"),
                                    BA.NumberToString(Double.parseDouble(cantMinima)), BA.ObjectToString(et.Get(5)),
                                    subs._traecliente(ba), costo,
                                    BA.NumberToString(Double.parseDouble(costo) * Double.parseDouble(cantMinima)),
                                    BA.ObjectToString(et.Get(6)), subs._traerutaprev(ba), "PREVENTA",
                                    subs._traealmacen(ba), _sdate + " " + _stime, subs._traeusuario(ba),
                                    subs._traefechaprev(ba), subs._traerutareparto(ba), esRegalo}));
                        }
                    } else {
                        starter._skmt.ExecNonQuery2("INSERT INTO PEDIDO(PE_PROID,PE_PRONOMBRE,PE_CANT,PE_CLIENTEOR,PE_CLIENTE,PE_COSTOU,PE_COSTO_TOT,PE_CAJAS,PE_BCAJAS,CONSECUTIVO,PE_RUTA, PE_TIPO,PE_CEDIS,PE_FECHA,PE_USUARIO,FECHA_PREV,RUTA_REP,PE_REGALO) VALUES (?,?,?,?,?,?,?,0,0,?,?,?,?,?,?,?,?,?)",
                                Common.ArrayToList(new String[]{BA.ObjectToString(et.Get(2)),
                                histCursor.GetString("HVD_PRONOMBRE"), BA.NumberToString(Double.parseDouble(cantMinima)),
                                BA.ObjectToString(et.Get(5)), subs._traecliente(ba), precioGuna,
                                BA.NumberToString(Double.parseDouble(precioGuna) * Double.parseDouble(cantMinima)),
                                BA.ObjectToString(et.Get(6)), subs._traerutaprev(ba), "PREVENTA",
                                subs._traealmacen(ba), _sdate + " " + _stime, subs._traeusuario(ba),
                                subs._traefechaprev(ba), subs._traerutareparto(ba), esRegalo}));
                    }
                }
                histCursor.Close();
            }
            // _c is closed before the rebuild, because _b4xpage_appear replaces it with its own
            // cursors.
            _c.Close();
            // subs._prodventa receives the listed client and the product after the writes. The
            // list is then rebuilt from the database, so the label shows the stored state rather
            // than the value set above.
            subs._prodventa(ba, BA.ObjectToString(et.Get(5)), BA.ObjectToString(et.Get(2)));
            _b4xpage_appear();
        }
        return "";
    }

    /**
     * Adds one box to the tapped box item. Its quantity label counts boxes, so the bound is label
     * plus one against ordered plus available from the tag. The PEDIDO line is updated or inserted
     * with a piece count from subs._traeconversion and a box cost from HIST_VENTAS, and no stock
     * row is changed.
     */
    public String _b_prodmasc_click() throws Exception {
        _etcanthasfocus = false;
        DateTime.setDateFormat("dd/MM/yyyy");
        DateTime.setTimeFormat("HH:mm:ss");
        _sdate = DateTime.Date(DateTime.getNow());
        _stime = DateTime.Time(DateTime.getNow());
        Common.LogImpl("314745603", "b_prodMas_Click", Colors.Magenta);
        int index = _clv_pedido._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(ba)));
        B4XViewWrapper pProd = _clv_pedido._getpanel(index);
        B4XViewWrapper pProdMargen = pProd.GetView(0);
        // Child 3 of the first child holds the box controls, and its child 3 is the box quantity
        // label.
        B4XViewWrapper lblCant = pProdMargen.GetView(3).GetView(3);
        Common.LogImpl("314745608", lblCant.getText() + "-----------------------------", Colors.Blue);
        List et = Common.ArrayToList(Regex.Split("\\|", BA.ObjectToString(lblCant.getTag())));
        Common.LogImpl("314745613",
                "LC_TEXT:" + lblCant.getText() + "|LC_TAG:" + BA.ObjectToString(lblCant.getTag()) + "|ET:"
                + BA.ObjectToString(et), 0);
        if (lblCant.getText().equals("")) {
            lblCant.setText(BA.ObjectToCharSequence(0));
        }
        String maxCant = BA.NumberToString(BA.ObjectToNumber(et.Get(1)) + BA.ObjectToNumber(et.Get(4)));
        Common.LogImpl("314745617", BA.ObjectToString(et.Get(1)), Colors.Red);
        Common.LogImpl("314745618", BA.ObjectToString(et.Get(4)), Colors.Red);
        Common.LogImpl("314745619", "++++++++++++++++++++++++++   " + Common.SmartStringFormatter("", et.getObject()),
                Colors.Green);
        Common.LogImpl("314745621", maxCant, 0);
        Common.LogImpl("314745624", BA.ObjectToString(et.Get(4)), 0);
        // Example: ordered 1 and available 2 give maxCant 3, so label 2 rises to 3 and label 3
        // stops.
        if (!et.Get(4).equals("0") && Double.parseDouble(lblCant.getText()) + 1.0 <= Double.parseDouble(maxCant)) {
            Common.LogImpl("314745629",
                    "NuevaCant = " + Common.SmartStringFormatter("", Double.parseDouble(lblCant.getText()) + 1.0), 0);
            lblCant.setText(BA.ObjectToCharSequence(""
                    + Common.SmartStringFormatter("1.0", Double.parseDouble(lblCant.getText()) + 1.0)));
            Common.LogImpl("314745632", BA.ObjectToString(et), Colors.Magenta);
            Common.LogImpl("314745634", lblCant.getText(), Colors.Red);
            _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    starter._skmt.ExecQuery2("SELECT * FROM PEDIDO WHERE PE_PROID = ? and PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA) AND CONSECUTIVO = ? ",
                    new String[]{BA.ObjectToString(et.Get(2)), BA.ObjectToString(et.Get(6))}));
            // Both branches close _c at once, before _b4xpage_appear can replace it.
            if (_c.getRowCount() > 0) {
                _c.Close();
                SQL.CursorWrapper histCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        starter._skmt.ExecQuery2("SELECT * FROM HIST_VENTAS WHERE HVD_PROID = ? AND CONSECUTIVO = ? ",
                        new String[]{BA.ObjectToString(et.Get(2)), BA.ObjectToString(et.Get(6))}));
                if (histCursor.getRowCount() > 0) {
                    histCursor.setPosition(0);
                    // The box cost is the historical total over the CANTC column. Example: 2160
                    // over 12 gives 180.
                    String costo = BA.NumberToString(Double.parseDouble(histCursor.GetString("HVD_COSTO_TOT"))
                            / Double.parseDouble(histCursor.GetString("CANTC")));
                    // Adds one box worth of pieces to PE_CANT, counts one more box in PE_CAJAS and
                    // recomputes the total from the old box count. Example: PE_CAJAS 2, conversion
                    // 12 and cost 180 give PE_CANT plus 12, PE_CAJAS 3 and PE_COSTO_TOT 540.
                    starter._skmt.ExecNonQuery2("update PEDIDO set PE_CANT = (IFNULL(PE_CANT,0)+(1 * ?)), PE_COSTO_TOT= (IFNULL(PE_CAJAS,0)+1)*?, PE_CAJAS= IFNULL(PE_CAJAS,0) + 1 WHERE PE_PROID = ? and PE_CLIENTE in (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",
                            Common.ArrayToList(new String[]{
                            BA.ObjectToString(subs._traeconversion(ba, BA.ObjectToString(et.Get(2)))),
                            costo, BA.ObjectToString(et.Get(2)), BA.ObjectToString(et.Get(6))}));
                    // The list is rebuilt only when a HIST_VENTAS row was found for the product
                    // and consecutive.
                    _b4xpage_appear();
                    Common.LogImpl("314745646", "aqui2", 0);
                }
                histCursor.Close();
            } else {
                _c.Close();
                SQL.CursorWrapper histCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        starter._skmt.ExecQuery2("SELECT * FROM HIST_VENTAS WHERE HVD_PROID = ? AND CONSECUTIVO = ? ",
                        new String[]{BA.ObjectToString(et.Get(2)), BA.ObjectToString(et.Get(6))}));
                if (histCursor.getRowCount() > 0) {
                    histCursor.setPosition(0);
                    String costo = BA.NumberToString(Double.parseDouble(histCursor.GetString("HVD_COSTO_TOT"))
                            / Double.parseDouble(histCursor.GetString("CANTC")));
                    Common.LogImpl("314745653", costo, 0);
                    // PE_CAJAS 1 and PE_BCAJAS 1 mark a box line. PE_CANT is one box in pieces,
                    // and unit cost and total are both one box cost. PE_FECHA uses the date and
                    // time captured at the start of this handler.
                    starter._skmt.ExecNonQuery2("INSERT INTO PEDIDO(PE_PROID,PE_PRONOMBRE,PE_CANT,PE_CLIENTEOR,PE_CLIENTE,PE_COSTOU,PE_COSTO_TOT,PE_CAJAS,PE_BCAJAS,CONSECUTIVO,PE_RUTA, PE_TIPO,PE_CEDIS,PE_FECHA,PE_USUARIO,FECHA_PREV,RUTA_REP,PE_REGALO) VALUES (?,?,?,?,?,?,?,1,1,?,?,?,?,?,?,?,?,?)",
                            Common.ArrayToList(new String[]{BA.ObjectToString(et.Get(2)),
                            histCursor.GetString("HVD_PRONOMBRE"),
                            subs._traeconversion(ba, BA.ObjectToString(et.Get(2))), BA.ObjectToString(et.Get(5)),
                            subs._traecliente(ba), costo, costo, BA.ObjectToString(et.Get(6)), subs._traerutaprev(ba),
                            "PREVENTA", subs._traealmacen(ba), _sdate + " " + _stime, subs._traeusuario(ba),
                            subs._traefechaprev(ba), subs._traerutareparto(ba), BA.NumberToString(0)}));
                    _b4xpage_appear();
                }
                histCursor.Close();
            }
        }
        return "";
    }

    /**
     * Takes the minimum sale quantity off the tapped piece item. The label drops and is clamped at
     * 0. The PEDIDO line is then reduced, or deleted when it holds exactly one step, and the same
     * amount goes back to cat_gunaprod stock. A label of 0 leaves everything unchanged.
     */
    public String _b_prodmenos_click() throws Exception {
        _etcanthasfocus = false;
        Common.LogImpl("314614530", "etCantHasFocus=" + BA.ObjectToString(_etcanthasfocus), 0);
        Common.LogImpl("314614531", "b_prodMenos_Click", Colors.Magenta);
        int index = _clv_pedido._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(ba)));
        B4XViewWrapper pProd = _clv_pedido._getpanel(index);
        B4XViewWrapper pProdMargen = pProd.GetView(0);
        B4XViewWrapper lblCant = pProdMargen.GetView(2).GetView(3);
        List et = Common.ArrayToList(Regex.Split("\\|", BA.ObjectToString(lblCant.getTag())));
        Common.LogImpl("314614538",
                "LC_TEXT:" + lblCant.getText() + "|PROMO:" + BA.ObjectToString(et.Get(3)) + "|LC_TAG:"
                + BA.ObjectToString(lblCant.getTag()) + "|ET:" + BA.ObjectToString(et), 0);
        SQL.CursorWrapper cantMinCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery2("SELECT * FROM CAT_GUNAPROD3 WHERE CAT_GP_ID = ?",
                new String[]{BA.ObjectToString(et.Get(2))}));
        String cantMinima;
        if (cantMinCursor.getRowCount() > 0) {
            cantMinCursor.setPosition(0);
            cantMinima = cantMinCursor.GetString("CAT_DP_CANT_MIN_VENTA");
        } else {
            cantMinima = "1";
        }
        cantMinCursor.Close();
        if (Double.parseDouble(lblCant.getText()) > 0.0) {
            if (lblCant.getText().equals("")) {
                lblCant.setText(BA.ObjectToCharSequence(0));
            }
            // Example: label 3 with cantMinima 2 gives 1. Label 1 gives -1, which the next check
            // resets to 0.
            lblCant.setText(BA.ObjectToCharSequence("" + Common.SmartStringFormatter("1.0",
                    Double.parseDouble(lblCant.getText()) - Double.parseDouble(cantMinima))));
            if (Double.parseDouble(lblCant.getText()) < 0.0) {
                lblCant.setText(BA.ObjectToCharSequence(0));
            }
            Common.LogImpl("314614589", "NO ES promo", 0);
            // Only PE_CANT of this account's line is read. Without a line no table changes, but
            // the list is still rebuilt.
            SQL.CursorWrapper pedidoCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    starter._skmt.ExecQuery2("SELECT PE_CANT FROM PEDIDO WHERE PE_PROID = ? AND PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA) AND CONSECUTIVO = ? ",
                    new String[]{BA.ObjectToString(et.Get(2)), BA.ObjectToString(et.Get(6))}));
            if (pedidoCursor.getRowCount() > 0) {
                pedidoCursor.setPosition(0);
                // Example: PE_CANT 6, cantMinima 2, unit cost 15 gives PE_CANT 4 and PE_COSTO_TOT
                // 60, computed from the old PE_CANT. The line's own unit cost is used, and the
                // catalogue price only when it has none; the cantMinima goes back to stock.
                if (Double.parseDouble(pedidoCursor.GetString("PE_CANT")) > Double.parseDouble(cantMinima)) {
                    SQL.CursorWrapper productoCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                            starter._skmt.ExecQuery2("SELECT * FROM CAT_GUNAPROD WHERE CAT_GP_ID = ?",
                            new String[]{BA.ObjectToString(et.Get(2))}));
                    // The line and the stock change only when the product has a CAT_GUNAPROD row.
                    // That row also supplies the price used when the line has no unit cost.
                    if (productoCursor.getRowCount() > 0) {
                        productoCursor.setPosition(0);
                        starter._skmt.ExecNonQuery2("update PEDIDO set PE_CANT = IFNULL(PE_CANT,0)-(1*?), PE_COSTO_TOT= ((IFNULL(PE_CANT,0) -(1*?))*IFNULL(PE_COSTOU,?)) WHERE PE_PROID = ? and PE_CLIENTE in (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",
                                Common.ArrayToList(new String[]{cantMinima,
                                cantMinima,
                                BA.ObjectToString(productoCursor.GetString("CAT_GP_PRECIO")),
                                BA.ObjectToString(et.Get(2)), BA.ObjectToString(et.Get(6))}));
                        starter._skmt.ExecNonQuery2("update cat_gunaprod set cat_gp_almacen = cat_gp_almacen + ? where cat_gp_id = ?",
                                Common.ArrayToList(new String[]{cantMinima, BA.ObjectToString(et.Get(2))}));
                    }
                    productoCursor.Close();
                } else if (pedidoCursor.GetString("PE_CANT").equals(cantMinima)) {
                    SQL.CursorWrapper productoCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                            starter._skmt.ExecQuery2("SELECT * FROM CAT_GUNAPROD WHERE CAT_GP_ID = ?",
                            new String[]{BA.ObjectToString(et.Get(2))}));
                    if (productoCursor.getRowCount() > 0) {
                        productoCursor.setPosition(0);
                        starter._skmt.ExecNonQuery2("delete from PEDIDO where PE_PROID = ? and PE_CLIENTE in (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",
                                Common.ArrayToList(new String[]{BA.ObjectToString(et.Get(2)),
                                BA.ObjectToString(et.Get(6))}));
                        starter._skmt.ExecNonQuery2("update cat_gunaprod set cat_gp_almacen = cat_gp_almacen + ? where cat_gp_id = ?",
                                Common.ArrayToList(new String[]{cantMinima, BA.ObjectToString(et.Get(2))}));
                    }
                    productoCursor.Close();
                }
            }
            pedidoCursor.Close();
            _b4xpage_appear();
        }
        // Logs price over ordered from the tag. Both values are doubles, so an ordered count of 0
        // yields Infinity or NaN instead of an exception.
        Common.LogImpl("314614621",
                "PU: " + BA.NumberToString((float) (BA.ObjectToNumber(et.Get(0)) / BA.ObjectToNumber(et.Get(1)))),
                0);
        return "";
    }

    /**
     * Takes one box off the tapped box item. With more than one box, the PEDIDO line loses one box
     * of pieces and is repriced with subs._traeprecioc. With exactly one box, the line is deleted.
     * The label drops by one and is clamped at 0 whether or not a line was found.
     */
    public String _b_prodmenosc_click() throws Exception {
        _etcanthasfocus = false;
        Common.LogImpl("314811138", "etCantHasFocus=" + BA.ObjectToString(_etcanthasfocus), 0);
        Common.LogImpl("314811139", "b_prodMenos_Click", Colors.Magenta);
        int index = _clv_pedido._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(ba)));
        B4XViewWrapper pProd = _clv_pedido._getpanel(index);
        B4XViewWrapper pProdMargen = pProd.GetView(0);
        B4XViewWrapper lblCant = pProdMargen.GetView(3).GetView(3);
        List et = Common.ArrayToList(Regex.Split("\\|", BA.ObjectToString(lblCant.getTag())));
        Common.LogImpl("314811146",
                "LC_TEXT:" + lblCant.getText() + "|PROMO:" + BA.ObjectToString(et.Get(3)) + "|LC_TAG:"
                + BA.ObjectToString(lblCant.getTag()) + "|ET:" + BA.ObjectToString(et), 0);
        if (Double.parseDouble(lblCant.getText()) > 0.0) {
            SQL.CursorWrapper cajasCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    starter._skmt.ExecQuery2("SELECT PE_CAJAS FROM PEDIDO WHERE PE_PROID = ? AND PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA) AND CONSECUTIVO = ? ",
                    new String[]{BA.ObjectToString(et.Get(2)), BA.ObjectToString(et.Get(6))}));
            if (cajasCursor.getRowCount() > 0) {
                cajasCursor.setPosition(0);
                // Example: PE_CAJAS 3, conversion 12 and box price 180 give PE_CANT minus 12,
                // PE_CAJAS 2 and PE_COSTO_TOT 360, all computed from the old row.
                if (Double.parseDouble(cajasCursor.GetString("PE_CAJAS")) > 1.0) {
                    starter._skmt.ExecNonQuery2("update PEDIDO set PE_CANT = (IFNULL(PE_CANT,0)-(1 * ?)), PE_COSTO_TOT= ((IFNULL(PE_CAJAS,0)-1) *?), PE_CAJAS = IFNULL(PE_CAJAS,0) - 1 WHERE PE_PROID = ? and PE_CLIENTE in (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",
                            Common.ArrayToList(new String[]{
                            BA.ObjectToString(subs._traeconversion(ba, BA.ObjectToString(et.Get(2)))),
                            BA.ObjectToString(subs._traeprecioc(ba, BA.ObjectToString(et.Get(2)))),
                            BA.ObjectToString(et.Get(2)), BA.ObjectToString(et.Get(6))}));
                } else if (cajasCursor.GetString("PE_CAJAS").equals(BA.NumberToString(1))) {
                    // The preceding match compares text, so PE_CAJAS must read exactly "1" for the
                    // line to be removed.
                    starter._skmt.ExecNonQuery2("delete from PEDIDO where PE_PROID = ? and PE_CLIENTE in (Select CUENTA from cuentaa) AND CONSECUTIVO = ?",
                            Common.ArrayToList(new String[]{BA.ObjectToString(et.Get(2)),
                            BA.ObjectToString(et.Get(6))}));
                }
            }
            Common.LogImpl("314811162", "entre al if o algo asi ", 0);
            if (lblCant.getText().equals("")) {
                lblCant.setText(BA.ObjectToCharSequence(0));
            }
            lblCant.setText(BA.ObjectToCharSequence(Double.parseDouble(lblCant.getText()) - 1.0));
            if (Double.parseDouble(lblCant.getText()) < 0.0) {
                lblCant.setText(BA.ObjectToCharSequence(0));
            }
            _b4xpage_appear();
        }
        Common.LogImpl("314811173",
                "PU: " + BA.NumberToString((float) (BA.ObjectToNumber(et.Get(0)) / BA.ObjectToNumber(et.Get(1)))),
                0);
        return "";
    }

    /**
     * Switches back to the page registered under the id "Cliente".
     */
    public String _b_regresar_click() throws Exception {
        b4xpages._showpage(ba, "Cliente");
        return "";
    }

    /**
     * Sets HVD_RECHAZO and HVD_RECHAZOCANT to 0 on every HIST_VENTAS row of the accounts in
     * CUENTAA, then rebuilds the list.
     */
    public String _b_revversar_click() throws Exception {
        starter._skmt.ExecNonQuery("update HIST_VENTAS set HVD_RECHAZO = 0,  HVD_RECHAZOCANT = 0  WHERE HVD_cliente in (Select CUENTA from cuentaa)");
        _b4xpage_appear();
        return "";
    }

    /**
     * Rebuilds the product list from the database, and every click handler calls it after writing.
     * It hides the count, total and revert views, stores a row count in _existe, then adds one
     * panel per qualifying HIST_VENTAS row: a piece item for BCAJAS "0", a box item for BCAJAS
     * "1", and nothing for other values or for rows already fully ordered.
     */
    public String _b4xpage_appear() throws Exception {
        _label2.setVisible(false);
        _label3.setVisible(false);
        _l_total.setVisible(false);
        _l_cant.setVisible(false);
        _b_revversar.setVisible(false);
        subs._centrapanel(this.ba, _p_principal, _root.getWidth());
        _l_cant.setText(BA.ObjectToCharSequence(""));
        _l_total.setText(BA.ObjectToCharSequence(""));
        // count(*) always returns one row, so moving to row 0 cannot fail. _existe keeps the count
        // of the accounts' rows with HVD_RECHAZO 0.
        _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select count(*) as EXISTE from HIST_VENTAS WHERE HVD_CLIENTE IN (Select CUENTA from cuentaa) and HVD_RECHAZO = 0 "));
        _c.setPosition(0);
        _existe = _c.GetString("EXISTE");
        _c.Close();
        // Candidate rows have HVD_RECHAZOCANT above 0, HVD_RECHAZO other than 2, a client outside
        // CUENTAA and a product not of type ALEN. Sorting by promo code descending, then by name,
        // keeps rows with the same code together.
        _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select * from HIST_VENTAS WHERE hvd_rechazo <> 2 and HVD_RECHAZOCANT > 0 and HVD_CLIENTE NOT IN (SELECT CUENTA FROM CUENTAA) AND HVD_PROID IN (SELECT CAT_GP_ID FROM CAT_GUNAPROD WHERE CAT_GP_TIPO <> 'ALEN') order by HVD_CODPROMO desc, HVD_PRONOMBRE asc"));
        _listview1.Clear();
        _clv_pedido._clear();
        subs._setdivider(this.ba, _listview1, Colors.LightGray, 2);
        // The list sits 60 dip from the top, 50 pixels narrower than the root and at 62% of its
        // height. Example: a 720 by 1280 root gives 670 by 793. _base_resize then lays the items
        // out for that size.
        _clv_pedido._getbase().SetLayoutAnimated(100, Common.DipToCurrent(0), Common.DipToCurrent(60),
                _root.getWidth() - 50, (int) (_root.getHeight() * 0.62));
        _clv_pedido._base_resize(_clv_pedido._getbase().getWidth(), _clv_pedido._getbase().getHeight());
        if (_c.getRowCount() > 0) {
            int lastRow = _c.getRowCount() - 1;
            // Keeps the last price found when a product has no catalogue row
            String precioGuna = "";
            // row is also passed as each item's value when it is added to _clv_pedido.
            for (int row = 0; row <= lastRow; row++) {
                _c.setPosition(row);
                if (_c.GetString("BCAJAS").equals("0")) {
                    LabelWrapper firstLabel = _listview1.getTwoLinesLayout().Label;
                    firstLabel.setTextSize(12.0F);
                    firstLabel.setTextColor(Colors.Black);
                    // _label2 is reassigned here to the list view's second-line label. Later calls
                    // that hide _label2 therefore act on that label.
                    _label2 = _listview1.getTwoLinesLayout().SecondLabel;
                    _label2.setTextSize(12.0F);
                    _label2.setTextColor(Colors.Black);
                    // Rows whose promo code equals subs._traealmacen keep the RGB(177, 200, 249)
                    // background, and all others are white.
                    int colorFondo = Colors.RGB(177, 200, 249);
                    if (!_c.GetString("HVD_CODPROMO").equals(subs._traealmacen(this.ba))) {
                        colorFondo = Colors.White;
                    }
                    SQL.CursorWrapper pedidoCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                            starter._skmt.ExecQuery2("select IFNULL(PE_CANT,0) AS PE_CANT, CONSECUTIVO, PE_BCAJAS from PEDIDO WHERE PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA) AND PE_PROID = ? AND CONSECUTIVO = ?",
                            new String[]{BA.ObjectToString(_c.GetString("HVD_PROID")),
                            BA.ObjectToString(_c.GetString("CONSECUTIVO"))}));
                    // A SUM wrapped in IFNULL always yields one row, so moving to row 0 cannot
                    // fail. cantPedida totals the orders of every account for this origin client,
                    // product and consecutive.
                    SQL.CursorWrapper sumaCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                            starter._skmt.ExecQuery2("SELECT IFNULL(Sum(PE_CANT),0) AS PE_CANT FROM PEDIDO WHERE PE_CLIENTEOR = ? AND PE_PROID = ? AND CONSECUTIVO = ?",
                            new String[]{BA.ObjectToString(_c.GetString("HVD_CLIENTE")),
                            BA.ObjectToString(_c.GetString("HVD_PROID")),
                            BA.ObjectToString(_c.GetString("CONSECUTIVO"))}));
                    sumaCursor.setPosition(0);
                    String cantPedida = sumaCursor.GetString("PE_CANT");
                    sumaCursor.Close();
                    // A row whose HVD_RECHAZOCANT is fully ordered is skipped. Example: 10 offered
                    // and 10 ordered leave no item.
                    if (Double.parseDouble(_c.GetString("HVD_RECHAZOCANT")) - Double.parseDouble(cantPedida) != 0.0) {
                        if (pedidoCursor.getRowCount() > 0) {
                            pedidoCursor.setPosition(0);
                            // cantOtros sums the lines of the same origin client, product and
                            // consecutive that were placed by accounts outside CUENTAA.
                            SQL.CursorWrapper otrosCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                    starter._skmt.ExecQuery2("select Ifnull(sum(PE_CANT),0) AS PE_CANT from PEDIDO WHERE PE_CLIENTE NOT IN (SELECT CUENTA FROM CUENTAA) AND PE_CLIENTEOR = ? AND PE_PROID = ? AND CONSECUTIVO = ?",
                                    new String[]{BA.ObjectToString(_c.GetString("HVD_CLIENTE")),
                                    BA.ObjectToString(_c.GetString("HVD_PROID")),
                                    BA.ObjectToString(_c.GetString("CONSECUTIVO"))}));
                            String cantOtros;
                            if (otrosCursor.getRowCount() > 0) {
                                otrosCursor.setPosition(0);
                                cantOtros = otrosCursor.GetString("PE_CANT");
                            } else {
                                cantOtros = BA.NumberToString(0);
                            }
                            otrosCursor.Close();
                            SQL.CursorWrapper precioCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                    starter._skmt.ExecQuery2("select IFNULL(CAT_GP_PRECIO,0) AS CAT_GP_PRECIO from CAT_GUNAPROD WHERE CAT_GP_ID = ?",
                                    new String[]{BA.ObjectToString(_c.GetString("HVD_PROID"))}));
                            if (precioCursor.getRowCount() > 0) {
                                precioCursor.setPosition(0);
                                precioGuna = precioCursor.GetString("CAT_GP_PRECIO");
                            }
                            precioCursor.Close();
                            Common.LogImpl("314090334", _c.GetString("HVD_CODPROMO"), 0);
                            Common.LogImpl("314090335", subs._traealmacen(this.ba), 0);
                            // Rows with this promo code take their price from subs._traeprecio2.
                            // Other rows use precioGuna from CAT_GUNAPROD.
                            if (_c.GetString("HVD_CODPROMO").equals(subs._traealmacen(this.ba))) {
                                // Available is HVD_RECHAZOCANT minus this account's PE_CANT minus
                                // cantOtros, truncated to int. Example: 10 - 4 - 3 gives 3, and
                                // the plus handler's bound then becomes 4 + 3 = 7.
                                _clv_pedido._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                                        _createlistitem(_c.GetString("HVD_PRONOMBRE"),
                                        subs._traeprecio2(this.ba, _c.GetString("HVD_PROID"),
                                        _c.GetString("HVD_CODPROMO"), _c.GetString("CONSECUTIVO")),
                                        (int) Double.parseDouble(pedidoCursor.GetString("PE_CANT")),
                                        (int) (Double.parseDouble(_c.GetString("HVD_RECHAZOCANT"))
                                        - Double.parseDouble(pedidoCursor.GetString("PE_CANT")) - Double.parseDouble(cantOtros)),
                                        _clv_pedido._asview().getWidth(), Common.DipToCurrent(118), _bmp,
                                        _c.GetString("HVD_PROID"), colorFondo, Colors.Black, _c.GetString("HVD_CODPROMO"),
                                        _c.GetString("HVD_CLIENTE"),
                                        (int) Double.parseDouble(_c.GetString("CONSECUTIVO"))).getObject()), row);
                            } else {
                                Common.LogImpl("314090341", "aqui arriba", 0);
                                _clv_pedido._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                                        _createlistitem(_c.GetString("HVD_PRONOMBRE"), precioGuna,
                                        (int) Double.parseDouble(pedidoCursor.GetString("PE_CANT")),
                                        (int) (Double.parseDouble(_c.GetString("HVD_RECHAZOCANT"))
                                        - Double.parseDouble(pedidoCursor.GetString("PE_CANT")) - Double.parseDouble(cantOtros)),
                                        _clv_pedido._asview().getWidth(), Common.DipToCurrent(118), _bmp,
                                        _c.GetString("HVD_PROID"), colorFondo, Colors.Black, _c.GetString("HVD_CODPROMO"),
                                        _c.GetString("HVD_CLIENTE"),
                                        (int) Double.parseDouble(_c.GetString("CONSECUTIVO"))).getObject()), row);
                            }
                        } else if (pedidoCursor.getRowCount() == 0) {
                            // Without an own line, the item shows 0 ordered and HVD_RECHAZOCANT
                            // minus cantOtros as available, e.g. 10 - 3 gives 7.
                            SQL.CursorWrapper otrosCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                    starter._skmt.ExecQuery2("select Ifnull(sum(PE_CANT),0) AS PE_CANT from PEDIDO WHERE PE_CLIENTE NOT IN (SELECT CUENTA FROM CUENTAA) AND PE_CLIENTEOR = ? AND PE_PROID = ? AND CONSECUTIVO = ?",
                                    new String[]{BA.ObjectToString(_c.GetString("HVD_CLIENTE")),
                                    BA.ObjectToString(_c.GetString("HVD_PROID")),
                                    BA.ObjectToString(_c.GetString("CONSECUTIVO"))}));
                            String cantOtros;
                            if (otrosCursor.getRowCount() > 0) {
                                otrosCursor.setPosition(0);
                                cantOtros = otrosCursor.GetString("PE_CANT");
                            } else {
                                cantOtros = BA.NumberToString(0);
                            }
                            otrosCursor.Close();
                            SQL.CursorWrapper precioCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                    starter._skmt.ExecQuery2("select IFNULL(CAT_GP_PRECIO,0) AS CAT_GP_PRECIO from CAT_GUNAPROD WHERE CAT_GP_ID = ?",
                                    new String[]{BA.ObjectToString(_c.GetString("HVD_PROID"))}));
                            if (precioCursor.getRowCount() > 0) {
                                precioCursor.setPosition(0);
                                precioGuna = precioCursor.GetString("CAT_GP_PRECIO");
                            }
                            precioCursor.Close();
                            Common.LogImpl("314090366", _c.GetString("HVD_CODPROMO"), 0);
                            Common.LogImpl("314090367", subs._traealmacen(this.ba), 0);
                            if (_c.GetString("HVD_CODPROMO").equals(subs._traealmacen(this.ba))) {
                                _clv_pedido._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                                        _createlistitem(_c.GetString("HVD_PRONOMBRE"),
                                        subs._traeprecio2(this.ba, _c.GetString("HVD_PROID"),
                                        _c.GetString("HVD_CODPROMO"), _c.GetString("CONSECUTIVO")), 0,
                                        (int) (Double.parseDouble(_c.GetString("HVD_RECHAZOCANT"))
                                        - Double.parseDouble(cantOtros)), _clv_pedido._asview().getWidth(),
                                        Common.DipToCurrent(118), _bmp, _c.GetString("HVD_PROID"), colorFondo, Colors.Black,
                                        _c.GetString("HVD_CODPROMO"), _c.GetString("HVD_CLIENTE"),
                                        (int) Double.parseDouble(_c.GetString("CONSECUTIVO"))).getObject()), row);
                            } else {
                                Common.LogImpl("314090372", "aqui abajo", 0);
                                _clv_pedido._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                                        _createlistitem(_c.GetString("HVD_PRONOMBRE"), precioGuna, 0,
                                        (int) (Double.parseDouble(_c.GetString("HVD_RECHAZOCANT"))
                                        - Double.parseDouble(cantOtros)), _clv_pedido._asview().getWidth(),
                                        Common.DipToCurrent(118), _bmp, _c.GetString("HVD_PROID"), colorFondo, Colors.Black,
                                        _c.GetString("HVD_CODPROMO"), _c.GetString("HVD_CLIENTE"),
                                        (int) Double.parseDouble(_c.GetString("CONSECUTIVO"))).getObject()), row);
                            }
                        }
                    }
                    pedidoCursor.Close();
                } else if (_c.GetString("BCAJAS").equals("1")) {
                    Common.LogImpl("314090384", "AQUI1", 0);
                    SQL.CursorWrapper histCantCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                            starter._skmt.ExecQuery2("select HVD_CANT from HIST_VENTAS WHERE HVD_CLIENTE IN (Select CUENTA from cuentaa) and hvd_proid = ? and HVD_NUM_REGISTRO = ?",
                            new String[]{BA.ObjectToString(_c.GetString("HVD_PROID")),
                            BA.ObjectToString(_c.GetString("HVD_NUM_REGISTRO"))}));
                    if (histCantCursor.getRowCount() > 0) {
                        histCantCursor.setPosition(0);
                        Double.parseDouble(histCantCursor.GetString("HVD_CANT"));
                    }
                    histCantCursor.Close();
                    LabelWrapper firstLabel = _listview1.getTwoLinesLayout().Label;
                    firstLabel.setTextSize(12.0F);
                    firstLabel.setTextColor(Colors.Black);
                    _label2 = _listview1.getTwoLinesLayout().SecondLabel;
                    _label2.setTextSize(12.0F);
                    _label2.setTextColor(Colors.Black);
                    int colorFondo = Colors.RGB(177, 200, 249);
                    if (!_c.GetString("HVD_CODPROMO").equals(subs._traealmacen(this.ba))) {
                        colorFondo = Colors.White;
                    }
                    // As in the piece branch, the own line is looked up by product and consecutive.
                    SQL.CursorWrapper pedidoCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                            starter._skmt.ExecQuery2("select * from PEDIDO WHERE PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA) AND PE_PROID = ? AND CONSECUTIVO = ?",
                            new String[]{BA.ObjectToString(_c.GetString("HVD_PROID")),
                            BA.ObjectToString(_c.GetString("CONSECUTIVO"))}));
                    SQL.CursorWrapper sumaCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                            starter._skmt.ExecQuery2("SELECT IFNULL(Sum(PE_CANT),0) AS PE_CANT FROM PEDIDO WHERE PE_CLIENTEOR = ? AND PE_PROID = ? AND CONSECUTIVO = ?",
                            new String[]{BA.ObjectToString(_c.GetString("HVD_CLIENTE")),
                            BA.ObjectToString(_c.GetString("HVD_PROID")),
                            BA.ObjectToString(_c.GetString("CONSECUTIVO"))}));
                    sumaCursor.setPosition(0);
                    String cantPedida = sumaCursor.GetString("PE_CANT");
                    sumaCursor.Close();
                    if (Double.parseDouble(_c.GetString("HVD_RECHAZOCANT")) - Double.parseDouble(cantPedida) != 0.0) {
                        if (pedidoCursor.getRowCount() > 0) {
                            pedidoCursor.setPosition(0);
                            Common.LogImpl("314090422", "SI ENTRO A PONER CAJAS BIEN ", 0);
                            Common.LogImpl("314090423", pedidoCursor.GetString("PE_CAJAS"), 0);
                            SQL.CursorWrapper otrosCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                    starter._skmt.ExecQuery2("select Ifnull(sum(PE_CANT),0) AS PE_CANT from PEDIDO WHERE PE_CLIENTE NOT IN (SELECT CUENTA FROM CUENTAA) AND PE_CLIENTEOR = ? AND PE_PROID = ? AND CONSECUTIVO = ?",
                                    new String[]{BA.ObjectToString(_c.GetString("HVD_CLIENTE")),
                                    BA.ObjectToString(_c.GetString("HVD_PROID")),
                                    BA.ObjectToString(_c.GetString("CONSECUTIVO"))}));
                            String cantOtros;
                            if (otrosCursor.getRowCount() > 0) {
                                otrosCursor.setPosition(0);
                                cantOtros = otrosCursor.GetString("PE_CANT");
                            } else {
                                cantOtros = BA.NumberToString(0);
                            }
                            otrosCursor.Close();
                            // The box cost is HVD_COSTO_TOT over CANTC from the listed row, e.g.
                            // 2160 over 12 gives 180.
                            String costoUni = BA.NumberToString(Double.parseDouble(_c.GetString("HVD_COSTO_TOT"))
                                    / Double.parseDouble(_c.GetString("CANTC")));
                            String cajasPedidas = BA.NumberToString(Double.parseDouble(cantPedida)
                                    / Double.parseDouble(subs._traeconversion(this.ba, _c.GetString("HVD_PROID"))));
                            Common.LogImpl("314090436", cajasPedidas, Colors.Green);
                            // Quantities are converted from pieces to boxes and truncated. cantPedida
                            // holds every account's order, so own is cantPedida - cantOtros. With 60
                            // - 36 = 24 pieces and a conversion of 12, available is 2 boxes.
                            // With 30 pieces it would still be 2.
                            _clv_pedido._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                                    _createlistitem2(_c.GetString("HVD_PRONOMBRE"), costoUni,
                                    (int) ((Double.parseDouble(cantPedida) - Double.parseDouble(cantOtros))
                                    / Double.parseDouble(subs._traeconversion(this.ba, _c.GetString("HVD_PROID")))),
                                    (int) ((Double.parseDouble(_c.GetString("HVD_RECHAZOCANT")) - Double.parseDouble(cantPedida))
                                    / Double.parseDouble(subs._traeconversion(this.ba, _c.GetString("HVD_PROID")))),
                                    _clv_pedido._asview().getWidth(), Common.DipToCurrent(118), _bmp,
                                    _c.GetString("HVD_PROID"), colorFondo, Colors.Black, _c.GetString("HVD_CODPROMO"),
                                    _c.GetString("HVD_CLIENTE"), (int) Double.parseDouble(_c.GetString("CONSECUTIVO")))
                                    .getObject()), row);
                        } else {
                            Common.LogImpl("314090439", "NO ENTRO A PONER CAJAS BIEN ", 0);
                            SQL.CursorWrapper otrosCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                    starter._skmt.ExecQuery2("select Ifnull(sum(PE_CANT),0) AS PE_CANT from PEDIDO WHERE PE_CLIENTE NOT IN (SELECT CUENTA FROM CUENTAA) AND PE_CLIENTEOR = ? AND PE_PROID = ? AND CONSECUTIVO = ?",
                                    new String[]{BA.ObjectToString(_c.GetString("HVD_CLIENTE")),
                                    BA.ObjectToString(_c.GetString("HVD_PROID")),
                                    BA.ObjectToString(_c.GetString("CONSECUTIVO"))}));
                            String cantOtros;
                            if (otrosCursor.getRowCount() > 0) {
                                otrosCursor.setPosition(0);
                                cantOtros = otrosCursor.GetString("PE_CANT");
                            } else {
                                cantOtros = BA.NumberToString(0);
                            }
                            otrosCursor.Close();
                            Common.LogImpl("314090451", cantOtros, Colors.Green);
                            String costoUni = BA.NumberToString(Double.parseDouble(_c.GetString("HVD_COSTO_TOT"))
                                    / Double.parseDouble(_c.GetString("CANTC")));
                            // Without an own line, the item shows 0 boxes ordered and
                            // (HVD_RECHAZOCANT - cantOtros) over the conversion as available,
                            // truncated. Example: 30 - 6 = 24 pieces at 12 per box gives 2.
                            _clv_pedido._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                                    _createlistitem2(_c.GetString("HVD_PRONOMBRE"), costoUni, 0,
                                    (int) ((Double.parseDouble(_c.GetString("HVD_RECHAZOCANT")) - Double.parseDouble(cantOtros))
                                    / Double.parseDouble(subs._traeconversion(this.ba, _c.GetString("HVD_PROID")))),
                                    _clv_pedido._asview().getWidth(), Common.DipToCurrent(118), _bmp,
                                    _c.GetString("HVD_PROID"), colorFondo, Colors.Black, _c.GetString("HVD_CODPROMO"),
                                    _c.GetString("HVD_CLIENTE"), (int) Double.parseDouble(_c.GetString("CONSECUTIVO")))
                                    .getObject()), row);
                        }
                    }
                    pedidoCursor.Close();
                }
            }
        }
        // Closes the main query's cursor. _c stays closed until the next handler or rebuild
        // assigns it.
        _c.Close();
        return "";
    }

    /**
     * Starts the close-request coroutine and hands its wrapper to B4XPages. The coroutine switches
     * to "Cliente" and answers false, which B4XPages treats as refusing the close.
     */
    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        ResumableSub_B4XPage_CloseRequest request = new ResumableSub_B4XPage_CloseRequest(this);
        request.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), request);
    }

    /**
     * Runs when B4XPages creates the page. Initializing _g with the prefix "GPS" routes its
     * location event to _gps_locationchanged through callSub. Loading "detalleVenta" binds the
     * view fields, so this must run before _b4xpage_appear uses them.
     */
    public String _b4xpage_created(B4XViewWrapper root) throws Exception {
        _root = root;
        b4xpages._settitle(ba, this, "Productos");
        _g.Initialize("GPS");
        _root.LoadLayout("detalleVenta", ba);
        _b_borra.setVisible(false);
        _titulo.setText(BA.ObjectToCharSequence("Pedido"));
        return "";
    }

    /**
     * Gives every field a fresh wrapper or default value. The view wrappers stay unattached until
     * a layout load binds them by name.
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
        _reconstruirpedido = false;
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
        _b_revversar = new ButtonWrapper();
        _label2 = new LabelWrapper();
        _label3 = new LabelWrapper();
        _l_piezas = new LabelWrapper();
        _l_cajas = new LabelWrapper();
        return "";
    }

    // Item sold by pieces
    public PanelWrapper _createlistitem(String nombre, String precio, int cantPedido, int cantDisponible, int ancho,
            int alto, CanvasWrapper.BitmapWrapper bitmap, String proId, int colorFondo, int colorTexto,
            String codPromo, String cliente, int consecutivo) throws Exception {
        // Builds one piece item. Loading "prodItem2" rebinds _p_prods, _l_prodx, _l_pcant,
        // _et_pcant and the other item views to this new panel, so those fields point at the most
        // recently built item. The box controls are hidden, so only the piece controls remain.
        B4XViewWrapper panel = B4XViewWrapper.XUI.CreatePanel(ba, "");
        CSBuilder builder = new CSBuilder();
        builder.Initialize();
        panel.SetLayoutAnimated(0, 0, 0, ancho, alto);
        panel.LoadLayout("prodItem2", ba);
        _p_prods.setColor(colorFondo);
        _l_prodx.setTextColor(colorTexto);
        // The "1.2" pattern keeps up to two decimals and adds grouping, so 1234.567 shows as
        // 1,234.57.
        String precioTexto = "" + Common.SmartStringFormatter("1.2", precio);
        _l_prodx.setText(BA.ObjectToCharSequence(nombre + "\nCant: " + BA.NumberToString(cantDisponible) + "   $" + precioTexto));
        // Non-promo items priced 0 are redrawn in RGB(123, 0, 0). The check compares text with
        // "0", which is what the formatter yields for a zero price.
        if (!codPromo.equals("1") && precioTexto.equals(BA.NumberToString(0))) {
            _l_prodx.setText(BA.ObjectToCharSequence(builder.Color(Colors.RGB(123, 0, 0))
                    .Append(BA.ObjectToCharSequence(nombre + "\nCant: " + BA.NumberToString(cantDisponible) + "   $" + precioTexto)).PopAll()
                    .getObject()));
        }
        _l_prodx.setTag("ID: " + Common.SmartStringFormatter("", proId) + Common.SmartStringFormatter("", "\n")
                + Common.SmartStringFormatter("", nombre) + Common.SmartStringFormatter("", "\n") + "Precio: $"
                + Common.SmartStringFormatter("1.2", precioTexto) + Common.SmartStringFormatter("", "\n") + "Inv: "
                + Common.SmartStringFormatter("", cantPedido) + " pzs");
        // Commas are stripped before parsing, so 1,234.57 becomes 1234.57 in the tag. The label
        // and the edit text get the same seven fields, and the panel copies the label's tag.
        _l_pcant.setTag(BA.NumberToString(Common.Round2(Double.parseDouble(precioTexto.replace(",", "")), 2)) + "|"
                + BA.NumberToString(cantPedido) + "|" + proId + "|" + codPromo + "|" + BA.NumberToString(cantDisponible) + "|"
                + cliente + "|" + BA.NumberToString(consecutivo));
        _et_pcant.setTag(BA.NumberToString(Common.Round2(Double.parseDouble(precioTexto.replace(",", "")), 2)) + "|"
                + BA.NumberToString(cantPedido) + "|" + proId + "|" + codPromo + "|" + BA.NumberToString(cantDisponible) + "|"
                + cliente + "|" + BA.NumberToString(consecutivo));
        _p_prods.setTag(_l_pcant.getTag());
        // The quantity label shows the ordered count and is brought in front of the edit text that
        // shares its tag.
        _l_pcant.setText(BA.ObjectToCharSequence(cantPedido));
        _l_pcant.BringToFront();
        _et_pcant.SendToBack();
        _p_botmasmenc.setVisible(false);
        _l_cajas.setVisible(false);
        return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) panel.getObject());
    }

    // Item sold by boxes
    public PanelWrapper _createlistitem2(String nombre, String precio, int cantPedido, int cantDisponible, int ancho,
            int alto, CanvasWrapper.BitmapWrapper bitmap, String proId, int colorFondo, int colorTexto,
            String codPromo, String cliente, int consecutivo) throws Exception {
        // Works like the piece builder but fills and shows the box controls while hiding the piece
        // ones. The ordered box count is formatted by NumberFormat2 without grouping or decimals,
        // so 1234 shows as 1234.
        B4XViewWrapper panel = B4XViewWrapper.XUI.CreatePanel(ba, "");
        CSBuilder builder = new CSBuilder();
        builder.Initialize();
        panel.SetLayoutAnimated(0, 0, 0, ancho, alto);
        panel.LoadLayout("prodItem2", ba);
        _p_prods.setColor(colorFondo);
        _l_prodx.setTextColor(colorTexto);
        String precioTexto = "" + Common.SmartStringFormatter("1.2", precio);
        _l_prodx.setText(BA.ObjectToCharSequence(nombre + "\nCant: " + BA.NumberToString(cantDisponible) + "   $" + precioTexto));
        if (!codPromo.equals("1") && precioTexto.equals(BA.NumberToString(0))) {
            _l_prodx.setText(BA.ObjectToCharSequence(builder.Color(Colors.RGB(123, 0, 0))
                    .Append(BA.ObjectToCharSequence(nombre + "\nCant: " + BA.NumberToString(cantDisponible) + "   $" + precioTexto)).PopAll()
                    .getObject()));
        }
        Common.LogImpl("314549006", BA.NumberToString(cantPedido) + " inventario 1", 0);
        Common.LogImpl("314549007", BA.NumberToString(cantDisponible) + " inventario 2", 0);
        _l_prodx.setTag("ID: " + Common.SmartStringFormatter("", proId) + Common.SmartStringFormatter("", "\n")
                + Common.SmartStringFormatter("", nombre) + Common.SmartStringFormatter("", "\n") + "Precio: $"
                + Common.SmartStringFormatter("1.2", precioTexto) + Common.SmartStringFormatter("", "\n") + "Inv: "
                + Common.SmartStringFormatter("", cantPedido) + " pzs");
        _l_pcantc.setTag(BA.NumberToString(Common.Round2(Double.parseDouble(precioTexto.replace(",", "")), 2)) + "|"
                + BA.NumberToString(cantPedido) + "|" + proId + "|" + codPromo + "|" + BA.NumberToString(cantDisponible) + "|"
                + cliente + "|" + BA.NumberToString(consecutivo));
        _et_pcantc.setTag(BA.NumberToString(Common.Round2(Double.parseDouble(precioTexto.replace(",", "")), 2)) + "|"
                + BA.NumberToString(cantPedido) + "|" + proId + "|" + codPromo + "|" + BA.NumberToString(cantDisponible) + "|"
                + cliente + "|" + BA.NumberToString(consecutivo));
        _p_prods.setTag(_l_pcantc.getTag());
        _l_pcantc.setText(BA.ObjectToCharSequence(Common.NumberFormat2(cantPedido, 0, 0, 0, false)));
        _l_pcantc.BringToFront();
        _et_pcantc.SendToBack();
        _p_botmasmen.setVisible(false);
        _l_piezas.setVisible(false);
        return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) panel.getObject());
    }

    /**
     * Entry point that creates the page object. It returns this after innerInitialize so the
     * caller gets the initialized instance.
     */
    public Object _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        return this;
    }

    /**
     * Logs the tag of the tapped item panel, which is a copy of its seven-field quantity tag.
     */
    public String _p_prods_click() throws Exception {
        Common.LogImpl("315204353",
                BA.ObjectToString(((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                (ViewGroup) Common.Sender(ba))).getTag()), 0);
        return "";
    }

    /**
     * Stores the sender so Common.Sender works inside the handlers, then dispatches the two named
     * events by name. Any other name returns SubNotFound.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
            return _b4xpage_created((B4XViewWrapper) args[0]);
        }
        if (BA.fastSubCompare(sub, "GPS_LOCATIONCHANGED")) {
            return _gps_locationchanged((LocationWrapper) args[0]);
        }
        return BA.SubDelegator.SubNotFound;
    }

    public String _b_guardar_click() throws Exception {
        return "";
    }

    public String _cuentaprods(String idProd) throws Exception {
        return "";
    }

    /**
     * Location updates from _g arrive here through callSub and are ignored.
     */
    public String _gps_locationchanged(LocationWrapper currentLocation) throws Exception {
        return "";
    }

    public String _l_pcant_click() throws Exception {
        return "";
    }

    public String _l_pcantc_click() throws Exception {
        return "";
    }

    public String _listview1_itemlongclick(int position, Object value) throws Exception {
        return "";
    }

    public String _lv2_itemclick(int position, Object value) throws Exception {
        return "";
    }

    /**
     * Coroutine for the close request. State 0 runs the only step and moves to -1, so a later
     * resume leaves the loop and reports null.
     */
    public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
        c_productos parent;

        public ResumableSub_B4XPage_CloseRequest(c_productos parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                if (state == -1) {
                    break;
                }
                if (state != 0) {
                    continue;
                }
                // Setting state to -1 before showing the page makes any re-entry end at once.
                state = -1;
                b4xpages._showpage(ba, "Cliente");
                Common.ReturnFromResumableSub(this, false);
                return;
            }
            Common.ReturnFromResumableSub(this, null);
        }
    }
}
