/*
 * Handles category choices on the edit screen. Picking the last name opens
 * NoteCategoryListActivity; any other name is looked up in categoryDao and its id becomes the
 * activity's categoryId.
 */
package com.cmcc.groupcontacts.notepad.activity;

import android.content.Intent;

import cn.daltetix.groupContacts.view.TitlePanelSelectListener;
import com.cmcc.groupcontacts.notepad.data.NoteCategory;

/**
 * 分类选择事件监听器，供编辑界面分类选择时使用。
 *
 */
final class NoteEditCategoryListener implements TitlePanelSelectListener {
    /**
     *处理NoteEditActivity中的分类选择。
     */
    final NoteEditActivity activity;
    final String[] names;

    NoteEditCategoryListener(NoteEditActivity activity, String[] names) {
        this.activity = activity;
        this.names = names;
    }

    @Override
    public final void onItemSelected(int index) {
        // 最后一项用于打开分类管理界面
        if (index == names.length - 1) {
            Intent intent = new Intent(activity, NoteCategoryListActivity.class);
            activity.startActivity(intent);
        } else {
            // Matching is by name, not by position: with names ["Work","Life","Manage"] and index
            // 0, the stored row named "Work" supplies the id.
            NoteCategory category = (NoteCategory) activity.categoryDao.findWhere("name=?", new String[] {names[index]});
            activity.categoryId = category.id;
        }
    }
}
