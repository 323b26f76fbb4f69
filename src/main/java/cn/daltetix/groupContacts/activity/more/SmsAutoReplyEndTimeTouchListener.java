/*
 * When the enabled end-time field is pressed, turns off keyboard input and stores the trimmed text
 * in the shared dateText. It then lets parseTime set the activity's hour and minute and opens a
 * 24-hour TimePickerDialog at that time, whose result goes to SmsAutoReplyEndTimeSetListener.
 */
package cn.daltetix.groupContacts.activity.more;

import android.app.TimePickerDialog;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

final class SmsAutoReplyEndTimeTouchListener  implements View.OnTouchListener {
    final SmsAutoReplyActivity activity;
    SmsAutoReplyEndTimeTouchListener(SmsAutoReplyActivity activity) {
        this.activity = activity;
    }
    @Override
    public final boolean onTouch(View v, MotionEvent event){
        if (event.getAction() == MotionEvent.ACTION_DOWN && v.isEnabled()) {//保证只在手指下点的时候被调用一次
            activity.endTimeEdit.setInputType(InputType.TYPE_NULL);
            activity.dateText = activity.endTimeEdit.getText().toString().trim();
            // parseTime must come before the dialog, which reads activity.hour and activity.minute
            // when it is constructed.
            activity.parseTime(activity.dateText);//更新显示时间
            new TimePickerDialog(activity, new SmsAutoReplyEndTimeSetListener(this), activity.hour, activity.minute, true).show();
        }
        return true;
    }
}
