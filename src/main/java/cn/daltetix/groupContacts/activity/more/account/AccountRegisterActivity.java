/*
 * Offers automatic registration by SMS, or a jump to the manual registration page.
 * buildRegisterRequest assembles a request with the device and SIM identifiers, a timestamp, a
 * salted MD5 hash and a fresh session id, and keeps it in request. AutoRegisterClickListener sends
 * that request by SMS and starts AutoRegisterTask, which polls the server and reports back through
 * handler to RegisterResultHandler. registerThread serves as a busy flag, and onDestroy nulls
 * handler so the worker's results are dropped after the page is gone.
 */
package cn.daltetix.groupContacts.activity.more.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.widget.Button;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.MainBaseActivity;
import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.receiver.ProtocolTag;
import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.groupContacts.view.TitlePanel;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * <p>
 * 帐号注册
 * <p>
 * {@link Activity}
 */
public class AccountRegisterActivity extends MainBaseActivity {
	/**
	 * Created during construction on the main thread, so its messages run there. AutoRegisterTask
	 * checks it for null before each send.
	 */
	Handler handler = new RegisterResultHandler(this);
	ProgressDialog progressDialog;
	/**
	 * Non-null while an automatic registration runs. AutoRegisterClickListener refuses a new
	 * attempt while it is set, and AutoRegisterTask resets it when finished.
	 */
	Thread registerThread;
	/**
	 * The last built request; AutoRegisterTask reads it, so buildRegisterRequest must run before
	 * the task starts.
	 */
	ProtocolTag request;
	
	/**
	 * <p>
	 * 构造注册请求
	 */
	final ProtocolTag buildRegisterRequest() {
		// The timestamp has second precision and is always 14 digits, formatted in the default
		// time zone.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyyMMddHHmmss");
		TelephonyManager manager = (TelephonyManager) MainApp.getInstance()
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = manager.getDeviceId();
		String imsi = ContactUtils.getSimSubscriberId();
		String time = simpleDateFormat.format(new Date());
		StringBuilder builder = new StringBuilder();
		// 组成hash的四个元素都在此
		builder.append(imei).append(imsi).append(time)
				.append("HASH_SALT_PLACEHOLDER");
		// If MD5 is unavailable, the exception is only logged and the request goes out with an
		// empty hash.
		String hash = "";
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, and ContactUtils turns the 16-byte
			// digest into hex.
			hash = ContactUtils.toHexString(messageDigest.digest(builder.toString().getBytes()));
		} catch (NoSuchAlgorithmException e) {
			ContactUtils.logException("", e);
		}
		request = new ProtocolTag("RQ");
		request.putParam("imei", imei);
		request.putParam("IMSI", imsi);
		request.putParam("time", time);
		request.putParam("hash", hash);
		// A random UUID with its four dashes removed leaves 32 hex characters.
		request.putParam("SESSION", UUID.randomUUID().toString().replace("-",
				""));
		return request;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onBackPressed() {
		Intent forward = getIntent().getParcelableExtra("forwardIntent");
		// Back either returns RESULT_OK with an empty DATA bundle to the caller or, when a
		// forwardIntent was supplied, starts that intent instead. The result is set before super
		// finishes, since finish hands on the result set by then.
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
		// 设置布局视图
		setContentView(R.layout.account_register_auto);
		TitlePanel titlePanel = (TitlePanel) findViewById(R.id.title_panel);
		titlePanel.setActivity(this);
		// 初始化自动注册按钮
		((Button) findViewById(R.id.auto_register))
				.setOnClickListener(new AutoRegisterClickListener(this));
		// 初始化手动注册页面
		((Button) findViewById(R.id.manual_register))
				.setOnClickListener(new ManualRegisterNavListener(this));

		// Created once here; AutoRegisterClickListener shows it and AutoRegisterTask dismisses it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("注册中..");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler = null;
	}

}
