package cn.daltetix.groupContacts.mms.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

/**
 * Lets the user pick a message limit per thread between min and max; OK hands it to the
 * listener.
 */
final class DeleteLimitDialog extends AlertDialog implements DialogInterface.OnClickListener {

	private final DeleteLimitListener listener;
	private final NumberPicker picker;

	DeleteLimitDialog(Context context, DeleteLimitListener listener, int current, int min, int max, int titleRes) {
		super(context);
		this.listener = listener;
		setTitle(titleRes);
		picker = new NumberPicker(context);
		picker.setMinValue(min);
		picker.setMaxValue(max);
		picker.setValue(current);
		picker.setWrapSelectorWheel(false);
		setView(picker);
		setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
		setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		picker.clearFocus();
		listener.onLimitSet(picker.getValue());
	}
}
