/*
 * Keeps link navigation inside the same WebView: every non-null URL is loaded there, and returning
 * true stops the system from handling the URL itself.
 */
package cn.daltetix.groupContacts.activity.more;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebViewUrlClient extends WebViewClient { 
	final WebActivity activity;
	
	WebViewUrlClient(WebActivity activity)
	{
		this.activity = activity;
	}
	
	@Override 
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if(url != null)
		{
			view.loadUrl(url);
		}
	    return true;
    } 
}
