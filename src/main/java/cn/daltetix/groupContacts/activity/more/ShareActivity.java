/*
 * Static share screen: it inflates more_share and passes the activity to the title panel, and has
 * no other behavior.
 */
package cn.daltetix.groupContacts.activity.more;

import android.app.Activity;
import android.os.Bundle;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.view.TitlePanel;

public class ShareActivity extends Activity {

	TitlePanel titlePanel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_share);
		this.titlePanel = (TitlePanel) this.findViewById(R.id.title_panel);
		titlePanel.setActivity(this);
	}
}
