/*
 * Turns telephony call-state changes into card actions on the shared UserCardManager: idle closes
 * the popup, and ringing or off-hook show a card for the number. Each branch clears the pending
 * card first, so the showCard call that follows always looks the contact up by phone number rather
 * than using a preselected entry.
 */
package cn.daltetix.groupContacts.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import cn.daltetix.groupContacts.util.ContactUtils;

public final class CallStateListener extends PhoneStateListener {
    
    final UserCardManager manager;
    
    public CallStateListener(UserCardManager manager) {
         this.manager = manager;
    }

    public final void onCallForwardingIndicatorChanged(boolean forwarding) {
        super.onCallForwardingIndicatorChanged(forwarding);
    }

    public final void onCallStateChanged(int state, String phone) {
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
            	ContactUtils.logInfo("电话空闲");
            	UserCardManager.setPendingCard(null);
            	
            	this.manager.cardView.dismiss();
            	break;
            case TelephonyManager.CALL_STATE_RINGING:
            	ContactUtils.logInfo("电话响铃" + phone);
            	UserCardManager.setPendingCard(null);
            	manager.showCard(phone);
            	break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
            	ContactUtils.logInfo("电话摘机" + phone);
            	UserCardManager.setPendingCard(null);
                // Off-hook shows a card only for a non-null, non-empty number, while ringing
                // passes the number to showCard unchecked.
                if (phone != null && !phone.equals("")) {
                	manager.showCard(phone);
                }
                break;
        }

        super.onCallStateChanged(state, phone);
    }
}
