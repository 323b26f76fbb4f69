/*
 * Reads and writes departments (table class_info) and their members (table class_contacts4), and
 * builds the department tree the app displays. loadGroups loads all departments and all member
 * rows through queryClasses and queryContacts, then hangs each member under the node whose id
 * equals the row's parent column. Every method is static and opens its own GroupContactsDbHelper
 * database, then closes it before returning, so no connection is shared between calls. Write
 * methods report failure as false after printing the stack trace instead of throwing. addClass
 * calls maxClassId to pick the new id.
 */
package cn.daltetix.groupContacts.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import cn.daltetix.groupContacts.model.ContactInfo;
import cn.daltetix.groupContacts.model.ContactEntry;
import cn.daltetix.groupContacts.model.GroupData;
import cn.daltetix.groupContacts.model.NodeTree;
import cn.daltetix.groupContacts.model.tree.TreeNode;
import cn.daltetix.groupContacts.util.ContactUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 模块名称: 部门的数据处理<br>
 * 功能说明: 只提供部门相关的数据库操作, 不提供其他的用户和通信相关的数据库操作<br>
 * 关联模块: 关联表   [class_info 部门表]
 * [class_contacts4 用户部门关联表]
 * <p/>
 * 主要操作:<br>
 * 1)  组织需要显示的数据,提供给应用使用, 数据库相关的操作<br>
 *
 */
public final class ClassDao {

    /**
     * 逻辑描述: 取数据库中该用户相关的部门和用户的数据集合<br>
     *
     * @return List    部门用户集合
     */
    public static List loadGroups() {
	// Departments are loaded first so that each contact can find its parent node. If a database
	// cannot be opened, the query helpers return empty lists, and the result is then an empty
	// list.
	List groups = queryClasses();
	List contacts = queryContacts();
	// 把每个联系人挂到其所属部门的节点下
	Iterator contactIterator = contacts.iterator();
	while (contactIterator.hasNext()) {
	    ContactInfo contact = (ContactInfo) contactIterator.next();
	    // getDate holds the contact's parent column (see queryContacts), which is the department
	    // id. A member whose department row no longer exists gets null here and is dropped from
	    // the tree.
	    NodeTree parent = (NodeTree) ContactDao.findById(groups, contact.getDate());
	    if (parent != null) {
		parent.addChild(new ContactEntry(contact));
	    }
	}
	// The nodes are copied into a LinkedList typed for the tree. The cast works only because
	// queryClasses fills its list with NodeTree objects that are TreeNodes.
	List nodes = new LinkedList();
	Iterator iterator = groups.iterator();
	while (iterator.hasNext()) {
	    nodes.add((TreeNode) iterator.next());
	}
	return nodes;
    }

    /**
     * 逻辑描述: 删除部门及其联系人关联<br>
     *
     * @return boolean    是否删除成功
     */
    public static boolean deleteClass(int id) {
	GroupContactsDbHelper helper = new GroupContactsDbHelper();
	SQLiteDatabase database = null;
	try {
	    database = helper.getWritableDatabase();
	    // The department row is deleted first, then every membership row whose parent is that id.
	    // The id is passed as a string bind argument because both columns are compared as text
	    // parameters.
	    long deletedClasses = database.delete("class_info", "_id=?", new String[]{"" + id});
	    long deletedMembers = database.delete("class_contacts4", "parent=?", new String[]{"" + id});
	    // delete returns a row count, not -1, so an id that matches nothing still yields true.
	    // false comes only from the exception path.
	    return deletedClasses != -1 && deletedMembers != -1;
	} catch (Exception e) {
	    e.printStackTrace();
	    return false;
	} finally {
	    // database stays null when getWritableDatabase threw, so the close runs only for a
	    // connection that was actually opened.
	    if (database != null) {
		database.close();
	    }
	}
    }

