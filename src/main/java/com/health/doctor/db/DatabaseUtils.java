/*
 * Turns a server login response into local state. updateAccount parses the response's data object
 * into a DcotorAccount and copies ids, token, names and hospital into AppSharedPreferencesHelper.
 * It then registers IM login info with DemoApplication and writes the account row into AccountDB
 * keyed by user guid. Finally it posts a NimLoginEvent on the event bus when the account carries a
 * video account. If the data object or the parsed account is null, nothing is changed.
 */
package com.health.doctor.db;

import android.content.ContentValues;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.example.xbcxim_demo.app.DemoApplication;
import com.health.doctor.bean.DcotorAccount;
import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.peachvalley.utils.JSonUtils;
import com.evtario.appbase.event.NimLoginEvent;
import com.evtario.appbase.netease.NimAccount;
import com.seldafen.util.EventBusUtils;
import com.seldafen.util.Logger;

/**
 * @Description: handle database tools functions.
 */
public final class DatabaseUtils {
    private DatabaseUtils() {
    }

    /**
     * The response is parsed twice: first into a JSON object, then serialized again and mapped
     * onto DcotorAccount. A null at either step returns silently.
     */
    public static void updateAccount(Context context, String result) {
        JSONObject accountinfo = EvtarioHttpRequestUtil.parseDataObject(result);
        if (accountinfo != null) {
            DcotorAccount account = JSonUtils.parseObjectWithoutException(accountinfo.toJSONString(), DcotorAccount.class);
            if (null != account) {
                String tmpuid = account.getUser_guid();
                String loginId = account.getLogin();
                String tmpToken = account.getToken();
                String tmpName = account.getName();
                // Preferences are written before the database row, so they stay updated even if
                // the row write fails.
                AppSharedPreferencesHelper.setCurrentUid(tmpuid);
                AppSharedPreferencesHelper.setCurrentUserToken(tmpToken);
                AppSharedPreferencesHelper.setCurrentUserName(tmpName);
                AppSharedPreferencesHelper.setCurrentHospitalGuid(account.getHospital_guid());
                AppSharedPreferencesHelper.setCurrentHospitalName(account.getHospitalName());
                DemoApplication.regesterIMloginInfo(account.getXbkp_user(), account.getXbkp_pwd());
                AppSharedPreferencesHelper.setAssistantXbkpUser(account.getAssistant_xbkp_user());
                // 会话使用标志位
                AppSharedPreferencesHelper.setIsUserdXbkpIm(account.isENABLE_XBKP());

                // 更新用户信息到数据库
                ContentValues values = new ContentValues();
                values.put(AccountDB.Columns.USER_GUID.getName(), tmpuid);
                values.put(AccountDB.Columns.LOGIN_GUID.getName(), loginId);
                values.put(AccountDB.Columns.USER_TOKEN.getName(), tmpToken);
                values.put(AccountDB.Columns.EXPIRE.getName(), Long.valueOf(account.getExpire()));
                values.put(AccountDB.Columns.EASEMOB_USER.getName(), account.getEasemob_user());
                values.put(AccountDB.Columns.EASEMOB_PASSWORD.getName(), account.getEasemob_password());
                values.put(AccountDB.Columns.HOSPITAL_GUID.getName(), account.getHospital_guid());
                values.put(AccountDB.Columns.NAME.getName(), account.getName());
                values.put(AccountDB.Columns.ASSISTANT_GUID.getName(), account.getAssistant_guid());
                values.put(AccountDB.Columns.CUSTOMER_SERVICE_GUID.getName(), account.getCustomer_service_guid());
                values.put(AccountDB.Columns.CUSTOMER_SERVICE_EASEMOB_USER.getName(), account.getCustomer_service_easemob_user());
                values.put(AccountDB.Columns.ASSISTANT_EASEMOB_USER.getName(), account.getAssistant_easemob_user());
                // tmpuid is both the stored guid and the where argument, so the row found on the
                // next login is the one written here.
                updateOrInsertAccount(context, tmpuid, values);

                NimAccount nimAccount = account.getVideo_account();
                handleNimInfo(nimAccount);
            }
        }
    }

    /**
     * The guid column has no UNIQUE constraint, so checking with update first is what avoids a
     * second row for the same guid. On a first login update returns 0 and the row is inserted. On
     * a later login it returns 1 and no insert happens. An update that fails also returns 0 and
     * leads to an insert.
     */
    private static void updateOrInsertAccount(Context context, String tmpUid, ContentValues values){
        AccountDB helper = AccountDB.getInstance(context);
        if (helper.update(tmpUid, values) <= 0){
            helper.insert(values);
        }
    }

    /**
     * A missing video account is only logged, and no login event is posted.
     */
    private static void handleNimInfo(NimAccount nimAccount){
        if (nimAccount == null) {
            Logger.i("Nim account is null!");
            return;
        }

        NimLoginEvent nimLoginEvent = new NimLoginEvent(nimAccount);
        EventBusUtils.postEventBus(nimLoginEvent);
    }
}
