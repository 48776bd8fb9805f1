// Stand-in for the B4A runtime's ListViewWrapper: the two-line item style is shared by all rows.
package anywheresoftware.b4a.objects;

import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ListViewWrapper extends ViewWrapper<ListView> {
	private TwoLinesLayout twoLines;

	public static class TwoLinesLayout {
		public LabelWrapper Label = new LabelWrapper();
		public LabelWrapper SecondLabel = new LabelWrapper();
	}

	public TwoLinesLayout getTwoLinesLayout() {
		if (twoLines == null) {
			twoLines = new TwoLinesLayout();
			AbsObjectWrapper.ConvertToWrapper(twoLines.Label, new TextView(getObject().getContext()));
			AbsObjectWrapper.ConvertToWrapper(twoLines.SecondLabel, new TextView(getObject().getContext()));
		}
		return twoLines;
	}

	public void Clear() {
		getObject().setAdapter(null);
	}
}
