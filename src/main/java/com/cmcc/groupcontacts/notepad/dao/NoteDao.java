package com.cmcc.groupcontacts.notepad.dao;

import com.cmcc.groupcontacts.base.BaseDao;
import com.cmcc.groupcontacts.base.BaseEntity;
import com.cmcc.groupcontacts.notepad.data.NoteData;
import com.cmcc.groupcontacts.notepad.data.NoteTable;

import java.util.ArrayList;

public final class NoteDao extends BaseDao {
	
	public static String tableName3 = "notepad";
	
	public NoteDao(){
		super(tableName3);
	}

    public final ArrayList queryByCategory(int category)
    {
        String sql = "select * from notepad where category_id=" + category + " order by last_update_time desc";
        return queryRaw(sql);
    }
    

    @Override
    public final ArrayList findAll()
    {
        String sql = "select * from notepad order by last_update_time desc";
        return queryRaw(sql);   
    }
    
	// 清空表后写入全部记事
	public final void saveAll(ArrayList notecategory)
	{
		deleteWhere("1=1", null);
		insertAll(notecategory);
	}

    @Override
    protected final BaseEntity newEntity()
    {
        return new NoteData();
    }


    @Override
    protected final void bindField(BaseEntity baseentity, String fieldName, String fieldValue)
    {
        super.bindField(baseentity, fieldName, fieldValue);
        NoteData notedata = (NoteData)baseentity;
        if("id".equals(fieldName))
        	notedata.id = Integer.valueOf(fieldValue);
        else if("title".equals(fieldName))
            notedata.title = fieldValue;
        else if("content".equals(fieldName))
            notedata.content = fieldValue;
        else if("create_time".equals(fieldName))
            notedata.createTime = Long.valueOf(fieldValue);
        else if("last_update_time".equals(fieldName))
            notedata.lastUpdateTime = Long.valueOf(fieldValue);
        else if("version".equals(fieldName))
            notedata.version = Integer.valueOf(fieldValue);
        else if("category_id".equals(fieldName))
            notedata.categoryId = Integer.valueOf(fieldValue);
    }

    @Override
    protected final String[] getColumns()
    {
        return NoteTable.columns;
    }
}
