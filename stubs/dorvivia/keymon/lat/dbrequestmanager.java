// Stand-in for the DBRequestManager library module: the client of the remote-database server
// (stand-in: stubs/rdc/RemoteDbServer, which documents the shared plain format). Each command is
// sent as an httpjob named "DBRequest" that carries the caller's tag and reports to the target.
package dorvivia.keymon.lat;

import android.util.Base64;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class dbrequestmanager {
	private BA ba;
	private Object target;
	private String server;

	public static class _dbcommand {
		public boolean IsInitialized;
		public String Name;
		public Object[] Parameters;

		public void Initialize() {
			IsInitialized = true;
			Name = "";
			Parameters = new Object[0];
		}
	}

	public static class _dbresult {
		public Object Tag;
		public Map Columns;
		public List Rows;
	}

	public String _initialize(BA ba, Object target, String server) {
		this.ba = ba;
		this.target = target;
		this.server = server;
		return "";
	}

	private static String encode(Object value) throws java.io.UnsupportedEncodingException {
		if (value == null)
			return "N";
		if (value instanceof byte[])
			return "B" + Base64.encodeToString((byte[]) value, Base64.NO_WRAP);
		// Other values go as text, so numbers reach the server as strings and decode returns only
		// Strings or bytes; DBRequestManager serializes values with their types.
		return "S" + Base64.encodeToString(BA.ObjectToString(value).getBytes("UTF-8"), Base64.NO_WRAP);
	}

	private static Object decode(String cell) throws java.io.UnsupportedEncodingException {
		if (cell.startsWith("N"))
			return null;
		byte[] data = Base64.decode(cell.substring(1), Base64.DEFAULT);
		return cell.startsWith("B") ? data : new String(data, "UTF-8");
	}

	/**
	 * Queries also come here; DBRequestManager has a separate ExecuteQuery that takes a row limit.
	 */
	public String _executecommand(_dbcommand command, Object tag) throws Exception {
		StringBuilder body = new StringBuilder(command.Name).append('\n');
		for (Object p : command.Parameters)
			body.append(encode(p)).append('\n');
		httpjob job = new httpjob();
		job._initialize(ba, "DBRequest", target);
		job._tag = tag;
		job._postbytes(server, body.toString().getBytes("UTF-8"), "text/plain; charset=UTF-8");
		return "";
	}

	public _dbresult _handlejob(httpjob job) throws Exception {
		String[] lines = job._getstring().split("\n");
		_dbresult r = new _dbresult();
		r.Tag = job._tag;
		r.Columns = new Map();
		r.Columns.Initialize();
		String[] names = lines[0].split("\t");
		for (int i = 0; i < names.length; i++)
			r.Columns.Put(names[i], i);
		r.Rows = new List();
		r.Rows.Initialize();
		for (int l = 1; l < lines.length; l++) {
			String[] cells = lines[l].split("\t");
			Object[] row = new Object[cells.length];
			for (int i = 0; i < cells.length; i++)
				row[i] = decode(cells[i]);
			r.Rows.Add(row);
		}
		return r;
	}
}
