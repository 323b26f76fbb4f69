/*
 * Edits one contact, creates a new one, or folds several duplicate contacts into the first of
 * them. onCreate loads the name, the nine per-type label lists, the group, the ringtone and the
 * photo, and gives each list to a LabelAdapter that shares the same list object. When contacts are
 * merged, loadMergedLabels adds the labels that the extra contacts have and the first one lacks.
 * The photo picker runs a chain of activity results, from pick or camera through crop to a bitmap.
 * saveContact then deletes the extra contacts and writes everything under one raw contact id.
 */
package com.belnetec.contacts.activity;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.MainBaseActivity;
import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.groupContacts.view.TitlePanel;
import cn.daltetix.ui.dialog.MenuDialog;

import com.belnetec.contacts.label.adapter.LabelAdapter;
import com.belnetec.contacts.label.model.AddressItem;
import com.belnetec.contacts.label.model.EmailItem;
import com.belnetec.contacts.label.model.EventItem;
import com.belnetec.contacts.label.model.GroupMembershipLabel;
import com.belnetec.contacts.label.model.ImLabel;
import com.belnetec.contacts.label.model.LabelItem;
import com.belnetec.contacts.label.model.NameLabel;
import com.belnetec.contacts.label.model.NicknameLabel;
import com.belnetec.contacts.label.model.NoteLabel;
import com.belnetec.contacts.label.model.OrganizationItem;
import com.belnetec.contacts.label.model.PhoneLabel;
import com.belnetec.contacts.label.model.WebsiteLabel;
import com.belnetec.contacts.label.manager.LabelManager;
import com.belnetec.contacts.label.view.ContactGroupLabelView;
import com.belnetec.contacts.label.view.ContactLabelListView;
import com.belnetec.contacts.label.view.ContactRingLabelView;
import com.belnetec.contacts.label.view.OnLabelSelectedListener;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class ContactEditActivity extends MainBaseActivity implements OnLabelSelectedListener {
	/**
	 * Photo currently chosen for the contact; null means no photo. saveContact writes it only when
	 * it differs from storedPhoto.
	 */
	Bitmap photo;
	/**
	 * Photo that loadPhoto read for the primary contact. It is kept so an unchanged photo is not
	 * saved again.
	 */
	Bitmap storedPhoto;
	int contactId;
	/**
	 * Structured-name row. onCreate always sets it, to a new empty NameLabel if the contact has no
	 * name row.
	 */
	LabelItem nameItem;
	GroupMembershipLabel groupData;
	
	private TitlePanel titlePanel;
	private View phoneTitle, emailTitle;
	private View phoneDivider, emailDivider;
	/**
	 * Every list view is bound to the matching list in the next line, so changes to a list show up
	 * after notifyDataSetChanged.
	 */
	ContactLabelListView phoneList, emailList, companyList, addressList, imList, websiteList, nicknameList, eventList, noteList;
	List phones, emails, companies, addresses, ims, websites, nicknames, events, notes;
	/**
	 * Labels handed in through onLabelSelected; saveContact saves them before the typed lists.
	 */
	List extraLabels = new LinkedList();

	private EditText nameEdit;
	private ImageView photoView;
	private ContactGroupLabelView groupLabel;
	ContactRingLabelView ringLabel;

	/**
	 * -1 until a raw contact is known, either from findRawContactId or from the insert in
	 * saveContact.
	 */
	int rawContactId = -1;
	/**
	 * Index 0 is the contact being edited; indices 1 and up are the duplicates that are merged in
	 * and then deleted on save.
	 */
	int[] mergedContactIds = null;

	/**
	 * Sends the image to the system crop action as a 1:1, 150x150 crop. With return-data set, the
	 * bitmap comes back in the result's extras under request code 3.
	 */
	private void startCrop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1); // 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150); // 输出图片大小
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true); //注意，true就是把数据返回
		startActivityForResult(intent, 3);
	}

	/**
	 * True for null, "" and whitespace-only text such as "  ".
	 */
	private static boolean isEmpty(String value) {
		return value == null || "".equals(value.trim());
	}

	/**
	 * Setting the raw contact id before prepare is what moves labels copied from merged contacts
	 * onto this contact.
	 */
	private void saveLabel(LabelItem label) {
		label.setRawContactId(rawContactId);
		label.prepare();
		label.clearAction();
	}

	private void saveLabels(List labels) {
		for (Object o : labels) {
			LabelItem label = (LabelItem) o;
			// new items that were left empty are not stored
			if (label.getAction() == 1 && isEmpty(label.getValue())) {
				continue;
			}
			saveLabel(label);
		}
	}

	/**
	 * Refuses to save when both the name and every phone are blank; emails or other fields alone
	 * are not enough. The order of steps matters. The raw contact must exist before anything gets
	 * its id. The duplicates are deleted before the labels copied from them are written under this
	 * raw contact.
	 */
	final void saveContact() {
		boolean nameEmpty = isEmpty(nameItem.getValue());
		boolean phonesEmpty = true;
		for (Object o : phones) {
			if (!isEmpty(((LabelItem) o).getValue())) {
				phonesEmpty = false;
				break;
			}
		}
		if (nameEmpty && phonesEmpty) {
			Toast.makeText(this, "保存失败,名字和号码不能都空", Toast.LENGTH_SHORT).show();
			return;
		}

		// New contact: inserting an empty RawContacts row returns a URI whose trailing id becomes
		// rawContactId.
		if (rawContactId < 0) {
			ContentValues values = new ContentValues();
			rawContactId = (int) ContentUris.parseId(MainApp.getAppContext().getContentResolver()
					.insert(ContactsContract.RawContacts.CONTENT_URI, values));
			contactId = LabelManager.getContactId(rawContactId);
		}
		if (mergedContactIds != null) {
			deleteMergedContacts();
		}
		// A new name row left blank is skipped, but an existing name is still prepared even when
		// it is cleared.
		if (nameItem.getAction() != 1 || !isEmpty(nameItem.getValue())) {
			nameItem.setRawContactId(rawContactId);
			nameItem.prepare();
		}
		// Looked up again here because the raw contact may have been inserted just above.
		contactId = LabelManager.getContactId(rawContactId);
		groupData.setRawContactId2(rawContactId);
		groupData.prepare();
		ringLabel.setContactId(contactId);
		ringLabel.saveRingtone();
		// The stored photo, shown scaled, is not written back over itself.
		if (photo != storedPhoto)
			LabelManager.savePhoto(rawContactId, photo);

		saveLabels(extraLabels);
		saveLabels(phones);
		saveLabels(emails);
		for (Object o : companies) {
			OrganizationItem company = (OrganizationItem) o;
			// a company counts as empty only when both name and title are empty
			if (company.getAction() == 1 && isEmpty(company.getCompany()) && isEmpty(company.getTitle())) {
				continue;
			}
			saveLabel(company);
		}
		saveLabels(addresses);
		saveLabels(ims);
		saveLabels(websites);
		saveLabels(nicknames);
		saveLabels(events);
		saveLabels(notes);

		Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
		onBackPressed();
	}

	/**
	 * The type is the menu index: 0 phone, 1 email, 2 IM, 3 address, 4 company, 5 nickname, 6
	 * event, 7 note. Any other value adds nothing and only refreshes the titles.
	 */
	final void addLabel(int type) {
		switch (type) {
		case 0:
			phones.add(new PhoneLabel(rawContactId));
			phoneList.getAdapter().notifyDataSetChanged();
			break;
		case 1:
			emails.add(new EmailItem(rawContactId));
			emailList.getAdapter().notifyDataSetChanged();
			break;
		case 2:
			ims.add(new ImLabel(rawContactId));
			imList.getAdapter().notifyDataSetChanged();
			break;
		case 3:
			addresses.add(new AddressItem(rawContactId));
			addressList.getAdapter().notifyDataSetChanged();
			break;
		case 4:
			companies.add(new OrganizationItem(rawContactId));
			companyList.getAdapter().notifyDataSetChanged();
			break;
		case 5:
			nicknames.add(new NicknameLabel(rawContactId));
			nicknameList.getAdapter().notifyDataSetChanged();
			break;
		case 6:
			events.add(new EventItem(rawContactId));
			eventList.getAdapter().notifyDataSetChanged();
			break;
		case 7:
			notes.add(new NoteLabel(rawContactId));
			noteList.getAdapter().notifyDataSetChanged();
			break;
		default:
			break;
		}
		updateListVisibility();
	}
	
	/**
	 * Adds each src label that has no counterpart in target, where compareWith returns 0 for a
	 * match, and marks it new. Example: target holds A, src holds A, B, B. Only the first B is
	 * added, because the second one then finds it in target. The cost is src size times target
	 * size.
	 */
	private static void mergeMissingLabels(List target, List src){
		for(Object o: src){
			LabelItem labelItem=(LabelItem)o;
			boolean exists=false;
			for(Object result: target){
				if(((LabelItem)result).compareWith(labelItem)==0){
					exists=true;
					break;
				}
			}
			if(!exists){
				labelItem.markNew();
				target.add(labelItem);
			}
		}
	}

	/**
	 * Index 0 picks from the gallery (request 1) and index 1 captures with the camera into a fixed
	 * file (request 2); both continue in onActivityResult. Index 2 drops the chosen photo and
	 * reloads it from the contact's stored data.
	 */
	final void onPhotoMenuItemSelected(int which) {
		switch (which) {
		case 0: {
			Intent intent = new Intent("android.intent.action.PICK", null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intent, 1);
			break;
		}
		case 1: {
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			// onActivityResult case 2 rebuilds this same path, so the two file names must stay
			// equal.
			intent.putExtra("output", Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg")));
			startActivityForResult(intent, 2);
			break;
		}
		case 2:
			photo = null;
			loadPhoto();
			break;
		default:
			break;
		}
	}

	final void showPhotoMenu() {
		// Only once a raw contact exists; for a new contact this stays -1 until saveContact runs.
		if (rawContactId >= 0) {
			String[] items = getResources().getStringArray(R.array.contact_photo_menu_edit);
			MenuDialog.create(this).setTitle("设置头像").setItems(items)
					.setOnItemClickListener(new ContactEditGroupListener(this)).show();
		}
	}

	private void loadMergedLabels() {
		if(mergedContactIds!=null){
			// Starts at 1 because index 0 was already loaded directly in onCreate. This must run
			// after the lists are filled.
			for(int i=1; i<mergedContactIds.length; i++){
				int contactId=mergedContactIds[i];
				mergeMissingLabels(phones, LabelManager.getPhoneLabels(contactId));
				mergeMissingLabels(emails, LabelManager.getEmailLabels(contactId));
				mergeMissingLabels(companies, LabelManager.getOrganizationLabels(contactId));
				mergeMissingLabels(addresses, LabelManager.getAddressLabels(contactId));
				mergeMissingLabels(ims, LabelManager.getImLabels(contactId));
				mergeMissingLabels(websites, LabelManager.getWebsiteLabels(contactId));
				mergeMissingLabels(nicknames, LabelManager.getNicknameLabels(contactId));
				mergeMissingLabels(events, LabelManager.getEventLabels(contactId));
				mergeMissingLabels(notes, LabelManager.getNoteLabels(contactId));
			}
		}
	}

	final void showAddLabelMenu() {
		MenuDialog.create(this).setTitle("选择属性")
				.setItems(getResources().getStringArray(R.array.contact_label_menu_add))
				.setOnItemClickListener(new ContactEditTypeListener(this)).show();
	}
	
	/**
	 * Only the phone and email sections have a title and divider, hidden while their list is
	 * empty.
	 */
	final void updateListVisibility(){
		if (phones.size() == 0) {
			phoneTitle.setVisibility(View.GONE);
			phoneDivider.setVisibility(View.GONE);
		} else {
			phoneTitle.setVisibility(View.VISIBLE);
			phoneDivider.setVisibility(View.VISIBLE);
		}
		
		if (emails.size() == 0) {
			emailTitle.setVisibility(View.GONE);
			emailDivider.setVisibility(View.GONE);
		} else{
			emailTitle.setVisibility(View.VISIBLE);
			emailDivider.setVisibility(View.VISIBLE);
		}
	}

	final void deleteMergedContacts() {
		if(mergedContactIds!=null){
			// Each duplicate from index 1 on is deleted by its contacts URI. When a delete removes
			// no rows or throws, a toast is shown and the loop goes on to the next id.
			for(int i=1; i<mergedContactIds.length; i++){
				int contactId=mergedContactIds[i];
		        Uri uri = Uri.parse("content://com.android.contacts/contacts/" + contactId);
		        try{
			        if (getContentResolver().delete(uri, null, null) <= 0) 
						Toast.makeText(this, getString(R.string.contact_delete_undelete), 1000).show();
		        }catch(Exception e){
		        	Toast.makeText(this, getString(R.string.contact_delete_undelete), 1000).show();
		        }
			}
		}
	}

	/**
	 * The photo is scaled to the default avatar's intrinsic size, so it fills the same space as
	 * the placeholder. storedPhoto is taken before the merged fallback, so a photo borrowed from a
	 * duplicate counts as changed.
	 */
	final void loadPhoto() {
		if (contactId >= 0) {
			Rect rect = new Rect();
			rect.bottom = getResources().getDrawable(R.drawable.default_avatar_big).getIntrinsicHeight();
			rect.right = getResources().getDrawable(R.drawable.default_avatar_big).getIntrinsicWidth();
			photo = ContactUtils.loadContactPhotoScaled(rect, contactId);
			storedPhoto = photo;
			
			if(photo == null && mergedContactIds!=null){
				for(int i=1; i<mergedContactIds.length; i++){
					if(photo!=null)
						break;
					
					int contactId=mergedContactIds[i];
					photo = ContactUtils.loadContactPhotoScaled(rect, contactId);
				}
			}
			
			if (photo != null) {
				photoView.setImageBitmap(photo);
			} else {
				photoView.setImageResource(R.drawable.default_avatar_big);
			}
		}
	}

	@Override
	public final void onLabelSelected(LabelItem label) {
		extraLabels.add(label);
	}

	/**
	 * Chain of results: 1 (gallery) and 2 (camera file) both go to startCrop, and 3 reads the
	 * cropped bitmap from the "data" extra. Cancelled results do nothing.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				startCrop(data.getData());
				break;
			case 2:
				File cameraPhotoFile = new File(Environment.getExternalStorageDirectory() + "/temp_photo.jpg"); //用于保存调用相机拍照后所生成的文件
				startCrop(Uri.fromFile(cameraPhotoFile));
				break;
			case 3:
				if (data != null) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						photo = extras.getParcelable("data");
						
						@SuppressWarnings("deprecation")
						BitmapDrawable drawable = new BitmapDrawable(photo);
						photoView.setImageDrawable(drawable);
					}
				}
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * A "MERGE_CONTACT_ID" array takes precedence over "contact_id"; -1 means a new contact.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mn_activity_contact_edit);

		mergedContactIds=getIntent().getIntArrayExtra("MERGE_CONTACT_ID");
		
		if(mergedContactIds==null){
			contactId = getIntent().getIntExtra("contact_id", -1);
		}else{
			contactId=mergedContactIds[0];
		}
		
		// Existing contact: the lists are read from the provider further down. New contact: empty
		// lists are built here.
		if (contactId >= 0) {
			rawContactId = LabelManager.findRawContactId(contactId);
		}else {
			phones = new LinkedList();
			emails = new LinkedList();
			companies = new LinkedList();
			addresses = new LinkedList();
			ims = new LinkedList();
			websites = new LinkedList();
			nicknames = new LinkedList();
			events = new LinkedList();
			notes = new LinkedList();
			String phone=getIntent().getStringExtra("contact_phone");
			// With no phone passed in, one blank row of each type is shown. saveLabels drops these
			// rows if they stay empty. With a phone passed in, only that phone row is shown.
			if(phone==null ||phone.equals("")){
				phones.add(new PhoneLabel());
				emails.add(new EmailItem());
				companies.add(new OrganizationItem());
				addresses.add(new AddressItem());
				ims.add(new ImLabel());
				websites.add(new WebsiteLabel());
				nicknames.add(new NicknameLabel());
				events.add(new EventItem());
				notes.add(new NoteLabel());
			}else{
				PhoneLabel phoneLabel=new PhoneLabel();
				phoneLabel.setValue(phone);
				phones.add(phoneLabel);
			}
		}
		// Built with the contact id (-1 for a new contact); saveContact supplies the raw id later
		// through setRawContactId2.
		groupData = new GroupMembershipLabel(contactId);
		if (contactId >= 0) {
			int contactId=this.contactId;
			NameLabel nameItem = null;
			// Name
			Cursor cursor = MainApp.getAppContext().getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[]{ContactsContract.Data._ID, "display_name"}, 
					ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "='" + StructuredName.CONTENT_ITEM_TYPE + "'", new String[]{String.valueOf(contactId)}, null);
			if (cursor != null) {
				// Only the first structured-name row is used.
				if (cursor.moveToNext()) {
					nameItem = new NameLabel(contactId);
					nameItem.setDataId(cursor.getInt(0));
					nameItem.setValue(cursor.getString(1));
				}
				cursor.close();
			}

			this.nameItem = nameItem;
			this.phones = LabelManager.getPhoneLabels(contactId);
			this.emails = LabelManager.getEmailLabels(contactId);
			this.companies = LabelManager.getOrganizationLabels(contactId);
			this.addresses = LabelManager.getAddressLabels(contactId);
			this.ims = LabelManager.getImLabels(contactId);
			this.websites = LabelManager.getWebsiteLabels(contactId);
			this.nicknames = LabelManager.getNicknameLabels(contactId);
			this.events = LabelManager.getEventLabels(contactId);
			this.notes = LabelManager.getNoteLabels(contactId);
		}
		
		// Must follow the loads above so the duplicates' labels merge into the primary's lists.
		loadMergedLabels();

		
		if (nameItem == null) {
			nameItem = new NameLabel("");
			nameItem.setRawContactId(contactId);
			nameItem.markNew();
		}

		titlePanel = (TitlePanel) findViewById(R.id.title_panel);
		titlePanel.getLeftLayout().setOnClickListener(new ContactEditBackClickListener(this));
		titlePanel.getRightLayout().setOnClickListener(new ContactEditSaveClickListener(this));

		
		photoView = (ImageView) findViewById(R.id.contact_detail_photo);
		// Needs photoView to be found first, since loadPhoto sets its image.
		loadPhoto();

		nameEdit = (EditText) findViewById(R.id.contact_name);
		nameEdit.addTextChangedListener(new ContactEditSearchWatcher(this));

		phoneList = (ContactLabelListView) findViewById(R.id.phone_list);
		emailList = (ContactLabelListView) findViewById(R.id.email_list);
		companyList = (ContactLabelListView) findViewById(R.id.company_list);
		addressList = (ContactLabelListView) findViewById(R.id.address_list);
		imList = (ContactLabelListView) findViewById(R.id.im_list);
		websiteList = (ContactLabelListView) findViewById(R.id.website_list);
		nicknameList = (ContactLabelListView) findViewById(R.id.nickname_list);
		eventList = (ContactLabelListView) findViewById(R.id.event_list);
		noteList = (ContactLabelListView) findViewById(R.id.note_list);

		phoneTitle = findViewById(R.id.phone_title);
		emailTitle = findViewById(R.id.email_title);
		
		phoneDivider = findViewById(R.id.phone_title_diviver_line);
		emailDivider = findViewById(R.id.email_title_diviver_line);

		phoneList.setAdapter(new LabelAdapter(this, phones, this));
		emailList.setAdapter(new LabelAdapter(this, emails, this));
		companyList.setAdapter(new LabelAdapter(this, companies, this));
		addressList.setAdapter(new LabelAdapter(this, addresses, this));
		imList.setAdapter(new LabelAdapter(this, ims, this));
		websiteList.setAdapter(new LabelAdapter(this, websites, this));
		nicknameList.setAdapter(new LabelAdapter(this, nicknames, this));
		eventList.setAdapter(new LabelAdapter(this, events, this));
		noteList.setAdapter(new LabelAdapter(this, notes, this));

		groupLabel = (ContactGroupLabelView) findViewById(R.id.group_label);
		groupLabel.bindModel(groupData);
		
		ringLabel = (ContactRingLabelView) findViewById(R.id.ring_label);


		photoView.setOnClickListener(new ContactEditActionClickListener(this));
		
		ringLabel.setContactId(contactId);
		ringLabel.loadRingtone();
		findViewById(R.id.label_add).setOnClickListener(new ContactEditDeleteClickListener(this));
		
		nameEdit.setText(nameItem.getValue());

		updateListVisibility();

		nameEdit.requestFocus();
	}
}
