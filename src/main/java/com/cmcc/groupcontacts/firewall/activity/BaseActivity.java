/*
 * Base for the firewall screens: onCreate records the runtime class name and calls initView, where
 * each subclass must assign controller. setContentView is then routed through that controller,
 * which also sets the title. Every onResume sets a tiled window background and asks the controller
 * to apply the theme. Because getButton, setContentView and onResume all use controller, initView
 * has to assign it before any of them run.
 */
package com.cmcc.groupcontacts.firewall.activity;

import android.app.Activity;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import cn.daltetix.groupContacts.R;

import com.cmcc.groupcontacts.firewall.activity.controller.ActivityWindowHelper;
import com.cmcc.groupcontacts.util.InflaterHolder;

public abstract class BaseActivity extends Activity {

	/**
	 * Assigned only by subclasses in initView; it stays null until then.
	 */
	protected ActivityWindowHelper controller;

	protected InflaterHolder helper = new InflaterHolder(this);

	protected String className;

	public final Drawable loadDrawable(int resid) {
		return getResources().getDrawable(resid);
	}

	public final Button getButton() {
		return controller.createButton();
	}

	public final int loadColor(int color) {
		return getResources().getColor(color);
	}

	/**
	 * 初始化界面，在onCreate中调用
	 */
	public abstract void initView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		className = this.getClass().getName();
		// Runs inside super.onCreate of a subclass, so controller exists before the subclass body
		// calls setContentView.
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Window window = getWindow();
		Drawable bg = loadDrawable(R.drawable.default_backgroud);
		// Only a BitmapDrawable can repeat in both directions; any other drawable is set as it is.
		if (bg instanceof BitmapDrawable) {
			((BitmapDrawable) bg).setTileModeXY(Shader.TileMode.REPEAT,
					Shader.TileMode.REPEAT);
		}
		window.setBackgroundDrawable(bg);
		controller.applyTheme();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void setContentView(int layoutResID) {
		// Does not call super.setContentView, so the layout is inflated only as the controller
		// decides.
		controller.setContentView2(layoutResID);
		controller.setTitle();
	}

}
