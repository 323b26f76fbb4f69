/*
 * Base Activity that finishes itself on Back: the first back-key press is consumed here, while
 * repeats from a held key go to the default handling.
 */
package com.cmcc.groupcontacts.base;

import android.app.Activity;
import android.view.KeyEvent;

/**
 * 基类Activity，按返回键时结束当前Activity
 * 
 *
 */
public class BaseActivity extends Activity {

    public BaseActivity() {

    }

    @Override
    public void onBackPressed() {
        // Finishing here comes before the default back handling, which would also close this
        // Activity.
        this.finish();//用户点击“返回”按钮时，finish该activity
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
