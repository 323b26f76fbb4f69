/*
 * Edits the firewall black and white rule lists. Two title buttons pick the list, and isBlack
 * records the choice; loadFilterList shows the loading state, highlights one button and starts
 * FilterLoadTask for that list. It runs on every onResume. The title's right layout, tagged "add",
 * opens an add menu with ids 1 to 6; a row opens a menu with ids 11 to 14. Every dialog treats a
 * null selectedRule as adding and otherwise as editing that rule. Contacts picked with request
 * codes 1 and 2 come back through TempObjectStore.
 */
package com.cmcc.groupcontacts.firewall.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.more.SelectContactsGroupActivity;
import cn.daltetix.groupContacts.activity.more.SelectContactsLocalActivity;
import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.groupContacts.util.TempObjectStore;
import cn.daltetix.groupContacts.view.TitlePanel;
import cn.daltetix.ui.wigdet.ThemeManager;

import com.cmcc.groupcontacts.firewall.activity.controller.PlainWindowHelper;
import com.cmcc.groupcontacts.firewall.dao.BlacklistDao;
import com.cmcc.groupcontacts.firewall.model.FilterListRecord;
import com.cmcc.groupcontacts.util.IntentUtils;
import com.cmcc.groupcontacts.util.StringFormatter;
import com.cmcc.groupcontacts.util.StringUtils;

import java.util.List;

public class FilterListActivity extends BaseListActivity {

	BlacklistDao firewallDao;

	/**
	 * Null means the next dialog adds a new rule; onListItemClick sets it to the clicked row's
	 * record, and add-menu items 4 to 6 reset it.
	 */
	FilterListRecord selectedRule;

	TitlePanel titlePanel;

	Button blackButton;

	Button whiteButton;

	/**
	 * Starts true, so the first load shows the black list; it is also sent to the call-log picker
	 * as "IsBlack" and decides whether the area options appear.
	 */
	boolean isBlack = true;

	/**
	 * The row view from the last item click; delete item 12 clicks the btn_delete inside it.
	 */
	View selectedView;

	@Override
	public final void initView() {
		controller = new PlainWindowHelper(this);
	}

