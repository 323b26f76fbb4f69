/*
 * Maps the notecategory table to NoteCategory objects on top of BaseDao. BaseDao receives the
 * table name, creates each row object through newEntity and fills it through bindField for the
 * columns in CategoryTable.columns. saveAll replaces the table's whole content.
 */
package com.cmcc.groupcontacts.notepad.dao;

import com.cmcc.groupcontacts.base.BaseDao;
import com.cmcc.groupcontacts.base.BaseEntity;
import com.cmcc.groupcontacts.notepad.data.CategoryTable;
import com.cmcc.groupcontacts.notepad.data.NoteCategory;

import java.util.ArrayList;

public final class NoteCategoryDao extends BaseDao {
	
	/**
	 * findAll spells the table name out instead of using this field, so a rename must change both.
	 */
	public static String TABLE_NAME = "notecategory";
	
	public NoteCategoryDao(){
		super(TABLE_NAME);
	}
	
	// 清空表后写入全部分类
	public final void saveAll(ArrayList categories)
	{
		// The always-true condition removes every row first, so an empty list leaves the table
		// empty.
		deleteWhere("1=1", null);
		insertAll(categories);
	}

    @Override
    public final ArrayList findAll()
    {
    	String sql = "select * from notecategory";
        return queryRaw(sql);   
    }
    
    @Override
    protected final BaseEntity newEntity()
    {
        return new NoteCategory();
    }

    @Override
    protected final void bindField(BaseEntity entity, String fieldName, String fieldValue)
    {
        // The column name picks the field to parse; for example, "note_count" with "3" sets
        // noteCount to 3. Unknown columns are skipped, and a non-numeric value in a numeric column
        // throws NumberFormatException.
        super.bindField(entity, fieldName, fieldValue);
        NoteCategory category = (NoteCategory)entity;
        if("id".equals(fieldName))
            category.id = Integer.valueOf(fieldValue);
        else if("name".equals(fieldName))
            category.name = fieldValue;
        else if("note_count".equals(fieldName))
            category.noteCount = Integer.valueOf(fieldValue);
        else if("create_time".equals(fieldName))
            category.createTime = Long.valueOf(fieldValue);
        else if("last_update_time".equals(fieldName))
            category.lastUpdateTime = Long.valueOf(fieldValue);
        else if("version".equals(fieldName))
            category.version = Integer.valueOf(fieldValue);
    }

    @Override
    protected final String[] getColumns()
    {

        return CategoryTable.columns;
    }
}
