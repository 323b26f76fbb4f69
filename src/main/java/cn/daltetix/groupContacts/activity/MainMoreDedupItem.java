package cn.daltetix.groupContacts.activity;

import android.graphics.drawable.Drawable;

import cn.daltetix.groupContacts.shortcut.Shortcut;

/**
 * 主页设置中的去重按钮事件
 */
final class MainMoreDedupItem extends Shortcut {
    final MainMoreActivity activity;

    MainMoreDedupItem(MainMoreActivity activity, CharSequence s, Drawable drawable){
        super(s, drawable);
        this.activity = activity;
    }

    /**
     * 点击后设置加载提示并开始处理
     */
    @Override
    public final void launch(){
        activity.dedupTask.title = "联系人去重";
        activity.dedupTask.message = "数据加载中...";
        // Title and message must be set before execute, which receives this shortcut.
        activity.dedupTask.execute(activity, this);
    }
}
