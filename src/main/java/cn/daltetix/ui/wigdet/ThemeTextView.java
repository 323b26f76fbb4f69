/*
 * TextView that takes its text color from the theme key grid_view_item_name_color whenever the
 * divider attribute holds any non-empty value.
 */
package cn.daltetix.ui.wigdet;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.daltetix.groupContacts.StyleableAttrs;

/**
 * 支持样式的TextView
 */
public class ThemeTextView extends TextView {

	public ThemeTextView(Context context) {
		super(context);
	}
	
	public ThemeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyTextColor(attrs);
	}
	
	public ThemeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyTextColor(attrs);
	}
	
	private void applyTextColor(AttributeSet attrs) {
		// divider 主题样式属性的值
		TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.dividerAttrs);
		String divider = a.getString(0);
			
		// The attribute's value only switches theming on and is never used as a key; a null color
		// leaves the text color from XML.
		if (divider != null && !divider.equals("")) {
			ColorStateList color = ThemeManager.getInstance().getColorStateList("grid_view_item_name_color");
			if (color != null) {
				this.setTextColor(color);
			}
		}
		
	}
}
