package com.belnetec.contacts.label.model;

import cn.daltetix.groupContacts.xml.XmlElement;

/**
 * 群组id和name
 */
public final class GroupEntry {

	int id;

	String name;
	public GroupEntry() {
	}
	public GroupEntry(int id, String name) {
		this.id = id;
		this.name = name;
	}
	/**
	 * Write this group into an XML group element.
	 */
	public void save(XmlElement groupEl) {
		// The id is written as decimal text so that load() can parse it back.
		groupEl.addAttribute("id", id + "");
		groupEl.addAttribute("name", name);
	}

	/**
	 * Load a group from an XML group element.
	 */
	public boolean load(XmlElement entryEl) {
		String id = entryEl.getAttribute("id");
		// A missing or empty id returns false and leaves this entry unchanged. A non-numeric id
		// throws NumberFormatException from parseInt, and name may be null.
		if (id == null || id.equals("")) {
			return false;
		}
		this.id = Integer.parseInt(id);
		this.name = entryEl.getAttribute("name");
		return true;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
