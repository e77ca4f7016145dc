/*
 * Returns the effective contracts cached in shared preferences under the EffectiveContractData
 * class name, the key that QRLoginModel.getContract writes after a successful contract request.
 * The latest list read is kept in a field.
 */
package com.ralbevo.businesscompont.center.member.presenter;

import com.ralbevo.baseframeworklibrary.common.utils.SharedPreferencesHelper;
import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;
import com.ralbevo.businesscompont.base.BasePresenter;
import com.ralbevo.businesscompont.center.member.view.IMemberContractView;
import com.ralbevo.businesscompont.databean.EffectiveContractData;

import java.util.List;

public class MemberContractPresenterImpl extends BasePresenter implements IMemberContractPresenter {
	private IMemberContractView memberContractView;

	/**save contractList**/
	private List<EffectiveContractData.EffectiveContract> effectiveContracts;

	public MemberContractPresenterImpl(IMemberContractView memberContractView) {
		this.memberContractView = memberContractView;
	}

	@Override
	public List<EffectiveContractData.EffectiveContract> getContracts() {
		TraceLog.i();
		EffectiveContractData effectiveContractData =	SharedPreferencesHelper.getObject(EffectiveContractData.class.getName(), EffectiveContractData.class);
		// When the cache or its data is missing, the field is left unchanged, so the list from an
		// earlier successful read is returned, or null if no read has succeeded yet.
		if (effectiveContractData == null || effectiveContractData.getData() == null) {
			TraceLog.w(" get contracts size is null ");
		} else {
			TraceLog.d();
			effectiveContracts = effectiveContractData.getData().getEffectiveContract();
		}
		return effectiveContracts;
	}
}
