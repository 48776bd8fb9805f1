/*
 * Helper code module for an Android app built on the B4A runtime, with static methods that the
 * rest of the program calls. It opens and prepares two local SQLite files, kmt.db and errorLog.db,
 * writes log, error and GPS rows into them, and answers sales and delivery questions from the
 * database reached through mostCurrent._starter._skmt, scoped to the account held in the cuentaa
 * table. Its shared state is the static wrappers that _process_globals creates and the SQL handles
 * that _revisabd opens lazily. Timestamps travel as 12-digit yyMMddHHmmss strings made by
 * _fechakmt and read back by _fechakmt2ticks. Many methods swap the process-wide DateTime format
 * and then restore it.
 */
package dorvivia.keymon.lat;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.StringUtils;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import de.donmanfred.GZipStringswrapper;

/**
 * Every member is static, and callers pass a BA context that is used for logging, exceptions,
 * toasts and starting activities or services.
 */
public class subs {
   /**
    * Instance used only to reach other modules through fields such as _starter, _tracker and
    * _b4xpages, so those fields must be set before any method that dereferences them runs.
    */
   private static subs mostCurrent = new subs();
   /**
    * GZip wrapper shared by _compress and _decompress.
    */
   public static GZipStringswrapper _gzip = null;
   /**
    * Supplies the Base64 encoding and decoding used around the gzip bytes.
    */
   public static StringUtils _su = null;
   /**
    * Phone wrapper that _getphnid reads for the device model and the android_id setting.
    */
   public static anywheresoftware.b4a.phone.Phone _phn = null;
   /**
    * Cached device identifier, overwritten on each _getphnid call.
    */
   public static String _devmodel = "";
   /**
    * Handle to kmt.db in the starter's _ruta folder, opened by _revisabd or directly by _dameruta;
    * several readers use it without first checking that it is initialized.
    */
   public static anywheresoftware.b4a.sql.SQL _kmt = null;
   /**
    * Handle to errorLog.db, which holds only the errores table; callers check IsInitialized and
    * fall back to _revisabd.
    */
   public static anywheresoftware.b4a.sql.SQL _errorlog = null;
   public static String _ssid = "";
   /**
    * Upper bound on the rows _dameruta returns, used as its SQL LIMIT.
    */
   public static int _rutamaxpoints = 0;
   /**
    * Within this module it appears only in _dameruta's log line; the time window there comes from
    * the horasAtras argument.
    */
   public static int _rutahrsatras = 0;
   public anywheresoftware.b4a.keywords.Common __c = null;
   public dateutils _dateutils = null;
   public main _main = null;
   public starter _starter = null;
   public tracker _tracker = null;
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
 * A code module has no instance to hand out, so any request for one fails at once.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * Must run before every other method, because they dereference _gzip, _su, _phn, _kmt and
 * _errorlog, which stay null until this creates them. The SQL wrappers are only constructed here;
 * opening them is left to _revisabd. It also resets the route limits to 3000 points and 48 hours.
 */
public static String  _process_globals() throws Exception{
_gzip = new GZipStringswrapper();
_su = new anywheresoftware.b4a.objects.StringUtils();
_phn = new anywheresoftware.b4a.phone.Phone();
_devmodel = "";
_kmt = new anywheresoftware.b4a.sql.SQL();
_errorlog = new anywheresoftware.b4a.sql.SQL();
_ssid = "";
_rutamaxpoints = (int) (3000);
_rutahrsatras = (int) (48);
return "";
}
/**
 * Prepares both databases and can be called any number of times: the asset copy happens only when
 * the file is absent, each handle opens only when not yet initialized, and every CREATE uses IF
 * NOT EXISTS. Many methods call it as a fallback when a handle is closed.
 */
public static String  _revisabd(anywheresoftware.b4a.BA _ba) throws Exception{
// The copy has to come before Initialize, because opening with the create flag set to True would
// leave an empty kmt.db behind and the bundled file would never be copied afterwards.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._starter._ruta,"kmt.db"))) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"kmt.db",mostCurrent._starter._ruta,"kmt.db");
 };
if (anywheresoftware.b4a.keywords.Common.Not(_kmt.IsInitialized())) { 
_kmt.Initialize(mostCurrent._starter._ruta,"kmt.db",anywheresoftware.b4a.keywords.Common.True);};
// These tables are created here so that an asset database lacking them still accepts the GPS, log
// and delivery-geo inserts made elsewhere.
_kmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS RUTA_GPS(FECHA INTEGER, LAT TEXT, LON TEXT)");
_kmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS bitacora(fecha INTEGER, texto TEXT)");
_kmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS REPARTO_GEO (CLIENTE TEXT, USUARIO TEXT, FECHA_PUNTEO TEXT, LATITUD TEXT, LONGITUD TEXT, ALMACEN TEXT, RUTA_REPARTO TEXT, RUTA_PREV TEXT, FECHA_PREVENTA TEXT, MOTIVO TEXT, COMENTARIO TEXT, TIPO TEXT, ENVIO TEXT)");
// errorLog.db has no asset copy, so the create flag makes a fresh empty file on first use.
if (anywheresoftware.b4a.keywords.Common.Not(_errorlog.IsInitialized())) { 
_errorlog.Initialize(mostCurrent._starter._ruta,"errorLog.db",anywheresoftware.b4a.keywords.Common.True);
 };
_errorlog.ExecNonQuery("CREATE TABLE IF NOT EXISTS errores(fecha INTEGER, error TEXT)");
return "";
}
public static String  _getssid(anywheresoftware.b4a.BA _ba) throws Exception{
return "";
}
/**
 * Writes the text both to logcat (in magenta) and to the bitacora table, stamped with the current
 * yyMMddHHmmss string. Unlike the other writers it does not call _revisabd, so if kmt.db is not
 * open yet the database row is silently skipped and only the logcat line remains.
 */
public static String  _log2db(anywheresoftware.b4a.BA _ba,String _texto) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("310813441",_fechakmt(_ba,BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+" - log2BD: '"+_texto+"'",anywheresoftware.b4a.keywords.Common.Colors.Magenta);
if (_kmt.IsInitialized()) { 
// The stamp is a 12-digit string put into an INTEGER column; SQLite's type affinity stores it as a
// number, which is what lets the later trims order by fecha.
_kmt.ExecNonQuery2("INSERT INTO bitacora(fecha, texto) VALUES (?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_fechakmt(_ba,BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))),(Object)(_texto)}));
 };
return "";
}
/**
 * Empties the bitacora table; _kmt must already be open, since there is no initialization check
 * here.
 */
public static String  _borralogdb(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("311010049","Borramos BD de log",anywheresoftware.b4a.keywords.Common.Colors.Magenta);
_kmt.ExecNonQuery("delete from bitacora");
// VACUUM rebuilds the file so the space freed by the delete goes back to the file system; SQLite
// refuses it inside an open transaction.
_kmt.ExecNonQuery("vacuum;");
return "";
}
/**
 * Clears all stored GPS points and compacts kmt.db; it likewise assumes _kmt is open.
 */
public static String  _deletegps_db(anywheresoftware.b4a.BA _ba) throws Exception{
_kmt.ExecNonQuery("delete from RUTA_GPS");
_kmt.ExecNonQuery("vacuum;");
return "";
}
/**
 * Empties the error table, opening the databases first if needed, and confirms with a short toast.
 */
public static String  _deleteerrorlog_db(anywheresoftware.b4a.BA _ba) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_errorlog.IsInitialized())) { 
_revisabd(_ba);};
_errorlog.ExecNonQuery("delete from errores");
_errorlog.ExecNonQuery("vacuum;");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Borrada"),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Opening gps.txt with append set to False already starts an empty file, so the zero-length write
 * and Close leave it empty.
 */
public static String  _borramosarchivogps(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _outstream2 = null;
byte[] _text = null;
_outstream2 = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"gps.txt",anywheresoftware.b4a.keywords.Common.False);
// Writing an empty array truncates the file
_text = ("").getBytes("UTF-8");
_outstream2.WriteBytes(_text,(int) (0),_text.length);
_outstream2.Close();
return "";
}
/**
 * Stores one GPS point given as "lat|lon|stamp" or "lat,lon,stamp". Index 0 goes to LAT, 1 to LON
 * and 2 to FECHA. Any failure, such as fewer than three parts or a closed database that _revisabd
 * cannot open, is caught and logged, and no row is written.
 */
