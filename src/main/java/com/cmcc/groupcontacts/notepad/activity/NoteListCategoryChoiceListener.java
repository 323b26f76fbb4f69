/*
 * Handles category choices on the note list. The last name opens NoteCategoryListActivity; any
 * other name sets the activity's categoryId and reloads the notes for that category.
 */
package com.cmcc.groupcontacts.notepad.activity;

import android.content.Intent;

import cn.daltetix.groupContacts.view.TitlePanelSelectListener;
import com.cmcc.groupcontacts.notepad.data.NoteCategory;

/**
 * 分类选择事件监听器，供备忘录列表界面分类选择时使用。
 *
 */
final class NoteListCategoryChoiceListener implements TitlePanelSelectListener {
    /**
     *处理NoteListActivity中的分类选择。
     */
    final NoteListActivity activity;
    final String[] names;

    NoteListCategoryChoiceListener(NoteListActivity activity, String[] names) {
        this.activity = activity;
        this.names = names;
    }

    @Override
    public final void onItemSelected(int selectedCategory) {
        // 最后一项用于打开分类管理界面
        if (selectedCategory == names.length - 1) {
            Intent intent = new Intent(activity, NoteCategoryListActivity.class);
            activity.startActivity(intent);
        } else {
            // categoryId is taken from categories by position, while the reload below uses a name
            // lookup, so names must follow the order of categories. With names
            // ["Work","Life","Manage"] and index 1, categoryId is categories.get(1).id and the
            // notes of the row named "Life" are loaded.
            activity.categoryId = ((NoteCategory) activity.categories.get(selectedCategory)).id;
            NoteCategory category = (NoteCategory) activity.categoryDao.findWhere("name=?", new String[] {names[selectedCategory]});
            activity.loadNotes(category.id);
        }
    }
}
