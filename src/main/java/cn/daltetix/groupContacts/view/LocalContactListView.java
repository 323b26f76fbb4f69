/*
 * List of contacts with an alphabet sidebar and a floating letter overlay. The constructor binds a
 * CheckableContactAdapter over contacts, prepares a ContactListAdapter over ContactIndex's
 * contacts for search, and adds a non-touchable, non-focusable TextView to the window. Scrolling
 * and sidebar picks both reach showLetter, which shows the letter and posts hideOverlayTask to run
 * one second later; each new letter cancels the pending hide. filterContacts swaps between the two
 * adapters, and detachOverlay removes the overlay and stops onScroll from updating it.
 */
package cn.daltetix.groupContacts.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.adapter.CheckableContactAdapter;
import cn.daltetix.groupContacts.adapter.ContactListAdapter;
import cn.daltetix.groupContacts.index.ContactIndex;
import cn.daltetix.groupContacts.model.ContactEntry;
import cn.daltetix.groupContacts.model.ContactInfo;
import cn.daltetix.groupContacts.model.FileInfo;
import cn.daltetix.groupContacts.model.LabelHolder;

import java.util.LinkedList;
import java.util.List;

import pinyin.PinyinComparator;

public class LocalContactListView extends LinearLayout implements AbsListView.OnScrollListener, SectionSelectListener
{
	Context context;
	
	ListView listView;
	
	List contacts = new LinkedList();
	
	ContactListAdapter searchAdapter;
	
	CheckableContactAdapter contactAdapter;
	
	private boolean overlayEnabled;
	
	public LocalContactListView(Context context)
	{
		this(context, null);
		this.context = context;
	}
	
	public LocalContactListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.local_contact_listvew_layout, this, true);
		listView = ((ListView) findViewById(R.id.local_contact_listview_layout_listview));
		contactAdapter = new CheckableContactAdapter(this.context, contacts);
		listView.setAdapter(contactAdapter);
		// The search adapter reads ContactIndex's list, not contacts, so setContacts does not
		// change search results.
		searchAdapter = new ContactListAdapter(this.context, ContactIndex.getInstance().getContacts());
		windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		listView.setOnScrollListener(this);
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		letterOverlay = (TextView) inflater.inflate(R.layout.list_position, null);
		letterOverlay.setVisibility(View.GONE);
		overlayEnabled = true;
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		// The overlay belongs to the window, not to this layout, so it stays there until
		// detachOverlay removes it.
		windowManager.addView(letterOverlay, lp);
		SearchSideBar sidebar = (SearchSideBar) findViewById(R.id.sideBar);
		sidebar.setListView(listView);
		sidebar.setSectionListener(this);
	}
	
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}
	
	/**
	 * 隐藏当前的字母
	 */
	void hideOverlay()
	{
		if (overlayShown)
		{
			overlayShown = false;
			letterOverlay.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 显示当前的字母
	 * 
	 * @param letter
	 *            当前的字母
	 */
	private void showLetter(char letter)
	{
		// Visibility is switched on only when hidden and the letter differs from the last one; if
		// the same letter arrives while hidden, only the text and timer are refreshed and the
		// overlay stays invisible.
		if (!overlayShown && letter != lastLetter)
		{
			overlayShown = true;
			letterOverlay.setVisibility(View.VISIBLE);
		}
		// A lower-case letter is shown in upper case, e.g. 'z' as "Z".
		letterOverlay.setText(Character.valueOf(letter).toString().toUpperCase());
		// Cancelling the pending hide first makes the overlay vanish 1000 ms after the last letter
		// rather than the first.
		handler.removeCallbacks(hideOverlayTask);
		handler.postDelayed(hideOverlayTask, OVERLAY_VISIBLE_DELAY);
		lastLetter = letter;
	}
	
	public final ListView getListView()
	{
		return listView;
	}
	
	/**
	 * Reads from whichever adapter is current, so while filtering pos indexes the search results.
	 * FileInfo items are copied into a new ContactInfo: title as name, size as node id, subtitle
	 * as phone. Any other item type gives null.
	 */
	public final ContactInfo getContactAt(int pos)
	{
		Object item = listView.getAdapter().getItem(pos);
		ContactInfo ci = null;
		if (item instanceof ContactEntry)
		{
			ci = ((ContactEntry) item).getContact();
		}
		else if (item instanceof FileInfo)
		{
			ci = new ContactInfo();
			ci.setName(((FileInfo) item).getTitle());
			ci.setNodeId(((FileInfo) item).getSize());
			ci.setPhone(((FileInfo) item).getSubtitle());
		}
		return ci;
	}
	
	@Override
	public final void onLetterSelected(char letter)
	{
		showLetter(letter);
	}
	
	public final void filterContacts(String search)
	{
		// A blank or whitespace-only string restores the full list; otherwise the trimmed text,
		// e.g. " li " as "li", goes to the search filter.
		if (search.trim().equals(""))
		{
			listView.setAdapter(contactAdapter);
		}
		else
		{
			listView.setAdapter(searchAdapter);
			searchAdapter.getContactFilter().requestFilter(search.trim());
		}
	}
	
	public final void setContacts(List contacts)
	{
		// The caller's list object itself is handed to the adapter, replacing the one bound in the
		// constructor.
		this.contacts = contacts;
		contactAdapter.setItems(contacts);
		contactAdapter.notifyDataSetChanged();
	}
	
	public final void detachOverlay()
	{
		windowManager.removeView(letterOverlay);
		// Clearing overlayEnabled stops onScroll from touching the removed view.
		overlayEnabled = false;
	}
	
	private class LocalContactRefreshTask implements Runnable
	{
		public void run()
		{
			hideOverlay();
		}
	}
	
	private static final long OVERLAY_VISIBLE_DELAY = 1000L;
	
	private WindowManager windowManager;
	
	TextView letterOverlay;
	
	private LocalContactRefreshTask hideOverlayTask = new LocalContactRefreshTask();
	
	Handler handler = new Handler();
	
	private char lastLetter = '\0';
	
	boolean overlayShown;
	
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// Acts only while the list has items and the overlay is still attached.
		if (totalItemCount > 0 && overlayEnabled)
		{
			Object item = listView.getAdapter().getItem(firstVisibleItem);
			char firstChar;
			// A ContactEntry with a non-empty nickname uses the first letter of the first pinyin
			// reading of its name's first character, or '0' when the name is empty or the
			// character has no reading. Other items must be a LabelHolder with a non-empty label,
			// whose first character is shown; otherwise nothing is shown.
			if ((item instanceof ContactEntry) && !"".equals(((ContactEntry) item).getContact().getNickname()))
			{
				String name = ((ContactEntry) item).getContact().getName();
				if (name != null && !name.equals(""))
				{
					// 找到姓名的首字母
					String[] readings = PinyinComparator.getInstance().getPinyin(name.charAt(0));
					if (readings != null)
					{
						firstChar = readings[0].charAt(0);
					}
					else
					{
						firstChar = '0';
					}
				}
				else
				{
					firstChar = '0';
				}
			}
			else
			{
				if (!(item instanceof LabelHolder) || ((LabelHolder) item).getLabel() == null || "".equals(((LabelHolder) item).getLabel()))
				{
					return;
				}
				firstChar = ((LabelHolder) item).getLabel().charAt(0);
			}
			showLetter(firstChar);
		}
	}
}
