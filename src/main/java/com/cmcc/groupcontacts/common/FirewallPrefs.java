/*
 * Reads and writes the firewall switches in MainApp's shared preferences. By default the firewall
 * is off and the mode is 0.
 */
package com.cmcc.groupcontacts.common;

import cn.daltetix.groupContacts.app.MainApp;

/**
 * 拦截器偏好设置
 * 
 */
public abstract class FirewallPrefs
{
    public static boolean isFirewallOpened()
    {
        return MainApp.getPreferences().getBoolean("IsFirewallOpened", false);
    }

    public static int getFirewallMode()
    {
        return MainApp.getPreferences().getInt("FirewallMode", 0);
    }

    public static int getFirewallTone()
    {
        return MainApp.getPreferences().getInt("FirewallTone", 0);
    }

    public static boolean getBooleanPref(String key, boolean defaultValue)
    {
        // The value read is written back, so a missing key gets stored with its default. Example:
        // after getBooleanPref("X", true), a later getBooleanPref("X", false) returns true.
        boolean result = MainApp.getPreferences().getBoolean(key, defaultValue);
        setBooleanPref(key, result);
        return result;
    }

    public static void setBooleanPref(String key, boolean value)
    {
        MainApp.getPreferences().edit().putBoolean(key, value).commit();
    }
}
