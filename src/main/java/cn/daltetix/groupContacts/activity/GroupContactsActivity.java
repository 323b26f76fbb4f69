/*
 * Presents a company directory, stored in the local SQLite table "contacts", as a folder browser.
 * Each page lists the rows whose parent column equals the current node id, ordered by prior,
 * through a cursor adapter. navStack holds one holder per opened folder, with the scroll index and
 * pixel offset to restore when the user goes back. Text in the search box swaps the list to an
 * in-memory department or contact adapter, and an empty box returns to the cursor page. Taps and
 * context-menu choices resolve a row to a ContactInfo and then dial, text, share or open the
 * detail screen.
 */
package cn.daltetix.groupContacts.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.adapter.ContactListAdapter;
import cn.daltetix.groupContacts.adapter.GroupListAdapter;
import cn.daltetix.groupContacts.adapter2.GroupContactsAdapter;
import cn.daltetix.groupContacts.data.ContactDao;
import cn.daltetix.groupContacts.data.GroupContactsDbHelper;
import cn.daltetix.groupContacts.index.GroupIndex;
import cn.daltetix.groupContacts.mms.activity.MMsSmsSessionActivity;
import cn.daltetix.groupContacts.model.ContactEntry;
import cn.daltetix.groupContacts.model.ContactInfo;
import cn.daltetix.groupContacts.model.FileInfo;
import cn.daltetix.groupContacts.model.GroupData;
import cn.daltetix.groupContacts.model.NodeTree;
import cn.daltetix.groupContacts.model.SettingsItem;
import cn.daltetix.groupContacts.model.tree.NodeData;
import cn.daltetix.groupContacts.service.ContactsService;
import cn.daltetix.groupContacts.service.UserCardManager;
import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.groupContacts.util.PasswordDialog;
import cn.daltetix.groupContacts.view.TitlePanel;
import cn.daltetix.ui.wigdet.ThemeMainToolBar;

import java.util.LinkedList;
import java.util.List;

public class GroupContactsActivity extends MainBaseActivity {
    /**
     * Adapter for department search results over depts; onCreate creates it, and filterContacts
     * creates it again if it is still null.
     */
    GroupListAdapter deptAdapter;
    ContactListAdapter groupAdapter;
    /**
     * Stays null when ContactUtils.isSimRegistered() is false, because only that branch of
     * onCreate creates it.
     */
    GroupContactsAdapter cursorAdapter;
    SQLiteDatabase database;
    EditText searchInput;
    ListView contactsList;
    String titleText;
    List depts;
    List groups;
    TitlePanel titlePanel;
    /**
     * Holders from the group root (element 0) to the folder on screen (last element); a size of 1
     * means the top level is shown.
     */
    List navStack;
    ThemeMainToolBar toolbar;
    CheckBox searchDeptBox;
    BroadcastReceiver updateReceiver = new GroupContactsReceiver(
            this);

    /**
     * 切换集团
     * **/
    static void switchGroup(GroupContactsActivity activity, int position) {
        // position indexes groups in the same order updateGroupSpinner uses to build the title
        // menu, so a menu index maps straight to a group.
        SettingsItem group = (SettingsItem) activity.groups.get(position);
        activity.deptAdapter.setItems(activity.depts);
        // The node id is bound as a string argument, so a node id of 12 becomes "12" and selects
        // the rows whose parent is 12.
        String[] args = { "" + group.getNodeId() };
        Cursor cursor = activity.database.query("contacts", null,
                "  parent = ?", args, null, null, "prior asc");
        activity.cursorAdapter.changeCursor(cursor);
        activity.cursorAdapter.notifyDataSetChanged();
        activity.contactsList.setSelection(0);
        // Switching groups drops every saved folder level and pushes a new root, so back
        // navigation cannot return into the previous group.
        activity.navStack.clear();
        GroupData nd = new GroupData();
        nd.setNodeId(group.getNodeId());
        nd.setName(group.getName());
        activity.navStack.add(new GroupContactsHolder(activity, nd));
    }

