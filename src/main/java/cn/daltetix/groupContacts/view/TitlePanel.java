/*
 * Header bar with a title, a left back button and an optional right action button, inflated from a
 * layout and styled through the shared ThemeManager. The constructor reads visibility, the title,
 * the right icon's name and the right text from layout attributes. Later calls attach behavior:
 * setActivity makes the left button call the activity's onBackPressed, and setActionListener makes
 * the right button fire TitlePanelAction. setMenuItems turns the title into a menu; a pick updates
 * the title and is passed to the TitlePanelSelectListener. setTitle removes any menu.
 */
package cn.daltetix.groupContacts.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.StyleableAttrs;
import cn.daltetix.ui.wigdet.ThemeManager;

/**
 * 页头标题栏
 */
public class TitlePanel extends LinearLayout {

	/* 标题 */
	TextView titleText;
	private View titleTextLayout;
	/**
	 * Indicator that is visible only while a title menu is set.
	 */
	private ImageView selectImage;
	/* 左边按键 */
	private ImageView leftButton;
	private TextView leftButtonText;
	private View leftButtonLayout;
	/* 右边按键 */
	private ImageView rightButton;
	private TextView rightButtonText;
	private View rightButtonLayout;
	/* 父Activity */
    Activity activity;
	/**
	 * Non-null only after setMenuItems is given a non-empty array; the title opens a menu only
	 * then.
	 */
	String[] menuItems = null;
	TitlePanelAction actionListener;
	TitlePanelSelectListener selectListener;

	/**
	 * TitlePanel构造器
	 * 
	 * @param context
	 */
	public TitlePanel(Context context) {
		// With null attrs, every attribute read below falls back to its default.
		this(context, null);
	}

