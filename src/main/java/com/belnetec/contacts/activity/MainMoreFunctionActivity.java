/*
 * Builds the more-functions screen. In onCreate, sixteen Shortcut entries are created and shown in
 * a paged grid, and four more are bound to fixed rows in a list area. Tapping any entry calls its
 * launch method, which starts an activity, runs the merge task, opens the SIM import dialog or
 * shares text, depending on the Shortcut subclass. Page changes in the grid move a row of points,
 * and the two sides of the title panel open settings and go back. Every icon, background and the
 * row text colour come from ThemeManager.
 */
package com.belnetec.contacts.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.AppNavigateActivity;
import cn.daltetix.groupContacts.activity.MainBaseActivity;
import cn.daltetix.groupContacts.activity.more.AboutActivity;
import cn.daltetix.groupContacts.activity.more.AppUpdateActivity;
import cn.daltetix.groupContacts.activity.more.ContactsDownloadActivity;
import cn.daltetix.groupContacts.activity.more.FeedbackActivity;
import cn.daltetix.groupContacts.activity.more.HelpActivity;
import cn.daltetix.groupContacts.activity.more.SettingActivity;
import cn.daltetix.groupContacts.activity.more.ShareActivity;
import cn.daltetix.groupContacts.activity.more.SmsAutoReplyActivity;
import cn.daltetix.groupContacts.activity.more.SmsSendActivity;
import cn.daltetix.groupContacts.activity.more.account.AccountActivity;
import cn.daltetix.groupContacts.shortcut.ActivityShortcut;
import cn.daltetix.groupContacts.shortcut.Shortcut;
import cn.daltetix.groupContacts.shortcut.SimCheckShortcut;
import cn.daltetix.groupContacts.shortcut.WebShortcut;
import cn.daltetix.groupContacts.theme.ThemeActivity;
import cn.daltetix.groupContacts.view.TitlePanel;
import cn.daltetix.ui.adapter.ShortcutAdapter;
import cn.daltetix.ui.task.DialogTask;
import cn.daltetix.ui.views.PagedGridLayout;
import cn.daltetix.ui.views.ScrollPanel;
import cn.daltetix.ui.views.SelectPointView;
import cn.daltetix.ui.wigdet.ThemeMainToolBar;
import cn.daltetix.ui.wigdet.ThemeManager;

import com.cmcc.groupcontacts.firewall.activity.FirewallTabActivity;
import com.cmcc.groupcontacts.notepad.activity.NoteListActivity;
import com.cmcc.groupcontacts.numbersearch.activity.NumberSearchActivity;

import java.util.LinkedList;
import java.util.List;

