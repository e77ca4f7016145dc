/*
 * Static helpers for login-related state kept in shared preferences: the saved user info and
 * contract data, each stored as an object under its class name, plus an entry-point marker and a
 * brand ID. getClientStatus combines the stored user and contract into a code from 1 to 5, and
 * isLogin checks only the user info. logout removes both stored objects and clears the token and
 * client serial numbers through UserInfoUtils.
 */
package com.ralbevo.businesscompont.databean;

import com.ralbevo.baseframeworklibrary.common.utils.SharedPreferencesHelper;
import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;
import com.ralbevo.baseframeworklibrary.common.utils.UserInfoUtils;

import java.util.List;

/**
 * Description:数据传递中间站
 */

public class DataTransferTool {
    /**
     * Preference keys, prefixed with the class name to keep them apart from other keys in the same
     * store.
     */
    public static final String KEY_FROM_WHERE = "DataTransferTool.KEY_FROM_WHERE";
    public static final String KEY_BRANDID = "DataTransferTool.KEY_BRANDID";

    public static UserInfo getUserInfo() {
        return SharedPreferencesHelper.getObject(UserInfo.class.getName(), UserInfo.class);
    }

    public static String getFromWhere() {
        // Falls back to a fixed default string when nothing has been saved.
        return SharedPreferencesHelper.getSharedPreferences().getString(KEY_FROM_WHERE, "viptv");
    }

    public static void setFromWhere(String where) {
        // apply updates memory at once and writes to disk asynchronously.
        SharedPreferencesHelper.getSharedPreferencesEdit().putString(KEY_FROM_WHERE, where).apply();
    }

    /**
     * 1 identity为1，2 过期，3 无合同，4 未登陆, 5没有当前合同
     *
     * @return status
     */
    public static int getClientStatus() {
        int status;
        EffectiveContractData effectiveContractData =
                SharedPreferencesHelper.getObject(EffectiveContractData.class.getName(), EffectiveContractData.class);
        // With no stored contract the result is 4, even when user info is present.
        if (effectiveContractData != null) {
            status = getClientStatus(effectiveContractData);
        } else {
            status = 4;
        }
        return status;
    }

    public static String getBrandID() {
        // Returns an empty string when no brand ID has been saved.
        return SharedPreferencesHelper.getSharedPreferences().getString(KEY_BRANDID, "");
    }

    public static boolean isLogin() {
        UserInfo userInfo = getUserInfo();
        // Logged in means a user info object is stored and its data part is non-null.
        return userInfo != null && userInfo.getData() != null;
    }

    public static void logout() {
        TraceLog.i();
        // commit writes synchronously, so both removals reach disk before the token and serial
        // numbers are cleared.
        SharedPreferencesHelper.getSharedPreferencesEdit().remove(UserInfo.class.getName()).commit();
        SharedPreferencesHelper.getSharedPreferencesEdit().remove(EffectiveContractData.class.getName()).commit();
        UserInfoUtils.setToken("");
        UserInfoUtils.setClientSn("");
        UserInfoUtils.setGreendayClientSn("");
        // Re-reads the user info only to log whether the removal took effect.
        UserInfo userInfo = getUserInfo();
        TraceLog.i(" userInfo == null " + (userInfo == null));
    }


    private static int getClientStatus(EffectiveContractData effectiveContractData) {
        int status = 4;
        UserInfo userInfo = getUserInfo();
        if (userInfo != null && userInfo.getData() != null) {
            UserInfo.DataBean userInfoData = userInfo.getData();
            // Identity 1 returns 1 before any contract is examined.
            if (userInfoData.getIdentity() == 1) {
                return 1;
            } else {
                EffectiveContractData.Data data = effectiveContractData.getData();
                if (data == null || data.getEffectiveContract() == null || data.getEffectiveContract().size() == 0) {
                    // With no contract in the list, a history flag gives 2 (expired) and otherwise
                    // 3 (no contract).
                    if (data != null && data.isHistoryContract()) {
                        status = 2;
                        TraceLog.i(" data getEffectiveContract no data,but  isHistoryContract is true");
                    } else {
                        status = 3;
                    }
                } else {
                    List<EffectiveContractData.EffectiveContract> effectiveContracts = data.getEffectiveContract();
                    // A current contract gives 1 whatever the others; otherwise status 5 for any
                    // not-yet-started contract wins over 2 for an ended one, whichever order the
                    // list has.
                    for (EffectiveContractData.EffectiveContract e : effectiveContracts) {
                        // Dates are compared with currentTimeMillis, so they are epoch
                        // milliseconds, and both bounds are inclusive: now equal to the end date
                        // still counts as current.
                        if (System.currentTimeMillis() >= e.getServiceStartDate() && System.currentTimeMillis() <= e.getServiceEndDate()) {
                            status = 1;
                            break;
                        }
                        if (System.currentTimeMillis() < e.getServiceStartDate()) {
                            // Example with now = 100: contracts (10 to 50) then (200 to 300) give
                            // 2 then 5, ending at 5; in reverse order 5 is kept and 2 is skipped.
                            status = 5;
                        }
                        if (System.currentTimeMillis() > e.getServiceEndDate()) {
                            if (status != 5) {
                                status = 2;
                            }
                        }
                    }
                }
            }
        } else {
            // Without stored user info the result is 4 even though contract data exists.
            status = 4;
        }
        TraceLog.i(" getClientStatus status =  ",
                String.valueOf(status));
        return status;
    }
}
