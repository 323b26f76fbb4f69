package com.cmcc.groupcontacts.firewall.activity;

import android.app.TabActivity;

/**
 * 防火墙标签页的基类：页面由TabHost承载，各标签内容是独立的Activity
 */
public abstract class BaseTabActivity extends TabActivity {
}
