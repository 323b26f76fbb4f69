/*
 * Lets the user tick groups in the tree of one company, given as COMPANY_ID in the intent, and
 * returns the choice to the caller. GroupSelectTreeLoader builds the tree on a new thread while
 * the progress bar is shown. currentNode tracks the level on screen, and null or a SettingsNode
 * means the top level, which lists selectedNodes. openGroup goes down a level, goBack and the back
 * key go up, and updateButtonVisibility switches the ok and cancel layouts to match.
 * finishSelection collects the checked groups of the whole tree and returns them with RESULT_OK.
 */
package cn.daltetix.groupContacts.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.MainBaseActivity;
import cn.daltetix.groupContacts.adapter.SelectGroupAdapter;
import cn.daltetix.groupContacts.data.ContactDao;
import cn.daltetix.groupContacts.model.GroupInfo;
import cn.daltetix.groupContacts.model.NodeTree;
import cn.daltetix.groupContacts.model.SettingsNode;
import cn.daltetix.groupContacts.model.tree.TreeGroup;
import cn.daltetix.groupContacts.model.tree.TreeNode;
import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.groupContacts.view.TitlePanel;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * <pre>
 * 群组选择
 * </pre>
 */
public class GroupSelectActivity extends MainBaseActivity {

	View okLayout;

	View cancelLayout;

	TitlePanel titlePanel;

	ListView listView;

	String title;

	ProgressBar progressBar;

	Button selectCancelButton;

	Button selectOkButton;

	/**
	 * Top-level nodes: the root that collectSelected walks, and the target of selectAll at the top
	 * level.
	 */
	List selectedNodes = new LinkedList();

	TreeNode currentNode = null;

	/**
	 * Returned unchanged as COMPANY_ID so the caller can find the matching row.
	 */
	String companyId = "";

	SelectGroupAdapter adapter;

	Handler handler = new GroupSelectHandler(this);

	/**
	 * Walks the tree depth first, appends the number of each checked group with comma separators,
	 * and returns how many it appended. It descends into the children of every group whether or
	 * not that group is checked, and skips nodes that are not groups; a null list adds nothing.
	 * For example, top groups 10 (checked, child 11 checked) and 20 (unchecked, child 21 checked)
	 * give "10,11,21" and 3.
	 */
	final int collectSelected(StringBuilder sb, List nodes) {
		int count = 0;
		if (nodes != null) {
			for (Iterator it = nodes.iterator(); it.hasNext();) {
				TreeNode node = (TreeNode) it.next();
				if (node instanceof TreeGroup) {
					if (node.isChecked()) {
						if (sb.length() > 0) {
							sb.append(",");
						}
						sb.append(node.getData().getNumber());
						count++;
					}
					count += collectSelected(sb, ((TreeGroup) node)
							.getChildren());
				}
			}
		}
		return count;
	}

	static void openGroup(GroupSelectActivity activity, int position) {
		TreeNode node = activity.adapter.getGroup(position);
		// 节点层级：自身为 1，每个上级节点加 1
		int depth = 1;
		// A node with no parent has depth 1 and its child has depth 2; a null node gets 0.
		if (node != null) {
			TreeNode parent = node;
			while (true) {
				parent = parent.getParent();
				if (parent == null) {
					break;
				}
				depth++;
			}
		} else {
			depth = 0;
		}
		// Only depths 1 and 2 open, so a grandchild of a top-level node (depth 3) is never
		// entered.
		if (depth < 3) {
			if (node instanceof TreeGroup) {
				List groups = filterGroupNodes(((TreeGroup) node).getChildren());
				// A group with no group children is not opened.
				if (groups.size() <= 0) {
					return;
				}
				String label = node.getDisplayName();
				activity.currentNode = node;
				activity.showGroupList(groups);
				activity.titlePanel.setTitle2(label);
				activity.titlePanel.getLeftButtonLayout().setVisibility(View.VISIBLE);
			}
			activity.updateButtonVisibility();
		}
	}

	/**
	 * At the top level this applies to selectedNodes; inside a group it applies to all of that
	 * group's direct children, including rows hidden by showGroupList and nodes that are not
	 * groups. Deeper levels keep their state.
	 */
	static void selectAll(GroupSelectActivity activity, boolean checked) {
		if (activity.currentNode == null) {
			for (Iterator it = activity.selectedNodes.iterator(); it.hasNext();) {
				TreeNode node = (TreeNode) it.next();
				node.setChecked(checked);
			}
		} else if (activity.currentNode instanceof TreeGroup) {
			List children = ((TreeGroup) activity.currentNode).getChildren();
			if (children == null) {
				return;
			}
			for (Iterator it = children.iterator(); it.hasNext();) {
				TreeNode node = (TreeNode) it.next();
				node.setChecked(checked);
			}
		}
		activity.adapter.notifyDataSetChanged();
	}

