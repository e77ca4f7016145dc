/*
 * Chooses the screen to open from the member entry point: a logged-in user goes to MemberActivity
 * and anyone else to QRLoginActivity, which gotoLoginActivity opens unconditionally. Both methods
 * start the new activity without finishing the caller.
 */
package com.ralbevo.tvapp.business.center.qrlogin;

import android.app.Activity;
import android.content.Intent;

import com.ralbevo.businesscompont.databean.DataTransferTool;
import com.ralbevo.tvapp.business.center.member.MemberActivity;

public class MemberCenterManager {

    public static void gotoMemberActivity(Activity pActivity) {
        Intent intent = null;
        if (DataTransferTool.isLogin()) {
            intent = new Intent(pActivity, MemberActivity.class);
        } else {
            intent =  new Intent(pActivity, QRLoginActivity.class);
        }

        pActivity.startActivity(intent);
    }

    public static void gotoLoginActivity(Activity pActivity) {
        Intent intent =  new Intent(pActivity, QRLoginActivity.class);
        pActivity.startActivity(intent);
    }
}
