/*
 * Formats the time from the start-time picker as zero-padded HH:MM and puts it into startTimeEdit.
 */
package cn.daltetix.groupContacts.activity.more;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

// 开始时间选择完执行的操作
final class SmsAutoReplyStartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final SmsAutoReplyStartTimeTouchListener owner;
    SmsAutoReplyStartTimeSetListener(SmsAutoReplyStartTimeTouchListener owner) {
        this.owner = owner;
    }
    @Override
    public final void onTimeSet(TimePicker view, int hour, int minute) {
        StringBuilder sb = new StringBuilder();  
        // A zero is added below 10: hour 9 and minute 0 give 09:00, while hour 23 and minute 45
        // give 23:45.
        sb.append(hour < 10 ? ("0" + hour) : hour).append(":").append(minute < 10 ? ("0" + minute) : minute);//将用户选择好的时间，显示到日期编辑框中
        owner.activity.startTimeEdit.setText(sb);
    }
}
