/*
 * Lists the companies whose contacts are stored on the device, checks them against a list loaded
 * off the UI thread, and lets the user choose groups per company, then download or delete the
 * chosen companies. startSession starts one load thread per activity, and its result reaches
 * onContactsLoaded. That method reloads the local summaries into contacts and tags each entry as
 * new, updated or current. GroupSelectActivity reports a company's chosen groups through
 * onActivityResult, which marks that entry as selected, and startDownload and deleteSelected act
 * only on marked entries. The adapter shares the contacts list, so each change to it is followed
 * by notifyDataSetChanged.
 */
package cn.daltetix.groupContacts.activity.more;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.daltetix.groupContacts.PasswordActivity;
import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.GroupContactsActivity;
import cn.daltetix.groupContacts.activity.MainBaseActivity;
import cn.daltetix.groupContacts.activity.more.account.AccountRegisterActivity;
import cn.daltetix.groupContacts.adapter.GroupDownloadAdapter;
import cn.daltetix.groupContacts.data.ContactDao;
import cn.daltetix.groupContacts.index.GroupIndex;
import cn.daltetix.groupContacts.model.UpdateConfig;
import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.groupContacts.util.PasswordDialog;
import cn.daltetix.groupContacts.view.TitlePanel;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 通信录下载界面
 */
public class ContactsDownloadActivity extends MainBaseActivity {

	Button downloadButton;

	ListView listView;

	TitlePanel titlePanel;
	
	TextView progressPercentText;
	
	GroupDownloadAdapter adapter;
	
	ProgressBar progressBar;
	/**
	 * 
	 * <pre>
	 * 显示当前应用用中所有的通信录信息
	 * </pre>
	 */
	List contacts = new LinkedList();
	
	/**
	 * Created at most once by startDownload; while it is non-null, later download requests start
	 * no new task.
	 */
	ContactsDownloadTask downloadTask;
	
	Handler handler = new ContactsDownloadHandler(this);

	/**
	 * Guards startLoadThread so that one activity instance starts the contact check only once.
	 */
	Thread loadThread = null;

	/**
	 * Opens group selection for the tapped row and passes its code as COMPANY_ID; onActivityResult
	 * later uses that same code to find the row again.
	 */
	static void openGroupSelect(ContactsDownloadActivity activity, int position) {
		UpdateConfig uc = (UpdateConfig) activity.contacts.get(position);
		Intent intent = new Intent(activity, GroupSelectActivity.class);
		intent.putExtra("COMPANY_ID", uc.getCode());
		activity.startActivityForResult(intent, 0);
	}

	static void startDownload(ContactsDownloadActivity activity) {
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.progressBar.setProgress(0);
		// Only entries marked selected by onActivityResult (isSilent true) are handed to the task.
		List selected = new LinkedList();
		for (Iterator it = activity.contacts.iterator(); it.hasNext();) {
			UpdateConfig uc = (UpdateConfig) it.next();
			if (uc.isSilent()) {
				selected.add(uc);
			}
		}
		// A task is created and run only on the first call; later calls only reset and show the
		// progress bar above.
		if (activity.downloadTask == null) {
			activity.downloadTask = new ContactsDownloadTask(activity);
			activity.downloadTask.execute(new List[] { selected });
		}
	}

	static void deleteSelected(ContactsDownloadActivity activity) {
		for (Iterator it = activity.contacts.iterator(); it.hasNext();) {
			UpdateConfig uc = (UpdateConfig) it.next();
			if (uc.isSilent()) {
				// Removes the stored contacts of each selected company by its code.
				ContactDao.deleteByCompany(uc.getCode());
			}
		}
		// Reloading from storage also drops the selection marks and statuses, and the group index
		// is reloaded after all deletions are done.
		activity.refreshContacts();
		GroupIndex.getInstance().reload();
	}

	static void openGroupContacts(ContactsDownloadActivity activity) {
		Intent intent = new Intent(activity, GroupContactsActivity.class);
		// Passes on the caller's not_need_password flag (false when absent) before this screen
		// closes.
		intent.putExtra("not_need_password", activity.getIntent().getBooleanExtra("not_need_password", false));
		activity.startActivity(intent);
		activity.finish();
	}
	
	@Override
	public final void startSession() {
		super.startSession();
		// The check starts only after the base session has started.
		startLoadThread();
	}

	final void startLoadThread() {
		if (loadThread == null) {
			loadThread = new Thread(new ContactsDownloadRunnable(this));
			loadThread.start();
		}
	}

