/*
 * Starts common system screens (a phone call, SMS compose and contact insert) and turns a failure
 * to start them into a short Toast instead of an exception.
 */
package com.cmcc.groupcontacts.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Contacts;
import android.widget.Toast;

/***
 * 类描述：创建一些常用系统Intent辅助类
 *
 */
public abstract class IntentUtils {
	
	/***
	 * 直接拨打指定号码
	 * @param phone 号码
	 */
	public static void callNumber(Context context, String phone) {
		try { 
			// Hyphens are stripped before building the tel: URI, e.g. "010-1234" dials "0101234".
			String mobileNumber = phone.replace("-", "");
			Intent intent = new Intent(Intent.ACTION_CALL);
			intent.setData(Uri.fromParts("tel", mobileNumber, null));
			// NEW_TASK lets a non-Activity context, such as the application context, start the
			// call screen.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception ex) {
			// Any failure, including a missing call permission, shows this same message.
			Toast.makeText(context, "没有拨号权限", Toast.LENGTH_SHORT).show();
		}
	}
	
	public static void sendSms(Context context, String smsAddr, String smsBody) {
		try {
			Uri smsUri = Uri.parse("smsto:" + smsAddr);
			Intent shortMessageIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
			shortMessageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// "sms_body" pre-fills the message text on the compose screen; the recipient goes in
			// the smsto: URI.
			shortMessageIntent.putExtra("sms_body", smsBody);
			context.startActivity(shortMessageIntent);
		} catch(Exception ex) {
			Toast.makeText(context, "没有安装短信应用", Toast.LENGTH_SHORT).show();
		}
	}
	
	public static void insertContact(Context context, String phoneStr) {
		try {
            Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
            intent.setType("vnd.android.cursor.dir/contact");
            intent.putExtra(Contacts.Intents.Insert.PHONE, phoneStr);
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                // 不支持新建或编辑时，改为直接新建联系人
                Intent intent = new Intent(Intent.ACTION_INSERT);
                intent.setType("vnd.android.cursor.dir/contact");
                intent.putExtra(Contacts.Intents.Insert.PHONE, phoneStr);
                context.startActivity(intent);
            } catch (Exception ex) {
                Toast.makeText(context, "没有安装通讯录应用", Toast.LENGTH_SHORT).show();
            }
        }
	}
}
