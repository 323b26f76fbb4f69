/*
 * Shows one contact's details: name, photo, company and position, and lists of phone, email and
 * other entries, with buttons for going back, editing and sharing. onCreate finds the views, binds
 * each adapter to one of the shared item lists, then calls loadAttrib, which refills those lists
 * and sets the name, group and company views. The adapters are then notified and the photo and
 * section titles updated. onActivityResult repeats that refresh when the edit screen returns, and
 * buildShareText reads the same lists to build a text card.
 */
package com.belnetec.contacts.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.MainBaseActivity;
import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.groupContacts.view.TitlePanel;
import cn.daltetix.ui.task.DialogTask;
import cn.daltetix.ui.wigdet.ThemeManager;

import com.belnetec.contacts.label.adapter.ContactLabelAdapter;
import com.belnetec.contacts.label.adapter.ItemViewAdapter;
import com.belnetec.contacts.label.manager.LabelManager;
import com.belnetec.contacts.label.model.GroupMembershipLabel;
import com.belnetec.contacts.label.model.LabelItem;
import com.belnetec.contacts.label.model.OrganizationItem;
import com.belnetec.contacts.label.view.ContactGroupLabelView;
import com.belnetec.contacts.label.view.ContactLabelListView;
import com.belnetec.contacts.label.view.ContactRingLabelView;
import com.belnetec.contacts.label.view.ContactShareLabelView;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class ContactDetailsActivity extends MainBaseActivity{
	/**
	 * Read from the "contact_id" intent extra, or -1 when the extra is absent; every loader in
	 * this class is keyed by it.
	 */
	int contactId;
	
	/**
	 * Scaled photo from loadPhotoBitmap; null means no photo, and callers then show the theme's
	 * "phonedetail_photo" drawable instead.
	 */
	Bitmap photoBitmap;

	private ImageView photoView;
	private TextView nameView;
	private View phoneTitle,emailTitle,otherTitle,phoneTitleDivider,emailTitleDivider,otherTitleDivider;

	ContactLabelListView phoneList,emailList,otherList;
	ContactLabelAdapter  phoneAdapter;
	ItemViewAdapter  emailAdapter;
	ItemViewAdapter  otherAdapter;

	private ContactGroupLabelView groupLabelView;
	private OrganizationItem organizationLabel;
	private GroupMembershipLabel labelSet;
	private ContactRingLabelView ringLabelView;
	private TitlePanel titlePanel;

	/**
	 * Each adapter holds a reference to one of these lists, so they are cleared and refilled in
	 * place, never replaced.
	 */
	List phoneItems=new LinkedList();
	List emailItems=new LinkedList();
	List otherItems=new LinkedList();
	List extraItems=new LinkedList();

	DialogTask dataListener=new LoadContactDetailsTask(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		loadAttrib(contactId);
		phoneAdapter.notifyDataSetChanged();
		emailAdapter.notifyDataSetChanged();
		otherAdapter.notifyDataSetChanged();
		loadPhotoBitmap();
		if(photoBitmap!=null){
			ThemeManager.getInstance().applyPhoto(photoView, photoBitmap);
		}else{
			photoView.setImageDrawable(ThemeManager.getInstance().getDrawable("phonedetail_photo"));
		}
		updateSectionTitles();
		ringLabelView.loadRingtone();
		titlePanel.applyTheme();
	}

	/**
	 * 加载联系人标签数据
	 * @param id 联系人 id
	 */
	final void loadAttrib(int id){
		// Logs timestamps in epoch milliseconds, so the start and end lines give the load time.
		ContactUtils.logInfo("loadAttrib start "+new Date().getTime());
		phoneItems.clear();
		emailItems.clear();
		otherItems.clear();
		labelSet=new GroupMembershipLabel(id);
		organizationLabel=null;
		
		phoneItems.addAll(LabelManager.getPhoneLabels(id));
		emailItems.addAll(LabelManager.getEmailLabels(id));

		// Organization entries must be added before any other kind so that index 0 is an
		// OrganizationItem for the cast below; with no organization entry the check is skipped and
		// company and position stay hidden.
		otherItems.addAll(LabelManager.getOrganizationLabels(id));
		// the first organization entry supplies company and position
		if (otherItems.size() > 0) {
			organizationLabel=(OrganizationItem) otherItems.get(0);
		}
		otherItems.addAll(LabelManager.getImLabels(id));
		otherItems.addAll(LabelManager.getAddressLabels(id));
		otherItems.addAll(LabelManager.getWebsiteLabels(id));
		otherItems.addAll(LabelManager.getNicknameLabels(id));
		otherItems.addAll(LabelManager.getNoteLabels(id));
		otherItems.addAll(LabelManager.getEventLabels(id));

		loadPhotoBitmap();

		String nameStr="";
		// Queries only the display name for this _ID; column index 1 is DISPLAY_NAME_PRIMARY in
		// the projection order.
		Cursor cursor= MainApp.getAppContext().getContentResolver()
				.query(ContactsContract.Contacts.CONTENT_URI,
						new String[]{ContactsContract.Contacts._ID,ContactsContract.Contacts.DISPLAY_NAME_PRIMARY},
						ContactsContract.Contacts._ID+"=?",
						new String[]{String.valueOf(id)},null);
		// With a null cursor or no matching row the name stays empty rather than failing.
		if(cursor==null){
			nameStr="";
		}else{
			if(cursor.moveToNext()){
				nameStr=cursor.getString(1);
			}
			cursor.close();
		}

		nameView.setText(nameStr);

		groupLabelView.bindModel(labelSet);

		if (organizationLabel != null) {
			((TextView) findViewById(R.id.contact_company)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.contact_position)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.contact_company)).setText(organizationLabel.getCompany());
			((TextView) findViewById(R.id.contact_position)).setText(organizationLabel.getTitle());
		} else {
			findViewById(R.id.contact_company).setVisibility(View.GONE);
			findViewById(R.id.contact_position).setVisibility(View.GONE);
		}
		ContactUtils.logInfo("loadAttrib end "+new Date().getTime());
		
	}

	/**
	 * Request code 0 is passed, and onActivityResult reloads everything when the editor finishes.
	 */
	static void editContact(ContactDetailsActivity activity){
		Intent intent=new Intent(activity, ContactEditActivity.class);
		intent.putExtra("contact_id", activity.contactId);
		activity.startActivityForResult(intent, 0);
	}

	/**
	 * Does nothing when there is no photo; otherwise loads the full-size photo afresh instead of
	 * reusing the scaled bitmap, and shows it in a dialog.
	 */
	static void showPhoto(ContactDetailsActivity activity){
		if(activity.photoBitmap!=null){
			View view=LayoutInflater.from(activity).inflate(R.layout.contact_photo_view, null);
			Bitmap bitmap=ContactUtils.loadContactPhoto((long) activity.contactId);
			((ImageView)view.findViewById(R.id.contact_photo)).setImageBitmap(bitmap);
			new AlertDialog.Builder(activity).setView(view).show();
		}
	}

	private void loadPhotoBitmap(){
		// The target rect takes the intrinsic size of the default large avatar with origin 0,0;
		// e.g. a 120x120 drawable gives a rect from (0,0) to (120,120).
		Rect rect=new Rect();
		rect.bottom=getResources().getDrawable(R.drawable.default_avatar_big).getIntrinsicHeight();
		rect.right=getResources().getDrawable(R.drawable.default_avatar_big).getIntrinsicWidth();

		photoBitmap=ContactUtils.loadContactPhotoScaled(rect, contactId);
	}
	/**
	 * Joins phone entries as "label:value" lines; e.g. Mobile 123 and Work 456 give
	 * "Mobile:123\nWork:456", and an empty list gives "". The template receives the shown name
	 * first, then that phone text.
	 */
	public final String buildShareText(){
		String shareTextTemplate=getString(R.string.contact_share_card_format);

		StringBuilder phone=new StringBuilder();

		for(LabelItem item:(List<LabelItem>)phoneItems){
			if(phone.length()>0){
				phone.append("\n");
			}
			phone.append(item.getLabel())
					.append(":")
					.append(item.getValue());
		}

		String shareText=String.format(shareTextTemplate
				,nameView.getText()
				,phone.toString());

		return shareText;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mn_activity_contact_details);

		// Must be set before the ringtone view and loadAttrib use it.
		contactId=getIntent().getIntExtra("contact_id", -1);

		titlePanel=(TitlePanel)findViewById(R.id.title_panel);
		titlePanel.getLeftLayout()
				.setOnClickListener(new BackPressedClickListener(this));
		titlePanel.getRightLayout()
				.setOnClickListener(new ContactDetailsClickListener(this));

		((ContactShareLabelView)findViewById(R.id.share_label))
				.findViewById(R.id.contact_attrib_label_layout)
				.setOnClickListener(new ShareContactClickListener(this));

		photoView=(ImageView)findViewById(R.id.contact_detail_photo);
		nameView=(TextView)findViewById(R.id.contact_name);
		phoneList=(ContactLabelListView)findViewById(R.id.phone_list);
		emailList=(ContactLabelListView)findViewById(R.id.email_list);
		otherList=(ContactLabelListView)findViewById(R.id.other_list);

		phoneTitle=findViewById(R.id.phone_title);
		emailTitle=findViewById(R.id.email_title);
		otherTitle=findViewById(R.id.other_title);
		phoneTitleDivider=findViewById(R.id.phone_title_diviver_line);
		emailTitleDivider=findViewById(R.id.email_title_diviver_line);
		otherTitleDivider=findViewById(R.id.other_title_diviver_line);

		// Adapters are built over the field lists before loadAttrib fills them, so they need the
		// notify calls after loading.
		phoneAdapter =new ContactLabelAdapter(this, phoneItems);
		phoneList.setAdapter(phoneAdapter);

		emailAdapter =new ItemViewAdapter(this, emailItems);
		emailList.setAdapter(emailAdapter);

		otherAdapter =new ItemViewAdapter(this, otherItems);
		otherList.setAdapter(otherAdapter);

		groupLabelView= (ContactGroupLabelView) findViewById(R.id.group_label);
		ringLabelView= (ContactRingLabelView) findViewById(R.id.ring_label);

		photoView.setOnClickListener(new DeleteContactClickListener(this));
		// The id must be set before loadRingtone reads it.
		ringLabelView.setContactId(contactId);
		ringLabelView.loadRingtone();
		// Runs after every view is looked up, because it writes to the name, group and company
		// views, and it fills photoBitmap before the check below.
		loadAttrib(contactId);
		phoneAdapter.notifyDataSetChanged();
		emailAdapter.notifyDataSetChanged();
		otherAdapter.notifyDataSetChanged();

		
		if(photoBitmap!=null){
			ThemeManager.getInstance().applyPhoto(photoView, photoBitmap);
		}else{
			photoView.setImageDrawable(ThemeManager.getInstance().getDrawable("phonedetail_photo"));
		}

		updateSectionTitles();
	}

	/**
	 * A section with no entries hides its title and divider; one with entries shows them again.
	 */
	private void updateSectionTitles(){
		// The divider copies its title's visibility, so both toggle together.
		phoneTitle.setVisibility(phoneItems.size()==0 ? View.GONE : View.VISIBLE);
		phoneTitleDivider.setVisibility(phoneTitle.getVisibility());
		emailTitle.setVisibility(emailItems.size()==0 ? View.GONE : View.VISIBLE);
		emailTitleDivider.setVisibility(emailTitle.getVisibility());
	}


}