    /**
     * 按输入内容查询
     * **/
    static void filterContacts(GroupContactsActivity activity, String text) {
        // Null or empty text takes the restore branch; any other text, even a single space, starts
        // a search.
        if (text != null && !text.equals("")) {
            // The checkbox decides whether the text searches departments or contacts under the
            // current folder.
            if (activity.searchDeptBox.isChecked()) {
                // 查询部门
                if (activity.deptAdapter == null) {
                    synchronized (activity) {
                        activity.deptAdapter = new GroupListAdapter(activity,
                                activity.depts);
                    }
                }
                activity.deptAdapter.setItems(activity.depts);
                activity.contactsList.setAdapter(activity.deptAdapter);
                // The filter is given the department list as well as the adapter, before the
                // keyword is applied.
                activity.deptAdapter.getContactFilter().setItems(activity.depts);
                activity.deptAdapter.getContactFilter().requestFilter(text);
            } else {
                // 查询当前部门下的联系人
                if (activity.groupAdapter == null) {
                    synchronized (activity) {
                        activity.groupAdapter = new ContactListAdapter(activity,
                                GroupIndex.getInstance().getMembers());
                    }
                }
                activity.groupAdapter.setItems(GroupIndex.getInstance().getMembers());
                activity.contactsList.setAdapter(activity.groupAdapter);
                // The contact search is scoped by the folder on top of navStack: its node is
                // looked up in GroupIndex, and its labels become the search keyword, or an empty
                // keyword when the node is not found.
                NodeData nd = ((GroupContactsHolder) activity.navStack
                        .get(activity.navStack.size() - 1)).item;
                NodeTree node = GroupIndex.getInstance().findByContactId(nd.getNodeId());
                if (node != null) {
                    activity.groupAdapter.setSearchKeyword(node.getLabels());
                } else {
                    activity.groupAdapter.setSearchKeyword("");
                }
                activity.groupAdapter.getContactFilter().requestFilter(text);
            }
        } else if (activity.cursorAdapter != null) {
            // Re-queries the current folder and reapplies its saved scroll before the cursor
            // adapter goes back on the list.
            activity.restoreScrollPosition();
            activity.contactsList.setAdapter(activity.cursorAdapter);
        }
        // This runs in every branch with a folder cursor, including after the list was switched
        // to a search adapter.
        if (activity.cursorAdapter != null)
            activity.cursorAdapter.notifyDataSetChanged();
    }

