/*
 * Starts MMsSmsSessionActivity from the adapter's context, passing as the address extra the
 * subtitle of the ActionItem tagged on the clicked view. ContactDetailsAdapter tags the sms layout
 * with its item on each bind, so the tag is expected to be an ActionItem.
 */
package cn.daltetix.groupContacts.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import cn.daltetix.groupContacts.mms.activity.MMsSmsSessionActivity;
import cn.daltetix.groupContacts.model.ActionItem;

final class ContactDetailsClickListener implements OnClickListener {
   final ContactDetailsAdapter adapter;

   ContactDetailsClickListener(ContactDetailsAdapter context) {
      this.adapter = context;
   }

   @Override
   public final void onClick(View view) {
      Intent smsItent = new Intent(adapter.context, MMsSmsSessionActivity.class);
      smsItent.putExtra("address", ((ActionItem)view.getTag()).getSubtitle());
      adapter.context.startActivity(smsItent);
   }
}
