package com.belnetec.contacts.label.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.belnetec.contacts.label.adapter.ListViewObserver;

/**
 * 标签数据列表
 *
 */
public class ContactLabelListView extends LinearLayout {

    private BaseAdapter adapter;
    private DataSetObserver adapterObserver;

    private View.OnClickListener itemClickListener = null;

    public ContactLabelListView(Context context) {
        super(context);
    }

    public ContactLabelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final BaseAdapter getAdapter() {
        return adapter;
    }

    /**
     * Registers a new observer each time a non-null adapter is set, then builds the rows at once.
     */
    public final void setAdapter(BaseAdapter baseAdapter) {
        adapter = baseAdapter;
        if (adapter != null) {
            adapterObserver = new ListViewObserver(this);
            adapter.registerDataSetObserver(adapterObserver);
        }
        refreshViews();
    }

    /**
     * Only clears the rows when no adapter is set. Drops every child and inflates a fresh view per item with no recycling,
     * so each refresh costs in proportion to the item count.
     */
    public final void refreshViews() {
        removeAllViews();

        if (adapter == null) {
            return;
        }

        int count = adapter.getCount();

        for (int i = 0; i < count; i++) {
            View itemView = adapter.getView(i, null, null);
            itemView.setOnClickListener(itemClickListener);
            addView(itemView, i);
        }
    }
}