public class MainMoreFunctionActivity extends MainBaseActivity implements
		View.OnClickListener {
	private TitlePanel titlePanel;

	/**
	 * This list is filled in onCreate before the grid adapter is built, so the adapter receives
	 * all sixteen entries, and their insertion order is the grid's order.
	 */
	List functionItems = new LinkedList();

	LinearLayout listLayout;
	ThemeMainToolBar toolBar;
	ScrollPanel viewFlipper;
	SelectPointView pointView;

	/**
	 * Shows one Shortcut in a fixed list row. The tag holds the Shortcut so the click listener can
	 * find and launch it, and a missing icon hides the image view rather than leaving an empty
	 * space.
	 */
	private void bindFunctionView(View view, Shortcut item) {
		view.setTag(item);
		((TextView) view.findViewById(R.id.name)).setText(item.getTitle());
		((TextView) view.findViewById(R.id.name)).setTextColor(ThemeManager
				.getInstance().getColor(
						"more_function_list_text_color"));

		if (item.getIcon() != null)
			((ImageView) view.findViewById(R.id.image)).setImageDrawable(item
					.getIcon());
		else
			((ImageView) view.findViewById(R.id.image)).setVisibility(View.GONE);

		// Each row gets its own MainMoreItemClickListener, which reads the tag set above.
		view.setOnClickListener(new MainMoreItemClickListener(this));
	}

	/**
	 * This is passed as the third argument to ShortcutAdapter; it launches the Shortcut held in a
	 * view's tag and ignores any view whose tag is something else or null.
	 */
	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof Shortcut) {
			((Shortcut) v.getTag()).launch();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The grid entries are added before setContentView, since none of them needs the views;
		// each drawable key from function_1 to function_16 is looked up in the current theme.
		functionItems.add(new ActivityShortcut(this, ThemeManager.getInstance()
				.getDrawable("function_1"),
				getString(R.string.more_sms_title), SmsSendActivity.class));
		functionItems.add(new ActivityShortcut(this, ThemeManager.getInstance()
				.getDrawable("function_2"),
				getString(R.string.more_smsautoreply_title),
				SmsAutoReplyActivity.class));
		functionItems.add(new ActivityShortcut(this, ThemeManager.getInstance()
				.getDrawable("function_3"),
				getString(R.string.more_contact_backup_title),
				ContactBackupActivity.class));
		functionItems.add(new ActivityShortcut(this, ThemeManager.getInstance()
				.getDrawable("function_4"),
				getString(R.string.more_firewall_title),
				FirewallTabActivity.class));
		functionItems.add(new ActivityShortcut(this, ThemeManager.getInstance()
				.getDrawable("function_5"),
				getString(R.string.more_notepad_title), NoteListActivity.class));
		// This entry is a WebShortcut built from a fixed address instead of an activity class.
		functionItems.add(new WebShortcut(this, ThemeManager.getInstance()
				.getDrawable("function_6"),
				getString(R.string.more_cmpay_title),
				"http://wap.10086.cn/czjf/czjf.jsp"));
		// A ThemeFunctionItem also closes this screen after it starts ThemeActivity.
		functionItems.add(new ThemeFunctionItem(this, this, ThemeManager
				.getInstance().getDrawable("function_7"),
				getString(R.string.more_theme_title), ThemeActivity.class));
		functionItems.add(new ActivityShortcut(this, ThemeManager.getInstance()
				.getDrawable("function_8"),
				getString(R.string.more_update_title),
				AppUpdateActivity.class));
		functionItems.add(new ActivityShortcut(this, ThemeManager.getInstance()
				.getDrawable("function_9"),
				getString(R.string.more_number_search_title),
				NumberSearchActivity.class));
		functionItems.add(new ActivityShortcut(this, ThemeManager.getInstance()
				.getDrawable("function_10"),
				getString(R.string.more_app_navigate_title), AppNavigateActivity.class));
		// This entry and the next one are plain Shortcut subclasses: their launch runs mergeTask
		// or opens the SIM import dialog instead of starting an activity.
		functionItems.add(new ContactMergeFunctionItem(this,
				getString(R.string.more_contact_merge_title), ThemeManager
						.getInstance().getDrawable("function_11")));
		functionItems.add(new SimImportFunctionItem(this,
				getString(R.string.SIM_CONTACTS_IMPORT_TITLE), ThemeManager
						.getInstance().getDrawable("function_12")));
		// SimCheckShortcut is used here for feedback, and in the list rows below for account and
		// sync.
		functionItems.add(new SimCheckShortcut(this, ThemeManager
				.getInstance().getDrawable("function_13"),
				getString(R.string.more_feedback_title),
				FeedbackActivity.class));
		functionItems.add(new ActivityShortcut(this, ThemeManager.getInstance()
				.getDrawable("function_14"),
				getString(R.string.more_share_title2), ShareActivity.class));
		functionItems.add(new ActivityShortcut(this, ThemeManager.getInstance()
				.getDrawable("function_15"),
				getString(R.string.more_help_title), HelpActivity.class));
		functionItems.add(new ActivityShortcut(this, ThemeManager.getInstance()
				.getDrawable("function_16"),
				getString(R.string.more_about_title), AboutActivity.class));

		setContentView(R.layout.mn_activity_more);
		Drawable drawable = ThemeManager.getInstance().getDrawable(
				"more_up_bg");
		// Without a themed drawable, the layout's own background stays in place.
		if (drawable != null)
			findViewById(R.id.up_layout).setBackgroundDrawable(drawable);
		listLayout = (LinearLayout) findViewById(R.id.list_layout);
		toolBar = (ThemeMainToolBar) findViewById(R.id.main_toolbar);
		// The toolbar needs the activity set on it, and onResume sets it again.
		toolBar.setActivity(this);

		viewFlipper = (ScrollPanel) findViewById(R.id.view_flipper);
		pointView = (SelectPointView) findViewById(R.id.layout_point);
		listLayout.setBackgroundDrawable(ThemeManager.getInstance()
				.getDrawable("more_down_bg"));
		// 创建桌面
		PagedGridLayout gridLayout = new PagedGridLayout(this, new ShortcutAdapter(this,
				functionItems, this), ThemeManager.getInstance().getItemWidth());

		viewFlipper.addView(gridLayout);
		// There is one point for each grid page, and MainMorePageListener moves the selection as
		// the pages change.
		pointView.setPointCount(gridLayout.getPageCount());
		viewFlipper
				.setOnPageSelectListener(new MainMorePageListener(this));

		titlePanel = (TitlePanel) findViewById(R.id.title_panel);
		// The right side of the title opens settings, and the left side acts as back.
		titlePanel.getRightLayout().setOnClickListener(
				new MainMoreSettingClickListener(this));
		titlePanel.getLeftLayout().setOnClickListener(
				new MainMoreBackClickListener(this));

		// The four rows must exist in mn_activity_more as function_layout_1 to function_layout_4,
		// because bindFunctionView works on the view that findViewById returns.
		bindFunctionView(listLayout.findViewById(R.id.function_layout_1),
				new SimCheckShortcut(this, ThemeManager.getInstance()
						.getDrawable("more_list_1"), getString(
						R.string.more_account_title),
						AccountActivity.class));

		bindFunctionView(listLayout.findViewById(R.id.function_layout_2),
				new SimCheckShortcut(this, ThemeManager.getInstance()
						.getDrawable("more_list_2"), getString(
						R.string.more_sync_title),
						ContactsDownloadActivity.class));
		
		// ShareFunctionItem overrides launch to share text, so ShareActivity is only passed on to
		// the base class here.
		bindFunctionView(listLayout.findViewById(R.id.function_layout_3),
				new ShareFunctionItem(this, this, ThemeManager
						.getInstance().getDrawable("more_list_3"),
						getString(R.string.more_share_title), ShareActivity.class));
		bindFunctionView(listLayout.findViewById(R.id.function_layout_4),
				new ActivityShortcut(this, ThemeManager.getInstance()
						.getDrawable("more_list_4"), getString(
						R.string.more_setting_title), SettingActivity.class));

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Binds the toolbar to this activity again each time the screen comes back to the front.
		toolBar.setActivity(this);
	}

	/**
	 * As a field initializer, this is created with the activity and exists before onCreate;
	 * ContactMergeFunctionItem sets its captions and then executes it.
	 */
	DialogTask mergeTask = new MainMoreMergeTask(this);
}
