package cn.daltetix.groupContacts.model;

import android.graphics.drawable.Drawable;

/**
 * 九宫格条目：图标、名称，以及点击时使用的值（号码百事通中为分类id的字符串）
 */
public class CallItem {

    Drawable icon;
    String name;
    String value;

    public CallItem(Drawable icon, String name, String value) {
        this.icon = icon;
        this.name = name;
        this.value = value;
    }

    public final Drawable getIcon() {
        return icon;
    }

    public final String getName() {
        return name;
    }

    public final String getValue() {
        return value;
    }
}
