/*
 * Feeds a list from a cursor over group_contacts_view, where each row is either a contact or a
 * group, and can add one fixed footer contact after the last cursor row. getView reads each row
 * with readEntry and picks the contact or group layout from the resulting type. It reuses a
 * convertView only when its tag holds the matching holder. Filtering goes through
 * runQueryOnBackgroundThread, which needs setDatabase to have been called first. That method
 * builds a LIKE query from the typed text and the match switches in ContactUtils.
 */
package cn.daltetix.groupContacts.adapter2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.model.ContactInfo;
import cn.daltetix.groupContacts.model.GroupData;
import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.ui.wigdet.ThemeManager;

import java.util.ArrayList;

/******************************************************************************
 * 功能：组通讯录列表适配器
 */
public final class GroupContactsAdapter extends CursorAdapter implements Filterable {
    final String[] columns = {"_id", "parent", "name", "phone", "type", "position"};

    /**
     * Set through setDatabase and read only by runQueryOnBackgroundThread; it stays null until
     * then.
     */
    SQLiteDatabase database;
    private LayoutInflater inflater;
    /**
     * When true, getCount, getItem and getView treat the position one past the last cursor row as
     * the footer.
     */
    boolean showFooter = true;
    /**
     * The footer is a plain ContactInfo, so getView renders it with the same contact layout as
     * cursor contacts.
     */
    ContactInfo footerItem = new ContactInfo();

    public GroupContactsAdapter(Context context, Cursor cursor) {
        super(context, cursor);
        this.footerItem.setPhone("100868");
        this.footerItem.setName("联系我的客户经理");
        this.inflater = LayoutInflater.from(context);
        context.getSharedPreferences("systemConfig.ini", Context.MODE_PRIVATE);
    }

    /**
     * Must be set before the first filter request, because the background query calls it directly.
     */
    public void setDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    public void setShowFooter(boolean hasFooter) {
        this.showFooter = hasFooter;
    }

    @Override
    public int getCount() {
        // With 5 cursor rows and the footer on, the list reports 6 items and position 5 is the
        // footer.
        return this.showFooter ? super.getCount() + 1 : super.getCount();
    }

    @Override
    public Object getItem(int position) {
        if (this.showFooter) {
            // Compares against the cursor count, not getCount, so only the single extra slot maps
            // to the footer item.
            if (position == super.getCount()) {
                return this.footerItem;
            }
        }
        return super.getItem(position);
    }

