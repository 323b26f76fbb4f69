/*
 * Writes the date chosen in the end-date picker into the activity's end-day field as 至：YYYY年M月D日,
 * with no zero padding.
 */
package cn.daltetix.groupContacts.activity.more;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

// 结束日期选择完执行的操作
final class SmsAutoReplyEndDateSetListener implements DatePickerDialog.OnDateSetListener {
    final SmsAutoReplyEndDateTouchListener owner;
    SmsAutoReplyEndDateSetListener(SmsAutoReplyEndDateTouchListener owner) {
        this.owner = owner;
    }
    @Override
    public final void onDateSet(DatePicker dpView, int year, int month, int day) {//将用户选择的日期显示到编辑框中
        StringBuilder sb = new StringBuilder();
        // DatePicker months are zero-based, hence month + 1: a picked month value of 0 shows as
        // 1月, and 11 as 12月.
        sb.append("至：").append(year).append("年").append(month + 1).append("月").append(day).append("日");
        owner.activity.endDayEdit.setText(sb);
    }
}
