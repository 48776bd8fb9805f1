// Stand-in for the B4XComboBox library class, a designer custom view.
package dorvivia.keymon.lat;

import anywheresoftware.b4a.objects.collections.List;

public class b4xcombobox {
	public String _setitems(List items) { throw new UnsupportedOperationException("issue 6"); }
	public String _setselectedindex(int index) { throw new UnsupportedOperationException("issue 6"); }
	public String _getselecteditem() { throw new UnsupportedOperationException("issue 6"); }
}
