package cn.daltetix.groupContacts.mms.activity;

import android.view.View;

/**
 * Told when the photo of a conversation row is tapped.
 */
interface ConversationListener {

	void onPhotoClick(MmsSmsListItem listItem, View photoView);
}
