/*
 * Shows the device's indexed contacts as a flat, sorted list with checkboxes, a letter side bar
 * and a floating letter overlay. onCreate turns each FileInfo from ContactIndex into a
 * ContactEntry that wraps a new ContactInfo, then sorts them with SelectContactsComparator, which
 * is given the PinyinComparator. The sorted entries are added to the contacts list the adapter was
 * built with. While the list scrolls, onScroll works out a letter for the first visible row, and
 * showLetter displays it in an overlay window that a delayed task on handler hides again.
 * onDestroy cancels that task and removes the window.
 */
package cn.daltetix.groupContacts.activity.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.adapter.CheckableContactAdapter;
import cn.daltetix.groupContacts.index.ContactIndex;
import cn.daltetix.groupContacts.model.ContactEntry;
import cn.daltetix.groupContacts.model.ContactInfo;
import cn.daltetix.groupContacts.model.FileInfo;
import cn.daltetix.groupContacts.model.LabelHolder;
import cn.daltetix.groupContacts.util.TempObjectStore;
import cn.daltetix.groupContacts.view.SearchSideBar;
import cn.daltetix.groupContacts.view.TitlePanel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import pinyin.PinyinComparator;

public class SelectContactsLocalActivity extends Activity implements
		AbsListView.OnScrollListener {

	EditText searchInput;

	/**
	 * Kept so onDestroy can remove the overlay window that onCreate added.
	 */
	private WindowManager windowManager;

	/**
	 * Back always returns an empty list. Checked contacts reach the caller only through
	 * submitSelection and TempObjectStore.
	 */
	private void finishWithResult() {
		List allContacts = new LinkedList();
		Bundle bundle = new Bundle();
		bundle.putSerializable("CONTACT_LIST",
				(Serializable) allContacts);
		Intent intent = new Intent();
		intent.putExtra("DATA", bundle);
		setResult(Activity.RESULT_OK, intent);
		SelectContactsLocalActivity.this.finish();
	}

	static void hideLetter(SelectContactsLocalActivity activity) {
		if (activity.letterShowing) {
			activity.letterShowing = false;
			activity.letterOverlay.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Reads through the list's adapter, which is the CheckableContactAdapter set in onCreate;
	 * non-contact rows are not toggled but still trigger a redraw.
	 */
	static void toggleItem(SelectContactsLocalActivity activity, int position) {
		Object item = activity.listView.getAdapter().getItem(position);
		if (item instanceof ContactEntry) {
			ContactEntry entry = (ContactEntry) item;
			entry.setChecked(!entry.isChecked());
		}
		activity.adapter.notifyDataSetChanged();
	}

	/**
	 * Walks every row the adapter reports, by index; rows that are not ContactEntry are skipped by
	 * the type check.
	 */
	static void setAllChecked(SelectContactsLocalActivity activity,
			boolean checked) {
		for (int i = 0; i < activity.adapter.getCount(); i++) {
			Object item = activity.adapter.getItem(i);
			if (item instanceof ContactEntry) {
				((ContactEntry) item).setChecked(checked);
			}
		}
		activity.adapter.notifyDataSetChanged();
	}

	static void submitSelection(SelectContactsLocalActivity activity) {
		List checked = new LinkedList();
		// Scans the whole contacts list rather than adapter positions, and leaves the tick flags
		// as they are.
		for (Object item : activity.contacts) {
			if (item instanceof ContactEntry
					&& ((ContactEntry) item).isChecked()) {
				checked.add(((ContactEntry) item).getContact());
			}
		}
		TempObjectStore.getInstance().put("CONTACT_LIST", checked);
		activity.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_local_contacts);

		this.listView = (ListView) this.findViewById(R.id.local_contacts_list);

		// The adapter is given the contacts list while it is still empty; entries are added to it
		// further down, and then the adapter is notified.
		adapter = new CheckableContactAdapter(this, contacts);
		adapter.showCheckBoxes();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SelectItemClickListener(this));
		findViewById(R.id.complete_button).setOnClickListener(
				new SelectContactsClickListener(this));
		TitlePanel panel = (TitlePanel) findViewById(R.id.title_panel);
		panel.setActivity(this);
		panel.setActionListener(new SelectContactsRefreshListener(this));

		CheckBox box = (CheckBox) findViewById(R.id.contacts_check_all);
		box.setOnCheckedChangeListener(new SelectContactsCheckListener(this));
		searchInput = (EditText) findViewById(R.id.search_panel_content);
		searchInput
				.addTextChangedListener(new SelectContactsSearchWatcher(this));
		ImageButton searchButton = (ImageButton) findViewById(R.id.search_panel_button);

		searchButton
				.setOnClickListener(new SelectContactsSearchClickListener(this));

		// Each index record becomes a ContactEntry with the title as name and the subtitle as
		// phone; getContacts must not return null.
		List infoList = ContactIndex.getInstance().getContacts();
		List entries = new ArrayList(infoList.size());
		for (Object object : infoList) {

			FileInfo info = (FileInfo) object;
			ContactInfo contactInfo = new ContactInfo();
			contactInfo.setName(info.getTitle());
			contactInfo.setPhone(info.getSubtitle());
			entries.add(new ContactEntry(contactInfo));
		}
		PinyinComparator pinyinComparator = PinyinComparator.getInstance();

		Collections.sort(entries,
				new SelectContactsComparator(this, pinyinComparator));

		contacts.addAll(entries);

		adapter.notifyDataSetChanged();

		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		listView.setOnScrollListener(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		letterOverlay = (TextView) inflater.inflate(R.layout.list_position,
				null);
		letterOverlay.setVisibility(View.GONE);
		// ready is set only once the overlay view exists, because the scroll listener is attached
		// a few lines earlier and onScroll must not reach showLetter before then.
		ready = true;
		// Floating overlay that shows the current index letter while scrolling
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		// The overlay is a separate window, so it has to be removed explicitly, which onDestroy
		// does.
		windowManager.addView(letterOverlay, lp);
		SearchSideBar letterListView;
		letterListView = (SearchSideBar) findViewById(R.id.sideBar);
		// The side bar is bound to this list, and its section events go to CharInputForwarder.
		letterListView.setListView(listView);
		letterListView
				.setSectionListener(new CharInputForwarder(this));
	}

	@Override
	protected void onDestroy() {
		// The pending hide task is cancelled before the overlay is removed.
		handler.removeCallbacks(hideLetterTask);
		windowManager.removeViewImmediate(letterOverlay);
		super.onDestroy();
	}

	ListView listView;

	CheckableContactAdapter adapter;

	/**
	 * Backing list shared with the adapter, filled once in onCreate.
	 */
	List contacts = new LinkedList();

	TextView letterOverlay;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Nothing happens before setup is done or while the list is empty. For a contact, the
		// letter is the first character of the first pinyin reading of the name's first character:
		// if getPinyin returns {"abc"}, 'a' is shown as "A". With no reading it stays '0'. A label
		// row uses its own first character, and any other row, including a contact whose nickname
		// is "", shows nothing.
		if (totalItemCount > 0 && ready) {
			Object obj = adapter.getItem(firstVisibleItem);
			char c = '0';
			if (obj instanceof ContactEntry
					&& !"".equals(((ContactEntry) obj).getContact()
							.getNickname())) {
				String name = ((ContactEntry) obj).getContact().getName();
				if (name != null && !name.equals("")) {
					PinyinComparator pinyin = PinyinComparator.getInstance();
					String[] pinyins = pinyin.getPinyin(name.charAt(0));
					if (pinyins != null) {
						c = pinyins[0].charAt(0);
					}
				}

			} else if (obj instanceof LabelHolder
					&& ((LabelHolder) obj).getLabel() != null
					&& !"".equals(((LabelHolder) obj).getLabel())) {
				c = ((LabelHolder) obj).getLabel().charAt(0);
			} else
				return;

			showLetter(c);
		}
	}

	// Shows the letter in the overlay and hides it again after a second.
	final void showLetter(char letter) {
		// The overlay is revealed only when it is hidden and the letter differs from the last one.
		// The text is set and the one-second hide timer is restarted on every call, so steady
		// scrolling keeps it visible until scrolling stops.
		if (!letterShowing && letter != lastLetter) {
			letterShowing = true;
			letterOverlay.setVisibility(View.VISIBLE);
		}
		letterOverlay.setText(((Character) letter).toString().toUpperCase());
		handler.removeCallbacks(hideLetterTask);
		handler.postDelayed(hideLetterTask, 1000);
		lastLetter = letter;

	}

	/**
	 * Cancelled and reposted by showLetter, and cancelled in onDestroy.
	 */
	private Runnable hideLetterTask = new SelectContactsLocalRunnable(this);
	/**
	 * The NUL start value differs from every letter, including the '0' fallback, so the first
	 * letter shown always reveals the overlay.
	 */
	private char lastLetter = 0;

	/**
	 * A Handler built with no arguments posts to the looper of the thread that constructs the
	 * activity.
	 */
	Handler handler = new Handler();

	/**
	 * Package-visible so that hideLetter can reset it.
	 */
	boolean letterShowing;

	private boolean ready;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Both back paths end in finishWithResult, so leaving never carries the ticks.
	 */
	@Override
	public void onBackPressed() {
		finishWithResult();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back event finishes; repeats and other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			finishWithResult();
		} else
			return super.onKeyDown(keyCode, event);
		return true;
	}

}