    /**
     * 监听上下文菜单被点击
     * **/
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Stays false for an unknown menu id, so the click is reported as not handled.
        boolean result = false;
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();
        // The menu position is a row of the list shown. buildContextMenu only inflates the menu for
        // ContactInfo rows, and any other row just consumes the click.
        NodeData entry = entryAt(menuInfo.position);
        if (!(entry instanceof ContactInfo)) {
            return true;
        }
        ContactInfo contactInfo = (ContactInfo) entry;
        Intent intent;
        switch (item.getItemId()) {
        case R.id.group_contacts_context_menu_call:
            // 拨叫
            intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                    + contactInfo.getPhone()));
            try {
            	// The pending card is set before the call starts, so it is already in place even
            	// if startActivity throws and the failure toast is shown.
            	UserCardManager.setPendingCard(new ContactEntry(contactInfo));
                startActivity(intent);
            } catch (Exception ex) {
                Toast.makeText(this, getString(R.string.contact_call_fail),
                        1000).show();
            }
            result = true;
            break;
        case R.id.group_contacts_context_menu_sms:
            // 短信
            intent = new Intent(this, MMsSmsSessionActivity.class);
            // The "address" extra carries the phone number to the SMS session screen.
            intent.putExtra("address", contactInfo.getPhone());
            startActivity(intent);
            result = true;
            break;
        case R.id.group_contacts_context_menu_share_card:
            // 分享名片
            ContactUtils
                    .shareText(this, getString(R.string.share_content_chooser_title),
                            contactInfo.buildSummary());
            result = true;
            break;
        case R.id.group_contacts_context_menu_share_url:
            // 分享下载地址
            intent = new Intent(this, MMsSmsSessionActivity.class);
            intent.putExtra("address", contactInfo.getPhone());
            // Same SMS screen as the SMS item, with the message body prefilled from two string
            // resources joined together.
            intent.putExtra("sms_body",
					getString(R.string.share_download_url_title) + getString(R.string.share_download_url));
            startActivity(intent);
            result = true;
            break;
        case R.id.group_contacts_context_menu_details:
            // 联系人详情
            ContactUtils.contactManager = new ContactEntry(contactInfo);
            Bundle rstBundle = new Bundle();
            rstBundle.putSerializable("CONTACT", contactInfo);
            rstBundle.putString("dept_desc", contactInfo.getName2());
            rstBundle.putString("COMPANY_ID", contactInfo.getCompanyId());
            intent = new Intent(this, GroupContactDetailsActivity.class);
            intent.putExtra("DATA", rstBundle);
            startActivity(intent);
            result = true;
            break;
        default:
            break;
        }
        return result;
    }

    /**
     * 页面创建时调用该函数
     * **/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.sty0_activity_main_group_contacts);
        searchDeptBox = (CheckBox) findViewById(R.id.search_dept);
        searchInput = (EditText) findViewById(R.id.search_panel_content);
        // 查询更改监听
        searchInput.addTextChangedListener(new GroupContactsSearchWatcher(this));
        // Starts blank. When no SIM is registered, this blank item supplies the node id and name
        // of the root holder.
        SettingsItem group = new SettingsItem();
        if (ContactUtils.isSimRegistered()) {
            database = new GroupContactsDbHelper().getReadableDatabase();

            groups = GroupIndex.getInstance().getGroups();
            // The preferred company id, or "" when none is stored, in which case no group matches
            // and the first group is used.
            String default_company = this
                    .getSharedPreferences(
                            "systemConfig.ini",
                            MODE_PRIVATE)
                    .getString(
                            "cn.daltetix.groupContacts.default_company",
                            "");
            if (groups != null && groups.size() != 0) {
                // With several groups, the first whose company id matches wins: groups A, B, C
                // with the default matching B give B. The loop leaves group at C when nothing
                // matches, so it is reset to index 0.
                if (groups.size() != 1) {
					// 注册默认的集团
					boolean found = false;
					for (Object object : groups) {
						group = (SettingsItem) object;
						if (group.getCompanyId().equals(default_company)) {
							found = true;
							break;
						}
					}
					// 未找到默认集团时使用第一个集团
					if (!found) {
						group = (SettingsItem) groups.get(0);
					}
                } else {
                	group = (SettingsItem) groups.get(0);
                }
            } else {
                // A null or empty group list leaves a blank item, and its node id is still used
                // for the query below.
                group = new SettingsItem();
            }
            // 默认查询指定集团下的所有节点
            String[] args = { group.getNodeId() + "" };
            Cursor cursor = database.query("contacts", null,
                    "  parent = ?", args, null, null, "prior asc");
            cursorAdapter = new GroupContactsAdapter(this, cursor);
            // The adapter also receives the open database.
            cursorAdapter.setDatabase(database);
        } else {
            // An empty list lets updateGroupSpinner build an empty menu instead of skipping the
            // menu.
            groups = new LinkedList();
        }
        // 导航栈,添加最顶层目录查询对象
        GroupData nd = new GroupData();
        nd.setNodeId(group.getNodeId());
        nd.setName(group.getName());
        navStack = new LinkedList();
        navStack.add(new GroupContactsHolder(this, nd));
        toolbar = (ThemeMainToolBar) findViewById(R.id.main_toolbar);
        toolbar.setActivity(this);

        titlePanel = (TitlePanel) findViewById(R.id.title_panel);
        titleText = titlePanel.getTitle();
        GroupContactsListener buttonListener = new GroupContactsListener(this);
        titlePanel.setSelectListener(buttonListener);
        // 默认查询指定集团下的所有联系人
        contactsList = (ListView) findViewById(R.id.contacts_list);
        // Without a registered SIM this sets a null adapter.
        contactsList.setAdapter(cursorAdapter);
        // 监听点击条目
        contactsList.setOnItemClickListener(new GroupContactsItemClickListener(
                this));
        contactsList
                .setOnCreateContextMenuListener(new GroupContactsContextMenuListener(
                        this));

        //更新顶部的下拉列表菜单
        updateGroupSpinner();

        // 开启加载线程
        new Thread(new GroupContactsLoadRunnable(this)).start();

        // Built from whatever depts refers to at this point; filterContacts resets its items from
        // depts before each department search.
        deptAdapter = new GroupListAdapter(this, depts);

        // 检测是否需要进行密码验证
        PasswordDialog.checkPassword(this);

        // 设置处于焦点状态的对象
        searchInput.setFocusableInTouchMode(true);
        // 注册更新广播
        registerReceiver(updateReceiver, new IntentFilter(
                "cn.daltetix.groupContacts.update_group_contacts"));

        // 清除输入框焦点
        searchInput.clearFocus();
    }

    /**
     * 列表为空时提示下载集团通讯录
     * **/
    @Override
    public final void startSession() {
        // cursorAdapter is null when no SIM is registered, so the empty-list hint is only shown
        // for a loaded but empty directory (the cursor's own rows, not the footer).
        super.startSession();

        if (cursorAdapter != null) {
            if (cursorAdapter.getCursor().getCount() == 0) {
                Toast.makeText(this,
                        "请进入“更多功能——通讯录同步”进行集团通讯录下载",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 建立上下文菜单
     * **/
    public final void buildContextMenu(ContextMenu menu, View v,
                                       ContextMenu.ContextMenuInfo menuInfo) {
        // Only ContactInfo rows get a header and the inflated items; for department results,
        // folders and the footer the menu is left empty.
        AdapterView.AdapterContextMenuInfo adapterMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
        {
            NodeData entry = entryAt(adapterMenuInfo.position);
            if (entry instanceof ContactInfo) {
                ContactInfo ci = (ContactInfo) entry;
                menu.setHeaderTitle(getString(R.string.contacts_list_context_menu_title)
                        + ":" + ci.getName());
                super.onCreateContextMenu(menu, v, menuInfo);
                MenuInflater menuInflater = getMenuInflater();
                menuInflater.inflate(R.menu.group_contacts_list_context_menu,
                        menu);
            }
        }
    }

    /**
     * The row at a list position: the folder cursor's entry, or the contact of a contact search
     * result (loaded by the id in its size field); null for department results and the footer.
     */
    private NodeData entryAt(int position) {
        // Contact search results are FileInfo objects whose size field holds the contact id, and
        // that id is used to load the contact.
        if (contactsList.getAdapter() instanceof ContactListAdapter) {
            return ContactDao.loadContactById(((FileInfo) contactsList.getAdapter().getItem(position)).getSize());
        }
        // moveToPosition fails for a position past the cursor rows, such as the footer, which
        // yields null. When it succeeds, it leaves the shared cursor on that row.
        if (!(contactsList.getAdapter() instanceof GroupContactsAdapter) || !cursorAdapter.getCursor().moveToPosition(position)) {
            return null;
        }
        return GroupContactsAdapter.readEntry(cursorAdapter.getCursor());
    }

    /**
     * 点击联系人条目
     * **/
    protected final void onItemClick(AdapterView parent, int position) {
        // Negative positions are ignored.
        if (position >= 0) {
            ContactInfo ci = null;
            if (contactsList.getAdapter() instanceof ContactListAdapter) {
                FileInfo fi = (FileInfo) contactsList.getAdapter().getItem(
                        position);
                long id = fi.getSize();
                ci = ContactDao.loadContactById(id);

            } else if (contactsList.getAdapter() instanceof GroupListAdapter) {
                // 更新当前页面查询内容为点击的文件夹
                NodeTree node = (NodeTree) contactsList.getAdapter().getItem(
                        position);
                // The same node is passed as parent and target. Whether openFolder saves the
                // scroll offset depends on that node being a department (GroupData).
                openFolder(node.getData2(), node.getData2());
            } else {
                // Rows that are already ContactInfo objects dial straight away instead of opening
                // the detail screen.
                Object obj = parent.getItemAtPosition(position);
                if (obj instanceof ContactInfo) {
                    startActivity(new Intent(Intent.ACTION_CALL,
                            Uri.parse("tel:" + ((ContactInfo) obj).getPhone())));
                    return;
                }
                Cursor item = (Cursor) obj;
                NodeData entry = GroupContactsAdapter.readEntry(item);
                // Row 0 of the list is passed to openFolder as the parent, so the scroll offset is
                // saved only when that first row is a department.
                Cursor parentItem = (Cursor) parent.getItemAtPosition(0);
                NodeData parentNd = GroupContactsAdapter
                        .readEntry(parentItem);
                if (entry instanceof GroupData) {
                    openFolder(parentNd, entry);
                } else if (entry instanceof ContactInfo) {
                    ci = (ContactInfo) entry;
                }
            }
            // 显示联系人详情
            if (ci != null) {
                ContactUtils.contactManager = new ContactEntry(ci);
                Bundle rstBundle = new Bundle();
                rstBundle.putSerializable("CONTACT", ci);
                rstBundle.putString("dept_desc", ci.getName2());
                rstBundle.putString("COMPANY_ID", ci.getCompanyId());
                Intent intent = new Intent(this,
                        GroupContactDetailsActivity.class);
                intent.putExtra("DATA", rstBundle);
                startActivity(intent);
            }
        }
    }

    /**
     * 打开文件夹
     * **/
    private void openFolder(NodeData parent, NodeData folder) {
        // The current top holder's scroll must be recorded before the new folder is pushed,
        // because the push changes which holder is on top.
        Cursor cursor;
        // 更新部门查询内容为点击的部门
        String[] args = { folder.getNodeId() + "" };
        cursor = database.query("contacts", null,
                "  parent = ?", args, null, null, "prior asc");
        // getChildAt(0).getTop() is the pixel offset of the first visible row. For example, index
        // 7 with offset -30 later brings row 7 back shifted 30 pixels up.
        if (parent instanceof GroupData) {
            ((GroupContactsHolder) navStack.get(navStack.size() - 1)).index = contactsList
                    .getFirstVisiblePosition();
            ((GroupContactsHolder) navStack.get(navStack.size() - 1)).count = contactsList
                    .getChildAt(0).getTop();
        } else {
            ((GroupContactsHolder) navStack.get(navStack.size() - 1)).index = 0;
            ((GroupContactsHolder) navStack.get(navStack.size() - 1)).count = 0;
        }
        // Pushed after the scroll is saved, so the saved values belong to the folder being left.
        navStack.add(new GroupContactsHolder(this, folder));
        // The stack now holds more than one holder, so this hides the footer.
        updateCursorTopLevel();
        contactsList.setAdapter(cursorAdapter);
        titlePanel.setTitle2(folder.getName());

        titlePanel.getLeftLayout().setVisibility(View.VISIBLE);
        titlePanel.getLeftLayout()
                .setOnClickListener(new GroupContactsBackListener(this));
        cursorAdapter.changeCursor(cursor);
        cursorAdapter.notifyDataSetChanged();
        contactsList.setSelection(0);
    }

    /**
     * 监听返回
     * **/
    // 系统返回按钮被按下,用来监听返回操作
    @Override
    public void onBackPressed() {
        // 若找到的内容不为空则清空查询条件,否则认为是后退一级
        boolean searchBackEmpty = searchInput.getText().toString() == null
                || searchInput.getText().toString().equals("");
        // Back first clears a non-empty search; otherwise it pops one folder level, and only at
        // the root does it leave the activity.
        if (!searchBackEmpty) {
            searchInput.setText("");
            contactsList.setAdapter(cursorAdapter);
        } else if (navStack.size() > 1) {
            // After the pop, the new top holder is the folder being returned to, and its saved
            // index and offset are restored.
            navStack.remove(navStack.size() - 1);
            int currentPosition = ((GroupContactsHolder) navStack.get(navStack
                    .size() - 1)).index;
            int currentCount = ((GroupContactsHolder) navStack.get(navStack
                    .size() - 1)).count;
            NodeData nd = ((GroupContactsHolder) navStack.get(navStack.size() - 1)).item;
            String[] args = { nd.getNodeId() + "" };
            // "prior" without a direction sorts ascending, the same order as "prior asc" used
            // elsewhere.
            Cursor cursor = database.query("contacts", null,
                    " parent = ?", args, null, null, "prior");
            titlePanel.setTitle2(nd.getName());
            cursorAdapter.changeCursor(cursor);
            contactsList.setSelection(currentPosition);
            // setSelectionFromTop puts the saved row back at its saved pixel offset from the top
            // of the list.
            contactsList.setSelectionFromTop(currentPosition, currentCount);
            // Back at the root, the back control is hidden and the menu selection is synced with
            // the root group again.
            if (navStack.size() <= 1) {
                titlePanel.getLeftButtonLayout().setVisibility(View.INVISIBLE);
                updateGroupSpinner();
            }
            updateCursorTopLevel();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * 恢复滚动条位置
     * **/
    final void restoreScrollPosition() {
        // Re-queries the top folder without popping it, then reapplies that folder's saved index
        // and offset.
        NodeData nd = ((GroupContactsHolder) navStack.get(navStack.size() - 1)).item;

        String[] args = { nd.getNodeId() + "" };
        Cursor cursor = database.query("contacts", null,
                "  parent = ?", args, null, null, "prior");

        cursorAdapter.changeCursor(cursor);

        int currentPosition = ((GroupContactsHolder) navStack.get(navStack
                .size() - 1)).index;
        int currentCount = ((GroupContactsHolder) navStack.get(navStack.size() - 1)).count;

        contactsList.setSelection(currentPosition);
        contactsList.setSelectionFromTop(currentPosition, currentCount);
    }

    /**
     * 根据是否处于顶层目录更新列表适配器
     * **/
    private void updateCursorTopLevel() {
        // The footer is shown only at the top level, when navStack holds just the root.
        cursorAdapter.setShowFooter(navStack.size() <= 1);
    }

    /**
     * 更新顶部的集团下拉菜单
     * **/
    private void updateGroupSpinner() {
        if (groups != null) {
            String[] sources = new String[groups.size()];
            int selection = 0;
            // The selected entry is the last group whose name equals the root holder's name,
            // defaulting to 0. For example, names A, B, A with root A select index 2.
            for (int i = 0; i < groups.size(); i++) {
                sources[i] = ((SettingsItem) groups.get(i)).getName();
                if (sources[i].equals(((GroupContactsHolder) navStack.get(0)).item
                        .getName()))
                    selection = i;
            }
            titlePanel.setMenuItems(sources);
            titlePanel.selectItem(selection);
        }
    }

    /**
     * 销毁资源
     * **/
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 关闭数据库
        if (database != null) {
        	// Closes the database and the cursor currently held by the adapter. The receiver is
        	// unregistered every time because onCreate always registers it.
        	database.close();
        }
        // cursorAdapter is null without a SIM.
        if (cursorAdapter != null) {
            cursorAdapter.getCursor().close();
        }
        // 注销更新广播
        unregisterReceiver(updateReceiver);
    }

    /**
     * 开启联系人服务
     * **/
    @Override
    protected void onResume() {
        super.onResume();
        // Starts ContactsService only when ContactUtils reports that none is running.
        if (ContactUtils.getContactsService() == null) {
            startService(new Intent(this, ContactsService.class));
        }

        // The toolbar is rebound to this activity on every resume.
        toolbar.setActivity(this);
    }
}
