package cn.daltetix.ui.wigdet;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.daltetix.groupContacts.app.MainApp;

/**
 * 主题管理器
 * <p>
 * Holds the current theme (0 or 1, saved as "theme_config_select2" in "systemConfig.ini") and
 * looks theme resources up by name. Theme 1 first tries the resource "sty1_NAME", then falls back
 * to "NAME", which is the theme 0 version. A trailing ".9" (nine-patch variant) is dropped from the
 * name. Every look-up returns null when the name has no resource.
 */
public class ThemeManager {

	private static final String CONFIG_FILE = "systemConfig.ini";

	private static final String CONFIG_THEME = "theme_config_select2";

	private static ThemeManager instance;

	/** 当前主题：0 或 1 */
	private int theme;

	private ThemeManager() {
		theme = getContext().getSharedPreferences(CONFIG_FILE, Context.MODE_PRIVATE).getInt(CONFIG_THEME, 0);
	}

	public static synchronized ThemeManager getInstance() {
		if (instance == null) {
			instance = new ThemeManager();
		}
		return instance;
	}

	/**
	 * 切换当前主题。Views built afterwards use the new theme; the caller saves the choice.
	 */
	public void setTheme(int theme) {
		this.theme = theme;
	}

	private Context getContext() {
		return MainApp.getAppContext();
	}

	/**
	 * Resource id of the theme version of name, or 0 when there is none.
	 */
	private int findResource(String name, String type) {
		if (name == null || name.length() == 0) {
			return 0;
		}
		if (name.endsWith(".9")) {
			name = name.substring(0, name.length() - 2);
		}
		Context context = getContext();
		int id = 0;
		if (theme != 0) {
			id = context.getResources().getIdentifier("sty" + theme + "_" + name, type, context.getPackageName());
		}
		if (id == 0) {
			id = context.getResources().getIdentifier(name, type, context.getPackageName());
		}
		return id;
	}

	/**
	 * 按名称取主题图片，没有时返回 null
	 */
	public Drawable getDrawable(String name) {
		int id = findResource(name, "drawable");
		return id == 0 ? null : getContext().getDrawable(id);
	}

	public Drawable loadDrawable(String name) {
		return getDrawable(name);
	}

	public Drawable findDrawable(String name) {
		return getDrawable(name);
	}

	public Drawable getBackgroundDrawable(String name) {
		return getDrawable(name);
	}

	public Drawable getImageDrawable(String name) {
		return getDrawable(name);
	}

	public Drawable getIcon(String name) {
		return getDrawable(name);
	}

	/**
	 * The number search grid asks for its category pictures under this name.
	 */
	public Drawable getThemeText(String name) {
		return getDrawable(name);
	}

	/**
	 * 按名称取主题颜色，没有时为黑色
	 */
	public int getColor(String name) {
		int id = findResource(name, "color");
		return id == 0 ? Color.BLACK : getContext().getColor(id);
	}

	/**
	 * 按名称取主题颜色列表，没有时返回 null
	 */
	public ColorStateList getColorStateList(String name) {
		int id = findResource(name, "color");
		return id == 0 ? null : getContext().getColorStateList(id);
	}

	/** 页头文字颜色 */
	public int getTextColor() {
		return getColor("title_text_color");
	}

	/** 默认文字颜色 */
	public int getDefaultColor() {
		return getColor("default_text_color");
	}

	/** 页头分隔线 */
	public Drawable getDividerDrawable() {
		return getDrawable("title_divider");
	}

	/** 按钮背景（按下时变色） */
	public Drawable getButtonBackground() {
		return getDrawable("title_button_bg");
	}

	/** 页头选中标记 */
	public Drawable getSelectIndicator() {
		return getDrawable("title_select_indicator");
	}

	/** 工具栏背景 */
	public Drawable getLayoutBackground() {
		return getDrawable("main_tool_background");
	}

	public Drawable getToolBackground() {
		return getDrawable("main_tool_background");
	}

	/** 工具栏按钮背景（选中、按下时变色） */
	public Drawable getToolButtonBackground() {
		return getDrawable("main_tool_button_bg");
	}

	public Drawable getBackground() {
		return getToolButtonBackground();
	}

	public Drawable getItemBackground() {
		return getToolButtonBackground();
	}

	/**
	 * 功能宫格每行的格数
	 */
	public int getItemWidth() {
		return 4;
	}

	/**
	 * 显示联系人头像，没有头像时显示默认头像
	 */
	public void setPhoto(ImageView view, Bitmap photo) {
		if (photo != null) {
			view.setImageBitmap(photo);
		} else {
			view.setImageDrawable(getDrawable("tel_photo"));
		}
	}

	public void loadImage(ImageView view, Bitmap photo) {
		setPhoto(view, photo);
	}

	public void setImageBitmap(ImageView view, Bitmap photo) {
		setPhoto(view, photo);
	}

	public void applyPhoto(ImageView view, Bitmap photo) {
		setPhoto(view, photo);
	}
}
