/*
 * Page-indicator dot for a SelectPointView, sized to wrap its content with a 20-pixel left margin.
 * select and deselect swap its background between the theme's point_select and point_gray
 * drawables. When ThemeManager returns null, they fall back to the bundled resources of the same
 * names. A new dot starts deselected.
 */
package cn.daltetix.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.daltetix.groupContacts.R;
import cn.daltetix.ui.wigdet.ThemeManager;

final class PointDot extends ImageView {
	final SelectPointView parent;
	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

	public PointDot(SelectPointView selectPointView, Context context) {
		super(context);
		parent = selectPointView;
		layoutParams.setMargins(20, 0, 0, 0);
		setLayoutParams(layoutParams);
		deselect();
	}

	public final void select() {
		Drawable selectDrawable = ThemeManager.getInstance().getDrawable("point_select");
		if (selectDrawable != null) {
			setBackgroundDrawable(selectDrawable);
		} else {
			setBackgroundResource(R.drawable.point_select);
		}
	}

	public final void deselect() {
		Drawable drawable = ThemeManager.getInstance().getDrawable("point_gray");
		if (drawable != null) {
			setBackgroundDrawable(drawable);
		} else {
			setBackgroundResource(R.drawable.point_gray);
		}
	}
}
