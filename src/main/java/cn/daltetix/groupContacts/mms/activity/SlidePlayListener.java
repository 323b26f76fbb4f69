package cn.daltetix.groupContacts.mms.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import cn.daltetix.groupContacts.R;

/**
 * Plays an audio or video part of a slide in the player the system offers.
 */
final class SlidePlayListener implements View.OnClickListener {

	final SlideSmootShowActivity activity;
	final Uri uri;
	final String type;

	SlidePlayListener(SlideSmootShowActivity activity, Uri uri, String type) {
		this.activity = activity;
		this.uri = uri;
		this.type = type;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, type);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(activity, R.string.slide_play_fail, Toast.LENGTH_SHORT).show();
		}
	}
}
