/*
 * Dial-screen toolbar with three buttons inflated from one layout: a left button, a wide call
 * button in the middle and a right button that opens the local contacts screen. Theme drawables
 * from ThemeManager skin the bar and the buttons; missing backgrounds are skipped, while icons are
 * set even when null. onMeasure derives all sizes from the available width and stores them in
 * fields that onLayout reads, so layout depends on a prior measure pass. setActivity supplies the
 * host that the contacts click listener reads and then closes.
 */
package cn.daltetix.ui.wigdet;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.StyleableAttrs;

public class ThemeDialToolBar extends LinearLayout {
	int styleResId;
	View leftButton;
	View rightButton;
	View callButton;
	Activity activity;

	private int itemWidth;
	private int width;
	private int height;
	
	public ThemeDialToolBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.styleAttrs);
		// Style resource id from the first entry of styleAttrs, 0 when the attribute is unset.
		styleResId = a.getResourceId(0, 0);
		a.recycle();
		
		// The three buttons differ only by the drawables set below; they are added in left, call,
		// right order.
		leftButton = LayoutInflater.from(getContext()).inflate(R.layout.mn_toolbar_dial_button, null);
		callButton = LayoutInflater.from(getContext()).inflate(R.layout.mn_toolbar_dial_button, null);
		rightButton = LayoutInflater.from(getContext()).inflate(R.layout.mn_toolbar_dial_button, null);
		
		addView(leftButton);
		addView(callButton);
		addView(rightButton);
		
		
		Drawable draw = ThemeManager.getInstance().getDrawable("dail_tool_bg");
		if(draw != null) {
			this.setBackgroundDrawable(draw);
		}
		draw = ThemeManager.getInstance().loadDrawable("dial_tool_button_bg");
		if(draw != null) {
			leftButton.setBackgroundDrawable(draw);
		}
		draw = ThemeManager.getInstance().loadDrawable("dial_tool_button_bg");
		if(draw != null) {
			rightButton.setBackgroundDrawable(draw);
		}
		draw = ThemeManager.getInstance().loadDrawable("dial_tool_call.9");
		if(draw != null) {
			callButton.setBackgroundDrawable(draw);
		}
		
		draw = ThemeManager.getInstance().getDrawable("dial_tool_left_icon");
		((ImageView)leftButton.findViewById(R.id.button_image)).setImageDrawable(draw);
		
		draw = ThemeManager.getInstance().getDrawable("dial_tool_right_icon");
		((ImageView)rightButton.findViewById(R.id.button_image)).setImageDrawable(draw);
		
		draw = ThemeManager.getInstance().getDrawable("dial_tool_call_icon");
		((ImageView)callButton.findViewById(R.id.button_image)).setImageDrawable(draw);
		
		// Only the right button is wired here; the left and call buttons are reached through their
		// getters so the host can attach its own listeners.
		rightButton.setOnClickListener(new ToolBarLocalContactsClickListener(this));
	}

	public final View getLeftButton() {
		return this.leftButton;
	}
	
	public final void setActivity(Activity a) {
		this.activity = a;
	}

	public final View getCallButton() {
		return this.callButton;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		leftButton.layout(0, 0, itemWidth, height);
		// The call button fills the middle, from itemWidth to width - itemWidth; for width 1000
		// that is 250 to 750, matching the 2 * itemWidth it was measured with.
		callButton.layout(itemWidth, 0, width - itemWidth, height);
		rightButton.layout(width - itemWidth, 0, width, height);
			
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		width = MeasureSpec.getSize(widthMeasureSpec);
		// Example: width 1000 gives itemWidth 250 and height 160, so each side button is 250 wide
		// and the call button 500.
		itemWidth = width / 4;
		
		height = (int)(width / 6.25);
		
		int iwMs = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
		int ihwMs = MeasureSpec.makeMeasureSpec(itemWidth * 2, MeasureSpec.EXACTLY);
		int hMs = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		
		leftButton.measure(iwMs, hMs);
		callButton.measure(ihwMs, hMs);
		rightButton.measure(iwMs, hMs);
		
		// The bar's height ignores heightMeasureSpec and always follows the width ratio.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
	}
}
