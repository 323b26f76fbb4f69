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
		// Key code 4 is KeyEvent.KEYCODE_BACK. Only the first event of a held key finishes the
		// activity, and it is consumed.
		if ((keyCode == 4) && (event.getRepeatCount() == 0)) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}

}
