/*
 * Finds duplicate contacts off the UI thread. Back on the UI thread, it either reports the outcome
 * with a toast or opens the merge screen with the duplicates. A null result marks a failed query,
 * which is kept apart from an empty list, meaning that none were found.
 */
package cn.daltetix.groupContacts.activity;

import android.content.Intent;
import android.widget.Toast;

import com.belnetec.contacts.activity.ContactMergeActivity;

import java.util.LinkedList;

import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.groupContacts.util.ContactsQuery;
import cn.daltetix.ui.task.DialogTask;

final class MainMoreDedupTask extends DialogTask {
    final MainMoreActivity activity;

    MainMoreDedupTask(MainMoreActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params){
        LinkedList duplicates;
        try{
            duplicates = ContactsQuery.findDuplicateContacts();
        }
        catch(Exception exception){
            // Any exception is logged and turned into null, so onPostExecute can tell a failed
            // query from an empty result.
            ContactUtils.logException("", exception);
            duplicates = null;
        }
        return duplicates;
    }

    @Override
    protected final void onPostExecute(Object result){
        if(result == null){
            Toast.makeText(activity, "\u52A0\u8F7D\u91CD\u590D\u8054\u7CFB\u4EBA\u6570\u636E\u5931\u8D25!", Toast.LENGTH_SHORT).show();
        }
        else{
            LinkedList duplicates = (LinkedList)result;
            // size() is never negative, so this is the empty-list case: a short toast and no merge
            // screen.
            if(duplicates.size() <= 0){
                Toast.makeText(activity, "\u65E0\u91CD\u590D\u8054\u7CFB\u4EBA\uFF01", Toast.LENGTH_SHORT).show();
            }
            else{
                Intent intent = new Intent(activity, ContactMergeActivity.class);
                // LinkedList is Serializable, so the whole list travels in the intent as the DATA
                // extra.
                intent.putExtra("DATA", duplicates);
                activity.startActivity(intent);
            }
        }
    }
}
