package cn.daltetix.groupContacts.activity.more;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.MainBaseActivity;
import cn.daltetix.groupContacts.data.ContactDao;
import cn.daltetix.groupContacts.network.error.NotAuthorizedException;
import cn.daltetix.groupContacts.network.error.SilentNetworkException;
import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.groupContacts.view.TitlePanel;

import java.io.IOException;

/**
 * 意见反馈界面
 */
public class FeedbackActivity extends MainBaseActivity {
	
	TitlePanel titlePanel;
	
	Button submitButton;
	
	EditText contentEdit;
	
	TextView contentLengthText;

	/**
	 * Sends the trimmed text off the UI thread (FeedbackSubmitTask), and whitespace-only input
	 * counts as empty, so nothing is sent.
	 */
	static void submitFeedback(FeedbackActivity activity) {
		String content = activity.contentEdit.getText().toString();
		if (content == null) {
			Toast.makeText(activity, activity.getString(R.string.feedback_submit_content_is_empty), 2000).show();
		} else {
			String trimmed = content.trim();
			if (trimmed.length() == 0) {
				Toast.makeText(activity, activity.getString(R.string.feedback_submit_content_is_empty), 2000).show();
			} else {
				new FeedbackSubmitTask(activity).execute(trimmed);
			}
		}
	}

	/**
	 * Back on the UI thread with the outcome of the submit (error null on success).
	 * NotAuthorizedException (not registered or not authorised) clears the stored account and
	 * leaves the screen. SilentNetworkException (client outdated) goes to postRefresh. IOException
	 * keeps the screen and its text, so the user can submit again.
	 */
	static void showSubmitResult(FeedbackActivity activity, Throwable error) {
		try {
			if (error != null)
				throw error;
			Toast.makeText(activity, activity.getString(R.string.feedback_submit_content_success), 2000).show();
			activity.finish();
		} catch (NotAuthorizedException e) {
			ContactDao.clearAccounts();
			Toast.makeText(activity, activity.getString(R.string.feedback_submit_content_not_register), 2000).show();
			activity.onBackPressed();
		} catch (SilentNetworkException e) {
			activity.postRefresh();
		} catch (IOException e) {
			Toast.makeText(activity, activity.getString(R.string.feedback_submit_content_error), 2000).show();
		} catch (Throwable e) {
			ContactUtils.logException("", e);
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_feedback);

		titlePanel = (TitlePanel)findViewById(R.id.title_panel);
		titlePanel.setActivity(this);
		submitButton = (Button)findViewById(R.id.feedback_button);
		submitButton.setOnClickListener(new FeedbackSubmitClickListener(this));
		((Button)findViewById(R.id.clear_button)).setOnClickListener(new FeedbackClearClickListener(this));
		contentLengthText = (TextView)findViewById(R.id.feedback_content_length);
		contentEdit = (EditText)findViewById(R.id.feedback_content);
		contentEdit.addTextChangedListener(new FeedbackLengthWatcher(this));
	}
}
