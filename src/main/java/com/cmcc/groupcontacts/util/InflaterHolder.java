/*
 * Holds the Activity given at construction, alongside an inflater field that starts as null.
 */
package com.cmcc.groupcontacts.util;

import android.app.Activity;
import android.view.LayoutInflater;

/**
 * xml视图解析助手封装类，构造时指定一个activity
 */
public final class InflaterHolder {

    private LayoutInflater inflater = null;
    
    private Activity activity;
    
    public InflaterHolder(Activity activity) {
        this.activity = activity;
    }
}
