/*
 * Draws one conversation row: the contact name or number with the message count, plus date, body,
 * attachment icon and photo. The views are looked up only in onFinishInflate, so bindItem needs a
 * row inflated from layout. bindItem fills the views from a ConversationItem and ends by passing
 * the row to com.android.mms.a.a_2.a, and detachListener passes it to a_2.b. When a(sender) is
 * called, a RebindRunnable is posted to a Handler created together with the view, so that work
 * runs on the looper of the creating thread.
 */
package cn.daltetix.groupContacts.mms.activity;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.data.ContactDao;
import cn.daltetix.groupContacts.index.ContactIndex;
import cn.daltetix.groupContacts.model.FileInfo;
import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.ui.wigdet.ThemeManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MmsSmsListItem extends LinearLayout implements com.android.mms.a.g {

	@Override
	public final void a(com.android.mms.a.a_2 sender) {
		handler.post(new RebindRunnable(this));
	}

	private Handler handler = new Handler();

	public MmsSmsListItem(Context context) {
		super(context);
		this.context = context;
	}

	Context context;

	public MmsSmsListItem(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.nameView = (TextView) findViewById(R.id.mms_contact_name);
		this.timeView = (TextView) findViewById(R.id.mms_sm_time);
		this.bodyView = (TextView) findViewById(R.id.mms_sm_content);
		this.attachmentView = (ImageView) findViewById(R.id.mms_contact_image_attachment);
		this.photoView = (ImageView) findViewById(R.id.contact_image);
	}

	TextView nameView;
	TextView timeView;
	TextView bodyView;
	ImageView attachmentView;

	static CharSequence buildDisplayText(ConversationItem item) {
		String num = item.getNumber();
		Boolean isMobile=false;
		String bare = num;
		// Matches a whole mobile number with an optional "+86" or "86" prefix, such as "+861"
		// followed by ten digits. Any other format skips the name lookup and is shown as it is.
		String regExp = "^((\\+{0,1}86){0,1})1[0-9]{10}";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(num);
        if (m.matches()){
        	isMobile=true;
        	
        	 // The anchored prefix pattern can match only at the start. appendReplacement removes
        	 // the prefix and appendTail keeps the rest, so "+861xxxxxxxxxx" becomes
        	 // "1xxxxxxxxxx", while a number without a prefix stays unchanged.
        	 regExp = "^((\\+{0,1}86){0,1})";
 	         p = Pattern.compile(regExp);
 	         m = p.matcher(num);
 	         StringBuffer stripped=new StringBuffer();
 	         while(m.find()) 
 	             m.appendReplacement(stripped, "");
 	        m.appendTail(stripped);
	        bare = stripped.toString();
        }
		String name = "";
		if(isMobile){
			// The lookup uses the number without "+86"/"86". A null or empty result falls back to the number.
			String contactName = ContactDao.findNameByPhone(bare);
			
			if(contactName != null && !contactName.equals("")){
				name=contactName;
			}else{
				name=num;
			}
			
		}else{
			name=num;
		}
		
		SpannableStringBuilder displayText = new SpannableStringBuilder(name);
		// The count is added only when it is above one; a count of 3 shows as the name followed by
		// " (3) ".
		if (item.getCount() > 1) {// 显示消息条数
			displayText.append(" (" + item.getCount() + ") ");
		}
		return displayText;
	}

	static void refreshName(MmsSmsListItem listItem) {
		// Updates the row's item through refresh() and redraws only the name line. item must
		// already have been set by bindItem.
		ConversationItem current = listItem.item;
		current.refresh();
		listItem.nameView.setText(buildDisplayText(current));
	}

	ConversationListener listener;
	ConversationItem item;

	public final void detachListener() {
		com.android.mms.a.a_2.b(this);
	}

	public final void setListener(ConversationListener listener) {
		this.listener = listener;
	}

	public final void bindItem(ConversationItem item) {
		this.item = item;
		boolean hasAttachment = item.hasAttachment();
		attachmentView.setVisibility(hasAttachment ? View.VISIBLE : View.GONE);
		nameView.setText(buildDisplayText(item));
		timeView.setText(item.getDate());
		bodyView.setText(item.getBody());

		// Only a single-recipient conversation can show a contact photo. The index entry for its
		// number must exist and have getIndex() above 0, and its getSize() is the id given to
		// loadContactPhoto. Unknown numbers get the tel_photo placeholder.
		if (item.getRecipients().size() == 1) {
			FileInfo fi = ContactIndex.getInstance().findByNumber(((com.android.mms.a.a_2) item.getRecipients().get(0)).c());
			if (fi != null && fi.getIndex() > 0) {
				ThemeManager.getInstance().setPhoto(photoView, ContactUtils.loadContactPhoto(fi.getSize()));
			} else {
				photoView.setImageDrawable(ThemeManager.getInstance().getDrawable("tel_photo"));
			}
		} else {
			// 群发占位图
			photoView.setImageDrawable(ThemeManager.getInstance().getDrawable("tel_photo"));
		}
		// The row is stored as the photo's tag, and each bind attaches a new click listener that
		// replaces the previous one.
		photoView.setTag(this);
		photoView.setOnClickListener(new PhotoClickListener(this));
		com.android.mms.a.a_2.a(this);
	}

	public final ConversationItem getItem() {
		return item;
	}

	ImageView photoView;
}
