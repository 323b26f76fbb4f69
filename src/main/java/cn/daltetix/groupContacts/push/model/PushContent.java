package cn.daltetix.groupContacts.push.model;

import java.io.Serializable;

public final class PushContent implements Serializable{
	
	String text = "";
	
	@Override
	public final String toString() {
		return this.text;
	}

}