	/**
	 * TitlePanel构造器
	 * 
	 * @param context
	 * @param attrs
	 */
	public TitlePanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.mn_panel_title, this, true);
		// 初始化控件
		titleText = (TextView) findViewById(R.id.title_text);
		titleTextLayout = findViewById(R.id.title_text_layout);
		selectImage = (ImageView) findViewById(R.id.title_select_image);
		leftButton = (ImageView) findViewById(R.id.left_button);
		leftButtonText = (TextView) findViewById(R.id.left_button_text);
		leftButtonLayout = findViewById(R.id.left_button_layout);
		rightButton = (ImageView) findViewById(R.id.right_button);
		rightButtonText = (TextView) findViewById(R.id.right_button_text);
		rightButtonLayout = findViewById(R.id.right_button_layout);
		
		selectImage.setVisibility(View.INVISIBLE);
		// 添加标题事件
		titleTextLayout.setOnClickListener(new TitlePanelClickListener(this));
		// applyTheme reads the views found above, so it has to run after them.
		applyTheme();
		
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.styleAttrs);
		
		// -1 means the attribute is unset; then indices 8 and 9 decide, and each defaults to GONE.
		int leftButtonVisibilityAttr = a.getInt(0, -1);
		int rightButtonVisibilityAttr = a.getInt(4, -1);
		int leftButtonVisibility = a.getInt(8, View.GONE);
		int rightButtonVisibility = a.getInt(9, View.GONE);
		if(leftButtonVisibilityAttr>=0) leftButtonVisibility = leftButtonVisibilityAttr;
		if(rightButtonVisibilityAttr>=0) rightButtonVisibility = rightButtonVisibilityAttr;
		
		String title = a.getString(6);
		a.getString(1);
		String btnNormalRes = a.getString(2);
		a.getString(14);
		String rightText = a.getString(13);
		a.getDrawable(11);
		a.getDrawable(12);
		
		// btnNormalRes names a theme drawable; when no drawable comes back, the right button shows
		// text instead of an icon.
		Drawable btnNormalImage = ThemeManager.getInstance().getDrawable(btnNormalRes);
		if(btnNormalImage!=null) {
			rightButton.setImageDrawable(btnNormalImage);
		}
		leftButton.setImageDrawable(ThemeManager.getInstance().getDrawable("btn_back"));
		// Any value other than VISIBLE becomes INVISIBLE, so a button marked GONE still keeps its
		// space in the bar.
		leftButtonLayout.setVisibility(leftButtonVisibility==View.VISIBLE?View.VISIBLE:View.INVISIBLE);
		if(rightText!=null) {
			rightButtonText.setText(rightText);
		}
		a.recycle();
		// The icon and the text are mutually exclusive: exactly one of the two is shown.
		rightButtonText.setVisibility(btnNormalImage!=null?View.GONE:View.VISIBLE);
		rightButton.setVisibility(btnNormalImage!=null?View.VISIBLE:View.GONE);
		rightButtonLayout.setVisibility(rightButtonVisibility==View.VISIBLE?View.VISIBLE:View.INVISIBLE);
		
		titleText.setText(title);
	}

	/**
	 * 应用主题
	 */
	public final void applyTheme() {
		// Each call reads every drawable and color from ThemeManager again, so a later call
		// applies the current theme.
		findViewById(R.id.title_panel_layout).setBackgroundDrawable(ThemeManager.getInstance().getDrawable("title_panel_backgroud"));
		findViewById(R.id.divider_line_1).setBackgroundDrawable(ThemeManager.getInstance().getDividerDrawable());
		findViewById(R.id.divider_line_2).setBackgroundDrawable(ThemeManager.getInstance().getDividerDrawable());
		leftButtonLayout.setBackgroundDrawable(ThemeManager.getInstance().getButtonBackground());
		rightButtonLayout.setBackgroundDrawable(ThemeManager.getInstance().getButtonBackground());
		titleText.setTextColor(ThemeManager.getInstance().getTextColor());
		rightButtonText.setTextColor(ThemeManager.getInstance().getTextColor());
		leftButtonText.setTextColor(ThemeManager.getInstance().getTextColor());
		selectImage.setImageDrawable(ThemeManager.getInstance().getSelectIndicator());
	}

	/**
	 * 选择指定Title
	 */
	public final void selectItem(int idx) {
		// An index outside the menu, or a call with no menu set, leaves the title unchanged.
		if (menuItems != null && idx >= 0 && idx < menuItems.length) {
			titleText.setText(menuItems[idx]);
		}

	}

	/**
	 * 绑定 Activity
	 */
	public final void setActivity(Activity activity) {
		this.activity = activity;
		// The left button has no click handler until this method runs.
		leftButtonLayout.setOnClickListener(new TitlePanelBackListener(this));
	}

	/* 绑定回调以关联执行事件 */
	public final void setActionListener(TitlePanelAction actionListener) {
		this.actionListener = actionListener;
		// The right button gets its click handler only here, together with the callback it
		// invokes.
		rightButtonLayout.setOnClickListener(new TitlePanelActionListener(this));
	}

	/* 绑定回调以关联执行事件 */
	public final void setSelectListener(TitlePanelSelectListener selectListener) {
		this.selectListener = selectListener;
	}

	public final void setTitle2(String title) {
		titleText.setText(title);
		// Dropping the menu makes later title taps do nothing.
		menuItems = null;
		selectImage.setVisibility(View.INVISIBLE);
	}

	public final void setTitle(String title) { setTitle2(title); }

	/**
	 * 绑定数组
	 * 
	 * @param items
	 */
	public final void setMenuItems(String[] items) {
		// An empty array is ignored and keeps any earlier menu; a null array throws
		// NullPointerException.
		if(items.length>0) {
			menuItems = items;
			titleText.setText(items[0]);
			selectImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获取标题
	 * 
	 * @return
	 */
	public final String getTitle() {
		return titleText.getText().toString();
	}

	public final View getLeftLayout() {
		return leftButtonLayout;
	}

	public final View getRightLayout() {
		return rightButtonLayout;
	}
	/* 获取返回按钮 */
	public final View getLeftButtonLayout() {
		return leftButtonLayout;
	}

	/* 获取右边按钮 */
	public final View getRightButtonLayout() {
		return rightButtonLayout;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The background is applied again on every layout pass, so it follows the current theme.
		findViewById(R.id.title_panel_layout).setBackgroundDrawable(ThemeManager.getInstance().getDrawable("title_panel_backgroud"));
	}
}
