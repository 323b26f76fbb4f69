/*
 * Writes the time chosen in the end-time picker into the end-time field as zero-padded HH:MM.
 */
package cn.daltetix.groupContacts.activity.more;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

// 结束时间选择完执行的操作
final class SmsAutoReplyEndTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final SmsAutoReplyEndTimeTouchListener owner;
    SmsAutoReplyEndTimeSetListener(SmsAutoReplyEndTimeTouchListener owner) {
        this.owner = owner;
    }
    @Override
    public final void onTimeSet(TimePicker view, int hour, int minute) {//将用户选择好的时间，显示到日期编辑框中
        StringBuilder sb = new StringBuilder();  
        // Values below 10 get a leading zero: hour 7 and minute 5 show as 07:05, while 14 and 30
        // show as 14:30.
        sb.append(hour < 10 ? ("0" + hour) : hour).append(":").append(minute < 10 ? ("0" + minute) : minute);
        owner.activity.endTimeEdit.setText(sb);
    }
}
