/*
 * Writes the date from the start-date picker into startDayEdit as 从：YYYY年M月D日, the same layout the
 * end-date listener uses with 至：.
 */
package cn.daltetix.groupContacts.activity.more;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

// 开始日期选择完执行的操作
final class SmsAutoReplyStartDateSetListener implements DatePickerDialog.OnDateSetListener {
    final SmsAutoReplyStartDateTouchListener owner;
    SmsAutoReplyStartDateSetListener(SmsAutoReplyStartDateTouchListener owner) {
        this.owner = owner;
    }
    @Override
    public final void onDateSet(DatePicker dpView, int year, int month, int day) {//将用户选择的日期显示到编辑框中
        StringBuilder sb = new StringBuilder();
        // DatePicker months are zero-based, so month + 1 turns a picked value of 0 into 1月.
        sb.append("从：").append(year).append("年").append(month + 1).append("月").append(day).append("日");
        owner.activity.startDayEdit.setText(sb);
    }
}
