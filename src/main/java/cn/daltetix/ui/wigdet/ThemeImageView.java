/*
 * ImageView whose image is chosen by the theme: the divider attribute names a drawable, loaded
 * from ThemeManager as given and then with a .9 suffix.
 */
package cn.daltetix.ui.wigdet;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.daltetix.groupContacts.StyleableAttrs;

/**
 * 支持样式的ImageView
 */
public class ThemeImageView extends ImageView {

	public ThemeImageView(Context context) {
		super(context);
	}
	
	public ThemeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyThemeBackground(attrs);
	}
	
	public ThemeImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyThemeBackground(attrs);
	}
	
	private void applyThemeBackground(AttributeSet attrs) {
		// divider 主题样式属性的值
		TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.dividerAttrs);
		String divider = a.getString(0);
		
		if (divider != null && !divider.equals("")) {
			Drawable draw = ThemeManager.getInstance().loadDrawable(divider);
			if(draw == null) {
				draw = ThemeManager.getInstance().loadDrawable(divider + ".9");		
			}
			// Unlike the button and layouts, a named but missing drawable hides the view with GONE
			// so it takes no space; with no attribute the view stays visible unchanged.
			if(draw == null) {
				this.setVisibility(GONE);
			} else {
				this.setImageDrawable(draw);
			}
		}
			
	}
}
