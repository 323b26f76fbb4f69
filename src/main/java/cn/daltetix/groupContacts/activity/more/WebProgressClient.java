/*
 * Copies WebView load progress, from 0 to 100, onto the activity's progress bar and hides the bar
 * once a page reaches 100; nothing here shows the bar again.
 */
package cn.daltetix.groupContacts.activity.more;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 进度显示监听器
 */
final class WebProgressClient extends WebChromeClient {
	final WebActivity activity;
	
	WebProgressClient(WebActivity activity)
	{
		this.activity = activity;
	}
	
	@Override 
    public final void onProgressChanged(WebView view, int progress) {
		activity.progressBar.setProgress(progress);
		if(progress == 100)
		{
			activity.progressBar.setVisibility(View.GONE);
		}
	} 
}
