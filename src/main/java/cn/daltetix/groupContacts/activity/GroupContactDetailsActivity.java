/*
 * Shows one entry of the group directory, taken from a ContactInfo serialized in the "DATA"
 * bundle, and lets the user call, mail, share or report wrong details. onCreate first wires the
 * views and listeners. Then, only when the bundle holds a contact, it prefers the copy that
 * ContactDao has for the same contact id and builds the action list in display order.
 * performAction launches an item's Intent unless the item handles the click itself.
 * showErrorDialog collects the report text, and submitContactError sends it off the UI thread with
 * the contact's code and the bundle's companyId, so it relies on onCreate having set both.
 */
package cn.daltetix.groupContacts.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.adapter.ContactDetailsAdapter;
import cn.daltetix.groupContacts.network.ContactApi;
import cn.daltetix.groupContacts.data.ContactDao;
import cn.daltetix.groupContacts.model.ActionItem;
import cn.daltetix.groupContacts.model.ContactInfo;
import cn.daltetix.groupContacts.service.UserCardManager;
import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.groupContacts.view.TitlePanel;
import cn.daltetix.ui.wigdet.ThemeManager;

import java.io.IOException;
import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * 集团通讯录联系人详细信息界面
 */
public class GroupContactDetailsActivity extends Activity {

    ListAdapter       adapter;
    ListView          detailsListView;
    ContactInfo       contact;
    /**
     * Read from the bundle's "COMPANY_ID" entry and sent with every error report.
     */
    String companyId;
    List              operationItems = new LinkedList();
    /**
     * Replaced by a new input field each time showErrorDialog runs.
     */
    EditText errorInput;

    // 弹出信息纠错输入框
    void showErrorDialog() {
        errorInput = new EditText(this);
        errorInput.setHint(getString(R.string.message_contact_error_tips));
        errorInput.setMinLines(6);
        errorInput.setGravity(Gravity.TOP | Gravity.LEFT);
        new AlertDialog.Builder(this).setTitle("\u4fe1\u606f\u7ea0\u9519").setView(errorInput)
                .setPositiveButton(getString(R.string.button_ok), new GroupContactDetailsEditListener(this))
                .setNegativeButton(getString(R.string.button_cancel), null).show();
    }

    // 执行操作项：操作项自身未处理时启动其 Intent
    void performAction(ActionItem item) {
        try {
            // Set before every action, including items that handle the click themselves.
            UserCardManager.setPendingCard(ContactUtils.contactManager);
            // If isAvailable returns true, the item has handled the click itself and its Intent is
            // not started.
            if (!item.isAvailable()) {
                startActivity(item.getIntent());
            }
        } catch (Exception e) {
            ContactUtils.logError("group", e);
            Toast.makeText(this, getString(R.string.contact_call_fail), 1000).show();
        }
    }

