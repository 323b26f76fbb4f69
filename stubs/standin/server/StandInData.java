// A stand-in for the directory, backup, update, push and holiday-SMS servers that can't be had here:
// the data the stand-in server answers from, read from its data file (stubs/standin/server/data.xml).
package standin.server;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Companies with nested departments and contacts, the accounts that may register, the software
 * version, push notices and holiday-SMS categories, as written in the data file.
 */
public final class StandInData {

	/** Clients whose X-group-contact-ver is below this get 505. */
	public int minClientVersion;
	/** Salt the app appends to the register hash. */
	public String hashSalt = "";

	public int softwareVersionCode;
	public String softwareVersionName = "";
	public String softwareUrl = "";
	public String softwareDesc = "";
	/** Size in bytes of the package served at the software url (/download/...). */
	public int softwarePackageSize;

	public final List<Company> companies = new ArrayList<>();
	public final List<AccountEntry> accounts = new ArrayList<>();
	public final List<Notice> notices = new ArrayList<>();
	public final List<HolidayClass> holidays = new ArrayList<>();

	public static final class Company {
		public String code, name, version;
		public final List<Group> groups = new ArrayList<>();
	}

	public static final class Group {
		public String code, name, prior;
		public final List<Group> groups = new ArrayList<>();
		public final List<Contact> contacts = new ArrayList<>();
	}

	public static final class Contact {
		public String code, name, phone, deptPhone, email, position, groupNum, prior;
	}

	public static final class AccountEntry {
		public String phone, imsi;
	}

	public static final class Notice {
		public long id;
		public String type, title;
		public final List<String> contents = new ArrayList<>();
		/** Pairs of title and url. */
		public final List<String[]> actions = new ArrayList<>();
	}

	public static final class HolidayClass {
		public String id, name;
		/** Pairs of SMS id and text. */
		public final List<String[]> messages = new ArrayList<>();
	}

	/** Reads a data file in the format of stubs/standin/server/data.xml. */
	public static StandInData load(File file) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		Element root = factory.newDocumentBuilder().parse(file).getDocumentElement();
		StandInData d = new StandInData();
		for (Element e : children(root, null)) {
			switch (e.getTagName()) {
			case "settings":
				d.minClientVersion = Integer.parseInt(attr(e, "min_client_version", "0"));
				d.hashSalt = attr(e, "hash_salt", "");
				break;
			case "software":
				d.softwareVersionCode = Integer.parseInt(attr(e, "version_code", "0"));
				d.softwareVersionName = attr(e, "version_name", "");
				d.softwareUrl = attr(e, "url", "");
				d.softwarePackageSize = Integer.parseInt(attr(e, "package_size", "0"));
				d.softwareDesc = text(children(e, "desc").isEmpty() ? null : children(e, "desc").get(0));
				break;
			case "company":
				Company c = new Company();
				c.code = attr(e, "code", "");
				c.name = attr(e, "name", "");
				c.version = attr(e, "version", "1");
				for (Element g : children(e, "group"))
					c.groups.add(readGroup(g));
				d.companies.add(c);
				break;
			case "account":
				AccountEntry a = new AccountEntry();
				a.phone = attr(e, "phone", "");
				a.imsi = attr(e, "imsi", "");
				d.accounts.add(a);
				break;
			case "notice":
				Notice n = new Notice();
				n.id = Long.parseLong(attr(e, "id", "0"));
				n.type = attr(e, "type", "1");
				n.title = attr(e, "title", "");
				for (Element t : children(e, "content"))
					n.contents.add(text(t));
				for (Element t : children(e, "action"))
					n.actions.add(new String[] { attr(t, "title", ""), attr(t, "url", "") });
				d.notices.add(n);
				break;
			case "holiday":
				HolidayClass h = new HolidayClass();
				h.id = attr(e, "id", "");
				h.name = attr(e, "name", "");
				for (Element t : children(e, "sms"))
					h.messages.add(new String[] { attr(t, "id", ""), text(t) });
				d.holidays.add(h);
				break;
			default:
				break;
			}
		}
		return d;
	}

	private static Group readGroup(Element e) {
		Group g = new Group();
		g.code = attr(e, "code", "");
		g.name = attr(e, "name", "");
		g.prior = attr(e, "prior", "0");
		for (Element c : children(e, null)) {
			if (c.getTagName().equals("group")) {
				g.groups.add(readGroup(c));
			} else if (c.getTagName().equals("contact")) {
				Contact p = new Contact();
				p.code = attr(c, "code", "");
				p.name = attr(c, "name", "");
				p.phone = attr(c, "phone", "");
				p.deptPhone = attr(c, "dept_phone", "");
				p.email = attr(c, "email", "");
				p.position = attr(c, "position", "");
				p.groupNum = attr(c, "group_num", "");
				p.prior = attr(c, "prior", "0");
				g.contacts.add(p);
			}
		}
		return g;
	}

	/** The account entry of a phone, or null. */
	public AccountEntry accountByPhone(String phone) {
		for (AccountEntry a : accounts)
			if (a.phone.equals(phone))
				return a;
		return null;
	}

	/** The account entry of a SIM, or null. */
	public AccountEntry accountByImsi(String imsi) {
		for (AccountEntry a : accounts)
			if (a.imsi.equals(imsi))
				return a;
		return null;
	}

	/** The company with this code, or null. */
	public Company company(String code) {
		for (Company c : companies)
			if (c.code.equals(code))
				return c;
		return null;
	}

	/** The contact entry of a phone in a company (first one found), or null. */
	public static Contact findContact(List<Group> groups, String phone) {
		for (Group g : groups) {
			for (Contact c : g.contacts)
				if (c.phone.equals(phone))
					return c;
			Contact c = findContact(g.groups, phone);
			if (c != null)
				return c;
		}
		return null;
	}

	/** The companies in whose directory the phone is listed, in data-file order. */
	public List<Company> companiesOf(String phone) {
		List<Company> r = new ArrayList<>();
		for (Company c : companies)
			if (findContact(c.groups, phone) != null)
				r.add(c);
		return r;
	}

	public HolidayClass holiday(String id) {
		for (HolidayClass h : holidays)
			if (h.id.equals(id))
				return h;
		return null;
	}

	private static String attr(Element e, String name, String def) {
		return e.hasAttribute(name) ? e.getAttribute(name) : def;
	}

	private static String text(Element e) {
		return e == null ? "" : e.getTextContent().trim();
	}

	private static List<Element> children(Element e, String name) {
		List<Element> r = new ArrayList<>();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && (name == null || ((Element) n).getTagName().equals(name)))
				r.add((Element) n);
		return r;
	}
}
