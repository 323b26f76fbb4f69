package cn.daltetix.ui.wigdet;

import android.content.Intent;
import android.view.View;

final class ToolBarActivityClickListener implements android.view.View.OnClickListener{
	final ThemeMainToolBar bar;
	final Class activityClass;
	
	ToolBarActivityClickListener(ThemeMainToolBar bar, Class activityClass) {
		this.bar = bar;
		this.activityClass = activityClass;
	}
	@Override
	public final void onClick(View v) {
		// The flag blocks repeated launches from quick taps until setActivity sets it back to
		// true.
		if (bar.clickable) {
			bar.clickable = false;
			Intent intent = new Intent(bar.getContext(), activityClass);
			intent.putExtra("not_need_password", true);
			if(bar.activity != null) {
				intent.putExtra("APP_RUNNING_SESSION", bar.activity.getIntent().getSerializableExtra("APP_RUNNING_SESSION"));
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	        bar.getContext().startActivity(intent);
	        
	        if(bar.activity != null) {
	        	// The host closes with finish (its onBackPressed may only clear a search or go up a
	        	// level). (0, 0) then suppresses the transition animation.
	        	bar.activity.finish();
	        	bar.activity.overridePendingTransition(0, 0);
	        }
		}
	}
}
