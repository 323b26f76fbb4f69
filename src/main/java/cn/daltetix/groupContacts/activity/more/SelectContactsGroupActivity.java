/*
 * Contact picker over a group tree with two search modes. With the department box ticked, the
 * query goes to an ItemFilter that wraps the same ContactsListAdapter; otherwise every top-level
 * group is searched for matching contacts. currentGroup tracks the level on screen (null is the
 * top), and selectGroup and goBack step in and out, each rebuilding the list through showContacts.
 * A non-empty query is cleared by the first back press, before any navigation happens. Loading
 * runs on a background thread behind a non-cancelable progress dialog, and both are started only
 * when ContactUtils reports a registered SIM.
 */
package cn.daltetix.groupContacts.activity.more;

import android.app.Activity;
import android.app.ProgressDialog;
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
import cn.daltetix.groupContacts.adapter.GroupListAdapter;
import cn.daltetix.groupContacts.search.ItemFilter;
import cn.daltetix.groupContacts.model.ContactEntry;
import cn.daltetix.groupContacts.model.NodeTree;
import cn.daltetix.groupContacts.model.NumberedNode;
import cn.daltetix.groupContacts.model.SettingsNode;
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
 * Contact picker over a group tree that can also search departments through an ItemFilter. A
 * confirmed selection goes into TempObjectStore under "CONTACT_LIST". Leaving from the top level returns
 * an empty list in the result Intent.
 */
