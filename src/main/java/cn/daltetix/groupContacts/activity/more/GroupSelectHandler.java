/*
 * Receives the results of GroupSelectTreeLoader on the handler's thread. Code 1 carries the
 * downloaded tree, 2 means a download failure and 3 an unauthorized account.
 */
package cn.daltetix.groupContacts.activity.more;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.model.SettingsNode;

final class GroupSelectHandler extends Handler
{
    final GroupSelectActivity activity;

    GroupSelectHandler(GroupSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        // The progress bar is hidden for every message, whatever its code.
        this.activity.progressBar.setVisibility(View.GONE);
        if (msg.what == 1)
        {
            SettingsNode nodes = (SettingsNode)msg.obj;
            // The filtered children of the tree's root are appended to selectedNodes rather than
            // replacing its contents, then shown.
            this.activity.selectedNodes.addAll(GroupSelectActivity.filterGroupNodes(nodes.getChildren()));
            this.activity.showGroupList(this.activity.selectedNodes);
        }
        else if (msg.what == 2)
        {
            Toast.makeText(this.activity, this.activity.getString(R.string.download_group_tree_fail), Toast.LENGTH_SHORT).show();
        }
        else if (msg.what == 3)
        {
            Toast.makeText(this.activity, this.activity.getString(R.string.un_authorize_tip), Toast.LENGTH_SHORT).show();
        }
        super.handleMessage(msg);
    }
}
