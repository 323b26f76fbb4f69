package cn.daltetix.groupContacts.data;

import android.database.DatabaseUtils;

/**
 * 批量插入 contacts 表时使用的插入器和各列的列号。
 */
final class ContactInsertHolder {
    DatabaseUtils.InsertHelper insertHelper;
    int idColumn;
    int contactCodeColumn;
    int nameColumn;
    int priorColumn;
    int parentColumn;
    int phoneColumn;
    int deptPhoneColumn;
    int groupNumColumn;
    int emailColumn;
    int positionColumn;
    int addrColumn;
    int pinyinColumn;
    int jianpinColumn;
    int pinyinNumColumn;
    int jianpinNumColumn;
    int imageUrlColumn;
    int imageFileColumn;
    int typeColumn;
    int companyCodeColumn;
    int deptDescColumn;
}
