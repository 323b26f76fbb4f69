/*
 * Array adapter whose getView inflates one row layout and hands row setup to subclasses in a fixed
 * order: onViewCreated for a fresh view or onViewRebound for a recycled one, then onPositionBound
 * for the position. A recycled view counts as set up only if it carries a tag, so onViewCreated is
 * expected to set one; otherwise every row is inflated anew.
 */
package com.cmcc.groupcontacts.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 *
 * 封装了常用列表视图的基本操作实现类。
 * 需要指定List数据对象集合和视图的Xml ID。
 * 如果视图绑定了其它数据，需要在onPositionBound()方法中填写。
 *
 */
public abstract class BaseListAdapter extends ArrayAdapter {

    // 下列变量使用protected修饰，供子类使用。

    /**
     * 数据集合。
     */
    protected List items;

    /**
     * 主体列表显示行使用的视图ID。
     */
    protected Integer layoutResId;

    /**
     * 布局填充器。
     */
    protected LayoutInflater inflater;

    /**
     * 构造方法。
     */
    public BaseListAdapter(Integer layoutResId, Context context, List items) {
        // The resource id given to ArrayAdapter is 0 because getView does its own inflation from
        // layoutResId.
        super(context, 0, items);
        this.layoutResId = layoutResId;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public Object getItem(int position) {
        // A position at or past size(), or any position when the list is null, yields null.
        if (items != null && items.size() > position) {
            return items.get(position);
        }
        return null;
    }

    public final List getItems() {
        return items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // With no layout the subclass is still told the position, but null is returned as the
            // row view.
            if (layoutResId == null) {
                onPositionBound(position);
                return null;
            }

            // 如果转换视图为空或者标签（Tag）为空，那么它就是从来没有被处理过的视图，需要做一些设置等处理；
            // 否则它就是之前已经缓存过的视图，只需要再重新绑定其数据即可。
            if (convertView == null || convertView.getTag() == null) {
                convertView = inflater.inflate(layoutResId, null);
                onViewCreated(convertView);
            } else {
                onViewRebound(convertView);
            }
            onPositionBound(position);
        } catch (Exception ex) {
            return null;
        }
        return convertView;
    }

    /**
     * 新视图生成时执行。
     * 锁定视图内的控件，并进行点击等事件操作绑定。
     *
     * @param view
     */
    protected abstract void onViewCreated(View view);

    /**
     * 视图控件重新绑定数据源，此时不可再进行事件的绑定。
     * 因为此时的view是一个已经进行过初始处理的缓存。
     *
     * @param view
     */
    protected abstract void onViewRebound(View view);

    /**
     * 新旧视图绑定完成后执行。
     * 可以在这里完成特殊情况下的处理。
     *
     * @param position
     */
    protected abstract void onPositionBound(int position);
}
