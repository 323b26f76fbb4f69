/*
 * Shows one web page with back, forward, reload and home buttons. onCreate takes the title from
 * EXTRA_TITLE and the address from EXTRA_TEXT. When a "notify" PushMessage extra is present, the
 * first load carries request headers with that message's id and, if ContactUtils.isSimRegistered
 * is true, the first group's name. Page loading, progress and downloads are handed to
 * WebViewUrlClient, WebProgressClient and WebDownloadListener.
 */
package cn.daltetix.groupContacts.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.account.AccountManager;
import cn.daltetix.groupContacts.activity.MainBaseActivity;
import cn.daltetix.groupContacts.push.model.PushMessage;
import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.groupContacts.view.TitlePanel;

import java.util.HashMap;

public class WebActivity extends MainBaseActivity {

	TitlePanel titlePanel;
    View leftButton, rightButton, refreshButton, homeButton;
    WebView webView;
    ProgressBar progressBar;
    /**
     * Replaced by the EXTRA_TEXT extra in onCreate; loadHomePage loads it again, so home returns
     * to the starting address.
     */
    String url = "";

    void goBackPage() {
        webView.goBack();
    }

    void goForwardPage() {
        webView.goForward();
    }

    void reloadPage() {
        webView.reload();
    }

    void loadHomePage() {
        webView.loadUrl(url);
    }
   
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_web_view);
        
		titlePanel = (TitlePanel) findViewById(R.id.title_panel);
		titlePanel.setActivity(this);
		
        String title = getIntent().getStringExtra(Intent.EXTRA_TITLE);
        url = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        
        titlePanel.setTitle2(title);
        
        webView = (WebView)findViewById(R.id.web_view);
      //设置请求头,用于通知服务器端：请求的URL对应的推送消息 ID
        String urlToLoad = url;
        PushMessage message = (PushMessage)this.getIntent().getSerializableExtra("notify");
        // Only this first load carries the headers; later navigation, reload and home loads are
        // made without them.
        if(message != null){
        	HashMap<String, String> headers = new HashMap<String, String>();
        	headers.put("X-group-contact-message-id", "" + message.getId());
        	if(ContactUtils.isSimRegistered()){
        		// Added only for a registered SIM, so a push-opened page may get the message id
        		// alone.
        		headers.put("X-group-contact-isdn", AccountManager.getInstance().getFirstGroup().getGroupName());
        	}
        	webView.loadUrl(urlToLoad,headers);
        }else{
        	webView.loadUrl(urlToLoad);
        }
        
        
        leftButton = findViewById(R.id.b_left);
        rightButton = findViewById(R.id.b_right);
        refreshButton = findViewById(R.id.b_refresh);
        homeButton = findViewById(R.id.b_home);
        progressBar = (ProgressBar)findViewById(R.id.progressBar1);
        
        leftButton.setOnClickListener(new WebActivityClickListener1(this));
        
        rightButton.setOnClickListener(new WebActivityClickListener2(this));
        
        refreshButton.setOnClickListener(new WebActivityClickListener3(this));
        
        homeButton.setOnClickListener(new WebActivityClickListener4(this));
        
        webView.setWebViewClient(new WebViewUrlClient(this));
        webView.setWebChromeClient(new WebProgressClient(this));
        webView.setDownloadListener(new WebDownloadListener(this));
    }
}