    /**
     * Left empty because getView is overridden and binds every row itself, so the base class's
     * newView/bindView path is not used for rows.
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item;
        View view;
        Cursor cursor = getCursor();
        // For the footer position this move lands past the last row. That is harmless, because the
        // footer branch never reads the cursor.
        cursor.moveToPosition(position);
        if (this.showFooter && position == super.getCount()) {
            item = getItem(position);
        } else {
            // readEntry needs the cursor on a valid row, which the move above provides for
            // positions below the cursor count.
            item = readEntry(cursor);
        }
        if (item instanceof ContactInfo) {
            ContactViewHolder viewHolder;
            ContactInfo contactItem = (ContactInfo) item;
            // Contact and group rows share one list, so a recycled view is reused only when its
            // tag is a ContactViewHolder; otherwise a fresh contact layout is inflated.
            if (convertView == null || !(convertView.getTag() instanceof ContactViewHolder)) {
                view = inflater.inflate(R.layout.list_contacts_item, null);
                viewHolder = new ContactViewHolder();
                viewHolder.nameView = (TextView) view.findViewById(R.id.contact_name);
                viewHolder.phoneView = (TextView) view.findViewById(R.id.contact_phone);
                viewHolder.photoView = (ImageView) view.findViewById(R.id.contact_image);
                viewHolder.textImage = (TextView) view.findViewById(R.id.contact_text_image);
                viewHolder.deptView = (TextView) view.findViewById(R.id.name_dept);
                // Freshly inflated contact rows show the image view and the department line and
                // hide the text image; recycled rows keep these settings.
                viewHolder.photoView.setVisibility(View.VISIBLE);
                viewHolder.textImage.setVisibility(View.GONE);
                viewHolder.deptView.setVisibility(View.VISIBLE);
                view.setTag(viewHolder);
                viewHolder.photoView.setImageDrawable(ThemeManager.getInstance().getDrawable("tel_photo"));
            } else {
                viewHolder = (ContactViewHolder) convertView.getTag();
                view = convertView;
            }
            if (item != null) {
                viewHolder.nameView.setText(contactItem.getName());
                viewHolder.phoneView.setText(contactItem.getPhone());
                viewHolder.deptView.setText(contactItem.getPlainPosition());
            }
            return view;
        } else if (!(item instanceof GroupData)) {
            return null;
        } else {
            GroupViewHolder groupView;
            GroupData groupItem = (GroupData) item;
            if (convertView == null || !(convertView.getTag() instanceof GroupViewHolder)) {
                view = inflater.inflate(R.layout.list_contacts_group_item, null);
                groupView = new GroupViewHolder();
                groupView.nameView = (TextView) view.findViewById(R.id.list_group_name);
                groupView.countView = (TextView) view.findViewById(R.id.contacts_count);
                groupView.smsView = view.findViewById(R.id.group_sms);

                // The SMS view is hidden, yet it still gets a click listener and, on each bind,
                // the current group as its tag.
                groupView.smsView.setVisibility(View.GONE);
                groupView.checkBox = (CheckBox) view.findViewById(R.id.check_box);
                groupView.tagImage = (ImageView) view.findViewById(R.id.list_item_tag);
                groupView.smsView.setOnClickListener(new GroupClickListener(this));
                groupView.tagImage.setImageDrawable(ThemeManager.getInstance().getDrawable("groupbook_folder"));
                view.setTag(groupView);
            } else {
                groupView = (GroupViewHolder) convertView.getTag();
                view = convertView;
            }
            if (item != null) {
                groupView.nameView.setText(groupItem.getName());
                // The count text is the group's sort index, which readEntry loads from the
                // position column; for example, 12 shows as 12.
                groupView.countView.setText("" + groupItem.getSortIndex());
                // Re-tagged on every bind so a recycled row's click handler sees the group now
                // shown, not the one the row was built for.
                groupView.smsView.setTag(groupItem);
            }
            return view;
        }
    }

    /**
     * Turns the current cursor row into a ContactInfo when the type column is 1 and into a
     * GroupData otherwise, so any other type value counts as a group. Every named column must
     * exist in the cursor, since getColumnIndex returns -1 for a missing name. The null projection
     * in runQueryOnBackgroundThread returns all of the view's columns.
     */
    public static cn.daltetix.groupContacts.model.tree.NodeData readEntry(Cursor cursor) {
        cn.daltetix.groupContacts.model.tree.NodeData nodeData;
        if (cursor.getInt(cursor.getColumnIndex("type")) == 1) {
            ContactInfo item = new ContactInfo();
            nodeData = item;
            item.setNodeId(cursor.getInt(cursor.getColumnIndex("_id")));
            // The parent column goes into setDate and dept_desc into setName2, as the model
            // setters stand.
            item.setDate(cursor.getInt(cursor.getColumnIndex("parent")));
            item.setName(cursor.getString(cursor.getColumnIndex("name")));
            item.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
            item.setCompanyId(cursor.getString(cursor.getColumnIndex("company_code")));
            item.setName2(cursor.getString(cursor.getColumnIndex("dept_desc")));
            item.setGroupShortPhone(cursor.getString(cursor.getColumnIndex("group_num")));
            item.setNumber(cursor.getString(cursor.getColumnIndex("contact_code")));
            item.setPosition(cursor.getString(cursor.getColumnIndex("position")));
        } else {
            GroupData group = new GroupData();
            nodeData = group;
            group.setNodeId(cursor.getInt(cursor.getColumnIndex("_id")));
            group.setNumber(cursor.getString(cursor.getColumnIndex("contact_code")));
            group.setDate(cursor.getInt(cursor.getColumnIndex("parent")));
            group.setName(cursor.getString(cursor.getColumnIndex("name")));
            // For groups the position column is read as an int sort index, whereas contacts read
            // it as a string.
            group.setSortIndex(cursor.getInt(cursor.getColumnIndex("position")));
        }
        return nodeData;
    }

    /**
     * Runs the filter query against the database given to setDatabase. The constraint must be
     * non-null, because its length is read.
     */
    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence seq) {
        String query;
        String[] queryArgs;
        StringBuilder builder = new StringBuilder();
        // Puts a wildcard between every typed character for the pinyin clause, so typing abc gives
        // %a%b%c%, while the other clauses use %abc%.
        builder.append('%');
        for (int i = 0; i < seq.length(); i++) {
            builder.append(seq.charAt(i)).append('%');
        }
        ArrayList<String> args = new ArrayList();
        // When matchesAllTypes() is true, all four clauses are used. Arguments are added in the
        // same order as the ? placeholders (name, jianpin, phone, pinyin), and the two must stay
        // aligned.
        if (ContactUtils.getInstance().matchesAllTypes()) {
            query = "name like ? or jianpin like ?  or phone like ? or pinyin like ?";
            args.add("%" + seq + "%");
            args.add("%" + seq + "%");
            args.add("%" + seq + "%");
            args.add(builder.toString());
            queryArgs = new String[args.size()];
            for (int i = 0; i < args.size(); i++) {
                queryArgs[i] = args.get(i);
            }
        } else {
            // Otherwise the name clause is always present, and each switch appends one clause
            // together with its argument, which keeps placeholders and arguments paired. With only
            // matchesType3() on, the query is name like ? or pinyin like ? with the arguments
            // %abc% and %a%b%c%.
            query = " name like ? ";
            args.add("%" + seq + "%");
            if (ContactUtils.getInstance().matchesNameType()) {
                query = query + " or  phone like ? ";
                args.add("%" + seq + "%");
            }
            if (ContactUtils.getInstance().matchesType2()) {
                query = query + " or  jianpin like ?  ";
                args.add("%" + seq + "%");
            }
            if (ContactUtils.getInstance().matchesType3()) {
                query = query + " or  pinyin like ?  ";
                args.add(builder.toString());
            }
            queryArgs = new String[args.size()];
            for (int i = 0; i < args.size(); i++) {
                queryArgs[i] = args.get(i);
            }
        }
        // Queries all columns of group_contacts_view with no ordering; readEntry depends on those
        // columns being present.
        return database.query("group_contacts_view", null, query, queryArgs, null, null, null);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return null;
    }
}
