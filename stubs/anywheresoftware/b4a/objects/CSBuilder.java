// Stand-in for the B4A runtime's CSBuilder: rich text built with spans over a SpannableStringBuilder.
package anywheresoftware.b4a.objects;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.util.ArrayDeque;

public class CSBuilder extends AbsObjectWrapper<SpannableStringBuilder> {
	private final ArrayDeque<Object[]> open = new ArrayDeque<Object[]>();

	/**
	 * Returns nothing here, unlike B4A, where Initialize returns the builder so calls chain from
	 * it.
	 */
	public void Initialize() {
		setObject(new SpannableStringBuilder());
	}

	public CSBuilder Color(int color) {
		open.push(new Object[] {new ForegroundColorSpan(color), getObject().length()});
		return this;
	}

	public CSBuilder Append(CharSequence text) {
		getObject().append(text);
		return this;
	}

	public CSBuilder PopAll() {
		while (!open.isEmpty()) {
			Object[] span = open.pop();
			getObject().setSpan(span[0], (Integer) span[1], getObject().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return this;
	}
}
