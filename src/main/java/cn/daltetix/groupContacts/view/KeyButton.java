/*
 * Dial-pad key view: it inflates dial_panel_key, sets the themed "dial_key_bg" background, and
 * loads the key image from ThemeManager, using the string in styleAttrs attribute 0 as the image
 * name.
 */
package cn.daltetix.groupContacts.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.StyleableAttrs;
import cn.daltetix.ui.wigdet.ThemeManager;

public class KeyButton extends LinearLayout
{
	String keyName = "";
	
	String keyLabel = "";
	
	EmptyMarker listener = null;
	
	public KeyButton(Context context)
	{
		this(context, null);
	}
	
	public KeyButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.dial_panel_key, this, true);
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.styleAttrs);
		String includeId = a.getString(0);
		// The theme is read once at construction, so a theme applied later only shows on keys
		// created afterwards.
		setBackgroundDrawable(ThemeManager.getInstance().getDrawable("dial_key_bg"));
		((ImageView) findViewById(R.id.key_image)).setImageDrawable(ThemeManager.getInstance().getImageDrawable(includeId));
	}
}