    // 提交纠错信息
    void submitContactError(final String content) {
        // Without a contact there is no code to report against, so nothing is sent and no toast
        // appears.
        if (contact == null) {
            return;
        }
        new Thread() {
            public void run() {
                String message;
                try {
                    // This runs on a thread of its own; the toast is posted back to the UI thread.
                    // companyId is null if the bundle had no COMPANY_ID. Only IOException is caught.
                    ContactApi.getInstance().reportError(content, contact.getCode(), companyId);
                    message = "\u63d0\u4ea4\u7ea0\u9519\u4fe1\u606f\u6210\u529f\uff01";
                } catch (IOException e) {
                    ContactUtils.logError("group", e);
                    message = "\u63d0\u4ea4\u7ea0\u9519\u4fe1\u606f\u5931\u8d25\uff01";
                }
                final String text = message;
                // Toasts must be shown on the UI thread, so the result message is posted back
                // instead of shown from the worker.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(GroupContactDetailsActivity.this, text, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sty0_activity_contact_details_group);
        ImageView ivPhoto = (ImageView) findViewById(R.id.contact_photo);
        // The theme's photo replaces the layout's image only when the theme supplies one.
        Drawable photoDrawable = ThemeManager.getInstance().getDrawable("phonedetail_photo");
        if(photoDrawable != null) {
            ivPhoto.setImageDrawable(photoDrawable);
        }

        Drawable contactDetails = ThemeManager.getInstance().getDrawable("activity_background");
        if(contactDetails != null) {
            findViewById(R.id.contact_details).setBackgroundDrawable(contactDetails);
        }

        TitlePanel title = (TitlePanel) findViewById(R.id.title_panel);
        title.setActivity(this);
        final TextView tvCompanyDept = (TextView) findViewById(R.id.company_dept);
        final TextView tvCompanyPosition = (TextView) findViewById(R.id.company_position);

        adapter = new ContactDetailsAdapter(this, operationItems);
        detailsListView = (ListView) findViewById(R.id.contact_details_listview);

        detailsListView.setAdapter(adapter);

        //错误提交
        TextView tvError = (TextView) findViewById(R.id.contact_error);
        tvError.setOnClickListener(new GroupContactDetailsClickListener(this));

        detailsListView.setOnItemClickListener(new GroupContactDetailsItemClickListener(this));

        // 接收外部数据
        Intent intent = getIntent();
        // The title, listeners and empty list are already set up at this point, so an early return
        // still leaves a working but empty screen.
        Bundle data = intent.getBundleExtra("DATA");
        if(data == null) {
            return;
        }

        Serializable ss = data.getSerializable("CONTACT");

        // This check also fails for null, so a bundle without "CONTACT" returns here as well.
        if(!(ss instanceof ContactInfo)) {
            return;
        }
        contact = (ContactInfo) ss;

        // The stored copy wins when found, so the fields shown come from ContactDao; otherwise the
        // passed object is used as it stands.
        ContactInfo contact2 = ContactDao.loadContactById(contact.getContactId());
        if(contact2 != null) {
            contact = contact2;
        }
        // The department text comes from the bundle, not from the contact.
        String dept = data.getString("dept_desc");

        companyId = data.getString("COMPANY_ID");

        String position = contact.getPosition();
        if(position != null) {
            // Only one marker is removed, and the leading one is checked first: "@Manager" gives
            // "Manager", "Manager@" gives "Manager", and "@Manager@" gives "Manager@".
            if(position.startsWith("@")) {
                position = position.substring(1);
            } else if(position.endsWith("@")) {
                position = position.substring(0, position.length() - 1);
            }
        }

        tvCompanyPosition.setText(position);
        tvCompanyDept.setText(dept);

        title.setTitle(contact.getName());

        // 手机
        operationItems.add(new ActionItem(getString(R.string.operate_call), contact.getPhone(), ThemeManager.getInstance().getDrawable("phonedetail_ico_mobile"), new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contact.getPhone())), true));

        // 虚拟
        Intent newIntent = null;
        // An empty or null short number gets no Intent, and the item's last flag becomes false to
        // match.
        if(contact.getShortPhone() != null && contact.getShortPhone().length() > 0) {
            newIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contact.getShortPhone()));
        }
        operationItems.add(new ActionItem(getString(R.string.CONTACT_GROUP_SHORT_PHONE_TAG), contact.getShortPhone(), ThemeManager.getInstance().getDrawable("phonedetail_ico_mobile"), newIntent, newIntent == null ? false : true));
        // 办公
        operationItems.add(new ActionItem(getString(R.string.CONTACT_DEPT_PHONE_TAG), contact.getDeptPhone(), ThemeManager.getInstance().getDrawable("phonedetail_ico_mobile"), (contact.getDeptPhone() != null && contact.getDeptPhone().length() > 0) ? new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contact.getDeptPhone())) : null));

        // 邮箱
        operationItems.add(new ActionItem(getString(R.string.operate_email), contact.getEmail(), ThemeManager.getInstance().getDrawable("phonedetail_ico_sms"), (contact.getEmail() != null && contact.getEmail().length() > 0) ? new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + contact.getEmail())) : null));
        // 分享
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_TEXT, contact.getShareText());
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        GroupContactDetailsShareItem item = new GroupContactDetailsShareItem(this, getString(R.string.CONTACT_SHARE_TAG), "", ThemeManager.getInstance().getDrawable("phonedetail_ico_share"), Intent.createChooser(i, getString(R.string.share_content_chooser_title)));
        // The share item and the error-report item are custom item types built with this activity,
        // so their click handling lives in them rather than in a plain Intent. The list is shown
        // in the order added: mobile, short number, office, email, share, error report.
        operationItems.add(item);
        // 纠错
		operationItems.add(new GroupContactDetailsDeleteItem(this,getString(R.string.submit_contact_error)));

    }


}
