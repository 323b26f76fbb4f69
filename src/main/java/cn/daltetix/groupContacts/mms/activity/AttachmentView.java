package cn.daltetix.groupContacts.mms.activity;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * A view that shows an MMS attachment in the compose screen.
 */
interface AttachmentView {

	void clearImage();

	void setAudioUri(Uri audioUri, String name);

	void setImage(Bitmap bitmap);

	void setVideoUri(Uri videoUri);
}
