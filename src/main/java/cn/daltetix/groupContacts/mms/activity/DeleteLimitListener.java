package cn.daltetix.groupContacts.mms.activity;

/**
 * Receives the limit chosen in a DeleteLimitDialog.
 */
interface DeleteLimitListener {

	void onLimitSet(int limit);
}