public static String  _guardainfoenbd(anywheresoftware.b4a.BA _ba,String _infoubicacion) throws Exception{
String[] _infosplit = null;
// Logging depends on the main page's _logger flag, so b4xpages must already have a main page.
if (mostCurrent._b4xpages._mainpage(_ba)._logger) { 
anywheresoftware.b4a.keywords.Common.LogImpl("310092545","Guardamos ubicacion en BD - "+_infoubicacion,0);};
try { 
// Regex.Split takes a pattern, which is why the pipe is escaped. Input such as "a,b,c" has no
// pipe, comes back as one part, and triggers the comma split below.
_infosplit = anywheresoftware.b4a.keywords.Common.Regex.Split("\\|",_infoubicacion);
if (_infosplit.length<2) { 
_infosplit = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_infoubicacion);
 };
if (anywheresoftware.b4a.keywords.Common.Not(_kmt.IsInitialized())) { 
_revisabd(_ba);};
_kmt.ExecNonQuery2("INSERT INTO RUTA_GPS(fecha, lat, lon) VALUES (?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_infosplit[(int) (2)]),(Object)(_infosplit[(int) (0)]),(Object)(_infosplit[(int) (1)])}));
 } 
       catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("310092553",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
 };
return "";
}
/**
 * Appends one line to gps.txt in the internal folder: the given text, a comma, and the current
 * time in MMM-dd HH:mm:ss. For example, "a,b" becomes "a,b,<month-day time>" followed by a
 * newline.
 */
public static String  _guardainfoenarchivo(anywheresoftware.b4a.BA _ba,String _infoparaguardar) throws Exception{
String _formatoanterior = "";
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _outstream = null;
byte[] _text = null;
_formatoanterior = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
// DateTime's format is global to the process, so the previous pattern is saved and put back right
// after formatting to avoid changing dates shown elsewhere.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MMM-dd HH:mm:ss");
_infoparaguardar = _infoparaguardar+","+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_formatoanterior);
_outstream = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"gps.txt",anywheresoftware.b4a.keywords.Common.True);
_text = (_infoparaguardar+"\n").getBytes("UTF-8");
_outstream.WriteBytes(_text,(int) (0),_text.length);
_outstream.Close();
return "";
}
/**
 * Returns the current time of day as six digits (HHmmss, 24-hour clock), restoring the global date
 * format afterwards.
 */
public static String  _hmskmt(anywheresoftware.b4a.BA _ba) throws Exception{
String _formatoanterior = "";
String _hms = "";
_formatoanterior = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("HHmmss");
_hms = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_formatoanterior);
return _hms;
}
/**
 * True when more than cuantosmin minutes have passed since fecha, a millisecond value compared
 * with DateTime.Now. For example, with cuantosmin 5 it adds 300000 ms and answers True only if
 * that sum is still before now.
 */
public static boolean  _masdexxmins(anywheresoftware.b4a.BA _ba,int _fecha,int _cuantosmin) throws Exception{
// The 60000L literal makes the multiplication long, so large minute counts do not wrap as 32-bit
// ints would.
if (_fecha+(_cuantosmin*60000L)<anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
/**
 * Refreshes the app name and version rows in CAT_VARIABLES on the starter database. The delete
 * goes first so repeated calls do not pile up duplicates. The EMPRESA row is deleted too but not
 * written back here.
 */
public static String  _guardaappinfo(anywheresoftware.b4a.BA _ba) throws Exception{
mostCurrent._starter._skmt.ExecNonQuery("delete from CAT_VARIABLES where CAT_VA_DESCRIPCION = 'EMPRESA' or CAT_VA_DESCRIPCION = 'APP_NAME' or CAT_VA_DESCRIPCION = 'APP_VERSION'");
mostCurrent._starter._skmt.ExecNonQuery2("insert into CAT_VARIABLES (CAT_VA_DESCRIPCION, CAT_VA_VALOR) values ('APP_NAME', ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.Application.getLabelName())}));
mostCurrent._starter._skmt.ExecNonQuery2("insert into CAT_VARIABLES (CAT_VA_DESCRIPCION, CAT_VA_VALOR) values ('APP_VERSION', ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.Application.getVersionName())}));
return "";
}
/**
 * Same test as _masdexxmins, but the start is a yyMMddHHmmss stamp. A stamp that is not 12
 * characters, or that fails to parse, becomes 0 ticks inside _fechakmt2ticks, so 0 plus the
 * minutes is in the past and the result is True. The False in the catch applies only to exceptions
 * that escape the conversion.
 */
public static boolean  _masdexxminskmt(anywheresoftware.b4a.BA _ba,String _fechakmt,int _cuantosmin) throws Exception{
try { 
if (_fechakmt2ticks(_ba,_fechakmt)+(_cuantosmin*60000L)<anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 } 
       catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("310944523",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
/**
 * Formats a tick count, passed as a string, into yyMMddHHmmss. Twelve digits in that order compare
 * numerically in time order within one century, which the FECHA filters and ORDER BY fecha rely
 * on. A non-numeric string makes parseDouble throw to the caller.
 */
public static String  _fechakmt(anywheresoftware.b4a.BA _ba,String _ticks) throws Exception{
String _formatoanterior = "";
String _fecha = "";
_formatoanterior = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyMMddHHmmss");
_fecha = anywheresoftware.b4a.keywords.Common.DateTime.Date((long) (Double.parseDouble(_ticks)));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_formatoanterior);
return _fecha;
}
/**
 * Reverses _fechakmt. The input must be exactly 12 characters: the first six are read as yyMMdd
 * and the last six as HHmmss, and the result is ticks in the device's time zone. A wrong length
 * logs and returns 0, and other failures are logged in red with both parts and also return 0, so
 * callers must treat 0 as "unknown".
 */
public static long  _fechakmt2ticks(anywheresoftware.b4a.BA _ba,String _fecha) throws Exception{
String _fechaparte = "";
String _horaparte = "";
String _formatoanterior = "";
String _horaanterior = "";
long _ticks = 0L;
_fechaparte = "";
_horaparte = "";
try { 
if (anywheresoftware.b4a.keywords.Common.Not(_fecha.length()==12)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("311599885","Formato de fecha incorrecto, debe de ser 'YYMMDDHHMMSS', no '"+_fecha+"' largo="+BA.NumberToString(_fecha.length()),0);
if (true) return (long) (0);
 };
_fechaparte = _fecha.substring((int) (0),(int) (6));
_horaparte = _fecha.substring((int) (6),(int) (12));
_formatoanterior = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
_horaanterior = anywheresoftware.b4a.keywords.Common.DateTime.getTimeFormat();
// DateTimeParse reads the date with DateFormat and the time with TimeFormat, so both are switched,
// and then both are restored after parsing.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyMMdd");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HHmmss");
_ticks = anywheresoftware.b4a.keywords.Common.DateTime.DateTimeParse(_fechaparte,_horaparte);
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_formatoanterior);
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat(_horaanterior);
if (true) return _ticks;
 } 
       catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("311599889",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
anywheresoftware.b4a.keywords.Common.LogImpl("311599890","Fecha dada: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_fecha)+", Parte Fecha: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_fechaparte)+", Parte Hora: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_horaparte),anywheresoftware.b4a.keywords.Common.Colors.Red);
if (true) return (long) (0);
 };
return 0L;
}
/**
 * Reads the user name from table usuarioa in kmt.db, opening the database if needed. It returns
 * "SinUsuario" when the table has no rows and otherwise the first row's value.
 */
public static String  _dameusuariodedb(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _timoy = null;
String _usuario = "";
_timoy = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (anywheresoftware.b4a.keywords.Common.Not(_kmt.IsInitialized())) { 
_revisabd(_ba);};
_timoy = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_kmt.ExecQuery("select USUARIO from usuarioa")));
_timoy.setPosition((int) (0));
_usuario = "SinUsuario";
if (_timoy.getRowCount()>0) { 
_usuario = _timoy.GetString("USUARIO");
 };
_timoy.Close();
if (true) return _usuario;
return "";
}
/**
 * Builds a device identifier: the phone model, or the android_id setting when the model has 3
 * characters or fewer (a 3-letter model is replaced too). A result of at least 3 characters is
 * saved to phnId.txt; a shorter one is replaced by what an earlier call saved, which requires that
 * file to exist.
 */
public static String  _getphnid(anywheresoftware.b4a.BA _ba) throws Exception{
_devmodel = _phn.getModel();
if (_devmodel.length()<=3) { 
_devmodel = _phn.GetSettings("android_id");};
if (_devmodel.length()>=3) { 
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"phnId.txt",_devmodel);
 }else if(_devmodel.length()<3) { 
_devmodel = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"phnId.txt");
 };
if (true) return _devmodel;
return "";
}
public static String  _installapk(anywheresoftware.b4a.BA _ba,String _folder,String _filename) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _in = null;
if (anywheresoftware.b4a.keywords.Common.File.Exists(_folder,_filename)) { 
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize(_in.ACTION_VIEW,"file://"+anywheresoftware.b4a.keywords.Common.File.Combine(_folder,_filename));
_in.SetType("application/vnd.android.package-archive");
anywheresoftware.b4a.keywords.Common.StartActivity(_ba.processBA!=null ? _ba.processBA : _ba,(Object)(_in.getObject()));
 };
return "";
}
/**
 * Parses a JSON object string into a Map. On a parse error it logs to logcat and to bitacora, then
 * returns a map whose title, t, Message and text keys describe the error instead of throwing, so
 * callers get a Map in both cases and must check those keys to tell them apart.
 */
