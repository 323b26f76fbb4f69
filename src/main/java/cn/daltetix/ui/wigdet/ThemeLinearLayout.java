/*
 * LinearLayout skinned by the theme: its divider attribute names a background drawable fetched
 * from ThemeManager, with a .9 variant tried when the plain name fails.
 */
package cn.daltetix.ui.wigdet;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.daltetix.groupContacts.StyleableAttrs;

/**
 * 支持样式的LinearLayout
 */
public class ThemeLinearLayout extends LinearLayout {
	
	public ThemeLinearLayout(Context context) {
		super(context);
	}
	
	public ThemeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// divider 主题样式属性的值
		TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.dividerAttrs);
		String divider = a.getString(0);
		
		// Nothing changes when the attribute is missing or empty or neither name loads; instances
		// built in code never read it.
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
