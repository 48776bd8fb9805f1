// Stand-in for the DBRequestManager library module: the client of the remote-database server.
package dorvivia.keymon.lat;

import anywheresoftware.b4a.BA;

public class dbrequestmanager {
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
		public anywheresoftware.b4a.objects.collections.Map Columns;
		public anywheresoftware.b4a.objects.collections.List Rows;
	}

	public String _initialize(BA ba, Object target, String server) {
		throw new UnsupportedOperationException("issue 4");
	}

	public String _executecommand(_dbcommand command, Object tag) {
		throw new UnsupportedOperationException("issue 4");
	}

	public _dbresult _handlejob(httpjob job) {
		throw new UnsupportedOperationException("issue 4");
	}
}
