package com.cmcc.groupcontacts.notepad.dao;

import com.cmcc.groupcontacts.base.BaseDao;
import com.cmcc.groupcontacts.base.BaseEntity;
import com.cmcc.groupcontacts.notepad.data.CategoryTable;
import com.cmcc.groupcontacts.notepad.data.NoteCategory;

import java.util.ArrayList;

public final class NoteCategoryDao extends BaseDao {
	
	public static String tableName2 = "notecategory";
	
	public NoteCategoryDao(){
		super(tableName2);
	}
	
	// 清空表后写入全部分类
	public final void saveAll(ArrayList notecategory)
	{
		deleteWhere("1=1", null);
		insertAll(notecategory);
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
    protected final void bindField(BaseEntity nbaseentity, String fieldName, String fieldValue)
    {
        super.bindField(nbaseentity, fieldName, fieldValue);
        NoteCategory notecategory = (NoteCategory)nbaseentity;
        if("id".equals(fieldName))
            notecategory.id = Integer.valueOf(fieldValue);
        else if("name".equals(fieldName))
            notecategory.name = fieldValue;
        else if("note_count".equals(fieldName))
            notecategory.noteCount = Integer.valueOf(fieldValue);
        else if("create_time".equals(fieldName))
            notecategory.createTime = Long.valueOf(fieldValue);
        else if("last_update_time".equals(fieldName))
            notecategory.lastUpdateTime = Long.valueOf(fieldValue);
        else if("version".equals(fieldName))
            notecategory.version = Integer.valueOf(fieldValue);
    }

    @Override
    protected final String[] getColumns()
    {

        return CategoryTable.columns;
    }
}
