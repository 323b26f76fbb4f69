/*
 * Wraps an XML element for two separate uses. Built from a tag name, it collects attributes,
 * children and text in memory and serialises them with writeTo. Built around a DOM Element, it
 * reads text and child elements from that element and wraps each child found. The read methods use
 * only the DOM Element, and writeTo uses only the in-memory fields, so each instance suits the use
 * that matches its constructor.
 */
package cn.daltetix.groupContacts.xml;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xmlpull.v1.XmlSerializer;

public final class XmlElement {
	Element element;
	String tagName, text;
	List children;
	/**
	 * Being a HashMap, it makes writeTo emit attributes in no fixed order, and a repeated name
	 * keeps its last value.
	 */
	Map attributes = new HashMap();

	public XmlElement(String tagName) {
		this.tagName = tagName;
	}

	public XmlElement(Element element) {
		this.element = element;
	}

	/**
	 * 添加标签属性。
	 * 
	 * @param name
	 *            属性名。
	 * @param value
	 *            属性值。
	 * @return 当前标签。
	 */
	public final XmlElement addAttribute(String name, String value) {
		attributes.put(name, value);
		return this;
	}

	public final String getAttribute(String name) {
		return element.getAttribute(name);
	}

	public final Element getElement() {
		return element;
	}

	/**
	 * 添加一个子节点。
	 * 
	 * @param e
	 *            子节点标签。
	 */
	public final void addChild(XmlElement e) {
		// children is created lazily, so null means none were added. writeTo relies on this to
		// choose between children and text.
		if (children == null)
			children = new LinkedList();
		children.add(e);
	}

	public final void writeTo(XmlSerializer writer) throws IOException {
		writer.startTag("", tagName);
		Set attr = attributes.entrySet();
		for (Iterator i = attr.iterator(); i.hasNext();) {
			Map.Entry e = (Map.Entry) i.next();
			if (e != null) {
				if (e.getKey() != null && e.getValue() != null)
					writer.attribute("", (String) e.getKey(),
							(String) e.getValue());
			}
		}
		// Child elements take precedence: once any child was added, text set through setText is
		// not written.
		if (children != null) {
			for (Iterator i = children.iterator(); i.hasNext();) {
				XmlElement e = (XmlElement) i.next();
				e.writeTo(writer);
			}
		} else if (text != null) {
			writer.text(text);
		}
		writer.endTag("", tagName);
	}

	/**
	 * 设置所包含的文本。
	 * 
	 * @param text
	 *            新的文本。
	 * @return 当前标签。
	 */
	public final XmlElement setText(String text) {
		this.text = text;
		return this;
	}

	/**
	 * 获取标签的文本。
	 * 
	 * @return 标签中所包含的文本(一般为第一个子文本节点，如果不存在子文本节点，则会返回空字符串)。
	 */
	public final String getText() {
		// Only the first Text child counts. For example, in <a>x<b/>y</a> the result is "x".
		for (int i = 0; i < element.getChildNodes().getLength(); i++) {
			Node n = element.getChildNodes().item(i);
			if (n instanceof Text)
				return ((Text) n).getNodeValue();
		}
		return "";
	}

	/**
	 * 获取第一个指定名称的子节点的文本
	 * 
	 * @param name
	 *            子节点名称。
	 * @return 指定子节点的文本(一般为子节点的第一个文本节点，如果不存在子文本节点，则会返回空字符串)。
	 */
	public final String getChildText(String name) {
		NodeList childrens = element.getChildNodes();
		for (int i = 0; i < childrens.getLength(); i++) {
			if (!(childrens.item(i) instanceof Element))
				continue;
			Element c = (Element) childrens.item(i);
			// Only the first child element with this name is examined. If it has no text, the
			// search stops with "" rather than trying later siblings of the same name.
			if (name.equals(c.getNodeName())) {
				for (int ci = 0; ci < c.getChildNodes().getLength(); ci++) {
					Node n = c.getChildNodes().item(ci);
					if (n instanceof Text)
						return ((Text) n).getNodeValue();
				}
				break;
			}
		}
		return "";
	}

	/**
	 * 获取第一个指定名称的子节点。
	 * 
	 * @param name
	 *            子节点名称。
	 * @return 指定的子节点，未找到时返回null。
	 */
	public final XmlElement getChild(String name) {
		NodeList childrens = element.getChildNodes();
		for (int ci = 0; ci < childrens.getLength(); ci++) {
			if (!(childrens.item(ci) instanceof Element))
				continue;
			Element c = (Element) childrens.item(ci);
			if (name.equals(c.getNodeName())) {
				// Each call returns a new wrapper around the same DOM node, since nothing is
				// cached.
				return new XmlElement(c);
			}
		}
		return null;
	}

	/**
	 * 获取所有子节点。
	 * 
	 * @return 一个表示所有子节点的 XmlElement 对象的列表。
	 */
	public final List getChildren() {
		List result = new LinkedList();
		NodeList childrens = element.getChildNodes();
		for (int ci = 0; ci < childrens.getLength(); ci++) {
			// Only Element nodes are collected, in document order, so text and comment nodes are
			// skipped.
			if (childrens.item(ci) instanceof Element) {
				Element c = (Element) childrens.item(ci);
				result.add(new XmlElement(c));
			}
		}
		return result;
	}

	/**
	 * 获取所有指定名称的子节点。
	 * 
	 * @param name
	 *            需要获取的子节点的名称。
	 * @return 一个表示所有指定名称的子节点的 XmlElement 对象的列表。
	 */
	public final List getChildrenNamed(String name) {
		List result = new LinkedList();
		NodeList childrens = element.getChildNodes();
		for (int ci = 0; ci < childrens.getLength(); ci++) {
			if (childrens.item(ci) instanceof Element) {
				Element c = (Element) childrens.item(ci);
				if (name.equals(c.getNodeName())) {
					result.add(new XmlElement(c));
				}
			}
		}
		return result;
	}
}
