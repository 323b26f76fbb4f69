/*
 * Shows the more_recovery layout with a title panel bound to this activity, and does nothing else.
 */
package cn.daltetix.groupContacts.activity.more;

import android.app.Activity;
import android.os.Bundle;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.view.TitlePanel;

public class RecoveryActivity extends Activity {

	TitlePanel titlePanel;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_recovery);

		titlePanel = (TitlePanel) findViewById(R.id.title_panel);
		titlePanel.setActivity(this);
	}
}
