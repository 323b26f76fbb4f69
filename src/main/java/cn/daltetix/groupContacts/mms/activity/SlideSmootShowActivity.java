/*
 * Shows the slides of one multimedia message, loaded from the intent's data URI through
 * com.android.mms.e.o.a, as a flat list of SlideItem entries in a SlideListAdapter.
 */
package cn.daltetix.groupContacts.mms.activity;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class SlideSmootShowActivity extends ListActivity {

	/**
	 * 显示彩信内容的activity
	 */

	public com.android.mms.e.o messages;
	public ArrayList items;
	public SlideListAdapter adapter;

	private Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before the content view exists, and ListActivity creates
		// it when getListView is first called below.
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);// 隐藏标题栏
		super.onCreate(savedInstanceState);
		context = this;
		Intent intent = getIntent();
		getListView().setDivider(null);

		if (messages != null) {
			messages = null;
		}
		try {
			messages = com.android.mms.e.o.a(this, intent.getData());

			items = new ArrayList();
			// Each slide adds a header item holding the total and its 1-based position, then
			// optional entries in the order VIDEO, IMAGE, AUDIO, TEXT. With no slides, the list is
			// empty.
			int totalMessages = 1;
			// For example, two slides, the first with image and text and the second with audio,
			// give header(2,1), IMAGE, TEXT, header(2,2), AUDIO.
			if (messages.size() > 0) {
				totalMessages = messages.size();
				for (int i = 0; i < messages.size(); i++) {
					items.add(new SlideItem(totalMessages, i + 1));
					if (messages.b(i).f()) {
						items.add(new SlideItem(SlideItem.VIDEO, messages.b(i).n()));
					}
					if (messages.b(i).d()) {
						items.add(new SlideItem(SlideItem.IMAGE, messages.b(i).l()));
					}
					if (messages.b(i).e()) {
						items.add(new SlideItem(SlideItem.AUDIO, messages.b(i).m(), true));
					}

					if (messages.b(i).c()) {
						items.add(new SlideItem(SlideItem.TEXT, messages.b(i).k()));
					}
				}
			}
			adapter = new SlideListAdapter(this, this, items);
			setListAdapter(adapter);
		} catch (Exception e) {
			// If loading fails, the activity has no list adapter and the stack trace is only
			// printed.
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws every visible row each time the activity comes back to the foreground.
		getListView().invalidateViews();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
