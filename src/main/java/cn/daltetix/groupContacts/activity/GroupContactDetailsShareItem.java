/*
 * An ActionItem whose availability check shares the current contact's text through a chooser whose
 * title comes from a string resource. The title, subtitle, drawable and intent are passed to the
 * base item unchanged.
 */
package cn.daltetix.groupContacts.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.model.ActionItem;
import cn.daltetix.groupContacts.util.ContactUtils;

final class GroupContactDetailsShareItem extends ActionItem {
    final GroupContactDetailsActivity activity;

    GroupContactDetailsShareItem(GroupContactDetailsActivity activity,
                                 String title,
                                 String subtitle,
                                 Drawable drawable,
                                 Intent intent){
        super(title, subtitle, drawable, intent);
        this.activity = activity;
    }

    @Override
    public final boolean isAvailable(){
        // Every isAvailable call starts the share flow before it returns true, so calling it only
        // to test availability also opens the chooser.
        String chooserTitle = activity.getString(R.string.share_content_chooser_title);
        ContactUtils.shareText(activity, chooserTitle, activity.contact.getShareText());
        return true;
    }
}
