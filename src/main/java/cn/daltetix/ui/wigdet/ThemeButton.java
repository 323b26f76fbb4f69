/*
 * Button that, when built from XML attributes, reads a theme drawable name and a height from
 * StyleableAttrs.dividerAttrs. If ThemeManager returns a background for that name, or for the name
 * with ".9" appended, the button takes that background and the height converted from dp. Otherwise
 * the XML styling is left as it is.
 */
package cn.daltetix.ui.wigdet;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import cn.daltetix.groupContacts.StyleableAttrs;

public class ThemeButton extends Button {

    /**
     * Built without attributes, so no theme is applied.
     */
    public ThemeButton(Context context) {
        super(context);
    }

    public ThemeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTheme(attrs);
    }

    public ThemeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTheme(attrs);
    }

    private void applyTheme(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                StyleableAttrs.dividerAttrs);
        String themeDrawable = a.getString(0);
        // The height attribute is read as an int number of dp and defaults to 45.
        int heightDp = a.getInt(1, 45);
        // An absent or empty name leaves the button untouched.
        if (themeDrawable != null && !themeDrawable.equals("")) {
            Drawable drawable = ThemeManager.getInstance().getBackgroundDrawable(themeDrawable);
            if (drawable == null) {
                // Retries under the nine-patch name, for example "btn_bg" becomes "btn_bg.9".
                drawable = ThemeManager.getInstance().getBackgroundDrawable(themeDrawable + ".9");
            }
            if (drawable != null) {
                // The height is set only together with a found background. For example, 45 dp at a
                // display density of 2.0 becomes 90 px.
                setHeight((int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, heightDp, getResources()
                                .getDisplayMetrics()));
                setBackgroundDrawable(drawable);
            }
        }
    }
}