    /**
     * 逻辑描述: 修改部门<br>
     *
     * @return boolean   是否修改成功
     */
    public static boolean renameClass(int id, String name) {
	GroupContactsDbHelper helper = new GroupContactsDbHelper();
	SQLiteDatabase database = null;
	try {
	    database = helper.getWritableDatabase();
	    ContentValues values = new ContentValues();
	    values.put("name", name);
	    // update returns the number of rows changed, so an unknown id gives 0 and is still
	    // reported as success.
	    long updated = database.update("class_info", values, "_id=?", new String[]{"" + id});
	    return updated != -1L;
	} catch (Exception e) {
	    e.printStackTrace();
	    return false;
	} finally {
	    if (database != null) {
		database.close();
	    }
	}
    }

    /**
     * 逻辑描述: 为 部门添加联系人, 是一个批量操作<br>
     *
     * @return 添加是否成功的 布尔值
     */
    public static boolean insertContacts(int id, List contacts) {
	GroupContactsDbHelper helper = new GroupContactsDbHelper();
	SQLiteDatabase database;
	try {
	    database = helper.getWritableDatabase();
	} catch (Exception e) {
	    e.printStackTrace();
	    return false;
	}
	// InsertHelper prepares one insert statement for class_contacts4 and resolves each column
	// index once. The loop below then only binds values and executes for each contact, all inside
	// a single transaction.
	DatabaseUtils.InsertHelper insertHelper = new DatabaseUtils.InsertHelper(database, "class_contacts4");
	database.beginTransaction();
	int parentIndex = insertHelper.getColumnIndex("parent");
	int codeIndex = insertHelper.getColumnIndex("contact_code");
	int typeIndex = insertHelper.getColumnIndex("type");
	int nameIndex = insertHelper.getColumnIndex("name");
	int phoneIndex = insertHelper.getColumnIndex("phone");
	int deptDescIndex = insertHelper.getColumnIndex("dept_desc");
	long lastRowId = 0L;

	ContactInfo contact;
	// The for-update clause runs execute() after each body, so lastRowId ends up holding the
	// result of the last insert. With an empty list no insert runs, lastRowId stays 0 and the
	// method returns true.
	for (Iterator iterator = contacts.iterator(); iterator.hasNext(); lastRowId = insertHelper.execute()) {
	    contact = (ContactInfo) iterator.next();
	    insertHelper.prepareForInsert();
	    // Every row gets the same parent, the department id passed in. The contact fields are
	    // copied as they stand, so the membership row is a snapshot of the contact's name and
	    // phone.
	    insertHelper.bind(parentIndex, id);
	    insertHelper.bind(codeIndex, contact.getCode());
	    insertHelper.bind(nameIndex, contact.getName());
	    insertHelper.bind(phoneIndex, contact.getPhone());
	    insertHelper.bind(deptDescIndex, contact.getName2());
	    insertHelper.bind(typeIndex, contact.getType2());
	}

	database.setTransactionSuccessful();
	database.endTransaction();
	database.close();
	// Only the last execute() result is checked; InsertHelper.execute returns -1 when an insert
	// fails.
	return true && lastRowId != -1L;
    }

    /**
     * 逻辑描述: 添加部门, 部门 id 取当前最大 id 加一<br>
     *
     * @return boolean   是否添加成功
     */
    public static boolean addClass(String name) {
	GroupContactsDbHelper helper = new GroupContactsDbHelper();
	SQLiteDatabase database;
	try {
	    database = helper.getWritableDatabase();
	} catch (Exception e) {
	    e.printStackTrace();
	    return false;
	}
	ContentValues values = new ContentValues();
	// The id is taken as the current maximum plus one. For example, with departments 1 to 5 the
	// new one gets 6. maxClassId opens its own connection to read this value.
	values.put("_id", Long.valueOf(maxClassId() + 1L));
	values.put("name", name);
	// insert reports failure by returning -1 rather than throwing, which is what the return value
	// tests.
	long rowId = database.insert("class_info", "", values);
	database.close();
	return rowId != -1L;
    }

