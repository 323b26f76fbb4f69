package cn.daltetix.groupContacts.mms.activity;

/**
 * Stores the SMS limit per thread and shows it in the summary.
 */
final class SmsDeleteLimitListener implements DeleteLimitListener {

	final MessagingPreferenceActivity activity;

	SmsDeleteLimitListener(MessagingPreferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLimitSet(int limit) {
		activity.smsLimiter.a(activity, limit);
		activity.updateSmsDeleteLimitSummary();
	}
}
