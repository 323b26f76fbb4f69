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
		for(XmlElement e : (List<XmlElement>)xml.getChildrenNamed("content")) {
			PushContent c = new PushContent();
			c.text = e.getText();
			contents.add(c);
		}
		for(XmlElement e : (List<XmlElement>)xml.getChildrenNamed("action")) {
			PushAction a = new PushAction();
			a.title = e.getAttribute("title");
			a.url = e.getAttribute("url");
			actions.add(a);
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
		String r = "";
		try{
			XmlSerializer2 serializer = new XmlSerializer2();
			XmlElement xroot = new XmlElement("root");
			xroot.addAttribute("title",this.title);
			xroot.addAttribute("id",id+"");
			xroot.addAttribute("type",type+"");
			for(PushContent c : (List<PushContent>)contents) {
				XmlElement e = new XmlElement("content");
				e.setText(c.text);
				xroot.addChild(e);
			}
			for(PushAction a : (List<PushAction>)actions) {
				XmlElement e = new XmlElement("action");
				e.addAttribute("title", a.title);
				e.addAttribute("url", a.url);
				xroot.addChild(e);
			}
			XmlDocument document = new XmlDocument(xroot);
			r = XmlSerializer2.serialize(document);
		}catch(Exception e){
			e.printStackTrace();
		}
		return r;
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
