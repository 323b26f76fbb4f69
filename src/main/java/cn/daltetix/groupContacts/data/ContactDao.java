/*
 * Persists company contact directories into one SQLite table, contacts, where the type column
 * tells rows apart: 3 for a company root, 2 for a department and 1 for a person, with parent
 * holding the enclosing row's _id. saveTree deletes a company's rows, renumbers its tree from
 * max(_id)+1 and writes it recursively through insertTree, insertDept and insertContact inside one
 * transaction. loadCompanyTrees reverses this: it reads the type 3 rows, loads departments ordered
 * by _id, links them with attachChildren and the binary search in findById, then hangs contacts
 * under their parents. Other methods serve phone lookups, the search index view, single-row reads
 * and the ACCOUNT table; the database-touching methods each open a fresh GroupContactsDbHelper and
 * close the database before returning.
 */
package cn.daltetix.groupContacts.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import cn.daltetix.groupContacts.account.AccountGroup;
import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.index.GroupIndex;
import cn.daltetix.groupContacts.model.ContactEntry;
import cn.daltetix.groupContacts.model.ContactInfo;
import cn.daltetix.groupContacts.model.FileInfo;
import cn.daltetix.groupContacts.model.GroupData;
import cn.daltetix.groupContacts.model.NodeTree;
import cn.daltetix.groupContacts.model.NumberedNode;
import cn.daltetix.groupContacts.model.SettingsItem;
import cn.daltetix.groupContacts.model.SettingsNode;
import cn.daltetix.groupContacts.model.UpdateConfig;
import cn.daltetix.groupContacts.model.tree.TreeNode;
import cn.daltetix.groupContacts.util.ContactUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A holder of static methods only, so callers never create an instance; the whole-tree writes and
 * clearAll share a lock on the MainApp instance.
 */
@SuppressWarnings("unchecked")
public final class ContactDao {

    /**
     * Writes the company row, then walks its children: contacts directly under the root get the
     * root item's code as company_code, and NodeTree children recurse through insertDept. Returns
     * how many rows were stored without failure.
     */
    private static int insertTree(ContactInsertHolder holder, SettingsNode root) {

        int count = 0;
        // InsertHelper reuses one prepared statement, so prepareForInsert must start every row
        // before the binds; the column indices come from saveTree.
        holder.insertHelper.prepareForInsert();
        holder.insertHelper.bind(holder.idColumn, root.getData()
                .getNodeId());
        holder.insertHelper.bind(holder.contactCodeColumn, root.getData()
                .getCode());
        holder.insertHelper.bind(holder.nameColumn, root.getDisplayName());
        holder.insertHelper.bind(holder.phoneColumn, root.getItem()
                .getValue());

        // Type 3 marks a company root; loadCompanyEntries selects exactly these rows.
        holder.insertHelper.bind(holder.typeColumn, 3);
        holder.insertHelper.bind(holder.companyCodeColumn, root.getData()
                .getCode());
        holder.insertHelper.bind(holder.positionColumn, root.getCount());
        // The company row stores "1" in dept_desc, which loadCompanyEntries reads back with getInt
        // as the entry's mode.
        holder.insertHelper.bind(holder.deptDescColumn, "1");

        // Parent 0 marks the top of the tree; departments directly under the company instead point
        // at this row's own _id.
        holder.insertHelper.bind(holder.parentColumn, 0);

        // execute returns the new row id or -1; a failure only leaves count unchanged and the
        // children are still inserted.
        if (holder.insertHelper.execute() >= 0) {
            count++;
        }

        // Children are inserted in the list's order after their parent row, so every parent row is
        // written before the rows that point at it.
        for (Object node : root.getChildren()) {
            if (node instanceof ContactEntry)
                count += insertContact(holder, (ContactEntry) node, root.getItem()
                        .getCode());
            else if (node instanceof NodeTree)
                count += insertDept(holder, (NodeTree) node, root.getItem()
                        .getCode());
        }
        return count;
    }

