package cn.daltetix.groupContacts.mms.activity;

import android.content.Context;

/**
 * Builds the presenter of an attachment view. The one kind used is the thumbnail presenter
 * ("MmsThumbnailPresenter").
 */
final class PresenterFactory {

	private PresenterFactory() {
	}

	static AttachmentPresenter create(String name, Context context, AttachmentView view,
			com.android.mms.e.o model) {
		return new AttachmentPresenter(context, view, model);
	}
}
