package cn.daltetix.groupContacts.mms.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Gets SmsManager's result for a sent message: moves the message to the sent or failed folder of
 * the SMS provider and tells the session screen.
 */
final class SessionSentReceiver extends BroadcastReceiver {

	static final String EXTRA_URI = "message_uri";

	final MMsSmsSessionActivity activity;

	SessionSentReceiver(MMsSmsSessionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		int type = getResultCode() == Activity.RESULT_OK ? SessionItem.TYPE_SENT : SessionItem.TYPE_FAILED;
		String uriText = intent.getStringExtra(EXTRA_URI);
		Uri uri = uriText == null ? null : Uri.parse(uriText);
		if (uri != null) {
			ContentValues values = new ContentValues();
			values.put("type", type);
			context.getContentResolver().update(uri, values, null, null);
		}
		int index = activity.indexOfMessage(uri);
		if (index >= 0) {
			((SessionItem) activity.sessionItems.get(index)).type = type;
			activity.handler.post(new SessionDeliverTask(activity, index));
		}
	}
}
