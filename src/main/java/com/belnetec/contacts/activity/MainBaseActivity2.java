package com.belnetec.contacts.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;

public class MainBaseActivity2 extends Activity {
	Handler handler = new MainBaseHandler(this);

	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held back key finishes the activity, and it is consumed.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}

}
