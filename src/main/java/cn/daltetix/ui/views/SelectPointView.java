/*
 * Row of PointDot page indicators. setPointCount appends dots with the first one selected, and
 * selectPoint moves the highlight to the given page.
 */
package cn.daltetix.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SelectPointView extends LinearLayout {

	public SelectPointView(Context context) {
		super(context);
	}

	public SelectPointView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	int count;

	public final void setPointCount(int count) {
		this.count = count;
		// Calling setPointCount again appends more dots without removing the existing ones, while
		// count keeps only the latest value.
		for (int i = 0; i < count; i++) {
			PointDot dot = new PointDot(this, getContext());
			if (i == 0) {
				dot.select();
			}
			addView(dot);
		}
	}

	public final void selectPoint(int page) {
		for (int i = 0; i < count; i++) {
			PointDot dot = (PointDot) (getChildAt(i));
			dot.deselect();
		}
		// page must be a valid child index; otherwise getChildAt returns null and select() throws.
		PointDot selected = (PointDot) (getChildAt(page));
		selected.select();
	}

}