    /**
     * 取所有 部门信息, 每个部门包装成一个树节点
     *
     * @return 不含联系人的部门节点列表
     */
    private static List queryClasses() {
	// On a failed open the empty list is returned, which makes loadGroups produce an empty tree.
	List classes = new ArrayList(1024);
	GroupContactsDbHelper helper = new GroupContactsDbHelper();
	SQLiteDatabase database;
	try {
	    database = helper.getReadableDatabase();
	} catch (Exception e) {
	    e.printStackTrace();
	    return classes;
	}
	Cursor cursor = database.query("class_info", null, null, null, null, null, null);
	while (cursor.moveToNext()) {
	    GroupData data = new GroupData();
	    data.setName(cursor.getString(cursor.getColumnIndex("name")));
	    // The node id is the department's _id. loadGroups matches each contact's parent value
	    // against it.
	    data.setNodeId(cursor.getLong(cursor.getColumnIndex("_id")));
	    NodeTree nodeTree = new NodeTree(data);
	    classes.add(nodeTree);
	}
	cursor.close();
	database.close();
	ContactUtils.logInfo("加载部门数据结束" + classes.size());
	return classes;
    }

    /**
     * 逻辑描述: 移除部门 的一个用户<br>
     *
     * @return 移除是否成功, 是布尔值
     */
    public static boolean deleteContact(int id, String code) {
	GroupContactsDbHelper helper = new GroupContactsDbHelper();
	SQLiteDatabase database = null;
	try {
	    database = helper.getWritableDatabase();
	    long deleted = database.delete("class_contacts4", "parent=? and contact_code=?",
		    new String[]{"" + id, code});
	    return deleted != -1L;
	} catch (Exception e) {
	    e.printStackTrace();
	    return false;
	} finally {
	    if (database != null) {
		database.close();
	    }
	}
    }

    /**
     * 取所有通讯录用户的对象
     *
     * @return List    以ContactInfo对象的集合
     */
    private static List queryContacts() {
	List contacts = new ArrayList(10240);
	GroupContactsDbHelper helper = new GroupContactsDbHelper();
	SQLiteDatabase database;
	try {
	    database = helper.getReadableDatabase();
	} catch (Exception e) {
	    e.printStackTrace();
	    return contacts;
	}
	// One query reads the membership rows of every department at once. loadGroups does the
	// grouping in memory.
	Cursor cursor = database.rawQuery(
		"select b.contact_code,b.name,b.phone,b.dept_desc,b.parent "
			+ ",b.type  from  class_contacts4 b  ", null);
	while (cursor.moveToNext()) {
	    ContactInfo contact = new ContactInfo();
	    String firstColumn = cursor.getString(cursor.getColumnIndex("phone"));
	    if (firstColumn != null) {
		// Spaces are removed from stored phone numbers, and a null phone becomes an empty string,
		// so callers always get a non-null phone.
		contact.setPhone(firstColumn.replace(" ", ""));
	    } else {
		contact.setPhone("");
	    }
	    contact.setCode(cursor.getString(cursor.getColumnIndex("contact_code")));
	    contact.setName(cursor.getString(cursor.getColumnIndex("name")));
	    // parent is declared VARCHAR, but it is read as a long here and kept in the date field.
	    // That is the value loadGroups uses as the department id.
	    contact.setDate(cursor.getLong(cursor.getColumnIndex("parent")));
	    contact.setName2(cursor.getString(cursor.getColumnIndex("dept_desc")));
	    contact.setType2(cursor.getInt(cursor.getColumnIndex("type")));
	    contacts.add(contact);
	}
	cursor.close();
	database.close();
	ContactUtils.logInfo("加载联系人数据结束" + contacts.size());
	return contacts;
    }

    /**
     * 得到部门信息的最大值 id
     *
     * @return long 最大值部门id 值
     */
    private static long maxClassId() {
	long id = 0;
	GroupContactsDbHelper helper = new GroupContactsDbHelper();
	SQLiteDatabase database;
	try {
	    database = helper.getReadableDatabase();
	} catch (Exception e) {
	    e.printStackTrace();
	    return id;
	}
	// The query returns a single row holding the largest _id. If the database cannot be opened,
	// the method returns 0, so addClass would then use id 1.
	Cursor cursor = database.rawQuery("SELECT max(_id) FROM class_info", null);
	if (cursor.moveToNext()) {
	    id = cursor.getLong(0);
	}
	cursor.close();
	database.close();
	return id;
    }
}
