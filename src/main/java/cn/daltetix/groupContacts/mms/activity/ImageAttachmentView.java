/*
 * Single-slide image panel that a presenter fills through AttachmentView. Only the image methods
 * act, and the audio and video setters do nothing.
 */
package cn.daltetix.groupContacts.mms.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.daltetix.groupContacts.R;

public class ImageAttachmentView extends LinearLayout implements
		AttachmentView {
	private ImageView imageView;

	/**
	 * 构造器，由 Inflate 引擎调用。
	 * 
	 * @param context
	 *            上下文。
	 * @param attrs
	 *            属性。
	 */
	public ImageAttachmentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageAttachmentView(Context context) {
		super(context);
	}

	@Override
	public final void clearImage() {
		imageView.setImageDrawable(null);
	}

	@Override
	public final void setAudioUri(Uri audioUri, String name) {
		// Do nothing.
	}

	@Override
	public final void setImage(Bitmap bitmap) {
		// A null bitmap is replaced by the missing-thumbnail drawable rather than leaving the
		// panel blank.
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_missing_thumbnail_picture);
		}
		imageView.setImageBitmap(bitmap);
	}

	@Override
	public final void setVideoUri(Uri videoUri) {
		// Do nothing.
	}

	@Override
	protected void onFinishInflate() {
		// This must run before setImage or clearImage, since both use imageView and it is assigned
		// only here.
		imageView = (ImageView) findViewById(R.id.image_content);
	}

}