public static anywheresoftware.b4a.objects.collections.Map  _json2map(anywheresoftware.b4a.BA _ba,String _jsonstr) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _retmap = null;
try { 
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_jsonstr);
if (true) return _parser.NextObject();
 } 
       catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("310551303",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
_log2db(_ba,"JSON2Map: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)));
_retmap = new anywheresoftware.b4a.objects.collections.Map();
if (true) return anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("title"),(Object)("Error generating JSON"),(Object)("t"),(Object)("Error"),(Object)("Message"),(Object)(anywheresoftware.b4a.keywords.Common.LastException(_ba).getObject()),(Object)("text"),(Object)(anywheresoftware.b4a.keywords.Common.LastException(_ba).getObject())});
 };
return null;
}
/**
 * Serializes the map into compact JSON text with the library's generator.
 */
public static String  _map2json(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.Map _map1) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _json = null;
_json = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_json.Initialize(_map1);
if (true) return _json.ToString();
return "";
}
/**
 * Returns the route points newer than horasAtras hours before now from the table named by _ruta,
 * newest first and capped at _rutamaxpoints. Each row adds CRLF + "lat,lon,fecha", so the text
 * starts with a line break, and the whole string goes out through _compress. For "48" the window
 * is 48 × 3600000 = 172800000 ms back.
 */
public static String  _dameruta(anywheresoftware.b4a.BA _ba,String _horasatras,String _ruta) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _timoy = null;
String _fechainicial = "";
String _resultadostr = "";
_timoy = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_fechainicial = "";
try { 
// A horasAtras value that is not numeric makes parseDouble throw, and the catch then uses midnight
// today from _fechainiciohoy as the start.
_fechainicial = _fechakmt(_ba,BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()-(1*Double.parseDouble(_horasatras)*1*60*60*1000)));
 } 
       catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
_fechainicial = _fechainiciohoy(_ba);
 };
if (mostCurrent._b4xpages._mainpage(_ba)._logger) { 
anywheresoftware.b4a.keywords.Common.LogImpl("310158091","fechaInicio: "+_fechainicial+" | rutaHrsAtras="+BA.NumberToString(_rutahrsatras),0);};
_resultadostr = "";
if (anywheresoftware.b4a.keywords.Common.Not(_kmt.IsInitialized())) { 
// Opens kmt.db directly rather than through _revisabd, so the CREATE TABLE statements are not run
// on this path.
_kmt.Initialize(mostCurrent._starter._ruta,"kmt.db",anywheresoftware.b4a.keywords.Common.True);};
if (mostCurrent._b4xpages._mainpage(_ba)._logger) { 
anywheresoftware.b4a.keywords.Common.LogImpl("310158094","select FECHA, LAT, LON from "+_ruta+" where FECHA > "+_fechainicial+" order by FECHA desc limit "+BA.NumberToString(_rutamaxpoints),0);};
// The table name and start stamp are joined into the SQL text; the stamp is an unquoted 12-digit
// number, so the FECHA comparison is numeric.
_timoy = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_kmt.ExecQuery("select FECHA, LAT, LON from "+_ruta+" where FECHA > "+_fechainicial+" order by FECHA desc limit "+BA.NumberToString(_rutamaxpoints))));
_timoy.setPosition((int) (0));
if (_timoy.getRowCount()>0) { 
for (int _i = 0 ; _i <= _timoy.getRowCount()-1; _i++) {
_timoy.setPosition(_i);
_resultadostr = _resultadostr+anywheresoftware.b4a.keywords.Common.CRLF+_timoy.GetString("LAT")+","+_timoy.GetString("LON")+","+_timoy.GetString("FECHA");
// Overwritten on every row and the rows come newest first, so after the loop the main page's
// _fecharuta holds the oldest stamp that was returned.
mostCurrent._b4xpages._mainpage(_ba)._fecharuta = _timoy.GetString("FECHA");
 }
 };
_timoy.Close();
if (true) return _compress(_ba,_resultadostr);
return "";
}
/**
 * Returns error rows from the given database, newest first, as a JSON object keyed by row index
 * starting at 0, with each entry holding fecha and error. maserror caps the count, and compress
 * chooses between raw JSON and the gzip+Base64 form.
 */
public static String  _dameerroresjson(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sqlite,int _maserror,boolean _compress) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _json = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _res = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
anywheresoftware.b4a.objects.collections.Map _item = null;
String _limite = "";
int _y = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("311534337","dameErroresJSON",0);
_json = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_item = new anywheresoftware.b4a.objects.collections.Map();
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_map1.Initialize();
// 0 returns every row
_limite = _maserror==0 ? "" : "limit "+BA.NumberToString(_maserror);
_res = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(_sqlite.ExecQuery("select * from errores order by fecha desc "+_limite)));
// _y counts the rows read and is the next key, so the keys run 0, 1, 2 in the order of the query.
while (_res.NextRow()) {
_item.Initialize();
_item.Put((Object)("fecha"),(Object)(_res.GetString("fecha")));
_item.Put((Object)("error"),(Object)(_res.GetString("error")));
_map1.Put((Object)(_y),_item.getObject());
_y = (int) (_y+1);
 }
;
_res.Close();
_json.Initialize(_map1);
anywheresoftware.b4a.keywords.Common.LogImpl("311534357",_json.ToString(),0);
// Callers that send the result over the network can ask for the compressed form, which _decompress
// turns back into the same JSON.
if (_compress) { 
if (true) return _compress(_ba,_json.ToString());
 }else {
if (true) return _json.ToString();
 };
return "";
}
/**
 * Gzips the UTF-8 text and Base64-encodes the bytes so the result can travel as plain text; only
 * the encoded length is logged, not the content.
 */
