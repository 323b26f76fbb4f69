package cn.daltetix.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.daltetix.ui.listener.OnSelectListener;

/**
 * 菜单对话框：a titled list of items; tapping one closes the dialog and hands its position to the
 * listener.
 */
public class MenuDialog implements DialogInterface.OnClickListener {
	private final AlertDialog.Builder builder;
	private OnSelectListener listener;

	private MenuDialog(Context context) {
		builder = new AlertDialog.Builder(context);
	}

	public static MenuDialog create(Context context) {
		return new MenuDialog(context);
	}

	public MenuDialog setTitle(String title) {
		builder.setTitle(title);
		return this;
	}

	public MenuDialog setItems(String[] items) {
		builder.setItems(items, this);
		return this;
	}

	public MenuDialog setOnItemClickListener(OnSelectListener listener) {
		this.listener = listener;
		return this;
	}

	public AlertDialog show() {
		return builder.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (listener != null) {
			listener.onSelected(which);
		}
	}
}
