package cn.daltetix.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 列表对话框：a list of choices; tapping one closes the dialog and hands its position to the
 * listener.
 */
public class ListDialogBuilder implements DialogInterface.OnClickListener {
	private final AlertDialog.Builder builder;
	private OnItemSelectedListener listener;

	private ListDialogBuilder(Context context, String title, String[] items) {
		builder = new AlertDialog.Builder(context).setTitle(title).setItems(items, this);
	}

	public static ListDialogBuilder create(Context context, String title, String[] items) {
		return new ListDialogBuilder(context, title, items);
	}

	public ListDialogBuilder setOnItemSelectedListener(OnItemSelectedListener listener) {
		this.listener = listener;
		return this;
	}

	public AlertDialog show() {
		return builder.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (listener != null) {
			listener.onItemSelected(which);
		}
	}
}
