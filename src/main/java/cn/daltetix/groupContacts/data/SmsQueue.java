/*
 * Stores outgoing SMS messages in the local "send" table and feeds them one at a time to a single
 * background SmsSender thread. enqueue writes one row per contact and then makes sure the worker
 * is running. pollNext removes the next row and returns it. The shared inFlight counter links
 * SmsSender, which sets it to the fragment count of each send, and SmsSentReceiver, which lowers
 * it for each SMS_SENT broadcast. The lock on this instance guards polling, starting the worker
 * and the worker's exit.
 */
package cn.daltetix.groupContacts.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.model.ContactInfo;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;

public final class SmsQueue {
	private List pending = new LinkedList();
	/**
	 * Outstanding sent confirmations for the message now being sent; SmsSender waits while this is
	 * above 0, so it is written and read across threads.
	 */
	int             inFlight        = 0;
	private static SmsQueue instance;
	private BroadcastReceiver sentReceiver = new SmsSentReceiver(this);

	private Timer timer = null;
	Thread worker = null;

	private SmsQueue() {
		Context appContext = MainApp.getAppContext();
		// Listens for the same action that SmsSender's PendingIntent broadcasts, so each sent
		// fragment reaches SmsSentReceiver.
		appContext.registerReceiver(sentReceiver, new IntentFilter("cn.daltetix.groupContacts.SMS_SENT"));
	}

	public static SmsQueue getInstance() {
		if (instance == null) {
			instance = new SmsQueue();
			// The worker starts as soon as the singleton exists, so rows already stored in the
			// table are sent without a new enqueue.
			instance.startWorker();
		}
		return instance;
	}

	private synchronized boolean saveMessages(List lsContact, String content) {
		SmsSendDbHelper dbHelper = new SmsSendDbHelper();
		long ret = 0;
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			DatabaseUtils.InsertHelper helper = new DatabaseUtils.InsertHelper(db, "send");
			// All rows for one enqueue call are committed together in one transaction.
			db.beginTransaction();
			int colPhone = helper.getColumnIndex("phone");
			int colMsg = helper.getColumnIndex("content");
			for (Object object : lsContact) {
				ContactInfo contact = (ContactInfo) object;
				helper.prepareForInsert();
				helper.bind(colPhone, contact.getPhone());
				helper.bind(colMsg, content);
				ret = helper.execute();
			}
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (db != null) {
			db.close();
		}
		// Reports only the last insert's result; an empty list inserts nothing, so ret stays 0 and
		// the method returns true.
		return ret != -1;
	}

	private synchronized void startWorker() {
		if (worker == null) {
			worker = new Thread(new SmsSender(this));
			worker.start();
		}
	}

	public final void enqueue(List list, String msg) {
		// Saving comes before startWorker, so a newly started worker finds the rows on its first
		// poll.
		saveMessages(list, msg);
		startWorker();
	}

	public final synchronized SmsMessage2 pollNext() {
		SmsSendDbHelper dbHelper = new SmsSendDbHelper();
		SQLiteDatabase db;
		try {
			db = dbHelper.getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		SmsMessage2 sms = null;

		// The query has no ordering, so the row taken is whichever one the cursor returns first.
		Cursor cur = db.query("send", null, null, null, null, null, null);
		if (cur.moveToNext()) {
			sms = new SmsMessage2(this);
			sms.phone = cur.getString(cur.getColumnIndex("phone"));
			sms.content = cur.getString(cur.getColumnIndex("content"));
			sms.msgId = cur.getInt(cur.getColumnIndex("msg_id"));
			cur.close();
			// The row is deleted as soon as it is read, so a message that has been taken is not
			// offered again.
			db.delete("send", "msg_id=?", new String[] { sms.msgId + "" });
		} else {
			cur.close();
		}
		// Returns null both when the table is empty and when the database cannot be opened;
		// SmsSender treats null as the signal to stop.
		db.close();
		return sms;
	}
}
