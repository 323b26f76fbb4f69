/*
 * Downloads a backup, decrypts it, parses it as XML into contacts and groups, compares each
 * backed-up contact with the device's contacts, and writes new or changed data through
 * ContentProviderOperation batches. It runs as a DialogTask. onPreExecute shows the dialog with a
 * cancel button. doInBackground does the work and reports text through publishProgress, which
 * onProgressUpdate shows. onPostExecute turns the button into a dismiss button. The cancelled flag
 * is set from a UI listener and polled between contacts. The contact index observer is off while
 * the writes run and is turned back on, after a reload, on every exit.
 */
package com.belnetec.contacts.restore;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.View;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.network.ContactApi;
import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.index.ContactIndex;
import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.groupContacts.util.DesCipher;
import cn.daltetix.groupContacts.xml.XmlElement;
import cn.daltetix.groupContacts.xml.XmlParser;
import cn.daltetix.ui.task.DialogTask;

import com.belnetec.contacts.activity.ContactSyncDialog;
import com.belnetec.contacts.label.manager.LabelManager;
import com.belnetec.contacts.label.model.Contact;
import com.belnetec.contacts.label.model.GroupEntry;
import com.belnetec.contacts.label.model.ImLabel;
import com.belnetec.contacts.label.model.LabelItem;
import com.belnetec.contacts.label.model.NameLabel;
import com.belnetec.contacts.label.model.OrganizationItem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 恢复联系人
 */
public final class RestoreContactsTask extends DialogTask {

    /**
     * Used for string resources and the dialog, and read directly by the click listeners.
     */
    Context context;
    /**
     * Created in onPreExecute. The listeners reach the dialog only through this field.
     */
    ContactSyncDialog progressDialog;

    /**
     * Set true by CancelClickListener and checked at the start of each contact in doInBackground.
     * Batches applied before the cancel stay written.
     */
    boolean cancelled = false;
    /**
     * Counts every backup contact looked at; mergedCount counts only those that produced
     * operations. Both are reset at the start of the restore loop.
     */
    int processedCount = 0;
    int mergedCount = 0;

    public RestoreContactsTask(Context context) {
        this.context = context;
    }

    /**
     * 下载并解析通信录备份
     */
    private BackupData parseBackup(String restoreTime) {
        // Returns null after publishing a message when there is no backup or anything fails;
        // doInBackground treats null as a stop. If the XML has no groups or contact elements, the
        // lists are empty.
        List contacts = new LinkedList();
        List groups = new LinkedList();
        try {
            byte[] compressedData = ContactApi.getInstance().restoreContacts(restoreTime);
            if (compressedData != null) {
                // The decrypted bytes are parsed directly as XML.
                byte[] uncompressedData = DesCipher.decryptDes(compressedData, "BACKUP_KEY_PLACEHOLDER");
                ByteArrayInputStream stream = new ByteArrayInputStream(uncompressedData);
                XmlElement backupNode = XmlParser.parse2(stream).getRoot();

                // The groups element is optional; without it the group list stays empty.
                XmlElement groupsNode = backupNode.getChild("groups");
                if (groupsNode != null) {
                    List groupNodes = groupsNode.getChildrenNamed("group");
                    for (Object obj : groupNodes) {
                        XmlElement groupNode = (XmlElement) obj;
                        GroupEntry group = new GroupEntry();
                        group.load(groupNode);
                        groups.add(group);
                    }
                }

                // Contacts are the root's direct children named contact, separate from the groups
                // element.
                List nodes = backupNode.getChildrenNamed("contact");
                for (Object obj : nodes) {
                    XmlElement contactNode = (XmlElement) obj;
                    // Id 0 marks a contact as not on the device; appendContactOps inserts any
                    // contact whose id is 0 or less.
                    Contact contact = new Contact(0);
                    contact.loadFrom(contactNode);
                    contacts.add(contact);
                }
            } else {
                publishProgress("未找到备份信息");
                return null;
            }
        } catch (Exception ex) {
            // Network, decryption and parsing failures all end here, and all give the same
            // message.
            ContactUtils.logException("", ex);
            publishProgress("通信过程中出现错误，通信录恢复失败");
            return null;
        }
        return new BackupData(contacts, groups);
    }

