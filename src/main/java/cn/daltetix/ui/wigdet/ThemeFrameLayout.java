/*
 * FrameLayout whose background comes from the theme: the XML divider attribute names a drawable,
 * loaded from ThemeManager first as given and then with a .9 suffix.
 */
package cn.daltetix.ui.wigdet;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.daltetix.groupContacts.StyleableAttrs;

/**
 * 支持样式的FrameLayout
 */
public class ThemeFrameLayout extends FrameLayout {
	
	public ThemeFrameLayout(Context context) {
		super(context);
	}
	
	public ThemeFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// divider 主题样式属性的值
		TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.dividerAttrs);
		String divider = a.getString(0);
		
		// An absent or empty attribute, or a name that loads under neither form, leaves the
		// background from XML; the one-argument constructor skips theming entirely.
		if (divider != null && !divider.equals("")) {
			Drawable draw = ThemeManager.getInstance().loadDrawable(divider);
			if(draw == null) {
				draw = ThemeManager.getInstance().loadDrawable(divider + ".9");		
			}
			if(draw != null) {
				this.setBackgroundDrawable(draw);
			}
		}
		
	}
}
