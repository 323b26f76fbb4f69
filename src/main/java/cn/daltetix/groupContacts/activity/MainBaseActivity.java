/*
 * Base activity that carries shared per-launch state between screens through intent extras.
 * startSession starts MainBaseInitThread and marks the current intent, and the startActivity
 * override copies that marker and the not_need_password flag onto every intent started through it.
 * postRefresh hands MSG_REFRESH to MainBaseHandler, and notifyClientOutdated sends the user to the
 * update screen.
 */
package cn.daltetix.groupContacts.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import cn.daltetix.groupContacts.activity.more.AppUpdateActivity;

/**
 * 应用程序所有Activity基类
 * 用于存放公共代码
 */
public class MainBaseActivity extends Activity
{
	/** 缓存的图片资源 */
	Drawable cachedDrawable;
	/** 刷新消息 */
	protected static final int MSG_REFRESH = 0x01;
	/** 刷新处理器 */
	Handler refreshHandler = new MainBaseHandler (this);
	
	/** 
	 * 启动程序会话，会启动程序的后续逻辑
	 */
	public void startSession ()
	{
		// A screen opened from one that already ran startSession gets APP_RUNNING_SESSION 2
		// through startActivity and skips the thread. A fresh launch reads the default 0 and
		// starts it.
		if (getIntent().getIntExtra ("APP_RUNNING_SESSION", 0) != 2)
		{
			getIntent().putExtra ("APP_RUNNING_SESSION", 2);
			new MainBaseInitThread (this).start();
		}
	}

	/*
	 * 发送刷新消息
	 */
	public final void postRefresh()
	{
		if (refreshHandler != null)
		{
			refreshHandler.sendEmptyMessage(MSG_REFRESH);
		}
	}
	
	/**
	 * 客户端不被支持，需要更新客户端
	 */
	protected final void notifyClientOutdated()
	{
		try
		{
			Toast.makeText (this, "客户端版本不再被支持，请重新下载", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent (this, AppUpdateActivity.class);
			intent.putExtra ("auto_check", true);
			startActivity (intent);
			finish();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/*
	 * 返回时结束当前Activity
	 * @see android.app.Activity#onBackPressed()
	 */
	public void onBackPressed()
	{
		// finish runs before super.onBackPressed, so back ends the activity even when a subclass
		// only calls super.
		finish();
		super.onBackPressed();
	}

	protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
	}
	
	/*
	 * 使缓存的图片失效
	 * @see android.app.Activity#onDestroy()
	 */
	protected void onDestroy()
	{
		super.onDestroy();
		if (cachedDrawable != null)
			cachedDrawable.invalidateSelf();
	}
	
	/*
	 * 为所有的Activity传递标志位
	 * @see android.app.Activity#startActivity(android.content.Intent)
	 */
	public void startActivity(Intent intent) 
	{
		intent.putExtra ("not_need_password", getIntent().getBooleanExtra("not_need_password", false));
		intent.putExtra ("APP_RUNNING_SESSION", getIntent().getIntExtra("APP_RUNNING_SESSION", 0));
		super.startActivity(intent);
	}
}
