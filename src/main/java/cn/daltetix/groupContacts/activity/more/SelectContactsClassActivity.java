/*
 * Lets the user browse a contact tree one group at a time, tick contacts or whole levels, and then
 * confirm or leave. A single field, currentGroup, holds the navigation state: null means the top
 * level, where allContacts is listed. selectGroup moves down into a child group and goBack moves
 * up to the parent, and each rebuilds the adapter's items through showContacts. A non-empty search
 * walks every top-level group with findMatches into searchResults and shows those hits instead.
 * Contacts are loaded on a new background thread, which is started only when ContactUtils reports
 * a registered SIM.
 */
package cn.daltetix.groupContacts.activity.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.adapter.ContactsListAdapter;
import cn.daltetix.groupContacts.model.ContactEntry;
import cn.daltetix.groupContacts.model.tree.TreeGroup;
import cn.daltetix.groupContacts.model.tree.TreeNode;
import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.groupContacts.util.TempObjectStore;
import cn.daltetix.groupContacts.view.TitlePanel;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Screen for picking contacts from a tree, one level at a time. A confirmed selection goes into
 * TempObjectStore under "CONTACT_LIST". Leaving from the top level returns an empty list in the result
 * Intent.
 */
public class SelectContactsClassActivity extends Activity implements
		AbsListView.OnScrollListener {

	EditText searchInput;
	/**
	 * Top-level tree nodes; null until assigned, and every use in this class either skips its work
	 * or shows an empty list while it is null.
	 */
	List allContacts;
	/**
	 * Reused buffer for search hits, cleared before each non-empty query so hits from earlier
	 * queries do not pile up.
	 */
	List searchResults = new LinkedList();
	TitlePanel titlePanel;
	/**
	 * Title captured in onCreate, restored when goBack lands back on the top level.
	 */
	String defaultTitle;

	/**
	 * Group whose children are on screen; null means the top level.
	 */
	TreeNode currentGroup = null;

	// At the top level this closes the screen with an empty result,
	// otherwise it moves up to the parent group.
	final void goBack() {
		// The result Intent holds a new empty list under CONTACT_LIST inside a bundle stored as
		// extra DATA, so a caller reading the Intent sees no contacts even if some were ticked.
		if (currentGroup == null) {
			List allContacts = new LinkedList();
			Bundle bundle = new Bundle();
			bundle.putSerializable("CONTACT_LIST",
					(Serializable) allContacts);
			Intent intent = new Intent();
			intent.putExtra("DATA", bundle);
			setResult(Activity.RESULT_OK, intent);
			SelectContactsClassActivity.this.finish();
		} else {
			// A parent that is not a TreeGroup, including a null parent at the root, sends the
			// view back to allContacts and hides the left title control again, undoing what
			// selectGroup showed.
			currentGroup = currentGroup.getParent();
			if (currentGroup instanceof TreeGroup) {
				String title = currentGroup.getDisplayName();
				showContacts(((TreeGroup) currentGroup).getChildren());
				titlePanel.setTitle2(title);
			} else {
				showContacts(allContacts);
				titlePanel.setTitle2(defaultTitle);
				titlePanel.getLeftLayout().setVisibility(View.INVISIBLE);
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Resets the list to the top-level nodes but leaves currentGroup and the title unchanged.
	 */
	static void showAllContacts(SelectContactsClassActivity activity) {
		activity.showContacts(activity.allContacts);
		activity.adapter.notifyDataSetChanged();
	}

	// Checks or unchecks every item on the current level.
	static void setAllChecked(SelectContactsClassActivity activity,
			boolean checked) {
		// At the top level nothing happens until the loader has assigned allContacts.
		if (activity.currentGroup == null) {
			if (activity.allContacts == null) {
				return;
			}
			// Only the nodes of the shown level are set; nothing here descends into their
			// children.
			for (Object item : activity.allContacts) {
				((TreeNode) item).setChecked(checked);
			}
		} else if (activity.currentGroup instanceof TreeGroup) {
			List children = ((TreeGroup) activity.currentGroup).getChildren();
			if (children == null) {
				return;
			}
			for (Object item : children) {
				((TreeNode) item).setChecked(checked);
			}
		}
		// Also runs when currentGroup is neither null nor a TreeGroup, in which case no node was
		// changed.
		activity.adapter.notifyDataSetChanged();
	}

	// Shows the given items sorted, leaving out groups without leaves.
	private void showContacts(List items) {
		ContactsListAdapter adapter = this.adapter;
		List filtered = new LinkedList();
		if (items != null) {
			for (Object item : items) {

				// A group is hidden when recountLeaves returns zero or less, and every group in
				// the list is recounted on each call.
				if (!((item instanceof TreeGroup) && ((TreeGroup) item)
						.recountLeaves() <= 0)) {
					filtered.add(item);
				}
			}
			// Order comes from SelectContactsClassOrderComparator; a null input skips this and
			// hands the adapter an empty list.
			Collections.sort(filtered,
					new SelectContactsClassOrderComparator(this));
		}
		// The adapter gets a new list on every call; callers still call notifyDataSetChanged
		// afterwards.
		adapter.setItems(filtered);
	}

	// Gathers the checked contacts recursively and clears their check state.
	final void collectChecked(List checked, List items) {
		// Depth-first: a group's checked descendants are collected before the group's own flag is
		// cleared, and each ticked ContactEntry adds its getContact() value. Because the flags are
		// reset, a second call on the same tree returns nothing.
		if (items != null) {
			for (Object item : items) {
				if ((item instanceof ContactEntry)
						&& ((ContactEntry) item).isChecked()) {
					checked.add(((ContactEntry) item).getContact());
					((ContactEntry) item).setChecked(false);
				}
				if (item instanceof TreeGroup) {
					collectChecked(checked, ((TreeGroup) item).getChildren());
					((TreeGroup) item).setChecked(false);
				}
			}
		}
	}

	/**
	 * Opens the class-setting screen on top of this one, which stays on the back stack.
	 */
	static void openClassSetting(SelectContactsClassActivity activity) {
		activity.startActivity(new Intent(activity,
				ContactsClassSettingActivity.class));
	}

	static void submitSelection(SelectContactsClassActivity activity) {
		// The result goes through TempObjectStore rather than setResult, so the caller must read it from
		// there. Checks made in any group are included.
		LinkedList checked = new LinkedList();
		// If allContacts is still null, an empty list is stored.
		activity.collectChecked(checked, activity.allContacts);
		TempObjectStore.getInstance().put("CONTACT_LIST", checked);
		activity.finish();
	}

	static void search(SelectContactsClassActivity activity) {
		// Only top-level TreeGroup nodes are searched through findMatches, so a top-level node
		// that is not a group is never matched.
		if (activity.searchInput.getText().toString() != null
				&& !activity.searchInput.getText().toString().equals("")) {
			activity.searchResults.clear();
			if (activity.allContacts != null) {
				for (Object item : activity.allContacts) {
					if (item instanceof TreeGroup) {
						((TreeGroup) item).findMatches(activity.searchResults,
								activity.searchInput.getText().toString());
					}
				}
			}
			activity.showContacts(activity.searchResults);
			activity.adapter.notifyDataSetChanged();
			// The keyword is set after the first notify; the final notify at the end redraws with
			// it.
			activity.adapter.setKeyword(activity.searchInput.getText()
					.toString());
		} else if (activity.currentGroup != null) {
			// Clearing the query returns to the current group's children, or to allContacts at the
			// top level.
			activity.showContacts(((TreeGroup) activity.currentGroup)
					.getChildren());
		} else {
			activity.showContacts(activity.allContacts);
		}
		activity.adapter.notifyDataSetChanged();
	}

	protected final void selectGroup(int position) {

		// A position that holds a non-group item leaves the view and currentGroup unchanged.
		Object item = adapter.getItemAt(position);
		if (item instanceof TreeGroup) {
			currentGroup = (TreeGroup) item;
			String title = currentGroup.getDisplayName();
			showContacts(((TreeGroup) currentGroup).getChildren());
			titlePanel.setTitle2(title);
			// The left title control is shown once the view is below the top level, and goBack
			// hides it again at the root.
			titlePanel.getLeftLayout().setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_class_contacts);
		titlePanel = (TitlePanel) this.findViewById(R.id.title_panel);
		// Read before any setTitle2 call, so it holds the layout's own title.
		defaultTitle = titlePanel.getTitle();
		titlePanel.getLeftLayout().setOnClickListener(
				new SelectContactsClassSelectAllClickListener(this));
		titlePanel.getRightLayout().setOnClickListener(
				new SelectContactsClassConfirmClickListener(this));

		findViewById(R.id.complete_button).setOnClickListener(
				new SelectContactsClassCancelClickListener(this));

		// checkbox
		CheckBox box = (CheckBox) findViewById(R.id.contacts_check_all);
		box.setOnCheckedChangeListener(new SelectContactsClassCheckedListener(
				this));
		// list
		adapter = new ContactsListAdapter(this);
		adapter.enableDeptName();
		this.listView = (ListView) this.findViewById(R.id.contacts_list);
		this.listView.setAdapter(adapter);
		this.listView.setOnScrollListener(this);
		this.listView
				.setOnItemClickListener(new SelectContactsClassItemClickListener(
						this));

		// search
		searchInput = (EditText) findViewById(R.id.search_panel_content);
		searchInput
				.addTextChangedListener(new SelectContactsClassTextWatcher(this));

		ImageButton searchButton = (ImageButton) findViewById(R.id.search_panel_button);
		searchButton
				.setOnClickListener(new SelectContactsClassSearchClickListener(
						this));
		// Without a registered SIM, no loader thread is started.
		if (ContactUtils.isSimRegistered()) {
			new Thread(new SelectContactsClassLoader(this)).start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	ListView listView;

	ContactsListAdapter adapter;

	Handler handler = new SelectContactsClassHandler(this);

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back event is handled, either stepping up one group or leaving at the
		// top; repeats and other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