	/**
	 * Pre-ticks each group in the given list, but not its descendants, whose stored group has at
	 * least one contact; groups that are not found keep their state.
	 */
	static void markDownloadedGroups(List nodes) {
		for (Iterator it = nodes.iterator(); it.hasNext();) {
			TreeNode node = (TreeNode) it.next();
			if (node instanceof TreeGroup) {
				GroupInfo info = ContactDao.findGroup(node.getData().getNumber());
				if ((info != null ? info.getContactCount() : 0) > 0) {
					node.setChecked(true);
				}
			}
		}
	}

	static void finishSelection(GroupSelectActivity activity) {
		StringBuilder sb = new StringBuilder();
		int count = activity.collectSelected(sb, activity.selectedNodes);
		Intent intent = new Intent();
		// These extras are what ContactsDownloadActivity.onActivityResult reads, and an empty
		// company_tree means nothing was chosen.
		intent.putExtra("company_tree", sb.toString());
		intent.putExtra("COMPANY_ID", activity.companyId);
		intent.putExtra("SELECT_GROUP_COUNT", count);
		activity.setResult(RESULT_OK, intent);
		activity.finish();
		ContactUtils.logInfo("选中部门：" + sb.toString());
	}

	/**
	 * 
	 * <pre>
	 * 展示群组列表
	 * </pre>
	 * 
	 * @param nodes
	 *            群组列表
	 */
	final void showGroupList(List nodes) {
		List filtered = new LinkedList();
		for (Iterator it = nodes.iterator(); it.hasNext();) {
			TreeNode node = (TreeNode) it.next();
			boolean hidden = false;
			// Groups whose names end in "@" are left out of the list but checked each time their
			// level is shown, so collectSelected includes them.
			if (node.getData().getName() != null && node.getData().getName().endsWith("@")) {
				hidden = true;
			}
			if(hidden) {
				node.setChecked(true);
			}else {
				filtered.add(node);
			}
		}
		// Only the filtered copy is sorted, and nodes keeps its original order.
		Collections.sort(filtered, new GroupSelectOrderComparator(this));
		adapter.setItems(filtered);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Keeps only TreeGroup nodes, in their original order.
	 */
	static List filterGroupNodes(List nodes) {
		List filtered = new LinkedList();
		for (Iterator it = nodes.iterator(); it.hasNext();) {
			TreeNode node = (TreeNode) it.next();
			if (node instanceof TreeGroup) {
				filtered.add(node);
			}
		}
		return filtered;
	}

	/**
	 * 
	 * <pre>
	 * 返回按钮模拟
	 * </pre>
	 */
	final void goBack() {
		// At the top level back closes the screen; otherwise it moves up one level.
		if (currentNode == null || currentNode instanceof SettingsNode) {
			handler = null;
			finish();
		} else {
			currentNode = currentNode.getParent();
			// Must follow the change to currentNode, because visibility is derived from it.
			updateButtonVisibility();
			if (currentNode instanceof NodeTree) {
				String label = currentNode.getDisplayName();
				showGroupList(filterGroupNodes(((TreeGroup) currentNode)
						.getChildren()));
				titlePanel.setTitle2(label);
			} else if (currentNode instanceof SettingsNode) {
				showGroupList(selectedNodes);
				titlePanel.setTitle2(title);
				titlePanel.getLeftButtonLayout().setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Exactly one of the two layouts shows: ok at the top level, cancel inside a group.
	 */
	final void updateButtonVisibility() {
		okLayout
				.setVisibility(currentNode == null
						|| currentNode instanceof SettingsNode ? View.VISIBLE
						: View.GONE);
		cancelLayout
				.setVisibility(currentNode == null
						|| currentNode instanceof SettingsNode ? View.GONE
						: View.VISIBLE);
	}

	@Override
	public void finish() {
		super.finish();
		handler = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_select);

		titlePanel = (TitlePanel) findViewById(R.id.title_panel);
		titlePanel.setActivity(this);
		// Saved so that goBack can restore it after drill-down titles replace it.
		title = titlePanel.getTitle();
		titlePanel.getLeftButtonLayout().setOnClickListener(new GroupSelectBackClickListener(this));

		progressBar = (ProgressBar)findViewById(R.id.progress_bar);

		adapter = new SelectGroupAdapter(this);
		listView = (ListView) findViewById(R.id.contacts_download_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new GroupSelectItemClickListener(this));

		cancelLayout = findViewById(R.id.select_cancel_layout);
		okLayout = findViewById(R.id.select_ok_layout);

		selectOkButton = (Button) findViewById(R.id.select_ok);
		selectOkButton.setOnClickListener(new GroupSelectRefreshClickListener(this));

		selectCancelButton = (Button) findViewById(R.id.select_cancel);
		selectCancelButton.setOnClickListener(new GroupSelectDoneClickListener(this));
		
		((CheckBox) findViewById(R.id.contacts_download_selectall)).setOnCheckedChangeListener(new GroupSelectCheckedListener(this));

		companyId = getIntent().getStringExtra("COMPANY_ID");

		progressBar.setVisibility(View.VISIBLE);

		new Thread(new GroupSelectTreeLoader(this)).start();

		updateButtonVisibility();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (no key repeat) is taken over, and only while currentNode is
		// set; a null currentNode falls through to the default back handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			if (currentNode != null) {
				goBack();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
