package cn.daltetix.groupContacts.mms.activity;

import android.content.DialogInterface;
import android.provider.SearchRecentSuggestions;
import android.widget.Toast;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.app.MainApp;

/**
 * Clears the message search history after the user confirmed.
 */
final class ClearSearchListener implements DialogInterface.OnClickListener {

	final MessagingPreferenceActivity activity;

	ClearSearchListener(MessagingPreferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The application keeps no suggestions object until search has been used.
		SearchRecentSuggestions recent = MainApp.getInstance().getRecentSuggestions();
		if (recent != null) {
			recent.clearHistory();
		}
		Toast.makeText(activity, R.string.search_history_cleared, Toast.LENGTH_SHORT).show();
	}
}
