package cn.daltetix.groupContacts.push.model;

import java.io.Serializable;

public final class PushAction implements Serializable{
	
	String title = "";
	String url = "";
	
	public final String getTitle() {
		return title;
	}
	
	public final String getUrl() {
		return url;
	}
	
}
