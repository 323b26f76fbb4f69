/*
 * Opens a date picker when the enabled end-date field is pressed. The picker starts from the date
 * parsed out of the field's text, and the chosen date goes to SmsAutoReplyEndDateSetListener.
 */
package cn.daltetix.groupContacts.activity.more;

import android.app.DatePickerDialog;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

// 自动回复结束日期输入框的接触监听事件
final class SmsAutoReplyEndDateTouchListener  implements View.OnTouchListener {
    final SmsAutoReplyActivity activity;
    SmsAutoReplyEndDateTouchListener(SmsAutoReplyActivity activity) {
        this.activity = activity;
    }
    @Override
    public final boolean onTouch(View v, MotionEvent event){
        if (event.getAction() == MotionEvent.ACTION_DOWN && v.isEnabled()) {//保证只在手指下点的时候被调用一次
            // TYPE_NULL keeps the soft keyboard from editing the field, so it changes only through
            // the picker.
            activity.endDayEdit.setInputType(InputType.TYPE_NULL);
            activity.dateText = activity.endDayEdit.getText().toString().trim();

            // parseDate must run first because the dialog reads activity.year, month and day when
            // it is constructed.
            activity.parseDate(activity.dateText);//更新显示日期
            new DatePickerDialog(activity, new SmsAutoReplyEndDateSetListener(this),
            		activity.year, activity.month, activity.day).show();
        }
        // Returning true consumes every touch, disabled or not, so the field gets no normal touch
        // handling.
        return true;
    }
}