public static String  _compress(anywheresoftware.b4a.BA _ba,String _input) throws Exception{
byte[] _bytecompressed = null;
String _b64r = "";
_bytecompressed = _gzip.compress(_input);
_b64r = _su.EncodeBase64(_bytecompressed);
anywheresoftware.b4a.keywords.Common.LogImpl("39633798","Comprimido: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_b64r.length()),0);
if (true) return _b64r;
return "";
}
/**
 * Inverse of _compress: decodes Base64, un-gzips, and reads the bytes as UTF-8. Input that is not
 * valid Base64 or gzip throws to the caller.
 */
public static String  _decompress(anywheresoftware.b4a.BA _ba,String _compressed) throws Exception{
byte[] _bytecompressed = null;
String _b64r = "";
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _b = null;
_bytecompressed = _su.DecodeBase64(_compressed);
_b = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
_b64r = _b.StringFromBytes(_gzip.decompress(_bytecompressed),"UTF8");
anywheresoftware.b4a.keywords.Common.LogImpl("39699333","Descomprimido: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_b64r.length()),0);
if (true) return _b64r;
return "";
}
public static String  _mandamosloc(anywheresoftware.b4a.BA _ba,String _datos) throws Exception{
return "";
}
/**
 * Records one returned unit of a product for the current account. When REPARTO has no rows yet, it
 * copies the HIST_VENTAS line into a rejected row (REP_RECHAZO 1, quantity 1) and an accepted row
 * holding the rest, then zeroes the history line. When rows exist, it moves one unit from accepted
 * to rejected and recomputes costs. The price comes from _traeprecio with the warehouse id, which
 * takes the catalog branch.
 */
public static String  _prodrechazo(anywheresoftware.b4a.BA _ba,String _cliente,String _proid) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _timoy = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _tipocliente = null;
String _precio = "";
anywheresoftware.b4a.keywords.Common.LogImpl("313041665","RECHAZO DEVOLUCION",0);
_timoy = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_timoy = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery2("select count(REP_CLIENTE) as hayRechazo from REPARTO where rep_prodid = ? and REP_CLIENTE in (Select CUENTA from cuentaa)",new String[]{_proid})));
_timoy.setPosition((int) (0));
// The count comes back as a string, so it is compared with "0" to decide between the first-return
// and the later-return branches.
if ((_timoy.GetString("hayRechazo")).equals(BA.NumberToString(0))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("313041669","INSERTAMOS EN REPARTO",0);
_tipocliente = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_tipocliente = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery2("select * from hist_ventas where hvd_cliente in (select cuenta from cuentaa) and hvd_proid = ?",new String[]{_proid})));
if (_tipocliente.getRowCount()>0) { 
_tipocliente.setPosition((int) (0));
_precio = _traeprecio(_ba,_proid,_traealmacen(_ba));
// The rejected row costs 1 × price. For example, with HVD_CANT 5 and price 12 it gets quantity 1
// and cost 12, and the next insert gets quantity 4 and cost 48.
mostCurrent._starter._skmt.ExecNonQuery2("insert into reparto(REP_CLIENTE, REP_PRONOMBRE, REP_CANT, REP_COSTO_TOT, REP_FECHA, REP_RECHAZO, REP_PRODID, REP_PRECIO, REP_CLI_ORIG)  VALUES (?,?,?,?,?,1,?,?,?) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_traecliente(_ba),_tipocliente.GetString("HVD_PRONOMBRE"),BA.NumberToString(1),_precio,_tipocliente.GetString("HVD_FECHA"),_proid,_precio,_traecliente(_ba)}));
mostCurrent._starter._skmt.ExecNonQuery2("insert into reparto(REP_CLIENTE, REP_PRONOMBRE, REP_CANT, REP_COSTO_TOT, REP_FECHA, REP_RECHAZO, REP_PRODID, REP_PRECIO, REP_CLI_ORIG)  VALUES (?,?,?,?,?,0,?,?,?) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_traecliente(_ba),_tipocliente.GetString("HVD_PRONOMBRE"),BA.NumberToString(Double.parseDouble(_tipocliente.GetString("HVD_CANT"))-1),BA.NumberToString((Double.parseDouble(_tipocliente.GetString("HVD_CANT"))-1)*(Double.parseDouble(_precio))),_tipocliente.GetString("HVD_FECHA"),_proid,_precio,_traecliente(_ba)}));
// Marks the history line as partial and zeroes its quantity and cost, so the units now live only
// in the two REPARTO rows.
mostCurrent._starter._skmt.ExecNonQuery2("update HIST_VENTAS set HVD_PARCIAL = 1, HVD_CANT = 0, HVD_COSTO_TOT = '0' where HVD_PROID = ? and HVD_CLIENTE in (Select CUENTA from cuentaa)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_proid)}));
 };
_tipocliente.Close();
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("313041682","ACTUALIZAMOS REPARTO",0);
_precio = _traeprecio(_ba,_proid,_traealmacen(_ba));
mostCurrent._starter._skmt.ExecNonQuery2("update HIST_VENTAS set HVD_PARCIAL = 1, HVD_CANT = 0, HVD_COSTO_TOT = '0' WHERE HVD_PROID = ? and HVD_CLIENTE in (Select CUENTA from cuentaa)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_proid}));
// The rejected row is matched with _cliente as both client and original client, while the accepted
// row is matched through cuentaa, so _cliente has to equal the current account for both updates to
// hit.
mostCurrent._starter._skmt.ExecNonQuery2("update reparto set REP_CANT = REP_CANT + 1 where REP_CLIENTE = ? and REP_CLI_ORIG = ? and REP_RECHAZO = 1 and REP_PRODID = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cliente),(Object)(_cliente),(Object)(_proid)}));
mostCurrent._starter._skmt.ExecNonQuery2("update reparto set REP_CANT = REP_CANT - 1 where REP_CLIENTE in (Select CUENTA from cuentaa) and REP_CLI_ORIG = ? and REP_RECHAZO = 0 and REP_PRODID = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cliente),(Object)(_proid)}));
// Recomputes cost as quantity × price for every row of the product, rejected and accepted alike,
// after the unit moves.
mostCurrent._starter._skmt.ExecNonQuery2("update reparto set REP_COSTO_TOT = REP_CANT * ?, REP_PRECIO = ? where REP_CLIENTE in (Select CUENTA from cuentaa) and REP_CLI_ORIG = ?  and REP_PRODID = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_precio),(Object)(_precio),(Object)(_cliente),(Object)(_proid)}));
 };
_timoy.Close();
return "";
}
/**
 * Undoes one return: moves a unit from the rejected REPARTO row back to the accepted one and
 * recalculates the accepted row's cost and price. Nothing checks for a floor, so calling it when
 * the rejected quantity is already 0 drives it negative.
 */
public static String  _prodventa(anywheresoftware.b4a.BA _ba,String _cliente,String _proid) throws Exception{
String _precio = "";
_precio = _traeprecio(_ba,_proid,_traealmacen(_ba));
mostCurrent._starter._skmt.ExecNonQuery2("update reparto set REP_CANT = REP_CANT - 1 where REP_CLIENTE = ? and REP_CLI_ORIG = ? and REP_RECHAZO = 1 and REP_PRODID = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cliente),(Object)(_cliente),(Object)(_proid)}));
mostCurrent._starter._skmt.ExecNonQuery2("update reparto set REP_CANT = REP_CANT + 1 where REP_CLIENTE in (Select CUENTA from cuentaa) and REP_CLI_ORIG = ? and REP_RECHAZO = 0 and REP_PRODID = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cliente),(Object)(_proid)}));
// Logs the same statements with the values written inline, for reading in logcat; these strings
// are never executed.
anywheresoftware.b4a.keywords.Common.LogImpl("312976133","update reparto set REP_CANT = REP_CANT - 1 where REP_CLIENTE = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_cliente)+"' and REP_CLI_ORIG = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_cliente)+"' and REP_RECHAZO = 1 and REP_PRODID = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_proid)+"'",0);
anywheresoftware.b4a.keywords.Common.LogImpl("312976134","update reparto set REP_CANT = REP_CANT + 1 where REP_CLIENTE in (Select CUENTA from cuentaa) and REP_CLI_ORIG = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_cliente)+"' and REP_RECHAZO = 0 and REP_PRODID = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_proid)+"'",0);
mostCurrent._starter._skmt.ExecNonQuery2("update reparto set REP_COSTO_TOT = REP_CANT * ?, REP_PRECIO = ? where REP_CLIENTE in (Select CUENTA from cuentaa) and REP_CLI_ORIG = ? and REP_RECHAZO = 0 and REP_PRODID = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_precio),(Object)(_precio),(Object)(_cliente),(Object)(_proid)}));
return "";
}
/**
 * Returns a unit price as text, "0" by default. When almacena equals the warehouse id from
 * _traealmacen, it reads CAT_GP_PRECIO from kmt.db and keeps it only if it is numeric. Otherwise
 * it treats almacena as a promo code and divides HVD_COSTO_TOT by HVD_CANT from HIST_VENTAS2 for
 * the current account; for example, 150 over 3 gives "50".
 */
public static String  _traeprecio(anywheresoftware.b4a.BA _ba,String _proid,String _almacena) throws Exception{
boolean _esventa = false;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rst = null;
String _precio = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _ventarrod = null;
// Every call queries CAT_ALMACEN again, because the warehouse id is not cached.
_esventa = (_almacena).equals(_traealmacen(_ba));
_rst = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_precio = "0";
if (_esventa) { 
_rst = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_kmt.ExecQuery2("select CAT_GP_PRECIO from CAT_GUNAPROD where CAT_GP_ID = ?",new String[]{_proid})));
if (_rst.getRowCount()>0) { 
_rst.setPosition((int) (0));
if (_rst.getRowCount()>0) { 
if (anywheresoftware.b4a.keywords.Common.IsNumber(_rst.GetString("CAT_GP_PRECIO"))) { 
_precio = _rst.GetString("CAT_GP_PRECIO");
 };
 };
 };
_rst.Close();
 }else {
_ventarrod = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_ventarrod = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery2("select HVD_CANT, HVD_COSTO_TOT from HIST_VENTAS2 where HVD_CLIENTE in (select cuenta from cuentaa) and HVD_PROID = ? and HVD_CODPROMO = ?",new String[]{_proid,_almacena})));
if (_ventarrod.getRowCount()>0) { 
_ventarrod.setPosition((int) (0));
// Nulls are checked first because parseDouble on a null string would throw; a row with either
// value missing leaves the price at "0".
if (_ventarrod.GetString("HVD_COSTO_TOT")!= null && _ventarrod.GetString("HVD_CANT")!= null) { 
_precio = BA.NumberToString((Double.parseDouble(_ventarrod.GetString("HVD_COSTO_TOT")))/(double)(Double.parseDouble(_ventarrod.GetString("HVD_CANT"))));
 };
 };
_ventarrod.Close();
 };
if (true) return _precio;
return "";
}
/**
 * Same as _traeprecio, except that the history branch reads HIST_VENTAS and also matches
 * CONSECUTIVO, so when several lines share a product and promo code one particular line can be
 * chosen.
 */
public static String  _traeprecio2(anywheresoftware.b4a.BA _ba,String _proid,String _almacena,String _consecutivo) throws Exception{
boolean _esventa = false;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rst = null;
String _precio = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _ventarrod = null;
_esventa = (_almacena).equals(_traealmacen(_ba));
_rst = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_precio = "0";
if (_esventa) { 
_rst = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_kmt.ExecQuery2("select CAT_GP_PRECIO from CAT_GUNAPROD where CAT_GP_ID = ?",new String[]{_proid})));
if (_rst.getRowCount()>0) { 
_rst.setPosition((int) (0));
if (_rst.getRowCount()>0) { 
if (anywheresoftware.b4a.keywords.Common.IsNumber(_rst.GetString("CAT_GP_PRECIO"))) { 
_precio = _rst.GetString("CAT_GP_PRECIO");
 };
 };
 };
_rst.Close();
 }else {
_ventarrod = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_ventarrod = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery2("select HVD_CANT, HVD_COSTO_TOT from HIST_VENTAS where HVD_CLIENTE in (select cuenta from cuentaa) and HVD_PROID = ? and HVD_CODPROMO = ? AND CONSECUTIVO = ?",new String[]{_proid,_almacena,_consecutivo})));
if (_ventarrod.getRowCount()>0) { 
_ventarrod.setPosition((int) (0));
if (_ventarrod.GetString("HVD_COSTO_TOT")!= null && _ventarrod.GetString("HVD_CANT")!= null) { 
_precio = BA.NumberToString((Double.parseDouble(_ventarrod.GetString("HVD_COSTO_TOT")))/(double)(Double.parseDouble(_ventarrod.GetString("HVD_CANT"))));
 };
 };
_ventarrod.Close();
 };
if (true) return _precio;
return "";
}
/**
 * Catalog PRECIOCONVER for the product from kmt.db; "0" when no row exists or the value is not
 * numeric.
 */
