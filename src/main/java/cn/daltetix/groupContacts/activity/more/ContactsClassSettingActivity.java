/*
 * Manages named contact classes and their members. A null currentGroup means the top-level list of
 * classes from ClassDao. Otherwise currentGroup is the open class, and the adapter shows its
 * children. refreshList sets what the adapter shows, and enterGroup and goBack swap the two button
 * bars, the title and the select panel. The classes are loaded on a background
 * ContactsClassReloadTask, but only when a SIM is registered. Contacts chosen in the local or
 * group picker come back through TempObjectStore under "CONTACT_LIST" in onActivityResult. They
 * are inserted through ClassDao and then added to the open TreeGroup.
 */
package cn.daltetix.groupContacts.activity.more;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.adapter.ContactsListAdapter;
import cn.daltetix.groupContacts.data.ClassDao;
import cn.daltetix.groupContacts.model.ContactEntry;
import cn.daltetix.groupContacts.model.ContactInfo;
import cn.daltetix.groupContacts.model.tree.TreeGroup;
import cn.daltetix.groupContacts.model.tree.TreeNode;
import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.groupContacts.util.TempObjectStore;
import cn.daltetix.groupContacts.view.TitlePanel;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 通讯录类别设置等操作页面
 * 
 * 
 */
public class ContactsClassSettingActivity extends Activity implements
    AbsListView.OnScrollListener {

    /**
     * 当前所属分组
     */
    TreeNode currentGroup = null;

    /**
     * 通讯录列表
     */
    ListView contactsList;

    /**
     * 全部通讯列表
     */
    List contactItems;

    /**
     * 选择面板的视图句柄
     */
    View contactsSelectPanel;

    /**
     * 显示进度框
     */
    ProgressDialog progressDialog;

    /**
     * 标题栏控件句柄
     */
    TitlePanel titlePanel;

    /**
     * 标题栏默认显示文字
     */
    String defaultTitle;

    /**
     * 通讯录适配器
     */
    ContactsListAdapter adapter;

    /**
     * 处理异步消息
     */
    Handler handler = new ContactsClassHandler(this);

    /**
     * 选择通讯录按钮条控件
     */
    View editContactsButtons;

    /**
     * 设置班级按钮条控件
     */
    View editClassButtons;

    /**
     * 班级名称输入框
     */
    EditText groupNameInput;

    /**
     * 按照当前选中的“分组”显示和隐藏选择面板
     */
    private void updateSelectPanelVisibility() {
        // The select-all panel is shown only inside a class, and at the top level it is GONE and
        // takes no space.
        contactsSelectPanel.setVisibility(currentGroup == null ? View.GONE
            : View.VISIBLE);
    }

    /**
     * 用全部通讯列表刷新并重绘列表
     */
    static void showContactItems(ContactsClassSettingActivity activity) {
        // The adapter is reset to the top-level classes whatever is open. currentGroup, the title
        // and the button bars are not changed.
        activity.refreshList(activity.contactItems);
        activity.adapter.notifyDataSetChanged();
    }

    /**
     * 长按分组时弹出操作菜单
     */
    static void showOperationMenu(ContactsClassSettingActivity activity,
        int position) {
        // position is an adapter position: inside a class the rows are its members, which get no menu.
        if (activity.contactItems != null && activity.contactItems.size() > 0) {
            // The non-empty check on contactItems comes first, so no row lookup happens while the
            // classes are unloaded or empty.
            TreeNode node = activity.adapter.getItemAt(position);
            if (node instanceof TreeGroup) {
                // The index of the chosen item in contact_class_operator_menu is passed to
                // onOperationSelected as which.
                new AlertDialog.Builder(activity).setTitle("操作选择").setItems(
                    R.array.contact_class_operator_menu,
                    new ContactsClassOptionListener(activity, node)).show();
            }
        }
    }

    /**
     * 执行分组操作菜单中选中的操作：0 重命名，1 打开，2 删除
     */
    static void onOperationSelected(ContactsClassSettingActivity activity,
        TreeNode node, int which) {
        switch (which) {
            case 0:
                // A new input box is created for each dialog. ContactsClassRenameListener reads
                // the name back through this field, so only the latest dialog's box is reachable.
                activity.groupNameInput = new EditText(activity);
                new AlertDialog.Builder(activity).setTitle("输入组名称").setView(
                    activity.groupNameInput).setPositiveButton(
                    activity.getString(R.string.button_ok),
                    new ContactsClassRenameListener(activity, node)).setNegativeButton(
                    activity.getString(R.string.button_cancel), null).show();
                break;
            case 1:
                // Opening from the menu does the same as tapping the class row. The node is a
                // TreeGroup because showOperationMenu only offers the menu for groups.
                activity.enterGroup(node);
                break;
            case 2:
                // The node id is narrowed to int. The result of the delete is not checked; the list
                // is reloaded and message 0 is sent to the handler either way.
                ClassDao.deleteClass((int) node.getData().getNodeId());
                activity.contactItems = ClassDao.loadGroups();
                activity.handler.sendEmptyMessage(0);
                break;
            default:
                break;
        }
    }

    /**
     * 全选或取消全选当前列表
     */
    static void checkAll(ContactsClassSettingActivity activity, boolean checked) {
        // At the top level every class is toggled. Inside a class every member is toggled. A class
        // with a null child list returns without redrawing.
        if (activity.currentGroup == null) {
            for (Iterator it = activity.contactItems.iterator(); it.hasNext();) {
                TreeNode node = (TreeNode) it.next();
                node.setChecked(checked);
            }
        } else if (activity.currentGroup instanceof TreeGroup) {
            List childList = ((TreeGroup) activity.currentGroup).getChildren();
            if (childList == null) {
                return;
            }
            for (Iterator it = childList.iterator(); it.hasNext();) {
                TreeNode node = (TreeNode) it.next();
                node.setChecked(checked);
            }
        }
        activity.adapter.notifyDataSetChanged();
    }

    /**
     * 进入班级显示其成员列表
     */
    private void enterGroup(TreeNode groupNode) {
        // enterGroup casts to TreeGroup. Both callers, openItem and menu option 1, only pass nodes
        // that are already TreeGroup.
        editClassButtons.setVisibility(View.GONE);
        editContactsButtons.setVisibility(View.VISIBLE);
        currentGroup = groupNode;
        updateSelectPanelVisibility();
        String groupName = this.currentGroup.getDisplayName();
        refreshList(((TreeGroup) this.currentGroup).getChildren());
        this.titlePanel.setTitle2(groupName);
        // The left title button is made visible here to go back up. Its click listener is set in
        // onCreate.
        this.titlePanel.getLeftButtonLayout().setVisibility(View.VISIBLE);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * 刷新列表
     */
    private void refreshList(List treeNodes) {
        // Copying into a new list means later changes to a group's children do not reach the
        // adapter until refreshList runs again. A null input gives an empty list.
        List items = new LinkedList();
        if (treeNodes != null) {
            for (Iterator it = treeNodes.iterator(); it.hasNext();) {
                TreeNode treeNode = (TreeNode) it.next();
                items.add(treeNode);
            }
        }
        this.adapter.setItems(items);
    }

    /**
     * 判断分组中是否包含某个联系人
     */
    private static boolean containsContact(TreeNode group, ContactInfo newItem) {
        // Duplicates are found only by equal number strings, so the same number written
        // differently counts as a new contact.
        for (Iterator it = ((TreeGroup) group).getChildren().iterator(); it.hasNext();) {
            TreeNode node = (TreeNode) it.next();
            if (node.getData().getNumber().equals(newItem.getNumber())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 删除已选中的数据
     */
    final void removeSelectedContacts() {
        // Checked members are collected first and removed in a second loop, so the child list is
        // not changed while it is being iterated. A member stays in the tree, still checked, when
        // ClassDao.deleteContact returns false for it.
        List childList = ((TreeGroup) this.currentGroup).getChildren();
        // 过滤删除
        List removeList = new LinkedList();
        for (Iterator it = childList.iterator(); it.hasNext();) {
            TreeNode item = (TreeNode) it.next();
            if (!item.isChecked()) {
                continue;
            }
            // 删除联系人
            if (ClassDao.deleteContact(
                (int) this.currentGroup.getData().getNodeId(),
                item.getData().getNumber())) {
                removeList.add(item);
            }
        }
        // 移除已选中的联系人
        for (Iterator it = removeList.iterator(); it.hasNext();) {
            TreeNode selectedItem = (TreeNode) it.next();
            ((TreeGroup) this.currentGroup).removeChild(selectedItem);
        }

        refreshList(((TreeGroup) this.currentGroup).getChildren());
    }

    /**
     * 回到上级列表（如果当前为通讯录主列表则退出该Activity）
     */
    final void goBack() {
        // At the top level back closes the page. Otherwise the view moves to the parent. A
        // TreeGroup parent shows its children and keeps the contact buttons. Any other parent
        // returns to the class list with the default title and the class buttons.
        if (this.currentGroup == null) {
            finish();
        } else {
            currentGroup = this.currentGroup.getParent();
            updateSelectPanelVisibility();
            if (this.currentGroup instanceof TreeGroup) {
                String groupName = this.currentGroup.getDisplayName();
                refreshList(((TreeGroup) this.currentGroup).getChildren());
                this.titlePanel.setTitle2(groupName);
            } else {
                refreshList(this.contactItems);
                this.titlePanel.setTitle2(this.defaultTitle);
                editClassButtons.setVisibility(View.VISIBLE);
                editContactsButtons.setVisibility(View.GONE);
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * 从本地通讯录选择联系人
     */
    static void selectLocalContacts(ContactsClassSettingActivity activity) {
        // Request code 2 marks the local picker and 1 the group picker. onActivityResult turns
        // these into the type flag for each added contact.
        activity.startActivityForResult(new Intent(activity,
            SelectContactsLocalActivity.class), 2);
    }

    /**
     * 从群组中选择联系人
     */
    static void selectGroupContacts(ContactsClassSettingActivity activity) {
        activity.startActivityForResult(new Intent(activity,
            SelectContactsGroupActivity.class), 1);
    }

    /**
     * 弹出新建分组的名称输入框
     */
    static void showCreateGroupDialog(ContactsClassSettingActivity activity) {
        activity.groupNameInput = new EditText(activity);
        new AlertDialog.Builder(activity).setTitle("输入组名称").setView(
            activity.groupNameInput).setPositiveButton(
            activity.getString(R.string.button_ok),
            new ContactsClassAddListener(activity)).setNegativeButton(
            activity.getString(R.string.button_cancel), null).show();
    }

    /**
     * 删除选中的分组，或在分组内删除选中的联系人
     */
    static void deleteCheckedItems(ContactsClassSettingActivity activity) {
        // At the top level each checked class is deleted through ClassDao and each unchecked one
        // is kept. contactItems is emptied and refilled in place, so the same list object stays
        // shared. Inside a class, only the checked members are removed.
        if (activity.currentGroup == null) {
            if (activity.contactItems == null) {
                return;
            }
            List remainList = new LinkedList();
            for (Iterator it = activity.contactItems.iterator(); it.hasNext();) {
                TreeNode item = (TreeNode) it.next();
                if (item.isChecked()) {
                    ClassDao.deleteClass((int) item.getData().getNodeId());
                    continue;
                }
                remainList.add(item);
            }
            activity.contactItems.clear();
            activity.contactItems.addAll(remainList);
            activity.adapter.setItems(remainList);
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.removeSelectedContacts();
        }
    }

    /**
     * 打开指定的树节点
     * 
     * @param position
     */
    protected final void openItem(int position) {
        // position is an adapter position. Only groups open, and other rows do nothing.
        TreeNode node = adapter.getItemAt(position);
        if (node instanceof TreeGroup) {
            enterGroup(node);
        }
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: request code 1 (group picker) gives flag 0, and request code 2 (local picker)
        // gives flag 1.
        int dataFlag = requestCode == 1 ? 0 : 1;
        Object listObj = TempObjectStore.getInstance().take("CONTACT_LIST");
        // A null value or anything other than a List leaves the page unchanged.
        if (listObj instanceof List) {
            // 添加通讯录的联系人
            List contactList = new LinkedList();
            // Picked contacts are only added while a class is open. At the top level the list is
            // dropped.
            if (currentGroup instanceof TreeGroup) {
                for (Iterator it = ((List) listObj).iterator(); it.hasNext();) {
                    ContactInfo item = (ContactInfo) it.next();
                    item.setType2(dataFlag);
                    // The code becomes the contact's node id as text, for example node id 42 gives
                    // "42".
                    item.setCode(item.getNodeId() + "");
                    if (!ContactsClassSettingActivity.containsContact(
                        this.currentGroup, item)) {
                        contactList.add(item);
                    }
                }

                // The whole filtered list is inserted in one call. The tree and the list are only
                // updated when that call returns true.
                if (ClassDao.insertContacts(
                    (int) this.currentGroup.getData().getNodeId(), contactList)) {
                    // 更新UI
                    for (Iterator it = contactList.iterator(); it.hasNext();) {
                        ContactInfo item = (ContactInfo) it.next();
                        // Each new entry records the owning class's node id through setDate before
                        // it is wrapped in a ContactEntry and added.
                        item.setDate(this.currentGroup.getData().getNodeId());
                        ((TreeGroup) this.currentGroup).addChild(new ContactEntry(item));
                    }
                    refreshList(((TreeGroup) this.currentGroup).getChildren());
                }
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_class_setting);
        // 通讯录列表适配器对象
        adapter = new ContactsListAdapter(this);
        adapter.enableDeptName();

        titlePanel = (TitlePanel) findViewById(R.id.title_panel);
        titlePanel.setActivity(this);

        editContactsButtons = findViewById(R.id.edit_contacts_buttons);
        editClassButtons = findViewById(R.id.edit_class_buttons);

        // The page starts at the top level, so the class-editing bar is shown and the
        // contact-editing bar is hidden.
        editClassButtons.setVisibility(View.VISIBLE);
        editContactsButtons.setVisibility(View.GONE);

        // 本地添加按钮
        findViewById(R.id.add_button_local).setOnClickListener(
            new ContactsClassClickListener3(this));
        // 群组添加按钮
        findViewById(R.id.add_button_group).setOnClickListener(
            new ContactsClassClickListener2(this));
        // 添加按钮
        findViewById(R.id.add_button).setOnClickListener(
            new ContactsClassClickListener4(this));
        // 删除按钮
        findViewById(R.id.delete_button).setOnClickListener(
            new ContactsClassClickListener1(this));

        // 标题控件
        titlePanel = (TitlePanel) findViewById(R.id.title_panel);
        titlePanel.setActivity(this);
        // The title from the layout is saved here so goBack can restore it when it returns to the
        // class list.
        defaultTitle = titlePanel.getTitle();
        titlePanel.getLeftButtonLayout().setOnClickListener(
            new ContactsClassActionListener(this));
        // 选择面板的视图句柄
        contactsSelectPanel = findViewById(R.id.contacts_select_panel);
        // 通讯录全选
        ((CheckBox) findViewById(R.id.contacts_check_all)).setOnCheckedChangeListener(new ContactsClassCheckListener(
            this));
        // 获取列表控件句柄
        contactsList = (ListView) findViewById(R.id.contacts_list);
        contactsList.setAdapter(adapter);
        contactsList.setOnScrollListener(this);
        contactsList.setOnItemClickListener(new ContactsClassItemClickListener(
            this));
        contactsList.setOnItemLongClickListener(new ContactsClassItemLongClickListener(
            this));
        // 读取通讯录
        if (ContactUtils.isSimRegistered()) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("数据加载中...");
            progressDialog.show();
            // The classes are read on a new thread, so the progress dialog stays shown while
            // ContactsClassReloadTask runs.
            new Thread(new ContactsClassReloadTask(this)).start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Inside a class, the first back press (repeat count 0) moves up one level instead of
        // leaving. At the top level the default handling closes the page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0
            && this.currentGroup != null) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
        int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
