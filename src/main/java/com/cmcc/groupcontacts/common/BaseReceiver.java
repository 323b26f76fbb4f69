/*
 * Decides whether an incoming number is covered by the firewall lists or the contact lists, as
 * static checks shared by the call and message receivers. Each list check builds a fresh
 * BlacklistDao and reads its records again, so nothing is cached between calls. isBlocked tries
 * full numbers, then prefixes, then regions, and stops at the first hit. isWhitelisted tries full
 * numbers only, and the two contact checks ask ContactDao.
 */
package com.cmcc.groupcontacts.common;

import android.content.BroadcastReceiver;
import android.telephony.PhoneNumberUtils;

import cn.daltetix.groupContacts.data.ContactDao;
import cn.daltetix.groupContacts.data.PhoneLocator;
import com.cmcc.groupcontacts.firewall.dao.BlacklistDao;
import com.cmcc.groupcontacts.firewall.model.FilterListRecord;

import java.util.ArrayList;

/**
 * 广播接收器基类
 * 
 */
public abstract class BaseReceiver extends BroadcastReceiver
{
    /**
     * 判断是否是黑名单
     */
    protected static boolean isBlocked(String number)
    {
        // Three queries feed this check: blocked full numbers, type 3 prefix entries and type 2
        // region entries. Each record's getNumber text is read as a number, a prefix or a region
        // name according to its query.
        BlacklistDao blacklistDao = new BlacklistDao();

        // 验证完整号码
        for (FilterListRecord filterItem : (ArrayList<FilterListRecord>) blacklistDao.listByBlocked(true))
        {
            // PhoneNumberUtils.compare treats numbers that differ only in separators as equal, so
            // "138-0000-0000" matches "13800000000".
            if (PhoneNumberUtils.compare(number, filterItem.getNumber()))
            {
                return true;
            }
        }

        // 验证号段
        for (FilterListRecord filterItem : (ArrayList<FilterListRecord>) blacklistDao.listByType(3))
        {
            // A prefix entry "170" blocks "17012345678". A null number skips this test.
            if (number != null && number.startsWith(filterItem.getNumber()))
            {
                return true;
            }
        }

        // 验证地区
        ArrayList<FilterListRecord> regionList = (ArrayList<FilterListRecord>) blacklistDao.listByType(2);
        // Region entries match as substrings of the located region text; a number without a
        // place (null) matches none.
        String locatedString = PhoneLocator.getInstance().locate(number);
        for (FilterListRecord filterItem : regionList)
        {
            if (locatedString != null && locatedString.contains(filterItem.getNumber()))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * 判断是否是白名单
     */
    protected static boolean isWhitelisted(String number)
    {
        // Only full numbers from unblocked entries count here; prefix and region entries have no
        // whitelist form.
        BlacklistDao blacklistDao = new BlacklistDao();

        // 验证完整号码
        for (FilterListRecord filterItem : (ArrayList<FilterListRecord>) blacklistDao.listByBlocked(false))
        {
            if (PhoneNumberUtils.compare(number, filterItem.getNumber()))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * 判断是否是本地联系人
     */
    protected static boolean isLocalContact(String number)
    {
        // A null or empty number is never a local contact, and the system contacts search is not
        // run for it.
        return number != null && number.length() > 0
                && !ContactDao.searchSystemContactsByPhone(number).isEmpty();
    }

    /**
     * 判断是否是集团联系人
     */
    protected static boolean isGroupContact(String number)
    {
        return !ContactDao.searchContactsByPhone(number).isEmpty();
    }
}
