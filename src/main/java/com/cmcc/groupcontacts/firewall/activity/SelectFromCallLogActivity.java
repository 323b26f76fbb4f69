/*
 * Lists call log entries with check boxes for adding numbers to a filter list. The IsBlack extra
 * chooses the target list and defaults to true. CallLogLoadTask loads the rows, and the cancel
 * button closes the screen.
 */
package com.cmcc.groupcontacts.firewall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.view.TitlePanel;

import com.cmcc.groupcontacts.firewall.activity.controller.FeatureWindowHelper;
import com.cmcc.groupcontacts.firewall.adapter.CallLogSelectAdapter;
import com.cmcc.groupcontacts.firewall.dao.BlacklistDao;

/**
 * 从呼叫记录中添加
 * 
 */
public class SelectFromCallLogActivity extends BaseListActivity {
	/**
	 * Target-list flag. onCreate overwrites it from the IsBlack extra, which keeps true when the
	 * extra is absent.
	 */
	boolean isBlack = true;
	BlacklistDao blacklistDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_from_call_log_activity);

		TitlePanel title = (TitlePanel) findViewById(R.id.title_panel);
		title.setActivity(this);

		isBlack = getIntent().getBooleanExtra("IsBlack", true);

		findViewById(R.id.btn_cancel).setOnClickListener(new CloseActivityListener(this));

		new CallLogLoadTask(this).execute((Object[]) null);
	}

	@Override
	protected final void onListItemClick(ListView l, View v, int position) {
		// Rows without a chk_select box are ignored. The tapped box is toggled, and its new state
		// is stored by list position in the adapter's checked map, not only in the row view.
		final CheckBox checkBox = (CheckBox) v.findViewById(R.id.chk_select);
		if (checkBox != null) {
			checkBox.toggle();
			final CallLogSelectAdapter adapter = (CallLogSelectAdapter) l.getAdapter();
			adapter.getCheckedStates().put(position, checkBox.isChecked());
		}
	}

	@Override
	public final void initView() {
		controller = new FeatureWindowHelper(this);
	}
}
