/*
 * One SMS row taken from the send table: recipient, body and msg_id.
 */
package cn.daltetix.groupContacts.data;

public final class SmsMessage2 {
	public String phone;
	public String content;
	public int msgId;
	final SmsQueue queue;

	public SmsMessage2(SmsQueue queue) {
		this.queue = queue;
		msgId = 0;
	}

}
