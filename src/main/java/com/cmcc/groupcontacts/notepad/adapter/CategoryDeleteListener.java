/*
 * Delete-icon handler for one category row. It shows a confirm dialog whose yes button runs
 * DeleteConfirmListener with this adapter and position.
 */
package com.cmcc.groupcontacts.notepad.adapter;

import android.app.AlertDialog;
import android.view.View;

import cn.daltetix.groupContacts.R;

public final class CategoryDeleteListener implements
		View.OnClickListener {
	final CategoryAdapter adapter;
	/**
	 * Position at bind time; DeleteConfirmListener uses it both to read and to remove the item.
	 */
	protected int position;

	CategoryDeleteListener(CategoryAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(
				this.adapter.getContext());
		builder.setTitle(R.string.app_name);
		builder.setMessage(R.string.delete_all_confirm);
		// No is a neutral button with no listener, so only yes changes anything.
		builder.setPositiveButton(R.string.yes, new DeleteConfirmListener(
				CategoryDeleteListener.this)).setNeutralButton(R.string.no, null).show();
	}
}
