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

/**
 * A group of accounts with an XML round trip. Only the accounts are written or read; name, code
 * and remark are not.
 */
public final class AccountGroup implements Serializable {
	String groupName = "";

	String groupCode = "";

	String groupRemark = "";

	List accounts = new LinkedList();

	public final String getGroupName() {
		return this.groupName;
	}

	public final void setGroupName(String paramString) {
		this.groupName = paramString;
	}

	/**
	 * Appends and never clears, so reading twice duplicates accounts. An element without "account"
	 * children adds nothing. Always returns true.
	 */
	public final boolean readAccounts(XmlElement paramXmlElement) {
		Iterator localIterator = paramXmlElement
				.getChildrenNamed("account").iterator();
		while (true) {
			boolean bool = localIterator.hasNext();
			if (false == bool)
				return true;
			XmlElement localXmlElement = (XmlElement) localIterator
					.next();
			Account localAccount = new Account();
			String str = this.groupName;
			localAccount.phone = str;
			localAccount.readXml(localXmlElement);
			this.accounts.add(localAccount);
		}
	}

	public final List getAccounts() {
		return this.accounts;
	}

	public final void setGroupCode(String paramString) {
		this.groupCode = paramString;
	}

	public final String getGroupCode() {
		return this.groupCode;
	}

	public final void setGroupRemark(String paramString) {
		this.groupRemark = paramString;
	}

	public final String getGroupRemark() {
		return this.groupRemark;
	}

	/**
	 * getBytes() uses the platform default charset. Any exception is logged and swallowed, and
	 * accounts added before the failure remain.
	 */
	public final void parseXml(String paramString) {
        try {
            ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(paramString.getBytes());
            new XmlParser();
            XmlDocument parse2 = XmlParser.parse2(localByteArrayInputStream);
            XmlElement localXmlElement = parse2.getRoot();
            readAccounts(localXmlElement);
            localByteArrayInputStream.close();
        } catch (Exception e1) {
            ContactUtils.logException("", e1);
        }
	}

	/**
	 * Builds a "root" element with one "account" child per account, in list order. Returns "" if
	 * serialization throws.
	 */
	public final String toXml() {
		String str = "";
		try {
			new XmlSerializer2();
			XmlElement localXmlElement1 = new XmlElement("root");
			Iterator localIterator = this.accounts.iterator();
			while (true) {
				boolean bool = localIterator.hasNext();
				if (false == bool)
					break;
				Account localAccount = (Account) localIterator
						.next();
				XmlElement localXmlElement2 = new XmlElement("account");
				localAccount.writeXml(localXmlElement2);
				localXmlElement1.addChild(localXmlElement2);
			}
			XmlDocument localXmlDocument = new XmlDocument(
					localXmlElement1);
			str = XmlSerializer2.serialize(localXmlDocument);
		} catch (Exception localException) {
			ContactUtils.logException("", localException);
		}
		return str;
	}
}
