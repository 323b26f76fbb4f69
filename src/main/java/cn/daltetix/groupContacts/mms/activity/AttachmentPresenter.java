package cn.daltetix.groupContacts.mms.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

/**
 * Shows the first slide of a slideshow in an attachment view: the image as a thumbnail, or the
 * video or audio part.
 */
class AttachmentPresenter {

	private final Context context;
	private AttachmentView view;
	private final com.android.mms.e.o model;

	AttachmentPresenter(Context context, AttachmentView view, com.android.mms.e.o model) {
		this.context = context;
		this.view = view;
		this.model = model;
	}

	final com.android.mms.e.o getModel() {
		return model;
	}

	final void setView(AttachmentView view) {
		this.view = view;
	}

	final void present() {
		if (model.size() == 0) {
			return;
		}
		com.android.mms.e.n slide = model.b(0);
		if (slide.d()) {
			view.setImage(loadBitmap(slide.l()));
		} else if (slide.f()) {
			view.setVideoUri(slide.n());
		} else if (slide.e()) {
			view.setAudioUri(slide.m(), slide.m().getLastPathSegment());
		}
	}

	/**
	 * The image scaled down to at most about 160 pixels; null when it cannot be read.
	 */
	private Bitmap loadBitmap(Uri uri) {
		try {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			InputStream in = context.getContentResolver().openInputStream(uri);
			try {
				BitmapFactory.decodeStream(in, null, bounds);
			} finally {
				in.close();
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			while (bounds.outWidth / (options.inSampleSize * 2) >= 160
					&& bounds.outHeight / (options.inSampleSize * 2) >= 160) {
				options.inSampleSize *= 2;
			}
			in = context.getContentResolver().openInputStream(uri);
			try {
				return BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