public static String  _traeprecioc(anywheresoftware.b4a.BA _ba,String _proid) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rst = null;
String _precio = "";
_rst = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_precio = "0";
_rst = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_kmt.ExecQuery2("select PRECIOCONVER from CAT_GUNAPROD where CAT_GP_ID = ?",new String[]{_proid})));
if (_rst.getRowCount()>0) { 
_rst.setPosition((int) (0));
if (_rst.getRowCount()>0) { 
if (anywheresoftware.b4a.keywords.Common.IsNumber(_rst.GetString("PRECIOCONVER"))) { 
_precio = _rst.GetString("PRECIOCONVER");
 };
 };
 };
_rst.Close();
if (true) return _precio;
return "";
}
/**
 * Catalog CONVERSION for the product from kmt.db; "0" when no row exists or the value is not
 * numeric, so the result is always parseable.
 */
public static String  _traeconversion(anywheresoftware.b4a.BA _ba,String _proid) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rst = null;
String _conver = "";
_rst = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_conver = "";
_rst = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_kmt.ExecQuery2("select CONVERSION from CAT_GUNAPROD where CAT_GP_ID = ?",new String[]{_proid})));
if (_rst.getRowCount()>0) { 
_rst.setPosition((int) (0));
if (_rst.getRowCount()>0) { 
if (anywheresoftware.b4a.keywords.Common.IsNumber(_rst.GetString("CONVERSION"))) { 
_conver = _rst.GetString("CONVERSION");
 }else {
_conver = "0";
 };
 }else {
_conver = "0";
 };
 }else {
_conver = "0";
 };
_rst.Close();
if (true) return _conver;
return "";
}
/**
 * Shows a high-importance notification that is silent and does not vibrate, and that clears when
 * tapped; _pagina is the component opened by the tap. The fixed id 777 means each call replaces
 * the previous one instead of stacking.
 */
public static String  _notihigh(anywheresoftware.b4a.BA _ba,String _title,String _text,Object _pagina) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _noti = null;
_noti = new anywheresoftware.b4a.objects.NotificationWrapper();
_noti.Initialize2(_noti.IMPORTANCE_HIGH);
_noti.setIcon("icon");
_noti.setSound(anywheresoftware.b4a.keywords.Common.False);
_noti.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_noti.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.LogImpl("39895943","notiHigh: "+_title,0);
_noti.SetInfoNew(_ba.processBA!=null ? _ba.processBA : _ba,BA.ObjectToCharSequence(_title),BA.ObjectToCharSequence(_text),_pagina);
_noti.Notify((int) (777));
return "";
}
/**
 * Low-importance silent notification posted under the caller's id, so calls with different ids
 * coexist. Tapping it opens main. The wrapper is returned so the caller can keep or reuse the same
 * notification.
 */
public static anywheresoftware.b4a.objects.NotificationWrapper  _notilowreturn(anywheresoftware.b4a.BA _ba,String _title,String _text,int _id) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _noti = null;
_noti = new anywheresoftware.b4a.objects.NotificationWrapper();
_noti.Initialize2(_noti.IMPORTANCE_LOW);
anywheresoftware.b4a.keywords.Common.LogImpl("39961475","notiLowReturn: "+_title,0);
_noti.setIcon("icon");
_noti.setSound(anywheresoftware.b4a.keywords.Common.False);
_noti.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_noti.SetInfoNew(_ba.processBA!=null ? _ba.processBA : _ba,BA.ObjectToCharSequence(_title),BA.ObjectToCharSequence(_text),main.getObject());
_noti.Notify(_id);
if (true) return _noti;
return null;
}
public static String  _monitor(anywheresoftware.b4a.BA _ba) throws Exception{
return "";
}
/**
 * Centers the button horizontally in a container of width widthB4A: left = round(width / 2) −
 * buttonWidth / 2, truncated to int. For example, width 400 and button 100 give 200 − 50 = 150.
 * The button must already have its final width.
 */
public static String  _centraboton(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ButtonWrapper _boton,int _widthb4a) throws Exception{
int _widthtopanel = 0;
_widthtopanel = 0;
_widthtopanel = (int) (anywheresoftware.b4a.keywords.Common.Round(_widthb4a/(double)2));
_boton.setLeft((int) (_widthtopanel-(_boton.getWidth()/(double)2)));
return "";
}
/**
 * Same centering formula, applied to a label.
 */
public static String  _centraetiqueta(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.LabelWrapper _boton,int _widthb4a) throws Exception{
int _widthtopanel = 0;
_widthtopanel = 0;
_widthtopanel = (int) (anywheresoftware.b4a.keywords.Common.Round(_widthb4a/(double)2));
_boton.setLeft((int) (_widthtopanel-(_boton.getWidth()/(double)2)));
return "";
}
/**
 * Same centering formula, applied to a ListView.
 */
public static String  _centralistview(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ListViewWrapper _boton,int _widthb4a) throws Exception{
int _widthtopanel = 0;
_widthtopanel = 0;
_widthtopanel = (int) (anywheresoftware.b4a.keywords.Common.Round(_widthb4a/(double)2));
_boton.setLeft((int) (_widthtopanel-(_boton.getWidth()/(double)2)));
return "";
}
/**
 * Same centering formula, applied to a panel.
 */
public static String  _centrapanel(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _boton,int _widthb4a) throws Exception{
int _widthtopanel = 0;
_widthtopanel = 0;
_widthtopanel = (int) (anywheresoftware.b4a.keywords.Common.Round(_widthb4a/(double)2));
_boton.setLeft((int) (_widthtopanel-(_boton.getWidth()/(double)2)));
return "";
}
/**
 * Sets a ListView's divider through reflection, because the wrapper does not expose it. The
 * divider is a solid ColorDrawable with corner radius 0, and heightdp is passed to
 * setDividerHeight unchanged, and that method expects pixels.
 */
public static String  _setdivider(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ListViewWrapper _list,int _color,int _heightdp) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = (Object)(_list.getObject());
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize(_color,(int) (0));
// The explicit Drawable signature is needed because reflection would otherwise look up setDivider
// by the argument's concrete ColorDrawable class and not find it.
_r.RunMethod4("setDivider",new Object[]{(Object)(_cd.getObject())},new String[]{"android.graphics.drawable.Drawable"});
_r.RunMethod2("setDividerHeight",BA.NumberToString(_heightdp),"java.lang.int");
return "";
}
/**
 * BringToFront comes first so the panel draws above its siblings once it is shown, and then it is
 * moved to the given top and left.
 */
public static String  _panelvisible(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _panel,int _top,int _left) throws Exception{
_panel.BringToFront();
_panel.setVisible(anywheresoftware.b4a.keywords.Common.True);
_panel.setTop(_top);
_panel.setLeft(_left);
return "";
}
public static String  _revisapushservice(anywheresoftware.b4a.BA _ba) throws Exception{
return "";
}
public static String  _agregacolumna(anywheresoftware.b4a.BA _ba,String _tabla,String _columna,String _tipo) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
try { 
_rs = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery("SELECT COUNT(*) AS fCol FROM pragma_table_info('"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tabla)+"') WHERE name='"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_columna)+"'")));
_rs.setPosition((int) (0));
if ((_rs.GetString("fCol")).equals(BA.NumberToString(0))) { 
mostCurrent._starter._skmt.ExecNonQuery("ALTER TABLE "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tabla)+" ADD COLUMN "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_columna)+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tipo));
anywheresoftware.b4a.keywords.Common.LogImpl("313434886","Columna \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_columna)+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tipo)+"\", agregada a \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tabla)+"\".",0);
 };
 } 
       catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
// If the column check fails, try to add the column directly
try { 
mostCurrent._starter._skmt.ExecNonQuery("ALTER TABLE "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tabla)+" ADD COLUMN "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_columna)+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tipo));
anywheresoftware.b4a.keywords.Common.LogImpl("313434891","Columna \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_columna)+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tipo)+"\", agregada a \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tabla)+"\"..",0);
 } 
       catch (Exception e1) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e1);
anywheresoftware.b4a.keywords.Common.LogImpl("313434893",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
 };
 };
return "";
}
/**
 * Keeps the errors whose fecha is among the 99 newest stamps. Because NOT IN compares fecha
 * values, every row sharing one of those stamps survives, so more than 99 rows can remain when
 * several errors fall in the same second.
 */
