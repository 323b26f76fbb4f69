/*
 * Observer that makes a ContactLabelListView rebuild its views whenever the watched adapter
 * reports its data changed or invalidated; both callbacks run the same refresh.
 */
package com.belnetec.contacts.label.adapter;

import android.database.DataSetObserver;
import android.os.Parcelable;

import com.belnetec.contacts.label.view.ContactLabelListView;

/**
 * 观察者
 */
public final class ListViewObserver extends DataSetObserver {

	ContactLabelListView listView; // listview的实例化

	public ListViewObserver(ContactLabelListView listView) {
		this.listView = listView;
	}

	private Parcelable savedState = null;

	// 一旦发生改变，这个方法就回被调用到,
	// 调用我们的listview的刷新
	@Override
	public final void onChanged() {
		listView.refreshViews();
	}

	// 固定的方法
	@Override
	public final void onInvalidated() {
		listView.refreshViews();
	}
}
