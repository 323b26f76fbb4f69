/*
 * Activity base that closes the screen on back: both the back callback and the first, non-repeated
 * back key-down call finish.
 */
package com.cmcc.groupcontacts.notepad.activity;

import android.app.Activity;
import android.view.KeyEvent;

public class MainBaseActivity extends Activity	{

	@Override
	public void onBackPressed() {
        this.finish();
        super.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			this.finish();
			// Returning true consumes the key; held-down repeats fall through to super.
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
}
