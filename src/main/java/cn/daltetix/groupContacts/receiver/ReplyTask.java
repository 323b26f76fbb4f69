package cn.daltetix.groupContacts.receiver;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.telephony.SmsManager;

import java.util.ArrayList;
import java.util.TimerTask;

final class ReplyTask extends TimerTask {
	
	final ArrayList parts;
	final SmsManager smsManager;
	final String address;
	final String content;
	final Context context;
	final SmsAutoReplyReceiver receiver;
	
	ReplyTask(SmsAutoReplyReceiver receiver, ArrayList parts, SmsManager smsManager, String address, String content, Context context){
		super();
		this.receiver = receiver;
		this.parts = parts;
		this.smsManager = smsManager;
		this.address = address;
		this.content = content;
		this.context = context;
	}

	@Override
	public final void run() {
		if (parts.size() > 1)
			smsManager.sendMultipartTextMessage(address, null, parts, null,null);
		else
			smsManager.sendTextMessage(address, null, content, null,null);
	
		ContentValues values = new ContentValues();
		values.put("address", address);
		values.put("body", content);
		context.getContentResolver().insert(Uri.parse("content://sms/sent"), values);
	
	}
	
}
