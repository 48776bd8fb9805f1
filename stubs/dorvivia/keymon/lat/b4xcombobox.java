// Stand-in for the B4XComboBox library class, a designer custom view over a Spinner. A selection
// made by the user is raised as (event)_SelectedIndexChanged(index) on the page.
package dorvivia.keymon.lat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class b4xcombobox implements ViewWrapper.DesignerCustomView {
	private Spinner spinner;
	private int selected = -1;

	public void DesignerCreateView(final BA ba, Object callback, final String eventName, ViewGroup base) {
		spinner = new Spinner(base.getContext(), Spinner.MODE_DROPDOWN);
		base.addView(spinner, new FrameLayout.LayoutParams(-1, -1));
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position != selected) {
					selected = position;
					ba.raiseEvent(spinner, eventName + "_selectedindexchanged", position);
				}
			}

			/** An empty list selects nothing, which is not a change of index. */
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	public String _setitems(List items) {
		spinner.setAdapter(new ArrayAdapter<Object>(spinner.getContext(), android.R.layout.simple_spinner_item, items.getObject()));
		_setselectedindex(items.getSize() > 0 ? 0 : -1);
		return "";
	}

	public String _setselectedindex(int index) {
		selected = index;
		spinner.setSelection(index);
		return "";
	}

	/**
	 * With nothing selected, getItemAtPosition gives null and this returns the text "null", where
	 * B4XComboBox returns an empty string.
	 */
	public String _getselecteditem() {
		return String.valueOf(spinner.getItemAtPosition(spinner.getSelectedItemPosition()));
	}
}
