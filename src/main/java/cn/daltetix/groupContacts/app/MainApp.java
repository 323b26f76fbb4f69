/*
 * An Application subclass that stores itself in a static field on creation and gives static access
 * to shared helpers, preferences and two shared lists. onCreate sets defaults and passes this
 * application to a series of static calls in the com.android.mms packages. It then creates the SMS
 * queue and lists, starts services, and hands index loading to a background StartupTask. The
 * static getters read instance, so they depend on onCreate having run first.
 */
package cn.daltetix.groupContacts.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.SearchRecentSuggestions;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.data.SmsQueue;
import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.groupContacts.service.ContactsService;

import com.android.mms.a.i;
import com.android.mms.d_2;
import com.android.mms.f.h;
import com.android.mms.f.k;
import com.cmcc.groupcontacts.util.DensityUtils;
import com.cmcc.groupcontacts.common.CoreService;

import java.util.ArrayList;

public class MainApp extends Application {
   private static DensityUtils dataHelper = null;
   private static  SharedPreferences preferences = null; //偏好设置
   private static InputMethodManager inputMethodManager = null; //输入法管理器
   private static ArrayList contactGroupList;
   private static ArrayList selectedContacts;
   private TelephonyManager telephonyManager;
   private SearchRecentSuggestions recentSuggestions;   //最近搜索建议
   public static MainApp instance;                         //应用实例
   private boolean initialized = true;
    public static int activeCount = 0;
    public static String userName;

   //获取应用实例
   public static MainApp getInstance() {
		return instance;
	}

   //获取应用上下文
   public static Context getAppContext(){
      // Throws if called before onCreate has set instance.
      return instance.getApplicationContext();
   }

   //获取数据帮助器
	public static DensityUtils getDataHelper() {
      // Created on the first call with the application instance, then reused by later calls.
      if(dataHelper ==null){
      	dataHelper = new DensityUtils(instance);
      }
		return dataHelper;
	}

	//获取偏好设置
	public static SharedPreferences getPreferences() {
	   // Opened once in private mode under a fixed file name, then reused.
	   if(preferences ==null){
	      preferences = instance.getSharedPreferences("com.cmcc.groupcontacts.dat",
	            instance.MODE_PRIVATE);
	   }
		return preferences;
	}

	/**
	 * Null until onCreate creates the list, and the same for getSelectedContacts.
	 */
	public static ArrayList getContactGroupList() {
		return contactGroupList;
	}

	public static ArrayList getSelectedContacts() {
	   return selectedContacts;
	}

   /**
    * 电话管理器
    */
	public final TelephonyManager getTelephonyManager(){
	   if(telephonyManager ==null){
	      telephonyManager = (TelephonyManager)this.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
	   }
		return telephonyManager;
	}

	public final SearchRecentSuggestions getRecentSuggestions() {
		return recentSuggestions;
	}

	public final boolean isInitialized() {
		return initialized;
	}

   @Override
	public void onCreate() {
		super.onCreate();
      instance = this;
      // Passing false applies the XML defaults only if they were never applied, so values the user
      // changed stay in place.
      PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
      // These static calls each receive this application, in this order, before the SMS queue and
      // shared lists exist.
      d_2.a(this);
      com.android.mms.a.a_2.a(MainApp.this);
      h.a(MainApp.this);
      i.b(MainApp.this);
      k.a(MainApp.this);
      com.android.mms.d.b_2.a(MainApp.this);
      com.android.mms.f.b_2.a(MainApp.this);
      SmsQueue.getInstance();
      contactGroupList = new ArrayList();
      selectedContacts = new ArrayList();

      // The core service starts only while its static running flag is false. After that, the
      // contacts service is started unconditionally, and a worker thread runs StartupTask so
      // onCreate does not wait for it.
      if(!com.cmcc.groupcontacts.common.CoreService.running){
         ContactUtils.logError("主应用启动核心服务");
         this.startService(new Intent(this, CoreService.class));
      }

      // 启动联系人服务
      this.startService(new Intent(this, ContactsService.class));

      // 启动一个线程，初始化数据
      new Thread(new StartupTask(this)).start();
	}
}