    /**
     * Writes one person as a type 1 row, with company passed down from the tree root, and returns
     * 1 on success or 0 when execute reports failure.
     */
    private static int insertContact(ContactInsertHolder holder, ContactEntry contact,
            String company) {
        ContactInfo cntInfo = contact.getContact();
        holder.insertHelper.prepareForInsert();
        holder.insertHelper.bind(holder.idColumn, contact.getData()
                .getNodeId());
        holder.insertHelper.bind(holder.contactCodeColumn, cntInfo.getCode());
        holder.insertHelper.bind(holder.nameColumn, cntInfo.getName());
        holder.insertHelper.bind(holder.priorColumn, cntInfo.getPrior());
        holder.insertHelper.bind(holder.phoneColumn, cntInfo.getPhone());
        holder.insertHelper.bind(holder.deptPhoneColumn, cntInfo.getDeptPhone());
        holder.insertHelper.bind(holder.groupNumColumn, cntInfo.getGroupShortPhone());
        holder.insertHelper.bind(holder.emailColumn, cntInfo.getEmail());
        holder.insertHelper.bind(holder.positionColumn, cntInfo.getPosition());
        holder.insertHelper.bind(holder.typeColumn, 1);
        holder.insertHelper.bind(holder.companyCodeColumn, company);
        // dept_desc is built from the nearest department upward, stopping below the root so the
        // company name is left out. Example: a contact under Team, under Sales, under the company
        // gives "Team", then "Sales\r\nTeam", and the loop stops at the root.
        String deptDesc = "";
        TreeNode node = contact.getParent();
        while (node != null && node.getParent() != null) {
            String name = node.getDisplayName();
            // A node flagged isGroupName adds no level of its own; the path collected so far is
            // kept unchanged.
            if (node.isGroupName()) {
                name = deptDesc;
            } else if (!deptDesc.equals("")) {
                name = name + "\r\n" + deptDesc;
            }
            node = node.getParent();
            deptDesc = name;
        }

        holder.insertHelper.bind(holder.deptDescColumn, deptDesc);// 部门描述路径
        // The parent column holds the parent's node id, or 0 when the contact has no parent.
        holder.insertHelper
                .bind(holder.parentColumn, contact.getParent() == null ? 0 : contact.getParent()
                        .getData()
                        .getNodeId());
        holder.insertHelper.bind(holder.pinyinColumn, cntInfo.getPinyin());
        holder.insertHelper.bind(holder.jianpinColumn, cntInfo.getJianpin());
        holder.insertHelper.bind(holder.pinyinNumColumn, cntInfo.getPinyinNum());
        // The jianpin_num column is filled from the parent node's labels rather than from the
        // contact.
        holder.insertHelper.bind(holder.jianpinNumColumn, ((NodeTree) contact.getParent()).getLabels());
        if (holder.insertHelper.execute() < 0)
            return 0;
        else
            return 1;
    }

    /**
     * Writes a department as a type 2 row and then its subtree, returning the number of rows
     * stored; position holds the node's count.
     */
    private static int insertDept(ContactInsertHolder holder, NumberedNode dept, String company) {
        int count = 0;
        // A department whose getCount() is 0 is skipped together with all of its children, so
        // nothing under it is written.
        if (dept.getCount() == 0)
            return 0;
        holder.insertHelper.prepareForInsert();
        holder.insertHelper.bind(holder.idColumn, dept.getData()
                .getNodeId());
        holder.insertHelper.bind(holder.contactCodeColumn, dept.getData()
                .getCode());
        holder.insertHelper.bind(holder.nameColumn, dept.getDisplayName());
        holder.insertHelper.bind(holder.priorColumn, dept.getData()
                .getPrior());
        holder.insertHelper.bind(holder.typeColumn, 2);
        holder.insertHelper.bind(holder.companyCodeColumn, company);
        holder.insertHelper.bind(holder.positionColumn, dept.getCount());
        holder.insertHelper.bind(holder.parentColumn,
                dept.getParent() == null ? 0 : dept.getParent()
                        .getData()
                        .getNodeId());

        if (holder.insertHelper.execute() < 0)
            count = 0;
        else
            count = 1;

        // Contacts and sub-departments inherit the same company code, so deleteByCompany later
        // removes the whole subtree at once.
        for (Object node : dept.getChildren()) {
            if (node instanceof ContactEntry)
                count += insertContact(holder, (ContactEntry) node, company);
            if (node instanceof NodeTree)
                count += insertDept(holder, (NodeTree) node, company);
        }
        return count;
    }

