/*
 * Keeps the length label in step with the auto-reply content field. After each edit, it sets the
 * label to a string-resource prefix followed by the text's character count.
 */
package cn.daltetix.groupContacts.activity.more;

import android.text.Editable;
import android.text.TextWatcher;

import cn.daltetix.groupContacts.R;

final class SmsAutoReplyContentWatcher implements TextWatcher {
    final SmsAutoReplyActivity activity;
    SmsAutoReplyContentWatcher(SmsAutoReplyActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {}

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {}

    // 获取内容输入框当前内容的长度
    @Override
    public final void afterTextChanged(Editable s) {
        // length() counts UTF-16 units: "abc" shows 3, and a character outside the Basic
        // Multilingual Plane counts as 2.
        activity.contentLengthText.setText(activity.getString(R.string.smsautoreply_content_length_tag) + s.toString().length());
    }
}
