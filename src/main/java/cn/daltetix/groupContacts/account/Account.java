/*
 * A serializable record of one person's name, company, position, phone, code and imsi, copied to
 * and from XML children with matching tag names. readXml overwrites all six fields from an
 * element, and writeXml appends six children to one.
 */
package cn.daltetix.groupContacts.account;

import cn.daltetix.groupContacts.xml.XmlElement;

import java.io.Serializable;

public final class Account implements Serializable {
	/**
	 * Every field except imsi starts as an empty string; imsi stays null until it is set or read.
	 */
	String name = "";

	String companyName = "";

	String position = "";

	String phone = "";

	String validCode = "";

	private String imsi;

	public final String getName() {
		return this.name;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * Replaces each field with the text of the child with the same name, whatever getChildText
	 * gives for a missing child, and returns true in every case.
	 */
	public final boolean readXml(XmlElement element) {
		this.name = element.getChildText("name");
		this.companyName = element.getChildText("company_name");
		this.position = element.getChildText("position");
		this.phone = element.getChildText("phone");
		this.validCode = element.getChildText("valid_code");
		this.imsi = element.getChildText("imsi");
		return true;
	}

	public final String getPhone() {
		return this.phone;
	}

	/**
	 * Appends one child per field in the tag order readXml uses, imsi included, even if it was
	 * never set.
	 */
	public final void writeXml(XmlElement element) {
		element.addChild(new XmlElement("name").setText(this.name));
		element.addChild(new XmlElement("company_name")
				.setText(this.companyName));
		element.addChild(new XmlElement("position")
				.setText(this.position));
		element.addChild(new XmlElement("phone")
				.setText(this.phone));
		element.addChild(new XmlElement("valid_code")
				.setText(this.validCode));
		element.addChild(new XmlElement("imsi").setText(this.imsi));
	}

	public final void setImsi(String imsi) {
		this.imsi = imsi;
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
