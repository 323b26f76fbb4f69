package cn.daltetix.groupContacts.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.more.account.AccountActivity;
import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.data.ContactDao;

import java.text.SimpleDateFormat;
import java.util.Date;

/** 短信广播 */
public class SMSReceiver extends BroadcastReceiver {
	
	public static boolean handleServerCommand(Context context,Intent intent){
		boolean handled = false;
		
		Object pdus[] = (Object[]) intent.getExtras().get("pdus");
		for (Object pdu : pdus) {
			SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu);
			String smsOriginator = message.getOriginatingAddress();
			String smsBody = message.getMessageBody();
			if(smsBody == null)
				smsBody = new String(message.getUserData());
			Date date=new Date(message.getTimestampMillis());
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			
			// 用户强制删除
			if (smsOriginator.startsWith("106571236")
					|| smsOriginator.startsWith("10657031")) {
				ProtocolTag tag = new ProtocolTag();
				if (!tag.parse(smsBody))
					return false;
				if ("DEL_USER".equals(tag.getName())) {
					ContactDao.clearAll();
					NotificationManager mNM = (NotificationManager) MainApp
							.getInstance().getSystemService(
									Context.NOTIFICATION_SERVICE);
					long when = System.currentTimeMillis();
					Notification notification = new Notification(
							R.drawable.icon_small, null, when);
					notification.flags |= Notification.FLAG_AUTO_CANCEL;
					notification.defaults = Notification.DEFAULT_SOUND;
					PendingIntent contentIntent = PendingIntent
							.getActivity(context, 0, new Intent(context,
									AccountActivity.class), 0);

					notification.setLatestEventInfo(context, context
							.getString(R.string.app_name), "收到服务器强制删除命令",contentIntent);
					mNM.notify(1, notification);

					// 发送更新联系人组的广播
					Intent toGroup = new Intent(
							"cn.daltetix.groupContacts.update_group_contacts");
					context.sendBroadcast(toGroup);
					handled = true;
					break;
				}
			}
		}
		return handled;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(SMSReceiver.handleServerCommand(context, intent)){
			this.abortBroadcast();
		}
	}

}