public class SelectContactsGroupActivity extends Activity implements
		AbsListView.OnScrollListener {

	EditText searchInput;
	/**
	 * Top-level tree nodes; null until assigned, which search, setAllChecked, showContacts and
	 * collectChecked all handle by doing nothing or showing an empty list.
	 */
	List allContacts;

	static void showAllContacts(SelectContactsGroupActivity activity) {
		activity.showContacts(activity.allContacts);
		activity.adapter.notifyDataSetChanged();
	}

	// Checks or unchecks every item on the current level.
	static void setAllChecked(SelectContactsGroupActivity activity,
			boolean checked) {
		// Only the nodes of the shown level change; no recursion happens here.
		if (activity.currentGroup == null) {
			if (activity.allContacts == null) {
				return;
			}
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
		activity.adapter.notifyDataSetChanged();
	}

	// Shows the given items sorted, leaving out groups without leaves.
	private void showContacts(List items) {
		ContactsListAdapter adapter = this.adapter;
		List filtered = new LinkedList();
		if (items != null) {
			for (Object item : items) {

				// A group whose recountLeaves returns zero or less is hidden, and every group is
				// recounted on each call.
				if (!((item instanceof TreeGroup) && ((TreeGroup) item)
						.recountLeaves() <= 0)) {
					filtered.add(item);
				}
			}
			// Order comes from SelectContactsGroupOrderComparator; a null input gives the adapter
			// an empty list.
			Collections.sort(filtered,
					new SelectContactsGroupOrderComparator(this));
		}
		adapter.setItems(filtered);
	}

	/**
	 * Recursive flatten: each NodeTree in nodes is appended to out, and each NumberedNode's
	 * children are then visited, so a node that is both comes before its descendants. Neither
	 * nodes nor any NumberedNode's children may be null.
	 */
	final void collectNodes(List nodes, List out) {
		for (Object node : nodes) {
			if (node instanceof NodeTree) {
				out.add(node);
			}
			if (node instanceof NumberedNode) {
				collectNodes(((NumberedNode) node).getChildren(), out);
			}
		}
	}

	/**
	 * Both search and the back key use this test to choose between query handling and navigation.
	 */
	final boolean isSearchEmpty() {
		return searchInput.getText().toString() == null
				|| searchInput.getText().toString().equals("");
	}

	/**
	 * Level on screen; null is the top. selectGroup may set it from a GroupListAdapter item cast
	 * to NodeTree.
	 */
	TreeNode currentGroup = null;

	// At the top level this closes the screen with an empty result,
	// otherwise it moves up to the parent group.
	final void goBack() {
		// At the top level the Intent carries an empty CONTACT_LIST inside a DATA bundle, whatever
		// was ticked.
		if (currentGroup == null) {
			List allContacts = new LinkedList();
			Bundle bundle = new Bundle();
			bundle.putSerializable("CONTACT_LIST",
					(Serializable) allContacts);
			Intent intent = new Intent();
			intent.putExtra("DATA", bundle);
			setResult(Activity.RESULT_OK, intent);
			SelectContactsGroupActivity.this.finish();
		} else {
			// A parent that is not a TreeGroup, including null at the root, brings back
			// allContacts and the title captured in onCreate.
			currentGroup = currentGroup.getParent();
			if (currentGroup instanceof TreeGroup) {
				String title = currentGroup.getDisplayName();
				showContacts(((TreeGroup) currentGroup).getChildren());
				titlePanel.setTitle2(title);
			} else {
				showContacts(allContacts);
				titlePanel.setTitle2(titleText);
			}
			adapter.notifyDataSetChanged();
		}
	}

	// Gathers the checked contacts recursively and clears their check state.
	final void collectChecked(List checked, List items) {
		// Depth-first: descendants of a group are collected before its own flag is cleared. Each
		// ticked ContactEntry adds getContact() and is unticked, so a second call on the same tree
		// returns nothing.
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

	static void submitSelection(SelectContactsGroupActivity activity) {
		// Collects from the root, so ticks on every level count, and an empty list is stored while
		// allContacts is null. The caller finds the result in TempObjectStore, not in the Intent.
		LinkedList checked = new LinkedList();
		activity.collectChecked(checked, activity.allContacts);
		TempObjectStore.getInstance().put("CONTACT_LIST", checked);
		activity.finish();
	}

	// Searches departments through the filter when the box is checked,
	// otherwise collects the matching contacts of all groups.
	static void search(SelectContactsGroupActivity activity) {
		if (!activity.isSearchEmpty()) {
			// Department mode installs the ItemFilter on the adapter and passes it the query; this
			// branch does not rebuild the list itself, and only the final notify follows.
			if (activity.searchDeptBox.isChecked()) {
				activity.adapter.setSearchFilter(activity.searchAdapter);
				activity.searchAdapter.requestFilter(activity.searchInput.getText()
						.toString());
			} else {
				// Contact mode returns early while nothing is loaded, which also skips the final
				// notify.
				if (activity.allContacts == null) {
					return;
				}
				activity.searchResults.clear();
				// Puts the contacts adapter back on the list before filling it with hits.
				activity.listView.setAdapter(activity.adapter);
				// Only top-level TreeGroup nodes are searched; top-level non-group nodes never
				// match.
				for (Object item : activity.allContacts) {
					if (item instanceof TreeGroup) {
						((TreeGroup) item).findMatches(
								activity.searchResults, activity.searchInput
										.getText().toString());
					}
				}
				activity.showContacts(activity.searchResults);
				activity.adapter.notifyDataSetChanged();
				activity.adapter.setKeyword(activity.searchInput
						.getText().toString());
			}
		} else if (activity.currentGroup != null) {
			// An empty query brings back the current group's children, or allContacts at the top
			// level.
			activity.showContacts(((TreeGroup) activity.currentGroup)
					.getChildren());
		} else {
			activity.showContacts(activity.allContacts);
		}
		activity.adapter.notifyDataSetChanged();
	}

	protected final void selectGroup(int position) {
		// There are two item sources. When the list shows a GroupListAdapter, the tapped item is
		// read from it as a NodeTree, and it must also be a TreeGroup for the children cast below.
		// Otherwise the contacts adapter is asked, and only TreeGroup items navigate.
		if (listView.getAdapter() instanceof GroupListAdapter) {
			currentGroup = (NodeTree) listView.getAdapter().getItem(position);
			String title = currentGroup.getDisplayName();
			showContacts(((TreeGroup) currentGroup).getChildren());
			titlePanel.setTitle2(title);
			titlePanel.getLeftButtonLayout().setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
		} else {
			Object item = adapter.getItemAt(position);
			if (item instanceof TreeGroup) {
				currentGroup = (TreeGroup) item;
				String title = currentGroup.getDisplayName();
				showContacts(((TreeGroup) currentGroup).getChildren());
				titlePanel.setTitle2(title);
				titlePanel.getLeftButtonLayout().setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_group_contacts);
		// The adapter is created first because the ItemFilter wraps it.
		adapter = new ContactsListAdapter(this);
		searchAdapter = new ItemFilter(adapter);
		titlePanel = (TitlePanel) this.findViewById(R.id.title_panel);
		titlePanel.setActivity(this);
		titlePanel
				.setActionListener(new SelectContactsGroupRefreshListener(this));
		findViewById(R.id.complete_button).setOnClickListener(
				new SelectContactsGroupReloadClickListener(this));
		// title
		titlePanel = (TitlePanel) this.findViewById(R.id.title_panel);
		titlePanel.setActivity(this);
		// Read before any setTitle2 call, so goBack can restore the layout's title at the root.
		titleText = titlePanel.getTitle();
		titlePanel.getLeftButtonLayout().setOnClickListener(
				new SelectContactsGroupBackClickListener(this));

		// checkbox
		CheckBox box = (CheckBox) findViewById(R.id.contacts_check_all);
		box.setOnCheckedChangeListener(new SelectContactsGroupCheckedListener(
				this));

		// list
		listView = (ListView) this.findViewById(R.id.contacts_list);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(new SelectContactsGroupItemClickListener(
				this));
		// search
		searchInput = (EditText) findViewById(R.id.search_panel_content);
		searchInput
				.addTextChangedListener(new SelectContactsGroupTextWatcher(this));

		// button
		ImageButton searchButton = (ImageButton) findViewById(R.id.search_panel_button);
		searchButton
				.setOnClickListener(new SelectContactsGroupSearchClickListener(
						this));
		// Must be set before any search runs, because search reads it on every non-empty query.
		searchDeptBox = (CheckBox) findViewById(R.id.search_dept);
		// The dialog is shown before the loader thread starts and cannot be dismissed by the user.
		// Without a registered SIM, neither the dialog nor the thread is created, and
		// progressDialog stays null.
		if (ContactUtils.isSimRegistered()) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("数据加载中...");
			progressDialog.setCancelable(false);
			progressDialog.show();
			new Thread(new SelectContactsGroupLoader(this)).start();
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

	ProgressDialog progressDialog;
	ItemFilter searchAdapter;

	List checkedItems = new LinkedList();
	CheckBox searchDeptBox;
	TitlePanel titlePanel;
	String titleText;
	/**
	 * Buffer for contact-mode hits, cleared before each such search.
	 */
	List searchResults = new LinkedList();

	Handler handler = new SelectContactsGroupHandler(this);

	SettingsNode groupLoader = new SettingsNode();

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// A non-empty query is cleared first; back navigates only once the query is empty.
			if (!isSearchEmpty()) {
				searchInput.setText("");
			} else {
				goBack();
			}
		} else {
			// Repeated back events and other keys get the default handling.
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

}
