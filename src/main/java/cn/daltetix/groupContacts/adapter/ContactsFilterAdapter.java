package cn.daltetix.groupContacts.adapter;

import android.widget.BaseAdapter;
import android.widget.Filterable;

import cn.daltetix.groupContacts.search.ResultListener;

/**
 * Base adapter for filterable lists whose items are published through a
 * <tt>ResultListener</tt>.
 */
public abstract class ContactsFilterAdapter extends BaseAdapter implements Filterable, ResultListener {

}
