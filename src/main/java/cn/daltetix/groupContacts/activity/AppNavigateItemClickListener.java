/*
 * Opens the tapped grid entry in WebActivity. The GridItem at the clicked position in
 * activity.items supplies the title as EXTRA_TITLE and the address as EXTRA_TEXT.
 */
package cn.daltetix.groupContacts.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.daltetix.groupContacts.activity.more.WebActivity;
import cn.daltetix.groupContacts.model.GridItem;

final class AppNavigateItemClickListener implements AdapterView.OnItemClickListener {
    final AppNavigateActivity activity;

    AppNavigateItemClickListener(AppNavigateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(activity, WebActivity.class);
        // The position is used directly as an index into activity.items, so the grid must show
        // that list in the same order.
        intent.putExtra(Intent.EXTRA_TITLE, ((GridItem) activity.items.get(position)).getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, ((GridItem) activity.items.get(position)).getUrl());
        activity.startActivity(intent);
    }
}
