/*
 * A serializable group with a name, code, remark and a list of Account objects; only the list goes
 * to and from XML. parseXml parses a string into a document and passes its root to readAccounts,
 * which adds one Account per child named account. toXml wraps each account in an account element
 * under a new root element and serializes that document. Neither path writes or reads the group's
 * name, code or remark.
 */
package cn.daltetix.groupContacts.account;

import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.groupContacts.xml.XmlDocument;
import cn.daltetix.groupContacts.xml.XmlElement;
import cn.daltetix.groupContacts.xml.XmlParser;
import cn.daltetix.groupContacts.xml.XmlSerializer2;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class AccountGroup implements Serializable {
	String groupName = "";

	String groupCode = "";

	String groupRemark = "";

	List accounts = new LinkedList();

	public final String getGroupName() {
		return this.groupName;
	}

	public final void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * Adds to the existing list instead of replacing it, so parsing twice keeps the accounts from
	 * the first pass; always returns true.
	 */
	public final boolean readAccounts(XmlElement element) {
		Iterator iterator = element
				.getChildrenNamed("account").iterator();
		while (iterator.hasNext()) {
			XmlElement accountElement = (XmlElement) iterator
					.next();
			Account account = new Account();
			account.phone = this.groupName;
			account.readXml(accountElement);
			this.accounts.add(account);
		}
		return true;
	}

	public final List getAccounts() {
		return this.accounts;
	}

	public final void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}

	public final String getGroupCode() {
		return this.groupCode;
	}

	public final void setGroupRemark(String groupRemark) {
		this.groupRemark = groupRemark;
	}

	public final String getGroupRemark() {
		return this.groupRemark;
	}

	/**
	 * getBytes uses the platform default charset. A parse failure is logged, and the list keeps
	 * any accounts added before the exception.
	 */
	public final void parseXml(String xml) {
        try {
            ByteArrayInputStream input = new ByteArrayInputStream(xml.getBytes());
            XmlDocument document = XmlParser.parse2(input);
            readAccounts(document.getRoot());
            input.close();
        } catch (Exception e1) {
            ContactUtils.logException("", e1);
        }
	}

	/**
	 * With no accounts the result is still a document with an empty root element; the empty string
	 * is only returned after an exception has been logged.
	 */
	public final String toXml() {
		String xml = "";
		try {
			XmlElement root = new XmlElement("root");
			Iterator iterator = this.accounts.iterator();
			while (iterator.hasNext()) {
				Account account = (Account) iterator
						.next();
				XmlElement accountElement = new XmlElement("account");
				account.writeXml(accountElement);
				root.addChild(accountElement);
			}
			XmlDocument document = new XmlDocument(
					root);
			xml = XmlSerializer2.serialize(document);
		} catch (Exception e) {
			ContactUtils.logException("", e);
		}
		return xml;
	}
}