	/**
	 * Merges the checked list into the local summaries and reports whether anything changed. For
	 * example, with local A at v1 and B at v2, and a checked list of A at v2, B at v2 and C at v1,
	 * A gets 2, B gets 3 and C is appended with 1. The count is then 2, so the have-update message
	 * is shown.
	 */
	protected final void onContactsLoaded(List list) {
		// Starting from fresh storage data keeps statuses from an earlier check from carrying
		// over.
		refreshContacts();
		if (list != null) {
			int count = 0;
			for (Iterator it = list.iterator(); it.hasNext();) {
				UpdateConfig remote = (UpdateConfig) it.next();
				boolean has = false;
				for (Iterator it2 = contacts.iterator(); it2.hasNext();) {
					UpdateConfig local = (UpdateConfig) it2.next();
					// Entries are matched by code, and the inner loop stops at the first local
					// entry with that code.
					if (remote.getCode().equals(local.getCode())) {
						has = true;
						// 2: 版本不同，有更新；3: 已是最新
						if (!local.getVersion().equals(remote.getVersion())) {
							local.setRetryLimit(2);
							count++;
						} else {
							local.setRetryLimit(3);
						}
						break;
					}
				}

				// 1: 本地没有的新通信录
				if (!has) {
					remote.setRetryLimit(1);
					contacts.add(remote);
					count++;
				}
			}
			adapter.notifyDataSetChanged();
			// A null list skips the merge and only shows the check-success message.
			if (count == 0) {
				Toast.makeText(this, this.getString(R.string.contact_download_check_no_update), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, this.getString(R.string.contact_download_check_have_update), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, this.getString(R.string.contact_download_check_success), Toast.LENGTH_SHORT).show();
		}
		// Also called when list is null.
		ContactUtils.syncMissingItems(list, contacts);
	}
 
	@Override
	public void finish() {
		super.finish();
		handler = null;
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without registration the screen opens account registration and returns before any view
		// is set, so none of the view fields are initialised.
		if(!ContactUtils.isSimRegistered()) {
			Toast.makeText(this, "必须先注册，才能下载通信录", Toast.LENGTH_LONG).show();
			startActivity(new Intent(this, AccountRegisterActivity.class));
			finish();
			return;
		}
		setContentView(R.layout.contacts_download);
		titlePanel = (TitlePanel)findViewById(R.id.title_panel);
		titlePanel.getLeftButtonLayout().setOnClickListener(new ContactsDownloadBackListener(this));
		titlePanel.setActionListener(new ContactsDownloadCallback(this));

		// The adapter holds the contacts list itself, so refreshContacts below must run after this
		// line.
		adapter = new GroupDownloadAdapter(this, contacts);
		listView = (ListView)findViewById(R.id.contacts_download_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ContactsDownloadItemClickListener(this));
		
		progressBar = (ProgressBar)this.findViewById(R.id.contacts_download_progress_bar);
		
		downloadButton = (Button)findViewById(R.id.download_select);
		
		downloadButton.setOnClickListener(new ContactsDownloadButtonClickListener(this));
		
		((CheckBox) findViewById(R.id.contacts_download_selectall)).setOnCheckedChangeListener(new ContactsDownloadCheckListener(this));
		
		((Button)findViewById(R.id.delete_select)).setOnClickListener(new ContactsDownloadClickListener(this));
		
		progressPercentText = (TextView)findViewById(R.id.contacts_download_progress_percent);
		
		refreshContacts();
		
		//判断是否设置过密码,没有设置的话就设置密码
		SharedPreferences preferances = getSharedPreferences("systemConfig.ini", MODE_PRIVATE);
		int pswFlag = preferances.getInt("system.config.set_password", 0);
		// A value of 0 (also the default when the key is missing) opens PasswordActivity with TYPE
		// 1, forwards forwardIntent and finishes this screen.
		if(pswFlag==0){
			Intent intent = new Intent(ContactsDownloadActivity.this, PasswordActivity.class);
			intent.putExtra("forwardIntent", (Parcelable)getIntent().getParcelableExtra("forwardIntent"));
			intent.putExtra("TYPE", 1);
			startActivity(intent);
			finish();
		}
		PasswordDialog.checkPassword(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Without result data no entry changes, but the list is still redrawn.
		if(data!=null){
			String selTreeIds = data.getStringExtra("company_tree");
			String companyId = data.getStringExtra("COMPANY_ID");
			int selTreeCount = data.getIntExtra("SELECT_GROUP_COUNT", 0);
			
			for(Iterator it = contacts.iterator(); it.hasNext();) {
				UpdateConfig uc = (UpdateConfig)it.next();
				// company_tree is the comma-joined group numbers from
				// GroupSelectActivity.finishSelection. A non-empty value marks the row selected
				// and stores the ids and their count; an empty value clears the selection and the
				// count.
				if(uc.getCode().equals(companyId)) {
					if(selTreeIds != null && !selTreeIds.equals("")) {
						uc.setSilent(true);
						uc.setLabel(selTreeIds);
						uc.setRetryCount(selTreeCount);
					}else {
						uc.setSilent(false);
						uc.setRetryCount(0);
					}
				}
			}
		}
		
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Clears and refills in place because the adapter keeps a reference to this same list object.
	 */
	final void refreshContacts() {
		List list = ContactDao.loadCompanySummaries();
		contacts.clear();
		contacts.addAll(list);
		adapter.notifyDataSetChanged();
	}
	
	 @Override
	public void onBackPressed() {
	 	super.onBackPressed();
		
	 	// After the default back handling, the forwardIntent from the launch, if present, is
	 	// started with the not_need_password flag carried over.
	 	Intent intent= (Intent)getIntent().getParcelableExtra("forwardIntent");
	 	if(intent!= null) {
	 		intent.putExtra("not_need_password", getIntent().getBooleanExtra("not_need_password", false));
		 	startActivity(intent);
	 	}
	 }
}