	private void showAreaCodeDialog() {
		View dialogView = getLayoutInflater().inflate(R.layout.filter_list_area_code, null);
		final TextView areaCodeInput = (TextView) dialogView.findViewById(R.id.edit_area_code);
		// When editing, the current rule's number is placed in the field before the dialog opens.
		boolean isAdd = selectedRule == null;
		if (!isAdd) {
			areaCodeInput.setText(selectedRule.getNumber());
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("区号");
		builder.setView(dialogView);
		builder.setPositiveButton(R.string.ok, new AreaCodeInputListener(this, areaCodeInput, isAdd));
		builder.setNegativeButton(R.string.cancel, new FilterDismissListener(this));
		builder.show();
	}

	private void showAreaDialog() {
		View dialogView = getLayoutInflater().inflate(R.layout.filter_list_area, null);
		Spinner areaSpinner = (Spinner) dialogView.findViewById(R.id.spinnerArea);

		// Spinner entries; when editing, the rule's name is matched against this list to preselect
		// it, and without a match the spinner keeps its first entry.
		final String[] provinces = new String[] { "北京", "上海", "天津", "重庆", "河北", "山西", "辽宁", "吉林",
				"黑龙江", "江苏", "浙江", "安徽", "福建", "江西", "山东", "河南", "湖北", "湖南", "广东", "海南", "四川",
				"贵州", "云南", "陕西", "甘肃", "青海", "台湾", "内蒙古", "西藏", "新疆", "宁夏", "广西", "香港", "澳门" };

		ArrayAdapter<String> provinceAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				provinces);
		// 设置下拉列表的风格
		provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 将provinceAdapter 添加到spinner中
		areaSpinner.setAdapter(provinceAdapter);
		boolean isAdd = selectedRule == null;

		if (!isAdd) {
			for (int i = 0; i < provinces.length; i++) {
				if (provinces[i].equals(selectedRule.getName())) {
					areaSpinner.setSelection(i);
					break;
				}
			}
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("区域");
		builder.setView(dialogView);
		// The listener receives the spinner itself, so it can read the chosen entry when OK is
		// pressed.
		builder.setPositiveButton(R.string.ok, new ProvinceSelectListener(this, areaSpinner, isAdd));
		builder.setNegativeButton(R.string.cancel, new FilterDialogCloseListener(this));
		builder.show();
	}

	private void showEditDialog() {
		View dialogView = getLayoutInflater().inflate(R.layout.filter_list_edit, null);
		final TextView numberInput = (TextView) dialogView.findViewById(R.id.edit_number);
		final TextView nameInput = (TextView) dialogView.findViewById(R.id.edit_name);
		boolean isAdd = selectedRule == null;

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Editing fills both fields from selectedRule; adding leaves them blank.
		if (isAdd) {
			builder.setTitle("添加");
		} else {
			numberInput.setText(selectedRule.getNumber());
			nameInput.setText(selectedRule.getName());
			builder.setTitle("编辑");
		}
		builder.setView(dialogView);
		builder.setPositiveButton(R.string.ok, new NumberInputListener(this, numberInput, nameInput, isAdd));
		builder.setNegativeButton(R.string.cancel, new FilterCancelListener(this));
		builder.show();

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The first switch covers add-menu ids 1 to 6 and the second covers row ids 11 to 14;
		// since the ranges do not overlap, at most one branch acts per selection.
		switch (item.getItemId()) {
		case 1: {
			// Started without a result; returning to this screen triggers onResume, which reloads
			// the list.
			Intent intent = new Intent(this, SelectFromCallLogActivity.class);
			intent.putExtra("IsBlack", isBlack);
			startActivity(intent);
			break;
		}
		case 2:
			// Request codes 1 and 2 are the ones onActivityResult accepts.
			startActivityForResult(new Intent(this, SelectContactsLocalActivity.class), 1);
			break;
		case 3:
			startActivityForResult(new Intent(this, SelectContactsGroupActivity.class), 2);
			break;
		case 4:
			// Clearing selectedRule puts the following dialog into add mode even if a row was
			// clicked before.
			selectedRule = null;
			showAreaDialog();
			break;
		case 5:
			selectedRule = null;
			showAreaCodeDialog();
			break;
		case 6:
			selectedRule = null;
			showEditDialog();
			break;
		}

		switch (item.getItemId()) {
		case 11:
			// Unlike cases 4 to 6, selectedRule is kept, so the dialog edits the row the menu was
			// opened for.
			showEditDialog();
			break;
		case 12:
			// Deletion goes through the row's own delete button, so selectedView must be a row
			// view that contains btn_delete.
			selectedView.findViewById(R.id.btn_delete).performClick();
			break;
		case 13:
			IntentUtils.callNumber(this, selectedRule.getNumber());
			break;

		case 14:
			IntentUtils.sendSms(this, selectedRule.getNumber(), "");
			break;

		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filter_list_activity);
		titlePanel = (TitlePanel) findViewById(R.id.title_panel);
		titlePanel.setActivity(this);

		// Both buttons come from the controller with the same size, colour and zero side margins;
		// they differ only in text, background and click listener.
		blackButton = createTitleButton();
		whiteButton = createTitleButton();

		blackButton.setText("黑名单");
		whiteButton.setText("白名单");

		Drawable leftBg = ThemeManager.getInstance().getDrawable("black_list_bg_1");
		Drawable rightBg = ThemeManager.getInstance().getDrawable("black_list_bg_2");

		blackButton.setBackgroundDrawable(leftBg);
		whiteButton.setBackgroundDrawable(rightBg);

		blackButton.setOnClickListener(new FilterShowAllListener(this));
		whiteButton.setOnClickListener(new FilterShowBlockedListener(this));

		((LinearLayout) titlePanel.findViewById(R.id.title_text_layout)).addView(blackButton);
		((LinearLayout) titlePanel.findViewById(R.id.title_text_layout)).addView(whiteButton);

		View rightLayout = titlePanel.getRightLayout();
		// Both a click and a long press on this view lead to the add menu.
		rightLayout.setOnClickListener(new AddItemMenuClickListener(this, rightLayout));
		// The add menu is chosen by this view's tag "add", set here so a long press finds it too.
		rightLayout.setTag("add");
		registerForContextMenu(rightLayout);

		registerForContextMenu(getListView());

		// The long-click listener receives the activity, so it can set the selected row before the
		// context menu opens.
		getListView().setOnItemLongClickListener(new FilterItemLongClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// The "add" tag picks the add menu; any other view gets the row menu, which reads
		// selectedRule.
		if (v.getTag().equals("add")) {
			if (isBlack) {
				menu.setHeaderTitle("添加黑名单");
			} else {
				menu.setHeaderTitle("添加白名单");
			}
			menu.add(Menu.NONE, 1, 0, "从通话记录添加");
			menu.add(Menu.NONE, 2, 0, "从手机联系人添加");
			menu.add(Menu.NONE, 3, 0, "从集团联系人添加");
			// Area and area-code rules are offered only while the black list is shown.
			if (isBlack) {
				menu.add(Menu.NONE, 4, 0, "按区域添加");
				menu.add(Menu.NONE, 5, 0, "按区号添加");
			}
			menu.add(Menu.NONE, 6, 0, "手动添加");
		} else {
			if (!StringUtils.isEmptyString(selectedRule.getName())) {
				menu.setHeaderTitle(StringFormatter.format("{0}({1})", selectedRule.getName(), selectedRule.getNumber()));
			} else {
				menu.setHeaderTitle(selectedRule.getNumber());
			}
			menu.add(Menu.NONE, 11, 0, "编辑");
			menu.add(Menu.NONE, 12, 0, "删除");
			menu.add(Menu.NONE, 13, 0, "呼叫");
			menu.add(Menu.NONE, 14, 0, "发信息");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadFilterList();
	}

	/**
	 * Assumes the controller's button already carries LinearLayout.LayoutParams; the 60 by 30 dp
	 * size is converted to pixels through MainApp's data helper.
	 */
	private Button createTitleButton() {
		Button button = getButton();
		// 设置宽度和高度
		button.setWidth(MainApp.getDataHelper().dpToPx(60));
		button.setHeight(MainApp.getDataHelper().dpToPx(30));
		// 设置字颜色
		button.setTextColor(ThemeManager.getInstance().getColor("black_list_title_color"));
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
		params.rightMargin = 0;
		params.leftMargin = 0;
		button.setLayoutParams(params);
		return button;
	}

	final void loadFilterList() {
		showEmptyMessage("");

		// Exactly one title button is marked selected, matching the list that FilterLoadTask will
		// load.
		blackButton.setSelected(this.isBlack);
		whiteButton.setSelected(!this.isBlack);
		new FilterLoadTask(this, this.isBlack).execute((Void[]) null);
	}

	@Override
	protected final void onListItemClick(ListView l, View v, int position) {
		this.selectedView = v;
		this.selectedRule = (FilterListRecord) l.getItemAtPosition(position);

		// Rule types 0 and 1 open the number and name dialog, type 2 opens the province dialog,
		// and every other type opens the area-code dialog.
		if (selectedRule.getType() == 0
				|| selectedRule.getType() == 1) {
			showEditDialog();
		} else if (selectedRule.getType() == 2) {
			showAreaDialog();
		} else {
			showAreaCodeDialog();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 1 and 2 (the local and the directory picker) both deliver ContactInfos
		// through TempObjectStore under "CONTACT_LIST".
		// If nothing is stored, nothing is added. Any exception while starting the task is logged
		// and shown as a failure toast.
		switch (requestCode) {
		case 1:
		case 2:
			try {
				Object contacts = TempObjectStore.getInstance().take("CONTACT_LIST");
				if (contacts != null) {
					// The stored object is cast to a String list, and its elements are passed to
					// AddBlacklistTask as the varargs array.
					List<String> contactList = (List<String>) contacts;
					new AddBlacklistTask(this, this).execute(contactList.toArray());
				}
			} catch (Exception e) {
				ContactUtils.logException("调试状态", e);
				
				Toast.makeText(this, "添加失败", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
