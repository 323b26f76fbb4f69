package cn.daltetix.ui.popup;

import android.graphics.drawable.Drawable;

/**
 * 快捷菜单项：编号、标题和图标。The id is what the menu hands to its listener when the item is
 * tapped.
 */
public class PopupMenuItem {
	private final int id;
	private final String title;
	private final Drawable icon;

	public PopupMenuItem(int id, String title, Drawable icon) {
		this.id = id;
		this.title = title;
		this.icon = icon;
	}

	/**
	 * Gives the icon its own size as bounds, so it can be drawn before any view has measured it.
	 */
	public void prepare() {
		if (icon != null) {
			icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
		}
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public Drawable getIcon() {
		return icon;
	}
}
