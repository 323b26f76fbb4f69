package cn.daltetix.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 列表对话框：a list of choices; tapping one closes the dialog and hands its position to the
 * listener. A MenuDialog under this builder's names.
 */
public class ListDialogBuilder {
	private final MenuDialog dialog;

	private ListDialogBuilder(Context context, String title, String[] items) {
		dialog = MenuDialog.create(context).setTitle(title).setItems(items);
	}

	public static ListDialogBuilder create(Context context, String title, String[] items) {
		return new ListDialogBuilder(context, title, items);
	}

	public ListDialogBuilder setOnItemSelectedListener(OnItemSelectedListener listener) {
		dialog.setOnItemClickListener(listener == null ? null : listener::onItemSelected);
		return this;
	}

	public AlertDialog show() {
		return dialog.show();
	}
}