    /**
     * 合并云端联系人和本机联系人
     */
    private static Contact mergeContact(Contact contact, List localContacts) {
        // Returns null to skip a contact. Returns the backup contact unchanged when no local
        // contact has the same name. Otherwise returns a new Contact with the local id, holding
        // only the backup items with no equal local item (compareWith == 0) plus a differing
        // photo. Example: backup "Li" has phones A and B, local "Li" has A; the result holds B
        // with the local id.
        Contact result = null;
        // Contacts with no name and no items are skipped.
        if ((contact.getName() != null && !contact.getName().equals(""))
                || contact.getItems().size() != 0) {

            Contact restoreContact = null;
            Iterator localIterator = localContacts.iterator();
            while (localIterator.hasNext()) {
                Contact localContact = (Contact) localIterator.next();
                // Matching is by exact name only, and a null backup name never matches. If several
                // local contacts share the name, each match rebuilds restoreContact, so the last
                // match with new content wins. Any match without new content ends the search with
                // null.
                if (contact.getName() != null && contact.getName().equals(localContact.getName())) {
                    restoreContact = new Contact(0);

                    Iterator i = contact.getItems().iterator();
                    while (i.hasNext()) {
                        LabelItem backupItem = (LabelItem) i.next();
                        boolean exist = false;

                        Iterator j = localContact.getItems().iterator();
                        while (j.hasNext()) {
                            LabelItem localItem = (LabelItem) j.next();
                            if (backupItem.compareWith(localItem) == 0) {
                                exist = true;
                                break;
                            }
                        }
                        if (!exist)
                            restoreContact.getItems().add(backupItem);
                    }

                    // 照片与本机相同时不算新内容
                    if (contact.getPhoto() != null && (localContact.getPhoto() == null || !contact.getPhoto().sameAs(localContact.getPhoto())))
                        restoreContact.setPhoto(contact.getPhoto());

                    // A matched contact is kept only if it carries at least one new item or a new
                    // photo.
                    if (restoreContact.getItems().size() > 0 || restoreContact.getPhoto() != null) {
                        restoreContact.setId(localContact.getId());
                        restoreContact.setName(contact.getName());
                    } else
                        restoreContact = null;

                    // 本机已有且没有新内容的联系人不恢复
                    if (restoreContact == null)
                        return result;
                }
            }

            // A null restoreContact here means no local name matched, so the whole backup contact
            // with id 0 is inserted.
            result = restoreContact != null ? restoreContact : contact;
        }
        return result;
    }

