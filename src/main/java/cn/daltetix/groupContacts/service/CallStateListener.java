package cn.daltetix.groupContacts.service;

import android.telephony.PhoneStateListener;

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
            case 0:
            	ContactUtils.logInfo("电话空闲");
            	UserCardManager.setPendingCard(null);
            	
            	this.manager.cardView.dismiss();
            	break;
            case 1:
            	ContactUtils.logInfo("电话响铃" + phone);
            	UserCardManager.setPendingCard(null);
            	manager.showCard(phone);
            	break;
            case 2:
            	ContactUtils.logInfo("电话摘机" + phone);
            	UserCardManager.setPendingCard(null);
                if (phone != null && !phone.equals("")) {
                	manager.showCard(phone);
                }
                break;
        }

        super.onCallStateChanged(state, phone);
    }
}
