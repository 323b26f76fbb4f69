/*
 * When the enabled start-time field is pressed, stores its trimmed text in the shared dateText and
 * lets parseTime set hour and minute. It then opens a 24-hour TimePickerDialog at that time, whose
 * result goes to SmsAutoReplyStartTimeSetListener.
 */
package cn.daltetix.groupContacts.activity.more;

import android.app.TimePickerDialog;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

final class SmsAutoReplyStartTimeTouchListener  implements View.OnTouchListener {
    final SmsAutoReplyActivity activity;
    SmsAutoReplyStartTimeTouchListener(SmsAutoReplyActivity activity) {
        this.activity = activity;
    }
    @Override
    public final boolean onTouch(View v, MotionEvent event){
        // The isEnabled test means fields turned off through setInputsEnabled(false) open no
        // picker.
        if (event.getAction() == MotionEvent.ACTION_DOWN && v.isEnabled()) {//保证只在手指下点的时候被调用一次
            activity.startTimeEdit.setInputType(InputType.TYPE_NULL);
            activity.dateText = activity.startTimeEdit.getText().toString().trim();
            // Must precede the dialog, which reads activity.hour and activity.minute when
            // constructed.
            activity.parseTime(activity.dateText);//更新显示时间
            new TimePickerDialog(activity, new SmsAutoReplyStartTimeSetListener(this), activity.hour, activity.minute, true).show();
        }
        return true;
    }
}
