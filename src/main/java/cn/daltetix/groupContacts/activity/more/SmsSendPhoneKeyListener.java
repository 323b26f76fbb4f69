package cn.daltetix.groupContacts.activity.more;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Key listener of the manual number box: digits and the comma that separates numbers.
 */
final class SmsSendPhoneKeyListener extends NumberKeyListener {
    final SmsSendActivity activity;

    SmsSendPhoneKeyListener(SmsSendActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final char[] getAcceptedChars() {
        return new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', ',' };
    }

    @Override
    public final int getInputType() {
        return InputType.TYPE_CLASS_PHONE;
    }
}
