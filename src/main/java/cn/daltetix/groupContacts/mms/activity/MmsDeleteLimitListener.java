package cn.daltetix.groupContacts.mms.activity;

/**
 * Stores the MMS limit per thread and shows it in the summary.
 */
final class MmsDeleteLimitListener implements DeleteLimitListener {

	final MessagingPreferenceActivity activity;

	MmsDeleteLimitListener(MessagingPreferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLimitSet(int limit) {
		activity.mmsLimiter.a(activity, limit);
		activity.updateMmsDeleteLimitSummary();
	}
}
