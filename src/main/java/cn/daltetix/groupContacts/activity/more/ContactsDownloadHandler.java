/*
 * Routes contacts download messages on the handler's thread. Message 1 delivers the loaded list to
 * onContactsLoaded, and message 3 calls refreshContacts. Message 2 shows a fixed long toast, and
 * message 6 shows the unauthorized tip briefly.
 */
package cn.daltetix.groupContacts.activity.more;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.daltetix.groupContacts.R;

import java.util.List;

/**
 * 联系人下载消息处理
 */
final class ContactsDownloadHandler extends Handler {
	final ContactsDownloadActivity activity;
	
	ContactsDownloadHandler(ContactsDownloadActivity activity)
	{
		this.activity = activity;
	}
	
	@SuppressWarnings("unchecked")
	@Override 
    public final void handleMessage(Message msg) { 
	    // The list arrives as a raw List in msg.obj, which is why the unchecked warning is
	    // suppressed; any other what value goes only to the base handler.
	    if (msg.what == 1) { //加载通讯录 
	        activity.onContactsLoaded((List) msg.obj); 
	    } else if (msg.what == 3) { 
	        activity.refreshContacts(); 
	    } else if (msg.what == 2) { //检查通讯录失败 
	        Toast.makeText(activity, "\u68c0\u67e5\u901a\u4fe1\u5f55\u4fe1\u606f\u5931\u8d25",Toast.LENGTH_LONG).show(); 
	    } else if (msg.what == 6) { //用户没有授权
	        Toast.makeText(activity, activity.getString(R.string.un_authorize_tip),Toast.LENGTH_SHORT).show(); 
	    }
	    
	    super.handleMessage(msg); 
    } 
}
