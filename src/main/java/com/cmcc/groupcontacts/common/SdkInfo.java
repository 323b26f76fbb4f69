package com.cmcc.groupcontacts.common;

import android.os.Build;

/**
 * 系统相关消息
 * 
 */
public abstract class SdkInfo
{
    /**
     * 当前使用的Android版本
     */
    public static final int sdkVersion = Build.VERSION.SDK_INT;
    /**
     * 是否需使用向下兼容方案
     */
    public static final boolean isLegacySdk = (sdkVersion < 14);
}
