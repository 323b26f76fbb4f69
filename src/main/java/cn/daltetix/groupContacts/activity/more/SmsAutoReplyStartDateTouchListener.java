package cn.daltetix.groupContacts.activity.more;

import android.app.DatePickerDialog;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

//自动回复开始日期输入框的接触监听事件，弹出日期选择框
final class SmsAutoReplyStartDateTouchListener  implements View.OnTouchListener {
    /**
     * Opens a date picker when the start date field is touched.
     */
    final SmsAutoReplyActivity activity;
    SmsAutoReplyStartDateTouchListener(SmsAutoReplyActivity activity) {
        this.activity = activity;
    }
    @Override
    public final boolean onTouch(View v, MotionEvent event){
        // Disabled fields open no picker.
        if (event.getAction() == MotionEvent.ACTION_DOWN && v.isEnabled()) {//保证只在手指下点的时候被调用一次
            // TYPE_NULL stops the soft keyboard; the value comes only from the picker.
            activity.startDayEdit.setInputType(InputType.TYPE_NULL);
            activity.dateText = activity.startDayEdit.getText().toString().trim();
            
            // parseDate must run before the picker reads year, month and day, so the picker opens at
            // the shown date. dateText is shared by all four fields.
            activity.parseDate(activity.dateText);//更新显示日期
            new DatePickerDialog(activity, new SmsAutoReplyStartDateSetListener(this),
            		activity.year, activity.month, activity.day).show();
        }
        // Every event is consumed, so the field never handles touches itself.
        return true;
    }
}
