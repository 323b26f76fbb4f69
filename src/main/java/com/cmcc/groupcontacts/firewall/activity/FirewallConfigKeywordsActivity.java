/*
 * Lists the stored filter keywords and lets the user add, edit or delete them. onResume reloads
 * the list through KeywordLoadTask, which also creates the keywordDao that KeywordSaveListener
 * later uses for duplicate checks and writes. A list tap records the selected keyword and its row
 * view, then opens showEditDialog. The dialog opens in add mode when selectedKeyword is null and
 * in edit mode otherwise. The context menu works on that same selection.
 */
package com.cmcc.groupcontacts.firewall.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.view.TitlePanel;

import com.cmcc.groupcontacts.firewall.activity.controller.FeatureWindowHelper;
import com.cmcc.groupcontacts.firewall.dao.KeywordDao;
import com.cmcc.groupcontacts.firewall.model.KeywordRecord;

/**
 * 关键字配置
 * 
 */
public class FirewallConfigKeywordsActivity extends BaseListActivity {
	/**
	 * Null puts showEditDialog into add mode. It must be non-null when the context menu opens,
	 * because the menu header reads its text.
	 */
	KeywordRecord selectedKeyword;
	KeywordDao keywordDao;
	/**
	 * Row view of the last tapped item. The delete menu entry clicks that row's btn_delete button,
	 * so this must be set before the context menu is used.
	 */
	View contextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.firewall_config_keywords_activity);

		TitlePanel title = (TitlePanel) findViewById(R.id.title_panel);
		title.setActivity(this);
		title.getRightLayout().setOnClickListener(new ClearKeywordsListener(this));

		registerForContextMenu(getListView());
		getListView().setOnItemLongClickListener(new KeywordLongClickListener(this));
	}

	@Override
	protected final void onListItemClick(ListView l, View v, int position) {
		contextView = v;
		selectedKeyword = (KeywordRecord) l.getItemAtPosition(position);
		showEditDialog();
	}

	final void showEditDialog() {
		View view = getLayoutInflater().inflate(R.layout.firewall_config_keywords_edit, null);
		TextView etKeywords = (TextView) view.findViewById(R.id.edit_keywords);
		// The add or edit choice is fixed now and handed to the save listener, so a later change
		// to selectedKeyword does not switch a dialog that is already open.
		boolean isAdd = selectedKeyword == null;

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		if (isAdd) {
			builder.setTitle("添加");
		} else {
			etKeywords.setText(selectedKeyword.getKeywords());
			builder.setTitle("编辑");
		}
		builder.setView(view);
		builder.setPositiveButton(R.string.ok, new KeywordSaveListener(this, etKeywords, isAdd));
		builder.setNegativeButton(R.string.cancel, new KeywordCancelListener(this));
		builder.show();
	}

	final void reloadKeywords() {
		// Clears the empty-list text before the asynchronous load decides whether the list has
		// content.
		showEmptyMessage("");
		new KeywordLoadTask(this).execute((Object[]) null);
	}

	@Override
	public final void initView() {
		controller = new FeatureWindowHelper(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		reloadKeywords();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle(selectedKeyword.getKeywords());
		menu.add(0, 1, 0, "编辑");
		menu.add(0, 2, 0, "删除");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			showEditDialog();
			break;
		case 2:
			// Delete reuses the handler of the row's own delete button rather than removing the
			// record here.
			contextView.findViewById(R.id.btn_delete).performClick();
			break;
		}

		return super.onContextItemSelected(item);
	}
}