public static String  _borraarribade100errores(anywheresoftware.b4a.BA _ba) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_errorlog.IsInitialized())) { 
_revisabd(_ba);};
anywheresoftware.b4a.keywords.Common.LogImpl("311337730","Recortamos la tabla de Errores, limite de 100",anywheresoftware.b4a.keywords.Common.Colors.Magenta);
_errorlog.ExecNonQuery("DELETE FROM errores WHERE fecha NOT in (SELECT fecha FROM errores ORDER BY fecha desc LIMIT 99 )");
_errorlog.ExecNonQuery("vacuum;");
return "";
}
/**
 * Always calls _revisabd first, then trims only when bitacora has more than 650 rows, cutting it
 * to the rows matching the 599 newest stamps. The 51-row gap means the delete and VACUUM do not
 * run on every call.
 */
public static String  _borraarribade600renglonesbitacora(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
_revisabd(_ba);
anywheresoftware.b4a.keywords.Common.LogImpl("311403266","Recortamos la tabla de la Bitacora, limite de 600",anywheresoftware.b4a.keywords.Common.Colors.Magenta);
_rs = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_kmt.ExecQuery("select fecha from bitacora")));
_rs.setPosition((int) (0));
if (_rs.getRowCount()>650) { 
_kmt.ExecNonQuery("DELETE FROM bitacora WHERE fecha NOT in (SELECT fecha FROM bitacora ORDER BY fecha desc LIMIT 599 )");
_kmt.ExecNonQuery("vacuum;");
 };
_rs.Close();
return "";
}
/**
 * With permission, copies kmt.db from the internal folder to kmts/guna_rep_kmt.db and toasts the
 * outcome; without it, it only toasts "Sin permisos". The source is File.DirInternal, so the copy
 * matches the live database only when the starter's _ruta points there.
 */
public static String  _copiadb(anywheresoftware.b4a.BA _ba,boolean _permiso) throws Exception{
String _rootexternal = "";
String _subcarpeta = "";
if (_permiso) { 
if (anywheresoftware.b4a.keywords.Common.File.getExternalWritable()) { 
_rootexternal = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
 }else {
_rootexternal = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
 };
try { 
// If creating the folder fails, the subfolder is dropped and the copy lands directly in the
// internal folder under the new name.
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"kmts");
_subcarpeta = "/kmts";
 } 
       catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
_subcarpeta = "";
 };
try { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"kmt.db",anywheresoftware.b4a.keywords.Common.File.getDirInternal()+_subcarpeta,"guna_rep_kmt.db");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("BD copiada!"),anywheresoftware.b4a.keywords.Common.False);
 } 
       catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No se pudo hacer la copia: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba))),anywheresoftware.b4a.keywords.Common.True);
 };
// rootExternal is set to the internal folder in both branches above and is used only in this log
// line.
anywheresoftware.b4a.keywords.Common.LogImpl("311730967","rootExternal="+_rootexternal,0);
anywheresoftware.b4a.keywords.Common.LogImpl("311730968","File.DirInternal="+anywheresoftware.b4a.keywords.Common.File.getDirInternal(),0);
anywheresoftware.b4a.keywords.Common.LogImpl("311730969","File.DirInternal="+anywheresoftware.b4a.keywords.Common.File.getDirInternal(),0);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Sin permisos"),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Returns midnight today as a 12-digit stamp (yyMMdd + "000000"), which compares with FECHA values
 * in the same way as _fechakmt output.
 */
public static String  _fechainiciohoy(anywheresoftware.b4a.BA _ba) throws Exception{
String _formatoanterior = "";
String _hoy = "";
_formatoanterior = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyMMdd");
_hoy = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"000000";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_formatoanterior);
anywheresoftware.b4a.keywords.Common.LogImpl("310747909","Hoy="+_hoy,0);
return _hoy;
}
/**
 * Appends one error row stamped with the current yyMMddHHmmss time, opening the databases first if
 * needed.
 */
public static String  _insertaenerrores(anywheresoftware.b4a.BA _ba,String _error) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_errorlog.IsInitialized())) { 
_revisabd(_ba);};
_errorlog.ExecNonQuery2("INSERT INTO errores(fecha, error) VALUES (?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_fechakmt(_ba,BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))),(Object)(_error)}));
return "";
}
/**
 * Inserts 50 rows with the text "abc", for exercising the error trim; rows written within the same
 * second share one stamp.
 */
public static String  _insertarenglonespruebaenerrorlog(anywheresoftware.b4a.BA _ba) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_errorlog.IsInitialized())) { 
_revisabd(_ba);};
anywheresoftware.b4a.keywords.Common.LogImpl("311468802","insertamos 50 renglones a errorLog",0);
for (int _i = 1 ; _i <= 50; _i++) {
_errorlog.ExecNonQuery2("INSERT INTO errores(fecha, error) VALUES (?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_fechakmt(_ba,BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))),(Object)("abc")}));
anywheresoftware.b4a.keywords.Common.LogImpl("311468805",BA.NumberToString(_i),0);
 }
return "";
}
/**
 * Checks the tracker's location provider in three steps. If it is not initialized it is
 * initialized; if it is not connected, StartFLP is scheduled on the tracker; if it is connected,
 * its last fix is compared with the tracker's stored coordinates. Each problem goes to bitacora
 * and clears _sinerrores, which only controls the green log line at the end.
 */
public static String  _revisaflp(anywheresoftware.b4a.BA _ba) throws Exception{
boolean _sinerrores = true;
anywheresoftware.b4a.keywords.Common.LogImpl("311206657","**** **** Revisamos FLP - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_fechakmt(_ba,BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow())))+"**** ****",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (78),(int) (0),(int) (227)));
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._tracker._flp.IsInitialized())) { 
_log2db(_ba,"revisaFLP: No esta inicializado ... 'Reinicializando FLP'");
// A provider initialized here is not connected yet, so the next check in this same call also
// schedules StartFLP.
mostCurrent._tracker._flp.Initialize(_ba.processBA == null ? _ba : _ba.processBA,"flp");
_sinerrores = false;
 };
if (mostCurrent._tracker._flp.IsInitialized()) { 
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._tracker._flp.IsConnected())) { 
_log2db(_ba,"revisaFLP: No esta conectado ... 'Reconectando FLP'");
// CallSubDelayed starts the tracker service if needed and runs StartFLP once the service is ready,
// instead of calling into it straight away.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(_ba.processBA == null ? _ba : _ba.processBA,tracker.getObject(),"StartFLP");
_sinerrores = false;
 };
if (mostCurrent._tracker._flp.IsConnected()) { 
if (mostCurrent._tracker._flp.GetLastKnownLocation().IsInitialized()) { 
// A last known location far from the stored one means updates stopped
if (mostCurrent._tracker._flp.GetLastKnownLocation().DistanceTo(mostCurrent._tracker._uugcoords.getObject())>500) { 
_log2db(_ba,"revisaFLP: 'No se esta actualizando, lo reiniciamos ...'");
anywheresoftware.b4a.keywords.Common.StartService(_ba.processBA!=null ? _ba.processBA : _ba,tracker.getObject());
_sinerrores = false;
 };
 };
 };
 };
if (_sinerrores) { 
anywheresoftware.b4a.keywords.Common.LogImpl("311206679"," +++ +++ Sin errores en FLP",anywheresoftware.b4a.keywords.Common.Colors.Green);
 };
return "";
}
/**
 * Samples the current fix after checking the provider with _revisaflp. It measures the distance
 * from the tracker's stored coordinates, may insert a RUTA_GPS row stamped with the fix's own
 * time, and then makes this fix the new reference. Because the reference moves on every call,
 * distance is measured from the previous sample and not from the last stored point.
 */
public static String  _revisauug(anywheresoftware.b4a.BA _ba) throws Exception{
int _distancia = 0;
_revisaflp(_ba);
if (mostCurrent._tracker._flp.GetLastKnownLocation().IsInitialized()) { 
// The float distance in meters is truncated to int, so 40.9 m becomes 40 and fails the "> 40" test
// below.
_distancia = (int) (mostCurrent._tracker._uugcoords.DistanceTo(mostCurrent._tracker._flp.GetLastKnownLocation().getObject()));
if (mostCurrent._b4xpages._mainpage(_ba)._logger) { 
anywheresoftware.b4a.keywords.Common.LogImpl("311141124","**** UUC \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_fechakmt(_ba,BA.NumberToString(mostCurrent._tracker._flp.GetLastKnownLocation().getTime())))+"|"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("0.2",mostCurrent._tracker._flp.GetLastKnownLocation().getAccuracy())+"|"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("0.8",mostCurrent._tracker._flp.GetLastKnownLocation().getLatitude())+"|"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("0.8",mostCurrent._tracker._flp.GetLastKnownLocation().getLongitude())+"|"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("0.2",mostCurrent._tracker._flp.GetLastKnownLocation().getSpeed())+"|",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (112),(int) (35)));
 };
// Only points that moved more than 40 m with good accuracy are stored
if (_distancia>40) { 
// Accuracy is the radius in meters, so below 35 means a tighter fix.
if (mostCurrent._tracker._flp.GetLastKnownLocation().getAccuracy()<35) { 
// Writes through _kmt without an initialization check, so kmt.db must already be open.
_kmt.ExecNonQuery2("INSERT INTO RUTA_GPS(fecha, lat, lon) VALUES (?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_fechakmt(_ba,BA.NumberToString(mostCurrent._tracker._flp.GetLastKnownLocation().getTime()))),(Object)(mostCurrent._tracker._flp.GetLastKnownLocation().getLatitude()),(Object)(mostCurrent._tracker._flp.GetLastKnownLocation().getLongitude())}));
if (mostCurrent._b4xpages._mainpage(_ba)._logger) { 
anywheresoftware.b4a.keywords.Common.LogImpl("311141127","++++ Distancia a anterior="+BA.NumberToString(_distancia)+"|Precision="+BA.NumberToString(mostCurrent._tracker._flp.GetLastKnownLocation().getAccuracy()),0);
 };
 };
 };
// Updated even when no row was stored, so a slow walk made of many short steps may never pass the
// 40 m test.
mostCurrent._tracker._uugcoords = mostCurrent._tracker._flp.GetLastKnownLocation();
 };
return "";
}
/**
 * Returns ID_ALMACEN from the first row of CAT_ALMACEN; the table is expected to hold at least one
 * row.
 */
public static String  _traealmacen(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
String _almacen = "";
_rs = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery("select ID_ALMACEN from CAT_ALMACEN")));
_rs.setPosition((int) (0));
_almacen = _rs.GetString("ID_ALMACEN");
_rs.Close();
return _almacen;
}
/**
 * Returns the rejected quantity for the client and product, matched on REP_CLIENTE and truncated
 * to int; 0 when there is no such row.
 */
