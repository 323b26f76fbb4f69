/*
 * Manual registration: the user enters a phone number, asks for an SMS validation code, then
 * submits the code. GetValidCodeListener and ManualRegisterClickListener check the input and start
 * worker threads. Those workers call ContactApi and report numeric codes through handler to
 * RegisterMessageHandler. requesting and registerThread are busy flags set on the main thread and
 * cleared by the workers. startContactsDownload continues to the contacts download page and passes
 * on forwardIntent.
 */
package cn.daltetix.groupContacts.activity.more.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.account.Account;
import cn.daltetix.groupContacts.account.AccountGroup;
import cn.daltetix.groupContacts.activity.MainBaseActivity;
import cn.daltetix.groupContacts.activity.more.ContactsDownloadActivity;
import cn.daltetix.groupContacts.data.ContactDao;
import cn.daltetix.groupContacts.network.ContactApi;
import cn.daltetix.groupContacts.network.error.NotAuthorizedException;
import cn.daltetix.groupContacts.network.error.SilentNetworkException;
import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.groupContacts.view.TitlePanel;

/**
 * <p>
 * 手动注册页面
 * <p>
 * {@link Activity}
 */
public class AccountRegisterManualActivity extends MainBaseActivity {

	EditText validCodeInput;

	EditText phoneInput;

	ProgressDialog progressDialog;

	Thread registerThread;

	/**
	 * Holds the token returned by requestValidCode. GetValidCodeTask writes it on a worker thread,
	 * and it becomes null when the server returns none.
	 */
	String smsToken = "";

	/**
	 * Set by GetValidCodeListener before a code request starts. GetValidCodeTask clears it on
	 * every exit, and registerAccount's finally also clears it.
	 */
	boolean requesting = false;

	/**
	 * Created on the main thread during construction. The code-request worker and registerAccount
	 * both send their result codes here.
	 */
	Handler handler = new RegisterMessageHandler(this);

	/**
	 * <p>
	 * 弹出提示信息
	 * <p>
	 * 
	 * @param message
	 */
	final void showToast(String message) {
		// A long toast centred on screen; it must be called on the main thread.
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * <p>
	 * 提交手动注册请求并保存返回的帐号
	 */
	final void registerAccount(String phone, String validCode, String imsi) {
		// Runs on a worker thread. Every path sends exactly one message: 10 after a successful
		// save, 11 on NotAuthorizedException, and 12 otherwise.
		try {
			// Only the first account in the returned group receives the SIM's IMSI before it is
			// saved.
			AccountGroup account = ContactApi.getInstance().register(phone,
					validCode);
			// A null group or a failed save falls out of the try block and ends with message 12,
			// the same as an ordinary exception.
			if (account != null) {
				if (account.getAccounts().size() > 0) {
					((Account) account.getAccounts().get(0)).setImsi(imsi);
				}
				// 存储帐号
				if (ContactDao.saveAccount(account)) {
					handler.sendEmptyMessage(10);
					requesting = false;
					return;
				}
			}
		} catch (NotAuthorizedException e) {
			// The finally block still runs on this return, so requesting is cleared here too.
			handler.sendEmptyMessage(11);
			return;
		} catch (SilentNetworkException e) {
			// After the refresh is posted, control continues to message 12.
			postRefresh();
		} catch (Exception e) {
			ContactUtils.logException("", e);
		} finally {
			requesting = false;
		}
		handler.sendEmptyMessage(12);
	}

	/**
	 * <p>
	 * 跳转联系人下载页面
	 */
	final void startContactsDownload() {
		// forwardIntent is passed on unchanged, whether present or not. finish() removes this
		// page, so back from the download page does not return here.
		Intent forward = getIntent().getParcelableExtra("forwardIntent");
		Intent intent = new Intent(this, ContactsDownloadActivity.class);
		intent.putExtra("forwardIntent", forward);
		startActivity(intent);
		finish();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onBackPressed() {
		// Works like AccountRegisterActivity.onBackPressed. Without forwardIntent it returns
		// RESULT_OK with an empty DATA bundle; otherwise it starts the forward intent. The result
		// is set before super finishes the activity.
		Intent forward = getIntent().getParcelableExtra("forwardIntent");
		if (forward == null) {
			Bundle bundle = new Bundle();
			Intent data = new Intent();
			data.putExtra("DATA", bundle);
			setResult(Activity.RESULT_OK, data);
		} else {
			this.startActivity(forward);
		}
		super.onBackPressed();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_register_manual);
		TitlePanel titlePanel = (TitlePanel) findViewById(R.id.title_panel);
		titlePanel.setActivity(this);

		Button button = (Button) findViewById(R.id.register_button);
		button.setOnClickListener(new ManualRegisterClickListener(this));

		findViewById(R.id.get_validcode).setOnClickListener(new GetValidCodeListener(this));

		phoneInput = (EditText) findViewById(R.id.phone);
		validCodeInput = (EditText) findViewById(R.id.valid_code);

		// ManualRegisterClickListener shows this dialog before it starts a registration.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("注册中..");
	}
}
