/*
 * Picks the string resource for the contact prompt from DataTransferTool's client status. Status 1
 * maps to call_us, and every other value, listed or not, maps to call_us_no_contract.
 */
package com.ralbevo.tvapp.utils;

import com.ralbevo.businesscompont.databean.DataTransferTool;
import com.ralbevo.tvapp.R;

public class AppTools {

    public static int getCallUs() {
        int resId = 0;
        int status = DataTransferTool.getClientStatus();
        switch (status) {
            case 1:
                resId = R.string.call_us;
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                resId = R.string.call_us_no_contract;
                break;
            default:
                resId = R.string.call_us_no_contract;
                break;
        }
        return resId;
    }
}
