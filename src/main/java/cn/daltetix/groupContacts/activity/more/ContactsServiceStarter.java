/*
 * Thread body that starts ContactsService for the send activity, then calls toPinyinInitial once
 * on the shared converter held in PinyinHolder. Both steps run off the UI thread only when the
 * caller uses start() rather than run().
 */
package cn.daltetix.groupContacts.activity.more;

import android.content.Intent;

import cn.daltetix.groupContacts.service.ContactsService;
import cn.daltetix.groupContacts.util.PinyinConverter;
import cn.daltetix.groupContacts.util.PinyinHolder;

import java.util.Date;

final class ContactsServiceStarter extends Thread {
    final SmsSendActivity activity;
    ContactsServiceStarter(SmsSendActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void run() {
        new Date();
        
        activity.startService(new Intent(activity,
                ContactsService.class));
        
        //触发提前加载部分需要用到的单例（PinyinConverter字符包加载）
        PinyinConverter converter = PinyinHolder.converter;
        // The returned initial is discarded; the call is made only for its effect on the
        // converter.
        converter.toPinyinInitial('A');
    }
}
