package cn.daltetix.groupContacts.mms.activity;

import android.view.View;

/**
 * A tap on a row's photo goes to the row's listener.
 */
final class PhotoClickListener implements View.OnClickListener {

	final MmsSmsListItem listItem;

	PhotoClickListener(MmsSmsListItem listItem) {
		this.listItem = listItem;
	}

	@Override
	public final void onClick(View view) {
		if (listItem.listener != null) {
			listItem.listener.onPhotoClick(listItem, view);
		}
	}
}
