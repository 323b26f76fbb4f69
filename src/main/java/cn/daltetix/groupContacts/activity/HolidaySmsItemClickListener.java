/*
 * Opens a message composer prefilled with the holiday greeting the user tapped. The choice depends
 * on the host page's targetActivity string. The listener reads smsList, targetActivity,
 * contactList and threadId straight from the HolidaySmsListActivity it was built with. Both
 * composer routes carry the greeting in EXTRA_TEXT and the contact list in a Bundle under "DATA".
 * The conversation route also passes threadId and a boolean marker. Any other target simply goes
 * back.
 */
package cn.daltetix.groupContacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.daltetix.groupContacts.activity.more.SmsSendActivity;
import cn.daltetix.groupContacts.mms.activity.MMsSmsSessionActivity;
import cn.daltetix.groupContacts.model.HolidayItem;

import java.io.Serializable;

/**
 * 节日短信列表选中条目监听器
 * 
 *
 */
final class HolidaySmsItemClickListener implements AdapterView.OnItemClickListener {
    
    /**
     * 依赖于的页面
     */
    final HolidaySmsListActivity activity;

    /**
     * 创建监听器
     * 
     * @param act 所属的节日短信列表页面
     */
    HolidaySmsItemClickListener(HolidaySmsListActivity act) {
        this.activity = act;
    }
    
    @Override
    public final void onItemClick(AdapterView parent, View view,
        int position, long id) {
        // The row id, not the position, indexes smsList, narrowed from long to int. An entry that
        // is not a HolidayItem makes the tap do nothing.
        Object obj = activity.smsList.get((int) id);
        if (obj instanceof HolidayItem) {
            HolidayItem event = (HolidayItem) obj;
           
            // targetActivity is the receiver of equals, so it must be non-null here.
            if (activity.targetActivity.equals("SmsSendActivity")) {
                // 发送短信
                Intent intent = new Intent(activity, SmsSendActivity.class);
                
                // 添加发送短信内容
                intent.putExtra(Intent.EXTRA_TEXT, event.getContent());
                
                // With CLEAR_TOP, an existing instance of the composer in the task is brought
                // forward and the activities above it are closed, instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle data = new Bundle();
                // The cast needs the runtime contactList object to implement Serializable,
                // otherwise a ClassCastException is thrown here.
                data.putSerializable("CONTACT_LIST", (Serializable) activity.contactList);
                intent.putExtra("DATA", data);
                activity.startActivity(intent);
            } else if (activity.targetActivity.equals("MMsSmsSessionActivity")) {
                // 彩信短信
                Intent intent = MMsSmsSessionActivity.createIntent(activity, activity.threadId);
                
                // 添加发送短信内容
                intent.putExtra(Intent.EXTRA_TEXT, event.getContent());
                
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle data = new Bundle();
                data.putSerializable("CONTACT_LIST", (Serializable) activity.contactList);
                intent.putExtra("DATA", data);
                // This boolean extra lets the conversation screen tell a launch from the holiday
                // list apart from other launches.
                intent.putExtra("isFromHolidaySms", true);
                activity.startActivity(intent);
            } else {
                // Any unrecognised target acts like the back key and leaves the list.
                activity.onBackPressed();
            }
        }
    }

}
