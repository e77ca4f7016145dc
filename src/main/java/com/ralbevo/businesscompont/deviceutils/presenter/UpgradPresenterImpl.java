/*
 * Sets up the upgrade dialog at construction by handing the given dialog and the activity's app
 * instance to a new UpgradeAppManager, which this object keeps.
 */
package com.ralbevo.businesscompont.deviceutils.presenter;

import com.ralbevo.baseframeworklibrary.common.download.DownloadDialog;
import com.ralbevo.baseframeworklibrary.common.download.UpgradeAppManager;
import com.ralbevo.businesscompont.base.BaseActivity;

/**
 * 升级
 */
public class UpgradPresenterImpl {
	UpgradeAppManager upgradeAppManager = new UpgradeAppManager();

	public UpgradPresenterImpl(BaseActivity baseActivity, DownloadDialog updateDialog) {
		upgradeAppManager.initUpdateDialog(baseActivity.getAppInstance(), updateDialog);
	}
}