    /**
     * Binary search over nodes sorted by node id.
     */
    @SuppressWarnings("rawtypes")
    public static TreeNode findById(List nodes, long id) {
        // Nodes must be in ascending node id order; loadDepartments sorts by _id to meet this.
        if (nodes.size() == 0)
            return null;
        // Ids outside the first and last values cannot be present, so the search is skipped.
        if (id < ((TreeNode) nodes.get(0)).getData()
                .getNodeId()
                || id > ((TreeNode) nodes.get(nodes.size() - 1)).getData()
                        .getNodeId())
            return null;
        if (id == ((TreeNode) nodes.get(0)).getData()
                .getNodeId())
            return (TreeNode) nodes.get(0);
        if (id == ((TreeNode) nodes.get(nodes.size() - 1)).getData()
                .getNodeId())
            return (TreeNode) nodes.get(nodes.size() - 1);

        // The loop only probes indices strictly between low and high, so both ends are checked
        // above first. Example: ids [2,5,9,14], id 9 probes index 1 (5, low=1), then index 2
        // (match). Id 7 ends with low=1, high=2 and returns null.
        int low = 0, high = nodes.size() - 1;
        while (high - low > 1) {
            int next = (high + low) / 2;
            if (id == ((TreeNode) nodes.get(next)).getData()
                    .getNodeId())
                return (TreeNode) nodes.get(next);
            else if (id > ((TreeNode) nodes.get(next)).getData()
                    .getNodeId())
                low = next;
            else if (id < ((TreeNode) nodes.get(next)).getData()
                    .getNodeId())
                high = next;
        }
        // Reached when the gap between low and high has closed to one without a match.
        return null;
    }

    /**
     * Builds one company tree from its stored rows. Departments are attached first so that each
     * contact's parent id, carried in getDate(), can be found by binary search in the _id-ordered
     * department list; contacts with no matching department go directly under the root.
     */
    private static SettingsNode loadCompanyTree(SettingsItem entry) {
        ContactUtils.logInfo("加载部门和联系人数据");
        SettingsNode root = new SettingsNode(entry);
        List depts = loadDepartments(entry.getCode());
        List contacts = loadContacts(entry.getCode());
        ContactUtils.logInfo("构建部门树" + depts.size() + "-" + contacts.size());
        attachChildren(root, depts);
        ContactUtils.logInfo("插入联系人到树");
        for (ContactInfo contact : (List<ContactInfo>) contacts) {
            // Contacts stored right under the company have parent equal to the company row id,
            // which is not in depts, so they fall to the root branch.
            NodeTree parent = (NodeTree) findById(depts, contact.getDate());
            if (parent != null)
                parent.addChild(new ContactEntry(contact));
            else
                root.addChild(new ContactEntry(contact));
        }
        return root;
    }