    /**
     * 添加插入或更新联系人数据库操作指令
     */
    private static void appendContactOps(ArrayList ops, Contact contact, Map groups) {
        // An id of 0 or less adds a RawContacts insert with null account type and name, plus group
        // memberships, a name row and a photo row. A positive id resolves the existing raw contact
        // and saves any photo at once, outside the batch. Both cases then append one data
        // operation per item.
        boolean newRawContact = false;

        int rawContactId = contact.getId();
        if ((contact.getName() != null && !contact.getName().equals(""))
                || contact.getItems().size() != 0) {

            // This is the index the RawContacts insert will take in ops, used as a back reference
            // so the data rows get the new row id when applyBatch runs. Example: if ops already
            // holds 7 operations, the insert sits at index 7 and the data rows refer to result 7.
            int rawContactBackReference = ops.size();

            // 添加或更新raw_contact
            if (rawContactId <= 0) {
                newRawContact = true;

                ContentProviderOperation.Builder builder = ContentProviderOperation
                        .newInsert(ContactsContract.RawContacts.CONTENT_URI);

                builder.withValue(RawContacts.ACCOUNT_TYPE, null);
                builder.withValue(RawContacts.ACCOUNT_NAME, null);
                ops.add(builder.build());
                // From here the contact's id is the batch index, not a database id, and it is what
                // addGroupMemberships receives.
                contact.setId(rawContactBackReference);

                try {
                    if (contact.getGroup() != null && !contact.getGroup().equals("")) {
                        // The group field is a comma list of backup group ids, looked up as
                        // Integer keys in the map from mapGroupIds. A non-numeric id throws before
                        // addGroupMemberships, so that contact gets no memberships but is still
                        // inserted.
                        String[] groupIds = contact.getGroup().split(",");
                        List newGroupIds = new ArrayList();
                        for (String groupId : groupIds)
                            newGroupIds.add(groups.get(Integer.parseInt(groupId)));
                        LabelManager.addGroupMemberships(ops, contact.getId(), newGroupIds);
                    }
                } catch (NumberFormatException ex) {
                    ContactUtils.logException("", ex);
                }

                // The name row is marked new so that appendDataOp emits an insert tied to the back
                // reference.
                NameLabel label = new NameLabel(0);
                label.markNew();
                label.setValue(contact.getName());
                label.setRawContactId(rawContactBackReference);
                appendDataOp(ops, label, true);

                if (contact.getPhoto() != null) {
                    Bitmap bitmap = contact.getPhoto();
                    ByteArrayOutputStream stream = new java.io.ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

                    ContentProviderOperation.Builder photoBuilder = ContentProviderOperation
                            .newInsert(Data.CONTENT_URI);
                    photoBuilder.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID,
                            rawContactBackReference);
                    photoBuilder.withValue(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE).withValue(
                            Photo.PHOTO, stream.toByteArray());
                    ops.add(photoBuilder.build());
                }
            } else {
                // For an existing contact, its id is the local id set by mergeContact and is
                // mapped to a raw contact id here.
                rawContactBackReference = LabelManager.findRawContactId(rawContactId);
                if (contact.getPhoto() != null)
                    LabelManager.savePhoto(rawContactBackReference, contact.getPhoto());
            }

            // 添加或更新项目
            Iterator j = contact.getItems().iterator();
            while (j.hasNext()) {
                LabelItem item = (LabelItem) j.next();
                // New contacts get a batch index here and existing ones a real id; newRawContact
                // tells appendDataOp which of the two it is.
                item.setRawContactId(rawContactBackReference);
                appendDataOp(ops, item, newRawContact);
            }
        }
    }

    /**
     * 添加插入、更新或删除数据库操作指令
     */
    private static boolean appendDataOp(ArrayList ops, LabelItem labelItem,
                                        boolean newRawContact) {
        // 操作类型: 0 无变化, 1 插入, 2 更新, 3 删除
        if (labelItem.getAction() != 0) {
            // Returns false when it appended an operation, and true for action 0 or an unknown
            // action. Deletes and updates select the data row by its _id.
            if (labelItem.getAction() == 3) {
                ops.add(ContentProviderOperation
                        .newDelete(ContactsContract.Data.CONTENT_URI)
                        .withSelection("_id=?",
                                new String[]{String.valueOf(labelItem.getDataId())}).build());
            } else {
                ContentProviderOperation.Builder builder = null;

                if (labelItem.getAction() == 1)
                    builder = ContentProviderOperation
                            .newInsert(ContactsContract.Data.CONTENT_URI);
                else if (labelItem.getAction() == 2) {
                    builder = ContentProviderOperation
                            .newUpdate(ContactsContract.Data.CONTENT_URI);
                    builder.withSelection("_id=?",
                            new String[]{String.valueOf(labelItem.getDataId())});
                } else
                    return true;

                // A back reference resolves to the id made by an earlier insert in the same batch;
                // otherwise the literal raw contact id is written.
                if (newRawContact)
                    builder.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID,
                            labelItem.getRawContactId());
                else
                    builder.withValue(ContactsContract.Data.RAW_CONTACT_ID,
                            labelItem.getRawContactId());

                // Name rows clear every structured name part and set only the display name.
                if (labelItem instanceof NameLabel)
                    builder.withValue(StructuredName.MIMETYPE,
                            StructuredName.CONTENT_ITEM_TYPE)
                            .withValue(StructuredName.FAMILY_NAME, "")
                            .withValue(StructuredName.GIVEN_NAME, "")
                            .withValue(StructuredName.MIDDLE_NAME, "")
                            .withValue(StructuredName.SUFFIX, "")
                            .withValue(StructuredName.PREFIX, "")
                            .withValue(StructuredName.DISPLAY_NAME,
                                    labelItem.getValue());
                else if (labelItem instanceof OrganizationItem) {
                    builder.withValue(Organization.MIMETYPE,
                            Organization.CONTENT_ITEM_TYPE).withValue(Organization.TYPE,
                            labelItem.getType()).withValue(Organization.COMPANY,
                            ((OrganizationItem) labelItem).getCompany()).withValue(
                            Organization.TITLE, ((OrganizationItem) labelItem).getTitle());
                    // Other kinds are written as MIMETYPE from the item, with DATA2 as the type
                    // and DATA1 as the value.
                    if (labelItem.getType() == Organization.TYPE_CUSTOM)
                        builder.withValue(Organization.LABEL, labelItem.getLabel());
                } else if (labelItem instanceof ImLabel)
                    builder.withValue(Data.MIMETYPE, Im.CONTENT_ITEM_TYPE)
                            .withValue(Im.PROTOCOL, labelItem.getType()).withValue(Im.DATA, labelItem.getValue());
                else
                    builder.withValue(ContactsContract.Data.MIMETYPE, labelItem.getMimeType())
                            .withValue(Data.DATA2,
                                    labelItem.getType()).withValue(Data.DATA1,
                                    labelItem.getValue());

                // This uses the phone constants, which share their value with the other kinds'
                // custom type. So it applies to any item whose type equals TYPE_CUSTOM, and
                // organizations write LABEL a second time with the same value.
                if (labelItem.getType() == ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM)
                    builder.withValue(ContactsContract.CommonDataKinds.Phone.LABEL, labelItem.getLabel());

                ops.add(builder.build());
            }
            return false;
        }

        return true;
    }

    /**
     * 执行恢复操作
     */
    @Override
    protected final Object doInBackground(Object... args) {
        // getInstance runs before the static network check.
        ContactApi.getInstance();
        if (!ContactApi.isNetworkAvailable()) {
            publishProgress("请打开网络连接");
            // Every exit returns 0 except a cancel, which returns 1; onPostExecute does not read
            // the result.
            return 0;
        }

        publishProgress(String.format("下载联系人备份数据..."));
        // args[0] is the restore time string passed to the server.
        BackupData backup = parseBackup((String) args[0]);
        if (backup == null)
            return 0;

        // From here on, the finally block reloads the index and registers the observer again on
        // every exit path, including the cancel return.
        ContactIndex.getInstance().unregisterObserver();
        try {
            Map newGroups = LabelManager.mapGroupIds(backup.groups);
            List contacts = backup.contacts;

            // Local contacts are read once, so contacts inserted during this run are never
            // matched. Two backup contacts with the same name and no local match are both
            // inserted.
            List localContacts = LabelManager.getContacts();

            processedCount = 0;
            mergedCount = 0;

            ArrayList updateOps = new ArrayList();
            Iterator i = contacts.iterator();
            while (i.hasNext()) {
                Contact contact = (Contact) i.next();
                if (cancelled) {
                    publishProgress(String.format("恢复过程被取消，已经恢复%d条联系人数据", mergedCount));
                    return 1;
                }

                // A null result means nothing to write for this contact.
                Contact mergedContact = mergeContact(contact, localContacts);
                if (mergedContact != null) {
                    appendContactOps(updateOps, mergedContact, newGroups);
                    ++mergedCount;
                }

                ++processedCount;

                // 多个联系人一批提交
                if (mergedCount % 30 == 0) {
                    MainApp.getAppContext()
                            .getContentResolver()
                            .applyBatch(ContactsContract.AUTHORITY, updateOps);
                    updateOps.clear();
                }

                // The percentage uses integer division: 7 of 20 gives 35. contacts.size() cannot
                // be zero inside the loop.
                publishProgress(String.format(
                        context.getString(R.string.message_contact_restore_tip), (processedCount * 100) / contacts.size(),
                        processedCount, contacts.size()));
            }

            // Applies the operations left after the last full batch.
            if (updateOps.size() > 0)
                MainApp.getAppContext().getContentResolver()
                        .applyBatch(ContactsContract.AUTHORITY, updateOps);

            publishProgress(String.format("恢复成功，云端共有%d条联系人,其中%d条合并恢复到本机。",
                    processedCount, mergedCount));
        } catch (Exception ex) {
            // Failures from applyBatch end here too; batches applied earlier stay written.
            ContactUtils.logException("", ex);
            publishProgress("通信过程中出现错误，通信录恢复失败");
            return 0;
        } finally {
            // 取消或出错时也重新加载并恢复监听
            ContactIndex.getInstance().loadContacts();
            ContactIndex.getInstance().registerObserver();
        }

        return 0;
    }

    @Override
    public final void onPreExecute() {
        // Cleared before the background work starts so a cancel flag from earlier does not stop
        // this run.
        cancelled = false;

        progressDialog = new ContactSyncDialog(context);
        progressDialog.show();
        progressDialog.getTitlePanel().setTitle("通信录恢复");
        progressDialog.getButton().setText(context.getString(R.string.button_cancel));
        progressDialog.getButton().setOnClickListener(new CancelClickListener(this));
    }

    @Override
    protected final void onPostExecute(Object result) {
        // The same button that cancelled now only dismisses the dialog.
        progressDialog.getButton().setText(context.getString(R.string.button_ok));
        progressDialog.getButton().setOnClickListener(new DismissClickListener(this));
        progressDialog.getProgressBar().setVisibility(View.GONE);
    }

    @Override
    public final void onProgressUpdate(Object value) {
        // Every value published by this task is a String.
        progressDialog.getTextView().setText((String) value);
    }
}
