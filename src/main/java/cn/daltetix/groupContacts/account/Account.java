package cn.daltetix.groupContacts.account;

import cn.daltetix.groupContacts.xml.XmlElement;

import java.io.Serializable;

/**
 * One member record. Each field maps to a same-named child element of an account XML node.
 */
public final class Account implements Serializable {
	String name = "";

	String companyName = "";

	String position = "";

	String phone = "";

	String validCode = "";

	/**
	 * Unlike the other fields, imsi has no initializer, so it stays null until it is set or read.
	 */
	private String imsi;

	public final String getName() {
		return this.name;
	}

	public final void setPhone(String paramString) {
		this.phone = paramString;
	}

	/**
	 * Replaces every field with whatever getChildText returns, including for missing children.
	 * Always returns true.
	 */
	public final boolean readXml(XmlElement paramXmlElement) {
		this.name = paramXmlElement.getChildText("name");
		this.companyName = paramXmlElement.getChildText("company_name");
		this.position = paramXmlElement.getChildText("position");
		this.phone = paramXmlElement.getChildText("phone");
		this.validCode = paramXmlElement.getChildText("valid_code");
		this.imsi = paramXmlElement.getChildText("imsi");
		return true;
	}

	public final String getPhone() {
		return this.phone;
	}

	/**
	 * Writes the same child names that readXml reads, so a written element reads back into the
	 * same fields.
	 */
	public final void writeXml(XmlElement paramXmlElement) {
		XmlElement localXmlElement1 = new XmlElement("name").setText(this.name);
		paramXmlElement.addChild(localXmlElement1);
		XmlElement localXmlElement2 = new XmlElement("company_name")
				.setText(this.companyName);
		paramXmlElement.addChild(localXmlElement2);
		XmlElement localXmlElement3 = new XmlElement("position")
				.setText(this.position);
		paramXmlElement.addChild(localXmlElement3);
		XmlElement localXmlElement4 = new XmlElement("phone")
				.setText(this.phone);
		paramXmlElement.addChild(localXmlElement4);
		XmlElement localXmlElement5 = new XmlElement("valid_code")
				.setText(this.validCode);
		paramXmlElement.addChild(localXmlElement5);
		XmlElement localXmlElement6 = new XmlElement("imsi").setText(this.imsi);
		paramXmlElement.addChild(localXmlElement6);
	}

	public final void setImsi(String paramString) {
		this.imsi = paramString;
	}

	public final String getValidCode() {
		return this.validCode;
	}

	public final String getCompanyName() {
		return this.companyName;
	}

	public final String getPosition() {
		return this.position;
	}

	public final String getImsi() {
		return this.imsi;
	}
}
