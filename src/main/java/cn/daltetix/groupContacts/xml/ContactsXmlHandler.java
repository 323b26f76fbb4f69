/*
 * Builds a contact directory tree from SAX events. A company element becomes the root
 * SettingsNode, each group becomes a NodeTree child of the current node, and each contact becomes
 * a ContactEntry under a group. current tracks the innermost open node and moves back to its
 * parent when that element closes. Leaf elements in between set fields on the current node's data,
 * through a per-element text buffer that is dropped after every end tag.
 */
package cn.daltetix.groupContacts.xml;

import cn.daltetix.groupContacts.model.ContactEntry;
import cn.daltetix.groupContacts.model.ContactInfo;
import cn.daltetix.groupContacts.model.GroupData;
import cn.daltetix.groupContacts.model.NodeTree;
import cn.daltetix.groupContacts.model.NumberedNode;
import cn.daltetix.groupContacts.model.SettingsItem;
import cn.daltetix.groupContacts.model.SettingsNode;
import cn.daltetix.groupContacts.model.tree.TreeNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class ContactsXmlHandler extends DefaultHandler {

	/**
	 * 公司节点。
	 */
	private SettingsNode company;

	/**
	 * 最后引用的节点。
	 */
	private TreeNode current;

	/**
	 * Name of the latest start tag. It is reset to null after each end tag, so a container closing
	 * after its last leaf matches no field.
	 */
	private String elementName;
	
	/**
	 * 节点文本数据。
	 */
	private StringBuilder text = new StringBuilder();
	
	public final SettingsNode getCompany() {
		return company;
	}

	@Override
	public final void characters(char[] ch, int start, int length) {
		// Chunks are appended as delivered; the whole value is trimmed once its element closes.
		String text = new String(ch, start, length);
		// Text is kept only once a company is open. After an end tag the buffer is null until the
		// next start tag, so whitespace between elements is dropped.
		if (current != null) {
			if (this.text != null)
				this.text.append(text);
		}
	}

	@Override
	public final void endElement(String uri, String localName, String qName) {
		if (this.text != null)
			this.text = new StringBuilder(this.text.toString().trim());
		if (current instanceof SettingsNode) {
			if ("company".equals(localName)) {
				// 退出元素
				this.current = current.getParent();
			} else {
				SettingsItem data = (SettingsItem) current.getData();
				if ("company_name".equals(elementName)) {
					data.setName(text.toString());
				} else if ("company_code".equals(elementName)) {
					data.setCode(text.toString());
				} else if ("contact_version".equals(elementName)) {
					data.setValue(text.toString());
				}
			}
		} else if (current instanceof NodeTree) {
			if ("group".equals(localName)) {
				// 退出元素
				this.current = current.getParent();
			}
			else{
				GroupData data = (GroupData) current.getData();
				// "name" and "prior" occur under both group and contact. The type of current
				// decides which object receives them.
				if ("name".equals(elementName)) {
					data.setName(text.toString());
				} else if ("group_code".equals(elementName)) {
					data.setCode(text.toString());
				} else if ("prior".equals(elementName)) {
					int i=0;
					// A prior that is empty or not an integer becomes 0. For example "abc" gives
					// 0, while " 3 " gives 3 after trimming.
					try{i=Integer.parseInt(text.toString());}catch(NumberFormatException e){}
					data.setPrior(i);
				}
			}
		} else if (current instanceof ContactEntry) {
			if ("contact".equals(localName)) {
				// 退出元素
				this.current = current.getParent();
			} else {
				ContactInfo contact = (ContactInfo) current.getData();
				if ("name".equals(elementName)) {
					contact.setName(text.toString());
				} else if ("phone".equals(elementName)) {
					contact.setPhone(text.toString());
				} else if ("email".equals(elementName)) {
					contact.setEmail(text.toString());
				} else if ("dept_phone".equals(elementName)) {
					contact.setDeptPhone(text.toString());
				} else if ("position".equals(elementName)) {
					contact.setPosition(text.toString());
				} else if ("contact_code".equals(elementName)) {
					contact.setCode(text.toString());
				} else if ("group_num".equals(elementName)) {
					contact.setGroupShortPhone(text.toString());
				} else if ("prior".equals(elementName)) {
					int i=0;
					try{i=Integer.parseInt(text.toString());}catch(NumberFormatException e){}
					contact.setPrior(i);
				}
			}
		}

		this.elementName = null;
		this.text = null;

	}

	@Override
	public final void startDocument() {
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// A second company element replaces the stored root and resets current to it.
		if ("company".equals(localName)) {
			SettingsItem sett=new SettingsItem();
			company =new SettingsNode(sett);
			this.current = company;
		}
		if ("group".equals(localName)) {
			GroupData data = new GroupData();

			NodeTree node = new NodeTree(data);
			// Groups can nest because the current node, whether company or group, takes the child.
			// A group with no open company stops parsing.
			if (current != null) {
				NumberedNode p = (NumberedNode) this.current;
				p.addChild(node);
				this.current = node;
			} else {
				throw new SAXException("部门节点解析错误，至少有一个公司父节点");
			}
		}
		if ("contact".equals(localName)) {
			ContactInfo contact = new ContactInfo();

			ContactEntry entry = new ContactEntry(contact);
			// A contact is accepted only directly under a group. Anywhere else, parsing stops with
			// a SAXException.
			if (current instanceof NodeTree) {
				NodeTree o = (NodeTree) current;
				o.addChild(entry);
				this.current = entry;
			} else {
				throw new SAXException("联系人节点解析错误，至少有一个公司父节点");
			}
		}
		// Every start tag, containers included, starts a fresh buffer, so text before a nested
		// child is discarded.
		elementName = localName;
		this.text = new StringBuilder();
	}

}
