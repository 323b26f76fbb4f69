package cn.daltetix.groupContacts.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.data.ContactDao;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Feedback (/submitComments), and the share, help, about and web screens. */
public class FeedbackAndInfoScreensTest extends MoreJobs {

	@Test
	public void feedbackIsPostedToTheServerThenTheScreenCloses() throws Exception {
		startRegistered();
		FeedbackActivity feedback = open(FeedbackActivity.class, fromMore(app.getString(R.string.more_feedback_title)));
		feedback.contentEdit.setText("  希望增加按部门群发  ");
		assertEquals(app.getString(R.string.feedback_content_length_tag) + 13, feedback.contentLengthText.getText().toString());
		feedback.submitButton.performClick();
		waitFor(feedback::isFinishing);
		assertEquals(app.getString(R.string.feedback_submit_content_success), ShadowToast.getTextOfLatestToast());
		assertEquals("希望增加按部门群发", server.recorded("/submitComments").get(0).param("content"));
	}

	@Test
	public void emptyFeedbackIsRefusedAndAnUnregisteredSimLosesItsAccounts() throws Exception {
		startRegistered();
		FeedbackActivity feedback = open(FeedbackActivity.class);
		feedback.contentEdit.setText("   ");
		feedback.submitButton.performClick();
		assertEquals(app.getString(R.string.feedback_submit_content_is_empty), ShadowToast.getTextOfLatestToast());
		feedback.contentEdit.setText("x");
		feedback.findViewById(R.id.clear_button).performClick();
		assertEquals("", feedback.contentEdit.getText().toString());

		server.forgetSessions(); // the server answers 401
		feedback.contentEdit.setText("意见");
		feedback.submitButton.performClick();
		waitFor(feedback::isFinishing);
		assertEquals(app.getString(R.string.feedback_submit_content_not_register), ShadowToast.getTextOfLatestToast());
		assertEquals(0, ContactDao.loadAccounts().size());
	}

	@Test
	public void shareHelpAndAboutShowTheirPages() throws Exception {
		open(ShareActivity.class, fromMore(app.getString(R.string.more_share_title2)));
		HelpActivity help = open(HelpActivity.class, fromMore(app.getString(R.string.more_help_title)));
		assertEquals("file:///android_asset/help.html",
				shadowOf((WebView) help.findViewById(R.id.help_view)).getLastLoadedUrl());
		assertTrue(app.getAssets().list("").length > 0 && java.util.Arrays.asList(app.getAssets().list("")).contains("help.html"));
		AboutActivity about = open(AboutActivity.class, fromMore(app.getString(R.string.more_about_title)));
		assertEquals("Version 1.0.0", ((TextView) about.findViewById(R.id.current_version)).getText().toString());
		assertEquals("Build  1", ((TextView) about.findViewById(R.id.current_build)).getText().toString());
	}

	@Test
	public void webScreenLoadsTheUrlAndGoesBackForwardRefreshAndHome() throws Exception {
		Intent intent = fromMore(app.getString(R.string.more_cmpay_title));
		WebActivity web = open(WebActivity.class, intent);
		ShadowWebView view = shadowOf(web.webView);
		assertEquals("http://wap.10086.cn/czjf/czjf.jsp", view.getLastLoadedUrl());
		view.pushEntryToHistory("http://wap.10086.cn/czjf/czjf.jsp"); // the user followed a link
		view.pushEntryToHistory("http://wap.10086.cn/other");
		web.findViewById(R.id.b_left).performClick();
		web.findViewById(R.id.b_right).performClick();
		web.findViewById(R.id.b_refresh).performClick();
		assertEquals(1, view.getGoBackInvocations());
		assertEquals(1, view.getGoForwardInvocations());
		assertEquals(1, view.getReloadInvocations());
		web.findViewById(R.id.b_home).performClick();
		assertEquals("http://wap.10086.cn/czjf/czjf.jsp", view.getLastLoadedUrl());
	}
}
