/*
 * Shows a navigable list of tree nodes and a button that opens ContactsDownloadActivity. Tapping a
 * group row replaces the adapter's items with that group's children, puts the group name in the
 * title and shows the back button. Tapping any other row does nothing. The nodes list starts empty
 * and is handed to the adapter once, in onCreate.
 */
package cn.daltetix.groupContacts.activity.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.adapter.ContactsListAdapter;
import cn.daltetix.groupContacts.model.tree.TreeGroup;
import cn.daltetix.groupContacts.model.tree.TreeNode;
import cn.daltetix.groupContacts.view.TitlePanel;

import java.util.LinkedList;
import java.util.List;

public class ContactsSyncActivity extends Activity {

	TitlePanel titlePanel;

	ListView listView;

	/**
	 * Last group opened by openNode; null until a group is tapped.
	 */
	TreeNode selectedNode = null;

	ContactsListAdapter adapter;

	List nodes = new LinkedList();

	static void openDownload(ContactsSyncActivity activity) {
		activity.startActivity(new Intent(activity, ContactsDownloadActivity.class));
	}

	static void openNode(ContactsSyncActivity activity, int position) {
		// The position is read from the adapter, so it refers to the rows currently shown and not
		// to nodes.
		TreeNode node = activity.adapter.getItemAt(position);
		if (node instanceof TreeGroup) {
			String label = node.getDisplayName();
			activity.selectedNode = node;
			activity.adapter.setItems(((TreeGroup) activity.selectedNode).getChildren());
			activity.titlePanel.setTitle2(label);
			activity.titlePanel.getLeftButtonLayout().setVisibility(View.VISIBLE);
			activity.adapter.notifyDataSetChanged();
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_contacts_update);

		titlePanel = (TitlePanel) findViewById(R.id.title_panel);
		titlePanel.setActivity(this);

		adapter = new ContactsListAdapter(this, nodes);
		listView = (ListView) findViewById(R.id.contacts_update_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ContactsSyncItemClickListener(this));
		
		((Button)findViewById(R.id.contacts_update_button)).setOnClickListener(new ContactsSyncClickListener(this));
	}

	
}
