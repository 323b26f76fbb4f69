package cn.daltetix.groupContacts.data;

/**
 * The auto-reply settings (system.config.sms_reply_* in systemConfig.ini).
 * SmsAutoReplyReceiver reads them from the preferences on every incoming message and keeps no copy,
 * so there is nothing to re-read: reload() has no work to do.
 */
public final class SmsReplyConfig {

	private SmsReplyConfig() {
	}

	/**
	 * Re-reads the stored settings. The settings are not cached anywhere, so this does nothing.
	 */
	public static void reload() {
	}
}
