// Stand-in for the CustomListView library class, a designer custom view.
package b4a.example3;

import anywheresoftware.b4a.objects.B4XViewWrapper;

public class customlistview {
	public String _add(B4XViewWrapper item, Object value) { throw new UnsupportedOperationException("issue 5"); }
	public B4XViewWrapper _asview() { throw new UnsupportedOperationException("issue 5"); }
	public String _base_resize(int width, int height) { throw new UnsupportedOperationException("issue 5"); }
	public String _clear() { throw new UnsupportedOperationException("issue 5"); }
	public B4XViewWrapper _getbase() { throw new UnsupportedOperationException("issue 5"); }
	public int _getitemfromview(B4XViewWrapper view) { throw new UnsupportedOperationException("issue 5"); }
	public B4XViewWrapper _getpanel(int index) { throw new UnsupportedOperationException("issue 5"); }
	public int _getsize() { throw new UnsupportedOperationException("issue 5"); }
}
