package cn.daltetix.groupContacts.push.model;

import cn.daltetix.groupContacts.xml.XmlDocument;
import cn.daltetix.groupContacts.xml.XmlElement;
import cn.daltetix.groupContacts.xml.XmlSerializer2;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * 推送消息
 */
public final class PushMessage implements Serializable{
	
	long id;
	String title = "";
	int type;

	List contents = new LinkedList();
	List actions = new LinkedList();
	
	public final long getId() {
		return id;
	}
	
	/**
	 * 从xml装载数据
	 */
	@SuppressWarnings("unchecked")
	public final boolean fromXml(final XmlElement xml) {
		this.title = xml.getAttribute("title");
		this.id = Long.parseLong(xml.getAttribute("id"));
		this.type = Integer.parseInt(xml.getAttribute("type"));
		for(XmlElement element : (List<XmlElement>)xml.getChildrenNamed("content")) {
			PushContent content = new PushContent();
			content.text = element.getText();
			contents.add(content);
		}
		for(XmlElement element : (List<XmlElement>)xml.getChildrenNamed("action")) {
			PushAction action = new PushAction();
			action.title = element.getAttribute("title");
			action.url = element.getAttribute("url");
			actions.add(action);
		}
		return true;
	}
	
	public final String getTitle() {
		return title;
	}
	
	public final int getType() {
		return type;
	}
	
	public final List getActions(){
		return this.actions;
	}
	
	/**
	 * 转换为xml
	 */
	@SuppressWarnings("unchecked")
	public final String toXml() {
		String xml = "";
		try{
			XmlSerializer2 serializer = new XmlSerializer2();
			XmlElement xroot = new XmlElement("root");
			xroot.addAttribute("title",this.title);
			xroot.addAttribute("id",id+"");
			xroot.addAttribute("type",type+"");
			for(PushContent content : (List<PushContent>)contents) {
				XmlElement element = new XmlElement("content");
				element.setText(content.text);
				xroot.addChild(element);
			}
			for(PushAction action : (List<PushAction>)actions) {
				XmlElement element = new XmlElement("action");
				element.addAttribute("title", action.title);
				element.addAttribute("url", action.url);
				xroot.addChild(element);
			}
			XmlDocument document = new XmlDocument(xroot);
			xml = XmlSerializer2.serialize(document);
		}catch(Exception e){
			e.printStackTrace();
		}
		return xml;
	}
	
	/**
	 * 获取推送内容文本
	 */
	public final CharSequence getContentText(){
		StringBuilder text = new StringBuilder();
		for(Object o : contents){
			text.append(((PushContent)o).text+"\r\n");
		}
		return text.toString();
	}
	
}