public static int  _traecantidadrechazada(anywheresoftware.b4a.BA _ba,String _cliente,String _proid) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
int _cantidad = 0;
_rs = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery2("Select rep_cliente, rep_prodid, REP_CANT, REP_RECHAZO from reparto where rep_cliente = ? and rep_prodid = ? and REP_RECHAZO = 1",new String[]{_cliente,_proid})));
if (_rs.getRowCount()>0) { 
_rs.setPosition((int) (0));
_cantidad = (int) (Double.parseDouble(_rs.GetString("REP_CANT")));
 }else {
_cantidad = 0;
 };
anywheresoftware.b4a.keywords.Common.LogImpl("312779527",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_cliente)+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_proid)+", rowcont:"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_rs.getRowCount())+", cant: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_cantidad),0);
_rs.Close();
return _cantidad;
}
/**
 * Returns the accepted quantity, matched on the original client (REP_CLI_ORIG) and counting only
 * positive quantities, so a row that has been brought down to 0 reads as 0.
 */
public static int  _traecantidadvendida(anywheresoftware.b4a.BA _ba,String _cliente,String _proid) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
int _cantidad = 0;
_rs = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery2("Select rep_cliente, rep_prodid, REP_CANT, REP_RECHAZO from reparto where rep_cli_orig = ? and rep_prodid = ? and REP_RECHAZO = 0 and REP_CANT > 0",new String[]{_cliente,_proid})));
if (_rs.getRowCount()>0) { 
_rs.setPosition((int) (0));
_cantidad = (int) (Double.parseDouble(_rs.GetString("REP_CANT")));
 };
_rs.Close();
return _cantidad;
}
/**
 * Adds up units and money for a client. First come the HIST_VENTAS lines that have a catalog
 * price, priced through _traeprecio with the line's promo code. Then come the current account's
 * accepted REPARTO rows with positive quantity, at catalog price or 0 when missing. Amounts add up
 * in a float, so large totals lose cents.
 */
public static anywheresoftware.b4a.objects.collections.Map  _traecantymonto2(anywheresoftware.b4a.BA _ba,String _cliente) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _hist = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rep = null;
int _cantidad = 0;
float _monto = 0f;
_hist = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery2("Select hvd_codpromo, hvd_proid, HVD_CANT, (Select CAT_GP_PRECIO from cat_gunaprod where cat_gp_id = hvd_proid) As precio from HIST_VENTAS where HVD_CLIENTE = ?",new String[]{_cliente})));
if (_hist.getRowCount()>0) { 
for (int _i = 0 ; _i <= _hist.getRowCount()-1; _i++) {
_hist.setPosition(_i);
// Promotion rows (code equal to the product) are not counted
if (!(_hist.GetString("HVD_CODPROMO")).equals(_hist.GetString("HVD_PROID")) && _hist.GetString("precio")!= null) { 
// Passing HVD_CODPROMO as the warehouse argument means that lines whose code is the warehouse id
// get the catalog price, and all others get the unit price from HIST_VENTAS2.
_monto = (float) (_monto+Double.parseDouble(_hist.GetString("HVD_CANT"))*Double.parseDouble(_traeprecio(_ba,_hist.GetString("HVD_PROID"),_hist.GetString("HVD_CODPROMO"))));
_cantidad = (int) (_cantidad+Double.parseDouble(_hist.GetString("HVD_CANT")));
 };
 }
 };
_hist.Close();
_rep = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery("Select rep_prodid, iFNULL(REP_CANT, 0) AS REP_CANT, iFNULL((Select CAT_GP_PRECIO from cat_gunaprod where cat_gp_id = rep_prodid),0) As precio from REPARTO where REP_CLIENTE in (Select cuenta from cuentaa) And REP_RECHAZO = '0' and REP_CANT > 0")));
if (_rep.getRowCount()>0) { 
for (int _i = 0 ; _i <= _rep.getRowCount()-1; _i++) {
_rep.setPosition(_i);
// The quantity is null-checked before counting, but the amount line below parses it anyway; IFNULL
// in the query is what keeps it from being null.
if (_rep.GetString("REP_CANT")!= null) { 
_cantidad = (int) (_cantidad+Double.parseDouble(_rep.GetString("REP_CANT")));
 };
_monto = (float) (_monto+Double.parseDouble(_rep.GetString("REP_CANT"))*Double.parseDouble(_rep.GetString("precio")));
 }
anywheresoftware.b4a.keywords.Common.LogImpl("313172760","CANT="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_cantidad)+", MONTO="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_monto),0);
 };
_rep.Close();
return anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("cantidad"),(Object)(_cantidad),(Object)("monto"),(Object)(_monto)});
}
/**
 * Returns the first CUENTA from cuentaa, the account that most queries here are scoped to.
 */
public static String  _traecliente(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
String _cuenta = "";
_rs = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery("Select CUENTA from cuentaa")));
_rs.setPosition((int) (0));
_cuenta = _rs.GetString("CUENTA");
_rs.Close();
return _cuenta;
}
/**
 * Totals delivered units and amount from HIST_VENTAS lines with status '1' and nonzero cost. SUM
 * over no matching rows still returns one row with NULLs, so the null check keeps the zero
 * defaults; the amount comes back as text.
 */
public static anywheresoftware.b4a.objects.collections.Map  _traeentregados(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
String _monto = "";
int _cantidad = 0;
_monto = BA.NumberToString(0);
_rs = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery("select sum(HVD_CANT) as CUANTOS, sum(HVD_COSTO_TOT) as CUANTO from HIST_VENTAS where HVD_ESTATUS = '1' and HVD_COSTO_TOT <> '0'")));
if (_rs.getRowCount()>0) { 
_rs.setPosition((int) (0));
if (_rs.GetString("CUANTOS")!= null) { 
_cantidad = (int) (0+Double.parseDouble(_rs.GetString("CUANTOS")));
_monto = BA.NumberToString(Double.parseDouble(_monto)+Double.parseDouble(_rs.GetString("CUANTO")));
 };
 };
_rs.Close();
return anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("cantidad"),(Object)(_cantidad),(Object)("monto"),(Object)(_monto)});
}
/**
 * Returns the first HIST_VENTAS date, reformatted. When the account equals the literal in this
 * check, it reads from all rows; any other account reads only its own rows. Both branches expect a
 * first row, since GetString needs the cursor on a row.
 */
public static String  _traefechaprev(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cuenta = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
String[] _partes = null;
String[] _fechapartes = null;
String _fecha = "";
String _resultado = "";
_cuenta = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery("SELECT CUENTA FROM CUENTAA")));
_cuenta.setPosition((int) (0));
if (!(_cuenta.GetString("CUENTA")).equals("63403")) { 
_rs = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery("select HVD_FECHA from HIST_VENTAS where HVD_CLIENTE IN (SELECT CUENTA FROM CUENTAA)")));
_rs.setPosition((int) (0));
// Reorders the date part as day/month/year and drops the fractional seconds
_partes = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_rs.GetString("HVD_FECHA"));
_fechapartes = anywheresoftware.b4a.keywords.Common.Regex.Split("-",_partes[(int) (0)]);
// A value shaped "Y-M-D h:m:s.f" becomes "D/M/Y h:m:s".
_fecha = _fechapartes[(int) (2)]+"/"+_fechapartes[(int) (1)]+"/"+_fechapartes[(int) (0)];
anywheresoftware.b4a.keywords.Common.LogImpl("313697035",_fecha,0);
_resultado = _fecha+" "+anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",_partes[(int) (1)])[(int) (0)];
_rs.Close();
 }else if((_cuenta.GetString("CUENTA")).equals("63403")) { 
_rs = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery("select HVD_FECHA from HIST_VENTAS")));
_rs.setPosition((int) (0));
_partes = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_rs.GetString("HVD_FECHA"));
_fechapartes = anywheresoftware.b4a.keywords.Common.Regex.Split("-",_partes[(int) (0)]);
_fecha = _fechapartes[(int) (2)]+"/"+_fechapartes[(int) (1)]+"/"+_fechapartes[(int) (0)];
anywheresoftware.b4a.keywords.Common.LogImpl("313697045",_fecha,0);
_resultado = _fecha+" "+anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",_partes[(int) (1)])[(int) (0)];
_rs.Close();
 }else {
_resultado = "";
 };
