/*
 * Shows one phone contact: it reads a contact id from the launching Intent's "DATA" extra, loads
 * that contact's phone rows, and fills the photo, title and an action list from them.
 * operationItems is passed to a ContactDetailsAdapter before it is filled, and the ActionItems are
 * then added to that same list. Each phone row becomes a call item, followed by one edit item and
 * one share item. startAction launches an item's Intent and turns any launch failure into a toast.
 */
package cn.daltetix.groupContacts.activity;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.adapter.ContactDetailsAdapter;
import cn.daltetix.groupContacts.model.ActionItem;
import cn.daltetix.groupContacts.model.ContactInfo;
import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.groupContacts.util.ContactsQuery;
import cn.daltetix.groupContacts.view.MainToolBar;
import cn.daltetix.groupContacts.view.TitlePanel;
import cn.daltetix.ui.wigdet.ThemeManager;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 联系人详细信息界面
 */
public class ContactDetailsActivity extends Activity {

    ListAdapter       adapter;
    ListView          detailsListView;
    ContactInfo       contact;
    /**
     * Shared with the adapter: its order is the order of the rows, phones first, then edit, then
     * share.
     */
    List              operationItems = new LinkedList();

    // 启动操作项对应的 Intent，失败时提示
    void startAction(ActionItem item) {
        try {
            startActivity(item.getIntent());
        } catch (Exception e) {
            // Any exception from startActivity, such as no app for the Intent or a denied call
            // permission, ends here, so a failed action only shows a toast and the screen stays
            // open.
            Toast.makeText(this, getString(R.string.contact_call_fail), 1000).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sty0_activity_contact_details);

        final MainToolBar toolBar = (MainToolBar) findViewById(R.id.main_toolbar);
        toolBar.setActivity(this);

        ImageView ivPhoto = null;

        final TitlePanel titlePanel = (TitlePanel) findViewById(R.id.title_panel);
        titlePanel.setActivity(this);

        findViewById(R.id.company_dept);
        findViewById(R.id.company_position);
        ivPhoto = (ImageView) findViewById(R.id.contact_photo);

        adapter = new ContactDetailsAdapter(this, operationItems);
        detailsListView = (ListView) findViewById(R.id.contact_details_listview);
        detailsListView.setAdapter(adapter);
        detailsListView.setOnItemClickListener(new ContactDetailsItemClickListener(this));

        Intent sourceIntent = getIntent();
        // A missing extra yields the default 0, so no contact is loaded, the action list stays
        // empty and the title is left unset.
        Long id = sourceIntent.getLongExtra("DATA", 0L);
        if (id != 0) {
            List phones = ContactsQuery.loadPhonesByContactId(id);
            // The first row supplies the name, contact id and share text for the whole screen, so
            // the query is expected to return at least one row for a non-zero id.
            contact = (ContactInfo) phones.get(0);

            Rect bounds = new Rect();
            Drawable placeholder = getResources().getDrawable(R.drawable.phonedetail_photo);
            // The photo is requested at the placeholder's intrinsic size, with left and top left
            // at 0; a 120x120 placeholder gives the rectangle (0, 0, 120, 120).
            bounds.bottom = placeholder.getIntrinsicHeight();
            bounds.right = placeholder.getIntrinsicWidth();
            int cid = (int) contact.getContactId();

            Bitmap picture = ContactUtils.loadContactPhotoScaled(bounds, cid);
            if (picture != null) {
                ivPhoto.setImageBitmap(picture);
            } else {
                // When the contact has no photo, the theme's placeholder is used; if the theme has
                // none either, the image from the layout stays.
                Drawable drawable = ThemeManager.getInstance().getDrawable("phonedetail_photo");
                if (drawable != null) {
                    ivPhoto.setImageDrawable(drawable);
                }
            }

            titlePanel.setTitle(contact.getName());

            ContactInfo row = null;
            // Each phone row becomes its own call item, so a contact with three numbers gets three
            // call rows.
            for (Iterator it = phones.iterator(); it.hasNext();) {
                row = (ContactInfo) it.next();
                ContactUtils.getInputType(row.getPhone());
                operationItems.add(new ActionItem(getString(R.string.operate_call), row.getPhone(), ThemeManager.getInstance().getDrawable("phonedetail_ico_phone"), new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + row.getPhone())), true));
            }
            // 编辑
            operationItems.add(new ActionItem(getString(R.string.operate_edit), "", ThemeManager.getInstance().getDrawable("phonedetail_ico_mail"), new Intent(Intent.ACTION_EDIT, ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contact.getContactId()))));
            // 分享
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // The edit item opens the system editor at the contact's URI, the Contacts content URI
            // with the contact id appended.
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, contact.getShareText());
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The send Intent is wrapped in a chooser, so the user picks the sharing app each time
            // instead of a remembered default.
            operationItems.add(new ActionItem(getString(R.string.CONTACT_SHARE_TAG), "", ThemeManager.getInstance().getDrawable("phonedetail_ico_share"), Intent.createChooser(shareIntent, getString(R.string.share_content_chooser_title))));
        }
    }
}
