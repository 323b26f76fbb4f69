package cn.daltetix.groupContacts.xml;

/**
 * 描述一个 XML 解析文档的 Document 对象，注意这个 Document 是在文档解析完成后的对象。
 * 不要与 w3c 定义的 Document 混淆。
 * @see XmlElement
 */
public final class XmlDocument {
	/**
	 * Stores the parsed root exactly as passed; nothing here checks it for null.
	 */
	XmlElement root;
	
	public XmlDocument(XmlElement root){
		this.root = root;
	}
	
	/**
	 * 获取根节点。
	 * 
	 * @return 一个 XmlElement 对象描述文档的根节点。
	 */
	public final XmlElement getRoot() {
		return root;
	}
}