    /**
     * Finds a stored department (type 2) by its group code and counts the contacts (type 1) stored
     * directly under it. Returns null when no such department is stored.
     */
    public static cn.daltetix.groupContacts.model.GroupInfo findGroup(String groupCode) {
        GroupContactsDbHelper gcDbHelper = new GroupContactsDbHelper();
        SQLiteDatabase db = null;
        try {
            // A database that cannot be opened yields null, the same result as an unknown code.
            db = gcDbHelper.getReadableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        cn.daltetix.groupContacts.model.GroupInfo info = null;
        Cursor cursor = db.rawQuery("SELECT _id FROM contacts WHERE type=2 AND contact_code=?",
                new String[] { groupCode });
        // Only the first matching department is used if several rows share the code.
        if (cursor.moveToNext()) {
            long deptId = cursor.getLong(0);
            // The count is taken from the matching department's direct children only; contacts in
            // its sub-departments are not included.
            info = new cn.daltetix.groupContacts.model.GroupInfo((int) DatabaseUtils.queryNumEntries(db,
                    "contacts", "type=1 AND parent=?", new String[] { "" + deptId }));
        }
        cursor.close();
        db.close();
        return info;
    }

    /**
     * Reads any row with this _id, whatever its type, into a GroupData: parent goes into date and
     * position into the sort index. Returns null when no row matches or the database cannot be
     * opened.
     */
    public static GroupData loadDeptById(long dept) {
        GroupContactsDbHelper gcDbHelper = new GroupContactsDbHelper();
        SQLiteDatabase db = null;
        try {
            db = gcDbHelper.getReadableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        GroupData node = null;
        Cursor cursor = db.query("contacts",
                null, "_id=?  ",
                new String[] {
                        "" + dept
                }, null, null, null);
        if (cursor.moveToNext()) {
            node = new GroupData();
            node.setName(cursor.getString(cursor.getColumnIndex("name")));
            node.setNodeId(cursor.getLong(cursor.getColumnIndex("_id")));
            node.setDate(cursor.getLong(cursor.getColumnIndex("parent")));
            node.setPrior(cursor.getInt(cursor.getColumnIndex("prior")));
            node.setSortIndex(cursor.getInt(cursor.getColumnIndex("position")));
        }
        cursor.close();
        db.close();

        return node;
    }

    /**
     * Produces one tree per stored company in cursor order; each tree costs its own department and
     * contact queries.
     */
    public static List loadCompanyTrees() {
        ContactUtils.logInfo("加载集团联系人数据");
        List entries = loadCompanyEntries();
        List trees = new LinkedList();
        for (SettingsItem entry : (List<SettingsItem>) entries) {
            trees.add(loadCompanyTree(entry));
        }
        ContactUtils.logInfo("加载集团联系人数据结束");
        return trees;
    }

    /**
     * Copies every contacts column into the ContactInfo: parent becomes date, dept_desc becomes
     * name2 and company_code becomes companyId. Both callers query with a null projection, so
     * every column named here is present.
     */
    private static void fillContact(Cursor cntCursor, ContactInfo contact) {
        contact.setName(cntCursor.getString(cntCursor.getColumnIndex("name")));
        contact.setCode(cntCursor.getString(cntCursor.getColumnIndex("contact_code")));
        contact.setNodeId(cntCursor.getLong(cntCursor.getColumnIndex("_id")));

        contact.setDate(cntCursor.getLong(cntCursor.getColumnIndex("parent")));
        contact.setPrior(cntCursor.getInt(cntCursor.getColumnIndex("prior")));
        contact.setPhone(cntCursor.getString(cntCursor.getColumnIndex("phone")));
        contact.setDeptPhone(cntCursor.getString(cntCursor.getColumnIndex("dept_phone")));
        contact.setGroupShortPhone(cntCursor.getString(cntCursor.getColumnIndex("group_num")));
        contact.setPosition(cntCursor.getString(cntCursor.getColumnIndex("position")));
        contact.setName2(cntCursor.getString(cntCursor.getColumnIndex("dept_desc")));
        contact.setCompanyId(cntCursor.getString(cntCursor.getColumnIndex("company_code")));
        contact.setEmail(cntCursor.getString(cntCursor.getColumnIndex("email")));
        contact.setPinyin(cntCursor.getString(cntCursor.getColumnIndex("pinyin")));
        contact.setJianpin(cntCursor.getString(cntCursor.getColumnIndex("jianpin")));
        contact.setPinyinNum(cntCursor.getString(cntCursor.getColumnIndex("pinyin_num")));
        contact.setJianpinNum(cntCursor.getString(cntCursor.getColumnIndex("jianpin_num")));

    }

    /**
     * Links each department to the root when its parent id equals the root's node id, else to the
     * department found by findById, else to the root. Example: ids [10,11,12] with parents
     * [5,10,99] under root 5 give 10 under root, 11 under 10 and 12 under the root.
     */
    public static void attachChildren(NumberedNode root, List depts) {
        for (TreeNode dept : (List<TreeNode>) depts) {
            NodeTree parent = null;
            // A top-level department stored by insertDept points at the company row's _id, which
            // is the root's node id after loading.
            if (dept.getData()
                    .getDate() == root.getData()
                    .getNodeId()) {
                root.addChild(dept);
                continue;
            }
            // Any exception during the lookup, such as a node that is not a NodeTree, is treated
            // as no parent.
            try {
                parent = (NodeTree) ContactDao.findById(depts, dept.getData()
                        .getDate());
            } catch (Exception e) {
                parent = null;
                e.printStackTrace();
            }
            if (parent != null)
                parent.addChild(dept);
            else {
                root.addChild(dept);
                continue;
            }
        }

    }

    /**
     * Keeps one ACCOUNT row per group name by deleting before inserting; groupName goes into
     * phone, groupCode into session, groupRemark into password and the toXml result into position.
     * The delete and insert are separate statements, so a failed insert returns false after the
     * old row is already gone.
     */
    public static boolean saveAccount(AccountGroup account) {
        GroupContactsDbHelper gcDbHelper = new GroupContactsDbHelper();
        SQLiteDatabase dbWrite = null;
        try {
            dbWrite = gcDbHelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        dbWrite.delete("ACCOUNT", "phone=?", new String[] {
                account.getGroupName()
        });
        ContentValues values = new ContentValues();

        values.put("phone", account.getGroupName());
        values.put("session", account.getGroupCode());
        values.put("password", account.getGroupRemark());
        values.put("position", account.toXml());
        long id = dbWrite.insert("ACCOUNT", "", values);
        dbWrite.close();
        return id == -1 ? false : true;
    }

    /**
     * Replaces one company's stored tree. The order matters: old rows are removed first, so
     * max(_id) is read without them, and ids are assigned before any insert binds them. Returns
     * false only when the database cannot be opened.
     */
    public static boolean saveTree(SettingsNode root) {
        synchronized (MainApp.getInstance()) {
            ContactUtils.logInfo("批量插入数据到数据库");
            ContactDao.deleteByCompany(root.getItem()
                    .getCode());
            GroupContactsDbHelper gcDbHelper = new GroupContactsDbHelper();
            SQLiteDatabase dbWrite = null;
            try {
                dbWrite = gcDbHelper.getWritableDatabase();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            // Example: with a max _id of 500 after the delete, assignSequence receives 501; an
            // empty table gives 1.
            long newId = maxContactId() + 1;
            root.assignSequence(newId);
            // Runs before the inserts, which read getCount() for position and for skipping
            // departments.
            root.recountLeaves();
            ContactUtils.logInfo("批量插入数据到数据库a");
            int count = 0;
            ContactInsertHolder holder = new ContactInsertHolder();
            // Column indices are looked up once, so every per-row bind is a cheap index lookup.
            holder.insertHelper = new DatabaseUtils.InsertHelper(dbWrite, "contacts");
            holder.idColumn = holder.insertHelper.getColumnIndex("_id");
            holder.contactCodeColumn = holder.insertHelper.getColumnIndex("contact_code");
            holder.nameColumn = holder.insertHelper.getColumnIndex("name");
            holder.priorColumn = holder.insertHelper.getColumnIndex("prior");

            holder.parentColumn = holder.insertHelper.getColumnIndex("parent");
            holder.phoneColumn = holder.insertHelper.getColumnIndex("phone");
            holder.deptPhoneColumn = holder.insertHelper.getColumnIndex("dept_phone");
            holder.groupNumColumn = holder.insertHelper.getColumnIndex("group_num");
            holder.emailColumn = holder.insertHelper.getColumnIndex("email");
            holder.positionColumn = holder.insertHelper.getColumnIndex("position");

            holder.addrColumn = holder.insertHelper.getColumnIndex("addr");
            holder.pinyinColumn = holder.insertHelper.getColumnIndex("pinyin");
            holder.jianpinColumn = holder.insertHelper.getColumnIndex("jianpin");
            holder.pinyinNumColumn = holder.insertHelper.getColumnIndex("pinyin_num");
            holder.jianpinNumColumn = holder.insertHelper.getColumnIndex("jianpin_num");

            holder.imageUrlColumn = holder.insertHelper.getColumnIndex("image_url");
            holder.imageFileColumn = holder.insertHelper.getColumnIndex("image_file");
            holder.typeColumn = holder.insertHelper.getColumnIndex("type");
            holder.companyCodeColumn = holder.insertHelper.getColumnIndex("company_code");
            holder.deptDescColumn = holder.insertHelper.getColumnIndex("dept_desc");

            // All rows go in as one transaction; setTransactionSuccessful before endTransaction
            // commits them together.
            dbWrite.beginTransaction();
            count += insertTree(holder, root);
            dbWrite.setTransactionSuccessful();
            dbWrite.endTransaction();
            dbWrite.close();
            ContactUtils.logInfo("批量插入数据到数据库结束" + count);
            return true;
        }
    }

    /**
     * Removes every row, whether company, department or contact, whose company_code matches;
     * company + "" turns a null code into the text "null". Returns false when any step throws.
     */
    public static boolean deleteByCompany(String company) {
        try {
            GroupContactsDbHelper gcDbHelper = new GroupContactsDbHelper();
            SQLiteDatabase dbWrite = null;
            dbWrite = gcDbHelper.getWritableDatabase();
            dbWrite.delete("contacts", " company_code = ?", new String[] {
                    company + ""
            });
            dbWrite.close();
        } catch (Exception e) {
            ContactUtils.logException("group", e);
            return false;
        }
        return true;
    }

    /**
     * Returns the row with this _id as a fully filled ContactInfo, or null when none exists or the
     * database cannot be opened.
     */
    public static ContactInfo loadContactById(long id) {
        GroupContactsDbHelper gcDbHelper = new GroupContactsDbHelper();
        SQLiteDatabase db = null;
        try {
            db = gcDbHelper.getReadableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        ContactInfo contact = null;
        Cursor cntCursor = db.query("contacts",
                null, "_id=?  ",
                new String[] {
                        "" + id
                }, null, null, null);
        if (cntCursor.moveToNext()) {
            contact = new ContactInfo();
            fillContact(cntCursor, contact);
        }
        cntCursor.close();
        db.close();

        return contact;
    }

    /**
     * Returns the name of the first match from searchContactsByPhone, or an empty string when
     * nothing matches.
     */
    public static String findNameByPhone(String phone) {
        List contacts = searchContactsByPhone(phone);
        if (contacts.size() > 0) {
            return ((ContactInfo) contacts.get(0)).getName();
        } else {
            return "";
        }
    }

    /**
     * Wraps each stored company as an UpdateConfig of code, name and the value read from its phone
     * column.
     */
    public static List loadCompanySummaries() {
        List entries = loadCompanyEntries();
        List summaries = new LinkedList();
        for (SettingsItem entry : (List<SettingsItem>) entries) {
            summaries.add(new UpdateConfig(entry.getCode(), entry.getName(), entry.getValue()));
        }
        return summaries;
    }

    /**
     * Returns true once the database opens, whether or not a row matched.
     */
    public static boolean deleteAccount(AccountGroup group) {
        GroupContactsDbHelper gcDbHelper = new GroupContactsDbHelper();
        SQLiteDatabase dbWrite = null;
        try {
            dbWrite = gcDbHelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        dbWrite.delete("ACCOUNT", "phone=?", new String[] {
                group.getGroupName()
        });
        dbWrite.close();
        return true;
    }

    /**
     * Reads the company rows (type 3), mapping phone to value and dept_desc to mode; a failed open
     * returns an empty list.
     */
    public static List loadCompanyEntries() {
        List entries = new LinkedList();
        GroupContactsDbHelper gcDbHelper = new GroupContactsDbHelper();
        SQLiteDatabase db = null;
        try {
            db = gcDbHelper.getReadableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            return entries;
        }

        Cursor cursor = db.rawQuery("SELECT * FROM contacts where  type = 3", null);
        while (cursor.moveToNext()) {
            SettingsItem entry = new SettingsItem();
            entry.setName(cursor.getString(cursor.getColumnIndex("name")));
            entry.setValue(cursor.getString(cursor.getColumnIndex("phone")));
            entry.setNodeId(cursor.getLong(cursor.getColumnIndex("_id")));
            entry.setCode(cursor.getString(cursor.getColumnIndex("contact_code")));
            entry.setMode(cursor.getInt(cursor.getColumnIndex("dept_desc")));
            entries.add(entry);
        }
        cursor.close();
        db.close();
        ContactUtils.logInfo("加载公司数据结束" + entries.size());
        return entries;
    }

    /**
     * Matches a phone number against stored contacts, choosing the query by number shape. Null or
     * empty input returns an empty list before any database access, and an exception is logged and
     * returns whatever was collected.
     */
    public static List searchContactsByPhone(String phone) {
        List contacts = new LinkedList();
        GroupContactsDbHelper gcDbHelper = new GroupContactsDbHelper();
        if (phone == null || phone.equals("")) {
            return contacts;
        }
        SQLiteDatabase database = null;
        Cursor cntCursor = null;
        try {
            database = gcDbHelper.getReadableDatabase();
            // The two country prefixes are checked in turn, so "+8613800001111" becomes
            // "13800001111".
            if (phone.startsWith("+86")) {
                phone = phone.substring(3);
            }
            if (phone.startsWith("0086")) {
                phone = phone.substring(4);
            }
            // Numbers of six digits or fewer must match group_num exactly, e.g. "12345".
            if (phone.length() <= 6) {
                cntCursor = database.query("contacts",
                        null, "group_num=?",
                        new String[] {
                                phone
                        }, null, null, null);
            } else if (phone.startsWith("1") && phone.length() == 11) {
                // An 11-digit number starting with 1 matches as a suffix of phone or of
                // dept_phone.
                cntCursor = database.query("contacts", null, "phone like ? or dept_phone like ? ",
                        new String[] {
                                "%" + phone, "%" + phone
                        }, null, null, null);
            } else {
                cntCursor = database.query("contacts", null, "  dept_phone like ? ", new String[] {
                        "%" + phone
                }, null,
                        null, null);
                // no result , continue
                // try without area code ,023 7 digital
                if (cntCursor.getCount() <= 0) {
                    cntCursor.close();
                    if (phone.startsWith("023") && phone.length() == 11) {
                        phone = phone.substring(3);
                    }
                    if (phone.startsWith("23") && phone.length() == 10) {
                        phone = phone.substring(2);
                    }
                    cntCursor = database.query("contacts", null, "  dept_phone like ? ", new String[] {
                            "%" + phone
                    }, null, null, null);
                }
            }
            while (cntCursor.moveToNext()) {
                ContactInfo contact = new ContactInfo();
                fillContact(cntCursor, contact);
                contacts.add(contact);
            }
        } catch (Exception e) {
            ContactUtils.logException("group", e);
        }
        if (cntCursor != null)
            cntCursor.close();
        if (database != null)
            database.close();
        return contacts;

    }

    /**
     * Builds the search index from group_contacts_view sorted by pinyin, reusing FileInfo fields:
     * name as title, phone as subtitle, _id as size, dept_desc as fileName and parent as count.
     */
    public static List loadSearchIndex() {
        ContactUtils.logInfo("加载集团联系人索引数据 开始");
        List entries = new ArrayList(10240);
        GroupContactsDbHelper gcDbHelper = new GroupContactsDbHelper();
        SQLiteDatabase db = null;
        try {
            db = gcDbHelper.getReadableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            return entries;
        }

        Cursor cursor = db.query("group_contacts_view", new String[] {
                "name", "phone", "_id", "dept_desc", "parent"
        }, null, null, null, null, "pinyin");
        while (cursor.moveToNext()) {
            FileInfo entry = new FileInfo();
            // Positional reads follow the projection order given in the query.
            entry.setTitle(cursor.getString(0));
            entry.setSubtitle(cursor.getString(1));
            entry.setSize(cursor.getLong(2));
            entry.setFileName(cursor.getString(3));
            entry.setCount(cursor.getInt(4));
            entries.add(entry);
        }
        cursor.close();

        db.close();
        ContactUtils.logInfo("加载集团联系人索引数据  结束" + entries.size());
        return entries;
    }

    /**
     * Searches the platform contacts provider by number suffix. phone must not be null; "+86" is
     * stripped only when more digits follow, and spaces are removed from returned numbers. Title
     * holds the display name and size the contact id.
     */
    public static List searchSystemContactsByPhone(String phone) {
        String[] projection = new String[] {
                Phone.NUMBER, Phone.DISPLAY_NAME, Phone.CONTACT_ID
        };
        if (phone.startsWith("+86") && phone.length() > 3) {
            phone = phone.substring(3);
        }
        List contacts = new LinkedList();
        Cursor phones = MainApp.getInstance()
                .getContentResolver()
                .query(Phone.CONTENT_URI,
                        projection, Phone.NUMBER + " like ? ", new String[] {
                                "%" + phone
                        },
                        null);
        while (phones.moveToNext()) {
            String phoneNumber = "";
            FileInfo entry = new FileInfo();
            phoneNumber = phones.getString(0);
            if (phoneNumber != null) {
                phoneNumber = phoneNumber.replace(" ", "");
                entry.setSubtitle(phoneNumber);
            } else {
                entry.setSubtitle("");
            }
            entry.setTitle(phones.getString(1));
            entry.setSize(phones.getLong(2));
            contacts.add(entry);
        }
        phones.close();
        return contacts;

    }

    /**
     * Loads type 2 rows as NodeTree nodes for one company, or for every company when cltCode is
     * null. The _id ordering is what findById and attachChildren depend on.
     */
    public static List loadDepartments(String cltCode) {
        List nodes = new ArrayList(1024);
        GroupContactsDbHelper gcDbHelper = new GroupContactsDbHelper();
        SQLiteDatabase db = null;
        try {
            db = gcDbHelper.getReadableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            return nodes;
        }

        Cursor cursor = null;
        if (cltCode != null)
            cursor = db.query("contacts",
                    null, "company_code=?  and type =? ",
                    new String[] {
                            cltCode, "2"
                    }, null, null, "_id");
        else
            cursor = db.query("contacts",
                    null, " type =? ",
                    new String[] {
                        "2"
                    }, null, null, "_id");
        while (cursor.moveToNext()) {
            GroupData item = new GroupData();
            item.setName(cursor.getString(cursor.getColumnIndex("name")));
            item.setNodeId(cursor.getLong(cursor.getColumnIndex("_id")));
            item.setDate(cursor.getLong(cursor.getColumnIndex("parent")));
            item.setPrior(cursor.getInt(cursor.getColumnIndex("prior")));
            item.setSortIndex(cursor.getInt(cursor.getColumnIndex("position")));
            NodeTree node = new NodeTree(item);
            nodes.add(node);
        }
        cursor.close();
        db.close();
        ContactUtils.logInfo("加载部门数据结束" + nodes.size());
        return nodes;
    }

    /**
     * Deletes every contacts row for all companies; ACCOUNT rows are kept.
     */
    public static void clearContacts() {
        try {
            GroupContactsDbHelper gcDbHelper = new GroupContactsDbHelper();
            SQLiteDatabase db = null;
            try {
                db = gcDbHelper.getWritableDatabase();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            db.delete("contacts", null, null);
            db.close();
        } catch (Exception e) {
            ContactUtils.logException("group", e);
            return;
        }
    }

    /**
     * Loads only the fields the tree needs for one company's type 1 rows; parent goes into date,
     * which loadCompanyTree uses to find the department.
     */
    private static List loadContacts(String cltCode) {
        List contacts = new ArrayList(10240);
        GroupContactsDbHelper gcDbHelper = new GroupContactsDbHelper();
        SQLiteDatabase db = null;
        try {
            db = gcDbHelper.getReadableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            return contacts;
        }

        String sql = "SELECT * FROM contacts" + " where company_code=" + cltCode + " and type = 1";
        Cursor cursor = db.query("contacts",
                null, "company_code=?  and type =? ",
                new String[] {
                        cltCode, "1"
                }, null, null, null);
        while (cursor.moveToNext()) {
            ContactInfo contact = new ContactInfo();
            String phone = cursor.getString(cursor.getColumnIndex("phone"));
            if (phone != null) {
                phone = phone.replace(" ", "");
                contact.setPhone(phone);
            } else {
                contact.setPhone("");
            }
            contact.setName(cursor.getString(cursor.getColumnIndex("name")));
            contact.setCode(cursor.getString(cursor.getColumnIndex("contact_code")));
            contact.setNodeId(cursor.getLong(cursor.getColumnIndex("_id")));

            contact.setDate(cursor.getLong(cursor.getColumnIndex("parent")));
            contact.setPrior(cursor.getInt(cursor.getColumnIndex("prior")));
            contact.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
            contacts.add(contact);
        }
        cursor.close();
        db.close();
        ContactUtils.logInfo("加载联系人数据结束" + contacts.size());
        return contacts;
    }

    /**
     * Holds the same lock as saveTree so a save cannot interleave with the wipe, and reloads the
     * index only after both tables are cleared.
     */
    public static void clearAll() {
        synchronized (MainApp.getInstance()) {
            clearContacts();
            clearAccounts();
            GroupIndex.getInstance().reload();
        }
    }

    /**
     * Reverses saveAccount's column mapping, rebuilding extra fields from the position column with
     * parseXml.
     */
    public static List loadAccounts() {
        List accounts = new LinkedList();
        GroupContactsDbHelper gcDbHelper = new GroupContactsDbHelper();
        SQLiteDatabase db = null;
        try {
            db = gcDbHelper.getReadableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            return accounts;
        }
        Cursor cursor = db.query("ACCOUNT", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            AccountGroup account = new AccountGroup();
            account.setGroupName(cursor.getString(cursor.getColumnIndex("phone")));
            account.setGroupCode(cursor.getString(cursor.getColumnIndex("session")));
            account.setGroupRemark(cursor.getString(cursor.getColumnIndex("password")));
            account.parseXml(cursor.getString(cursor.getColumnIndex("position")));
            accounts.add(account);
        }
        cursor.close();
        db.close();
        return accounts;
    }

    /**
     * max(_id) on an empty table is NULL, which the cursor reads as 0; a failed open also gives 0,
     * so numbering then starts at 1.
     */
    private static long maxContactId() {
        long newId = 0;
        GroupContactsDbHelper gcDbHelper = new GroupContactsDbHelper();
        SQLiteDatabase db = null;
        try {
            db = gcDbHelper.getReadableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            return newId;
        }

        Cursor cursor = db.rawQuery("SELECT max(_id) FROM contacts", null);
        if (cursor.moveToNext())
            newId = cursor.getLong(0);
        cursor.close();
        db.close();
        return newId;
    }

    /**
     * Removes every account row; returns false only when the database cannot be opened.
     */
    public static boolean clearAccounts() {
        GroupContactsDbHelper gcDbHelper = new GroupContactsDbHelper();
        SQLiteDatabase dbWrite = null;
        try {
            dbWrite = gcDbHelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        dbWrite.delete("ACCOUNT", null, null);
        dbWrite.close();
        return true;
    }
}
