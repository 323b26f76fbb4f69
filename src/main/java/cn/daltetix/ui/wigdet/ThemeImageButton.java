/*
 * ImageButton that takes its image, not its background, from the theme: the divider attribute
 * names a drawable loaded from ThemeManager, retrying with a .9 suffix.
 */
package cn.daltetix.ui.wigdet;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

import cn.daltetix.groupContacts.StyleableAttrs;

/**
 * 支持样式的ImageButton
 */
public class ThemeImageButton extends ImageButton {

	public ThemeImageButton(Context context) {
		super(context);		
	}
	
	public ThemeImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyThemeBackground(attrs);
	}
	
	public ThemeImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyThemeBackground(attrs);
	}
	
	/**
	 * Run only by the attribute-taking constructors. Example: divider "call" tries "call", then
	 * "call.9"; if both fail, or the attribute is empty, the image from XML stays.
	 */
	private void applyThemeBackground(AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.dividerAttrs);
		String divider = a.getString(0);
		
		if (divider != null && !divider.equals("")) {
			Drawable draw = ThemeManager.getInstance().loadDrawable(divider);
			if(draw == null) {
				draw = ThemeManager.getInstance().loadDrawable(divider + ".9");		
			}
			if(draw != null) {
				this.setImageDrawable(draw);
			}
		}
			
	}
}
