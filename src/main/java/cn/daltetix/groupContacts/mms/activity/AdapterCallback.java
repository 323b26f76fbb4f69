package cn.daltetix.groupContacts.mms.activity;

import android.view.View;

import cn.daltetix.groupContacts.index.ContactIndex;
import cn.daltetix.groupContacts.index.GroupIndex;
import cn.daltetix.groupContacts.model.FileInfo;
import cn.daltetix.groupContacts.util.ContactUtils;

import java.util.List;

/**
 * Opens the quick menu under a row's photo: the contact menu (with details) when the number is a
 * local contact or else in the directory, else the menu for an unknown number (with "新增"). Only
 * single-recipient conversations have one number to act on.
 */
final class AdapterCallback implements ConversationListener {

	final MmsSmsListActivity activity;

	AdapterCallback(MmsSmsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPhotoClick(MmsSmsListItem listItem, View photoView) {
		ConversationItem item = listItem.getItem();
		if (item == null || item.getRecipients().size() != 1) {
			return;
		}
		String number = ((com.android.mms.a.a_2) item.getRecipients().get(0)).c();
		FileInfo contact = ContactIndex.getInstance().findByNumber(number);
		List members = GroupIndex.getInstance().getMembers();
		for (int i = 0; contact == null && i < members.size(); i++) {
			FileInfo member = (FileInfo) members.get(i);
			if (ContactUtils.isPhoneNumberMatch(member.getSubtitle(), number)) {
				contact = member;
			}
		}
		if (contact != null) {
			activity.detailsMenu.bind(photoView, contact);
			activity.detailsMenu.show();
		} else {
			activity.addMenu.bind(photoView, number);
			activity.addMenu.show();
		}
	}
}
