/*
 * Singleton index of company directory data loaded through ContactDao: companies, their department
 * trees and a flat searchable member list. reload rebuilds everything in a fixed order. loadGroups
 * runs first and gathers all tree nodes into one list sorted by node id; attachNames then looks
 * each member up in that list to copy its labels. getInstance performs the first reload lazily.
 */
package cn.daltetix.groupContacts.index;

import cn.daltetix.groupContacts.data.ContactDao;
import cn.daltetix.groupContacts.model.FileInfo;
import cn.daltetix.groupContacts.model.NodeTree;
import cn.daltetix.groupContacts.model.SettingsItem;
import cn.daltetix.groupContacts.model.SettingsNode;
import cn.daltetix.groupContacts.util.ContactUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class GroupIndex {

	private List allMembers = new ArrayList(10240);
	/**
	 * Company entries as ContactDao returns them; getGroups hands out these rather than the
	 * SettingsNode trees in groups.
	 */
	private List contactGroups;
	private List indexedMembers = new ArrayList(2048);
	/**
	 * One SettingsNode tree per company, in the order the companies were loaded.
	 */
	List groups = new LinkedList();
	private static GroupIndex instance = null;

	public static GroupIndex getInstance() {
		if (instance == null)
			(instance = new GroupIndex()).reload();
		return instance;
	}

	private void loadGroups() {
		this.contactGroups = ContactDao.loadCompanyEntries();
		Iterator i = contactGroups.iterator();
		while (i.hasNext()) {
			SettingsItem item = (SettingsItem) i.next();
			SettingsNode settingsNode = new SettingsNode(item);
			List treeNodes = ContactDao.loadDepartments(item.getCode());

			ContactDao.attachChildren(settingsNode, treeNodes);
			// Tree nodes from every company go into one list, so lookup by contact id spans all
			// companies.
			this.indexedMembers.addAll(treeNodes);
			this.groups.add(settingsNode);
		}
		// Sorted ascending by node id after every company is added, so ContactDao.findById sees
		// one ordered list.
		Collections.sort(indexedMembers, new GroupIndexComparator(this));
	}

	private void attachNames() {
		List members = ContactDao.loadSearchIndex();
		Iterator i = members.iterator();
		while (i.hasNext()) {
			FileInfo fileInfo = (FileInfo) i.next();
			// FileInfo.count holds the contact id here; matched members get their node's labels in
			// url, and unmatched ones keep their previous url.
			NodeTree nodeTree = findByContactId(fileInfo.getCount());
			if (nodeTree != null) {
				fileInfo.setUrl(nodeTree.getLabels());
			}
		}
		// Swapped in only after the labels are attached.
		this.allMembers = members;
	}

	public final NodeTree findByContactId(long contactId) {
		return (NodeTree) ContactDao.findById(this.indexedMembers, contactId);
	}

	public final List getMembers() {
		return this.allMembers;
	}

	public final List getIndexedMembers() {
		return this.indexedMembers;
	}

	public final List getGroups() {
		return this.contactGroups;
	}

	/**
	 * Fresh lists are created first, so references handed out earlier keep the old data;
	 * contactGroups is replaced inside loadGroups.
	 */
	public final void reload() {
		allMembers = new ArrayList(10240);
		indexedMembers = new ArrayList(2048);
		groups = new LinkedList();
		ContactUtils.logInfo("加载集团索引开始");
		loadGroups();
		ContactUtils.logInfo("加载集团索引开始-------");
		attachNames();
		ContactUtils.logInfo("加载集团索引结束");
	}

	private GroupIndex() {
	}
}
