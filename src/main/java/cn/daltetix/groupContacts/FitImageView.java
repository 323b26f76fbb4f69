/*
 * An image view that shows one drawable, given by resource id, stretched to fill its bounds in
 * both directions without keeping aspect ratio.
 */
package cn.daltetix.groupContacts;

import android.content.Context;
import android.widget.ImageView;

final class FitImageView extends ImageView {
	final NavigateActivity activity;

	public FitImageView(NavigateActivity activity, Context context,
			Integer integer) {
		super(context);
		this.activity = activity;
		setImageResource(integer);
		setScaleType(ImageView.ScaleType.FIT_XY);
	}
}
