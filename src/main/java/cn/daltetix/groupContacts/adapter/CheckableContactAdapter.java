/*
 * A ContactsAdapter2 that sets the inherited multiSelect flag to true once the parent constructor
 * has run.
 */
package cn.daltetix.groupContacts.adapter;

import android.content.Context;

import java.util.List;

/**
 *  启用多选的适配器。
 */
public final class CheckableContactAdapter extends ContactsAdapter2 {

	/**
	 *  构造器。
	 */
	public CheckableContactAdapter(Context context, List list) {
		super(context, list);
		multiSelect = true;
	}
}
