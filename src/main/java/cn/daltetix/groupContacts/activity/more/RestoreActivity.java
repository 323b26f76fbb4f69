/*
 * Shows the more_restore layout and binds its title panel to this activity, with no further logic.
 */
package cn.daltetix.groupContacts.activity.more;

import android.app.Activity;
import android.os.Bundle;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.view.TitlePanel;

/**
 * <pre>
 * 恢复通信录
 * </pre>
 *
 */
public class RestoreActivity extends Activity {

	TitlePanel titlePanel;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_restore);

		titlePanel = (TitlePanel) findViewById(R.id.title_panel);
		titlePanel.setActivity(this);
	}
}
