/*
 * Maps the notepad table to NoteData objects through BaseDao in the same pattern: newEntity
 * creates each row object and bindField fills it per column from NoteTable.columns. Both queries
 * list the most recently updated notes first, and saveAll replaces every row.
 */
package com.cmcc.groupcontacts.notepad.dao;

import com.cmcc.groupcontacts.base.BaseDao;
import com.cmcc.groupcontacts.base.BaseEntity;
import com.cmcc.groupcontacts.notepad.data.NoteData;
import com.cmcc.groupcontacts.notepad.data.NoteTable;

import java.util.ArrayList;

public final class NoteDao extends BaseDao {
	
	public static String TABLE_NAME = "notepad";
	
	public NoteDao(){
		super(TABLE_NAME);
	}

    public final ArrayList queryByCategory(int categoryId)
    {
        // categoryId is an int, so the query reads, for example, "select * from notepad where
        // category_id=3 order by last_update_time desc" and returns only that category's notes.
        String sql = "select * from notepad where category_id=" + categoryId + " order by last_update_time desc";
        return queryRaw(sql);
    }
    

    @Override
    public final ArrayList findAll()
    {
        String sql = "select * from notepad order by last_update_time desc";
        return queryRaw(sql);   
    }
    
	// 清空表后写入全部记事
	public final void saveAll(ArrayList notes)
	{
		// Deleting all rows first makes the given list the full table content; an empty list
		// clears the table.
		deleteWhere("1=1", null);
		insertAll(notes);
	}

    @Override
    protected final BaseEntity newEntity()
    {
        return new NoteData();
    }


    @Override
    protected final void bindField(BaseEntity entity, String fieldName, String fieldValue)
    {
        // Columns are snake_case (category_id, last_update_time) while the fields are camelCase.
        // Unlisted columns are ignored, and non-numeric values in numeric columns throw
        // NumberFormatException.
        super.bindField(entity, fieldName, fieldValue);
        NoteData note = (NoteData)entity;
        if("id".equals(fieldName))
        	note.id = Integer.valueOf(fieldValue);
        else if("title".equals(fieldName))
            note.title = fieldValue;
        else if("content".equals(fieldName))
            note.content = fieldValue;
        else if("create_time".equals(fieldName))
            note.createTime = Long.valueOf(fieldValue);
        else if("last_update_time".equals(fieldName))
            note.lastUpdateTime = Long.valueOf(fieldValue);
        else if("version".equals(fieldName))
            note.version = Integer.valueOf(fieldValue);
        else if("category_id".equals(fieldName))
            note.categoryId = Integer.valueOf(fieldValue);
    }

    @Override
    protected final String[] getColumns()
    {
        return NoteTable.columns;
    }
}