_cuenta.Close();
return _resultado;
}
/**
 * Returns HVD_FECHA for the current account exactly as stored, or "-" when there is none.
 */
public static String  _traefechareparto(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
String _fecha = "";
_rs = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery("select HVD_FECHA from HIST_VENTAS WHERE HVD_CLIENTE IN (Select CUENTA from cuentaa)")));
if (_rs.getRowCount()>0) { 
_rs.setPosition((int) (0));
_fecha = _rs.GetString("HVD_FECHA");
 }else {
_fecha = "-";
 };
_rs.Close();
return _fecha;
}
/**
 * Returns the HIST_VENTAS2 quantity for the client and product, truncated to int, or 0 when there
 * is none; the name suggests callers use it as a cap.
 */
public static int  _traemaxcantidad(anywheresoftware.b4a.BA _ba,String _cliente,String _proid) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
int _cantidad = 0;
_rs = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery2("Select hvd_cant from hist_ventas2 where hvd_cliente = ? and hvd_proid = ?",new String[]{_cliente,_proid})));
if (_rs.getRowCount()>0) { 
_rs.setPosition((int) (0));
_cantidad = (int) (Double.parseDouble(_rs.GetString("HVD_CANT")));
 };
_rs.Close();
return _cantidad;
}
/**
 * Totals a CustomListView. For each item it takes the panel's first child and reads two fields:
 * child 2 → child 3, and child 3 → child 3. When the first field has text it is used, and
 * otherwise the second, whose blank text is first set to 0. The field's tag, split on pipes, gives
 * the price at index 0. The amount always grows by price × text, but the unit count grows only
 * when parts 2 and 3 differ.
 */
public static anywheresoftware.b4a.objects.collections.Map  _traemoscantymonto(anywheresoftware.b4a.BA _ba,customlistview _lista) throws Exception{
int _ultimo = 0;
Integer _cero = 0;
float _monto = 0f;
int _cantidad = 0;
anywheresoftware.b4a.objects.B4XViewWrapper _panel = null;
anywheresoftware.b4a.objects.B4XViewWrapper _contenido = null;
anywheresoftware.b4a.objects.B4XViewWrapper _campo1 = null;
anywheresoftware.b4a.objects.B4XViewWrapper _campo2 = null;
anywheresoftware.b4a.objects.collections.List _datos = null;
_ultimo = _lista._getsize()-1;
for (int _i = 0 ; _i <= _ultimo; _i++) {
_panel = _lista._getpanel(_i);
_contenido = _panel.GetView((int) (0));
_campo1 = _contenido.GetView((int) (2)).GetView((int) (3));
_campo2 = _contenido.GetView((int) (3)).GetView((int) (3));
// The tag holds "price|...|code|code" separated by pipes
if (!(_campo1.getText()).equals("")) { 
if ((_campo1.getText()).equals("")) { 
_campo1.setText(BA.ObjectToCharSequence(_cero));
 };
_datos = anywheresoftware.b4a.keywords.Common.ArrayToList(anywheresoftware.b4a.keywords.Common.Regex.Split("\\|",BA.ObjectToString(_campo1.getTag())));
if (!(_datos.Get((int) (2))).equals(_datos.Get((int) (3)))) { 
// For example, tag "12.5|a|X|Y" with text "3" adds 3 units and 37.5, while "12.5|a|X|X" adds only
// the 37.5.
_cantidad = (int) (_cantidad+Double.parseDouble(_campo1.getText()));
 };
_monto = (float) (_monto+BA.ObjectToNumber(_datos.Get((int) (0)))*Double.parseDouble(_campo1.getText()));
 }else {
if ((_campo2.getText()).equals("")) { 
_campo2.setText(BA.ObjectToCharSequence(_cero));
 };
_datos = anywheresoftware.b4a.keywords.Common.ArrayToList(anywheresoftware.b4a.keywords.Common.Regex.Split("\\|",BA.ObjectToString(_campo2.getTag())));
if (!(_datos.Get((int) (2))).equals(_datos.Get((int) (3)))) { 
_cantidad = (int) (_cantidad+Double.parseDouble(_campo2.getText()));
 };
_monto = (float) (_monto+BA.ObjectToNumber(_datos.Get((int) (0)))*Double.parseDouble(_campo2.getText()));
 };
 }
return anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("cantidad"),(Object)(_cantidad),(Object)("monto"),(Object)(_monto)});
}
/**
 * Product name from the HIST_VENTAS table in kmt.db, through _kmt and not the starter database; ""
 * when the product has no row.
 */
public static String  _traenombre(anywheresoftware.b4a.BA _ba,String _proid) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
String _nombre = "";
_rs = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_kmt.ExecQuery2("select HVD_PRONOMBRE from HIST_VENTAS where HVD_PROID = ?",new String[]{_proid})));
_rs.setPosition((int) (0));
_nombre = _rs.getRowCount()>0 ? _rs.GetString("HVD_PRONOMBRE") : "";
_rs.Close();
return _nombre;
}
/**
 * Totals rejected units and their value (quantity × price) across REPARTO rows with nonzero
 * quantity. When nothing matches, the NULL sums leave the defaults at 0 and "0".
 */
public static anywheresoftware.b4a.objects.collections.Map  _traerechazados(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
String _monto = "";
int _cantidad = 0;
_monto = BA.NumberToString(0);
_rs = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery("select sum(REP_CANT) as CUANTOS, sum(REP_CANT * REP_PRECIO) as CUANTO from REPARTO where REP_RECHAZO = '1' and REP_CANT <> '0'")));
if (_rs.getRowCount()>0) { 
_rs.setPosition((int) (0));
if (_rs.GetString("CUANTOS")!= null) { 
_cantidad = (int) (0+Double.parseDouble(_rs.GetString("CUANTOS")));
_monto = BA.NumberToString(Double.parseDouble(_monto)+Double.parseDouble(_rs.GetString("CUANTO")));
 };
 };
_rs.Close();
return anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("cantidad"),(Object)(_cantidad),(Object)("monto"),(Object)(_monto)});
}
/**
 * Returns the pre-sale route for the current account from kmt_info; a matching row is expected.
 */
public static String  _traerutaprev(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
String _ruta = "";
_rs = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery("select CAT_CL_RUTA from kmt_info where CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA)")));
_rs.setPosition((int) (0));
_ruta = _rs.GetString("CAT_CL_RUTA");
_rs.Close();
return _ruta;
}
/**
 * Returns the delivery route from the first RUTAA row, or "0" when the table is empty.
 */
public static String  _traerutareparto(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
String _ruta = "";
_rs = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery("select RUTAA from RUTAA")));
if (_rs.getRowCount()>0) { 
_rs.setPosition((int) (0));
_ruta = _rs.GetString("RUTAA");
 }else {
_ruta = "0";
 };
_rs.Close();
return _ruta;
}
/**
 * Reads the user from USUARIOA in the starter database, with no fallback, unlike _dameusuariodedb,
 * which reads kmt.db and returns "SinUsuario" when the table is empty.
 */
public static String  _traeusuario(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
String _usuario = "";
_rs = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery("select USUARIO from USUARIOA")));
_rs.setPosition((int) (0));
_usuario = _rs.GetString("USUARIO");
_rs.Close();
return _usuario;
}
/**
 * Totals accepted units and their value (quantity × price) across REPARTO rows with nonzero
 * quantity; an empty result keeps 0 and "0" through the same null check as _traerechazados.
 */
public static anywheresoftware.b4a.objects.collections.Map  _traevendidos(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
String _monto = "";
int _cantidad = 0;
_monto = BA.NumberToString(0);
_rs = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._skmt.ExecQuery("select sum(REP_CANT) as CUANTOS, sum(REP_CANT * REP_PRECIO) as CUANTO from REPARTO where REP_RECHAZO = '0' and REP_CANT <> '0'")));
if (_rs.getRowCount()>0) { 
_rs.setPosition((int) (0));
if (_rs.GetString("CUANTOS")!= null) { 
_cantidad = (int) (0+Double.parseDouble(_rs.GetString("CUANTOS")));
_monto = BA.NumberToString(Double.parseDouble(_monto)+Double.parseDouble(_rs.GetString("CUANTO")));
 };
 };
_rs.Close();
return anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("cantidad"),(Object)(_cantidad),(Object)("monto"),(Object)(_monto)});
}
}
