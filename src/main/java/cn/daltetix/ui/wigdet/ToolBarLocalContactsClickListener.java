/*
 * Click handler for the dial toolbar's right button: it opens the local contacts screen without
 * animation and passes a not_need_password flag. When a host activity is set, it also carries over
 * the host's APP_RUNNING_SESSION extra and then finishes that host with no transition.
 */
package cn.daltetix.ui.wigdet;

import android.content.Intent;
import android.view.View;

import cn.daltetix.groupContacts.activity.LocalContactsActivity;

final class ToolBarLocalContactsClickListener implements android.view.View.OnClickListener{
	final ThemeDialToolBar bar;
	
	ToolBarLocalContactsClickListener(ThemeDialToolBar bar) {
		this.bar = bar;
	}
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(bar.getContext(), LocalContactsActivity.class);
		intent.putExtra("not_need_password", true);
		if(bar.activity != null) {
			intent.putExtra("APP_RUNNING_SESSION", bar.activity.getIntent().getSerializableExtra("APP_RUNNING_SESSION"));
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		bar.getContext().startActivity(intent);
		
		if(bar.activity != null) {
			bar.activity.finish();
			bar.activity.overridePendingTransition(0, 0);
		}
	}
}
