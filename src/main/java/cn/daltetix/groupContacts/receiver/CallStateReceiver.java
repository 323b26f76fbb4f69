package cn.daltetix.groupContacts.receiver;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.more.account.AccountRegisterActivity;
import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.service.ContactsService;
import cn.daltetix.groupContacts.util.ContactUtils;

/**
 * 电话监听
 *
 */
public class CallStateReceiver extends BroadcastReceiver{

	@SuppressWarnings("deprecation")
	@Override
	public void onReceive(Context context, Intent intent) {
		String phone = intent.getStringExtra("PHONE");
		//取得来电电话号码
		if (phone == null)
			phone = intent.getStringExtra("incoming_number");
		Bundle bundle = intent.getExtras();
		if (phone != null && !phone.equals("")&& bundle!=null){
			//响铃时
			if (TelephonyManager.EXTRA_STATE_RINGING.equals(bundle.getString(TelephonyManager.EXTRA_STATE)))
				context.sendBroadcast(new Intent("cn.daltetix.groupContacts.SHOW_USER_CARD").putExtra("PHONE", phone));
			//电话挂断
			if (TelephonyManager.EXTRA_STATE_IDLE.equals(bundle.getString(TelephonyManager.EXTRA_STATE)))
				context.sendBroadcast(new Intent("cn.daltetix.groupContacts.CLOSE_USER_CARD").putExtra("PHONE", phone));
		}
		
		ContactUtils.logInfo("接收到广播"+intent.getAction()+phone);
		
		if (intent.getAction().equals("cn.daltetix.groupContacts.SENT_RESULT")){
			int result = getResultCode();
			if (result != Activity.RESULT_OK){
				NotificationManager mNM = (NotificationManager) MainApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
				long when = System.currentTimeMillis();
				Notification notification = new Notification(R.drawable.icon_small, null, when);
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notification.defaults = Notification.DEFAULT_SOUND;
				PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context,AccountRegisterActivity.class), 0);
				
				notification.setLatestEventInfo(context, context.getString(R.string.app_name),context.getString(R.string.account_register_register_fail)+":"+ result, contentIntent);
				mNM.notify(0, notification);
			}
		}else{
			CallStateConnection contactsConnection = new CallStateConnection(this);
			ContactsService contactsService=ContactUtils.getContactsService();
			if(contactsService==null){
				ContactUtils.logInfo("启动后台服务");
				Intent serviceIntent = new Intent(context,ContactsService.class);
				context.startService(serviceIntent);
				ContactUtils.logInfo("启动后台服务结束");
			}
		}
	}
	
	

}
