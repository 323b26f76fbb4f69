package cn.daltetix.groupContacts.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.telephony.SmsMessage;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.data.ContactDao;
import cn.daltetix.groupContacts.data.SmsAutoReplyDao;
import cn.daltetix.groupContacts.mms.activity.MmsSmsListActivity;
import cn.daltetix.groupContacts.model.FileInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.regex.Pattern;

/**
 * 定时短信自动回复
 *
 */
public class SmsAutoReplyReceiver extends BroadcastReceiver {
	
	private Timer timer;
	private int delayMillis = 30 * 1000;
	private int year, month, day, hour, minute;
	
	public SmsAutoReplyReceiver(){
		super();
		timer = new Timer();
	}
	
	private void parseDate(String date){
		int index = date.indexOf("：");
		int index2 = date.indexOf("年");
		year = Integer.valueOf(date.substring(index + 1, index2));
		index = date.indexOf("年");
		index2 = date.indexOf("月");
		month = Integer.valueOf(date.substring(index+1, index2));
		index = date.indexOf("月");
		index2 = date.indexOf("日");
		day = Integer.valueOf(date.substring(index+1, index2));
	}
	
	private void parseTime(String time){
		int index = time.indexOf(":");
		hour = Integer.valueOf(time.substring(0, index));
		minute = Integer.valueOf(time.substring(index+1));
	}
	
	
	private boolean isInReplyWindow(String ds,String ts,String de,String te){
		boolean r = false;
		try{
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			
			parseDate(ds);
			parseTime(ts);
			StringBuilder sb = new StringBuilder();
			sb.append(year).append("-").append(month).append("-").append(day);
			sb.append(" ").append(hour).append(":").append(minute).append(":00");
			Date now = new Date();
			Date start = sdf.parse(sb.toString());
			
			parseDate(de);
			parseTime(te);
			sb.delete(0, sb.length());
			sb.append(year).append("-").append(month).append("-").append(day);
			sb.append(" ").append(hour).append(":").append(minute).append(":00");
			Date end = sdf.parse(sb.toString());
			
			if(start.before(now) && end.after(now))
				r = true;
			
		}catch(ParseException e){
			e.printStackTrace();
		}
		
		return r;
	}
	
	private Pattern phonePattern = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");

	@Override
	public void onReceive(Context context, Intent intent) {
		if(SMSReceiver.handleServerCommand(context, intent)){
			this.abortBroadcast();
			return;
		}
		SharedPreferences sharedPrefs = context.getSharedPreferences("systemConfig.ini", Context.MODE_PRIVATE);
		if(sharedPrefs.getBoolean("system.config.sms_reply_enable", false)){
			final String replyDateStart = sharedPrefs.getString("system.config.sms_reply_date_start", "");
			final String replyDateEnd = sharedPrefs.getString("system.config.sms_reply_date_end", "");
			final String replyTimeStart = sharedPrefs.getString("system.config.sms_reply_time_start", "");
			final String replyTimeEnd = sharedPrefs.getString("system.config.sms_reply_time_end", "");
			final String replyText = sharedPrefs.getString("system.config.sms_reply_content", "");
			
			if(isInReplyWindow(replyDateStart,replyTimeStart,replyDateEnd,replyTimeEnd)){
				Object pdus[] = (Object[]) intent.getExtras().get("pdus");
				SmsMessage message = null;
				android.telephony.SmsManager smsManager = android.telephony.SmsManager.getDefault();
				
				final ArrayList<String> parts = smsManager.divideMessage(replyText);
				
				
				String smsOriginator = null;
				String smsBody = null;
				Date date = null;
				SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date now=new Date();
				
				for (Object pdu : pdus) {
					message = SmsMessage.createFromPdu((byte[]) pdu);
					smsOriginator = message.getOriginatingAddress();
					smsBody = message.getMessageBody();
					date=new Date(message.getTimestampMillis());
					
					String address = smsOriginator.replace("+86", "");
					boolean isNormalPhone = phonePattern.matcher(address).matches();

					boolean is = false;
					if (isNormalPhone)
						is = true;
					else if (address.startsWith("6")&& address.length() >= 3&& address.length() <= 6)
						is = true;
					else if (address.startsWith("2")&& address.length() >= 5&& address.length() <= 6)
						is = true;
					else if (address.startsWith("3")&& address.length() >= 5&& address.length() <= 6)
						is = true;
					if (!is){
						continue;
					}
					
					if(SmsAutoReplyDao.isReplied(smsOriginator))
						continue;
					
				    timer.schedule(new ReplyTask(SmsAutoReplyReceiver.this,parts, smsManager,smsOriginator, replyText,context), delayMillis);
					ContentValues values = new ContentValues();
					values.put("phone", smsOriginator);
					values.put("send_time", sdf.format(date));
					values.put("content", smsBody);
					values.put("reply_time", sdf.format(now));
					values.put("reply", replyText);
					SmsAutoReplyDao.save(values);
					values.clear();
					//insert received message
					ContentValues inboxValues = new ContentValues();
					inboxValues.put("address", smsOriginator);
					inboxValues.put("body", smsBody);
					inboxValues.put("read", 0);
					context.getContentResolver().insert(Uri.parse("content://sms/inbox"), inboxValues);
					
					//stop receive other components
					this.abortBroadcast();
					
					//send notification.
					List groupContacts = ContactDao.searchSystemContactsByPhone(smsOriginator);
					if(groupContacts.size()>0)smsOriginator = ((FileInfo)groupContacts.get(0)).getTitle();
					String title = smsOriginator + "[已经自动回复]";
					NotificationManager mNM = (NotificationManager) MainApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
					long when = System.currentTimeMillis();
					Notification notification = new Notification(R.drawable.icon_small, null, when);
					notification.flags |= Notification.FLAG_AUTO_CANCEL;
					notification.defaults = Notification.DEFAULT_SOUND;
					PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, MmsSmsListActivity.class), 0);
					
					notification.setLatestEventInfo(context, title, smsBody, contentIntent);
					mNM.notify(0, notification);
					
					
				}
			}
		}
	}
}
