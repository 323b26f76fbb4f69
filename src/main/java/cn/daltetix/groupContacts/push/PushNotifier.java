/*
 * Polls a push server for notice messages and turns new ones into system notifications.
 * PushPollTask calls checkAndNotify, which fetches through fetchNotifications at most once an
 * hour. It drops messages PushMessageDao already holds, posts one notification per remaining
 * message and saves each one. lastFetchTime and lastNotifyId carry over between calls and are
 * mirrored in the systemConfig.ini preferences, and lastNotifyId goes to the server as a header on
 * every pull. start2 launches the polling thread and stop ends it.
 */
package cn.daltetix.groupContacts.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.account.AccountGroup;
import cn.daltetix.groupContacts.account.AccountManager;
import cn.daltetix.groupContacts.activity.more.WebActivity;
import cn.daltetix.groupContacts.network.ContactApi;
import cn.daltetix.groupContacts.network.error.NetworkCommException;
import cn.daltetix.groupContacts.network.error.NotAuthorizedException;
import cn.daltetix.groupContacts.network.error.SilentNetworkException;
import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.push.db.PushMessageDao;
import cn.daltetix.groupContacts.push.model.PushAction;
import cn.daltetix.groupContacts.push.model.PushMessage;
import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.groupContacts.xml.XmlElement;
import cn.daltetix.groupContacts.xml.XmlParser;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public final class PushNotifier {

	/**
	 * Endpoint posted to by fetchNotifications. It is public and non-final, so other code may
	 * reassign it before a fetch.
	 */
	public static String pullUrl = "http://push-server.example:8082/pushsvc/pull";
	/**
	 * URL that NotifyActivity stores as the OK button's tag and NotifyWebClickListener passes on
	 * to WebActivity.
	 */
	public static String visitUrl = "http://push-server.example:8082/pushsvc/visit";

	/**
	 * Time in ms of the last completed fetch. 0 means it has not yet been read from preferences.
	 */
	long lastFetchTime = 0;
	/**
	 * Highest message id notified so far, seeded from the local store at construction. 0 means
	 * nothing is known yet.
	 */
	public long lastNotifyId = 0;

	Service service;
	/**
	 * Checked by PushPollTask's loop before each pass.
	 */
	boolean stopped = false;

	public PushNotifier(Service service) {
		this.service = service;
		this.lastNotifyId = PushMessageDao.queryMaxMessageId();
	}

	/**
	 * Exceptions from the fetch propagate to PushPollTask, and lastFetchTime is left unchanged, so
	 * the next pass retries.
	 */
	final void checkAndNotify() throws Exception {

		SharedPreferences pref = MainApp.getInstance().getSharedPreferences(
				"systemConfig.ini", Context.MODE_PRIVATE);
		pref.getInt("system.config.get_notify_rate", 0);

		// The persisted time is loaded only while the field is still 0, so a new instance still
		// keeps the hourly gap.
		if (lastFetchTime == 0) {
			lastFetchTime = pref.getLong(
					"system.config.last_get_notify_time", 0);
		}
		long currentTime = new Date().getTime();
		// With a last fetch at 10:00, every call before 11:00 does nothing.
		if (currentTime - lastFetchTime > 3600000L) {
			List list = fetchNotifications();
			if (list != null) {
				// An empty reply only advances the fetch time and leaves the ids unchanged.
				if (list.size() == 0) {
					// 记录本次拉取时间
					lastFetchTime = currentTime;
					SharedPreferences.Editor editor = pref.edit();
					editor.putLong(
							"system.config.last_get_notify_time",
							currentTime);
					editor.commit();
				} else {
					long regLastNotifyId = pref
							.getLong(
									"system.config.register_notify_id",
									0);
					boolean hasIsdnAccount = ContactUtils.isSimRegistered();

					// On first use, or when a registered SIM has never stored a register id, only
					// the newest message is kept so a backlog does not flood the tray. For
					// example, ids 5, 9 and 7 leave just 9.
					if (this.lastNotifyId == 0
							|| ((regLastNotifyId == 0) && hasIsdnAccount)) {
						if (list.size() > 1) {
							// 只保留编号最大的一条
							PushMessage target = null;
							for (Iterator i = list.iterator(); i.hasNext();) {
								PushMessage candidate = (PushMessage) i.next();
								if (target == null) {
									target = candidate;
								} else if (target.getId() < candidate.getId()) {
									target = candidate;
								}
							}
							list.clear();
							list.add(target);
						}
					}

					for (Iterator i = list.iterator(); i.hasNext();) {
						PushMessage notice = (PushMessage) i.next();
						// Messages already saved locally are skipped, so a repeat in a later reply
						// is not shown twice.
						if (!PushMessageDao.messageExists(notice)) {

							NotificationManager nm = (NotificationManager) MainApp
									.getInstance().getSystemService(
											Context.NOTIFICATION_SERVICE);
							Notification notification = new Notification(
									R.drawable.icon_small,
									null,
									System.currentTimeMillis());
							notification.flags |= Notification.FLAG_AUTO_CANCEL;
							// 设置一个提示音
							notification.defaults = Notification.DEFAULT_SOUND;

							Intent intent = null;

							// Type 3 with an action goes straight to WebActivity on the first
							// action's URL. Every other message opens NotifyActivity, which gets
							// that URL only when an action exists.
							if (notice.getType() == 3
									&& notice.getActions().size() > 0) {
								// 直接打开第一个操作的链接
								intent = new Intent(service, WebActivity.class);
								intent.putExtra("notify", notice);
								intent.putExtra(Intent.EXTRA_TEXT, ((PushAction) notice
										.getActions().get(0)).getUrl());
							} else {
								intent = new Intent(service,
										NotifyActivity.class);
								intent.putExtra("notify", notice);
								if (notice.getActions().size() > 0) {
									intent.putExtra(
											Intent.EXTRA_TEXT,
											((PushAction) notice.getActions().get(0)).getUrl());
								}
							}
							// The id, cast to int, is both the request code and the notification
							// id. Each message gets its own entry, and FLAG_UPDATE_CURRENT
							// refreshes the extras if an id repeats.
							PendingIntent pi = PendingIntent.getActivity(
									service, (int) notice.getId(), intent,
									PendingIntent.FLAG_UPDATE_CURRENT);
							
							notification.setLatestEventInfo(service, MainApp.getInstance()
									.getString(R.string.app_name),
									notice.getTitle(), pi);
							nm.notify((int) notice.getId(), notification);
							
							// 记录已通知的消息
							PushMessageDao.saveMessage(notice);
							
							// lastNotifyId only grows, so the next pull sends the highest id
							// shown.
							if (lastNotifyId < notice.getId()) {
								lastNotifyId = notice.getId();
							}
							
						}
					}
					// Uses the time after posting, not the earlier currentTime.
					lastFetchTime = new Date().getTime();
					SharedPreferences.Editor editor = pref.edit();
					editor.putLong(
							"system.config.last_get_notify_time",
							lastFetchTime);
					
					// Stored only with a registered SIM. Once it is non-zero, the register-id
					// clause of the keep-newest check no longer applies.
					if (hasIsdnAccount) {
						editor.putLong(
								"system.config.register_notify_id",
								lastNotifyId);
					}
					editor.commit();
				}
			}
		}
	}

	/**
	 * 获取最新的推送消息
	 */
	private List fetchNotifications() throws Exception {
		// Returns a new list, possibly empty, with one PushMessage per notify child of the reply's
		// XML root.
		HttpPost post = new HttpPost("" + pullUrl);

		if (ContactUtils.isSimRegistered()) {
			// 获取绑定的群组信息
			AccountManager accountManager = AccountManager.getInstance();
			// Only the first account group is used. Its name, code and remark become the isdn,
			// session and hash input.
			AccountGroup group = accountManager.getFirstGroup();

			String isdn = group.getGroupName();
			String session = group.getGroupCode();
			String gidHash = group.getGroupRemark();
			String timeStr = ContactApi.dateFormat.format(new Date());

			// The MD5 of isdn, formatted time, remark and a fixed suffix is hex encoded and sent
			// with the time it was built from.
			String token = isdn + timeStr + gidHash + "HASH_SALT_PLACEHOLDER";
			String hashCodeStr = "";
			try {
				MessageDigest digest = MessageDigest.getInstance("MD5");
				byte[] hashCode = digest.digest(token.getBytes());
				hashCodeStr = ContactUtils.toHexString(hashCode);
			} catch (NoSuchAlgorithmException e) {
				// If MD5 is unavailable, the hash header is sent empty.
				ContactUtils.logException("", e);
			}

			post.setHeader("X-group-contact-isdn", isdn);
			post.setHeader("X-group-contact-session", session);
			post.setHeader("X-group-contact-time", timeStr);
			post.setHeader("X-group-contact-hash", hashCodeStr);

			TelephonyManager tm = (TelephonyManager) MainApp.getInstance()
					.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = ContactUtils.getSimSubscriberId();
			String imei = tm.getDeviceId();
			post.setHeader("X-group-contact-imsi", imsi);
			post.setHeader("X-group-contact-imei", imei);
			post.setHeader("X-group-contact-type", "ANDROID");
			post.setHeader("X-group-contact-ver", ContactApi.getAppVersion());
			post.setHeader("X-group-contact-osver", Build.VERSION.RELEASE);
			post.setHeader("X-group-contact-model", Build.MODEL);
		} else {
			TelephonyManager tm = (TelephonyManager) MainApp.getInstance()
					.getSystemService(Context.TELEPHONY_SERVICE);

			String imsi = ContactUtils.getSimSubscriberId();
			String imei = tm.getDeviceId();
			post.setHeader("X-group-contact-imsi", imsi);
			post.setHeader("X-group-contact-imei", imei);
			post.setHeader("X-group-contact-type", "ANDROID");
			post.setHeader("X-group-contact-ver", ContactApi.getAppVersion());
			post.setHeader("X-group-contact-osver", Build.VERSION.RELEASE);
			post.setHeader("X-group-contact-model", Build.MODEL);
		}

		// Sent whether or not a SIM is registered. It is 0 when nothing has been notified.
		post.setHeader("X-group-contact-message-id", "" + lastNotifyId);

		List list = new LinkedList();
		HttpClient client = new DefaultHttpClient();
		HttpResponse response = client.execute(post);

		// 505 maps to SilentNetworkException, 401 to NotAuthorizedException, and any other non-200
		// status to NetworkCommException.
		if (response.getStatusLine().getStatusCode() == 505) {
			throw new SilentNetworkException();
		} else if (response.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED) {
			throw new NotAuthorizedException();
		} else if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
			throw new NetworkCommException();
		}

		XmlParser parser = new XmlParser();
		List notifyElements = parser.parse2(response.getEntity().getContent())
				.getRoot().getChildrenNamed("notify");
		for (Iterator i = notifyElements.iterator(); i.hasNext();) {
			XmlElement element = (XmlElement) i.next();

			PushMessage notice = new PushMessage();
			notice.fromXml(element);

			list.add(notice);
		}

		return list;
	}

	/**
	 * Each call starts another thread, so two calls give two loops sharing this object's fields.
	 */
	public final void start2() {
		Thread pollThread = new Thread(new PushPollTask(this));
		pollThread.start();
	}

	/**
	 * Only sets the flag. The loop ends after its current sleep, up to a minute later.
	 */
	public final void stop() {
		this.stopped = true;
	}

}
