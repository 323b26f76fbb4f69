/*
 * Shows the bundled help page help.html from the app's assets in a WebView, below a title panel
 * bound to this activity.
 */
package cn.daltetix.groupContacts.activity.more;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.view.TitlePanel;

public class HelpActivity extends Activity {
	
	TitlePanel titlePanel;
		
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_help);

		
		titlePanel = (TitlePanel)findViewById(R.id.title_panel);
		titlePanel.setActivity(this);

		
		WebView webView = (WebView)findViewById(R.id.help_view);
		webView.loadUrl("file:///android_asset/help.html");
		
	}
	
}
