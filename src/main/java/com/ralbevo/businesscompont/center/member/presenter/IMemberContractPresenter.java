/*
 * Presenter contract that returns the member's effective contracts as a list.
 */
package com.ralbevo.businesscompont.center.member.presenter;

import com.ralbevo.businesscompont.databean.EffectiveContractData;

import java.util.List;

public interface IMemberContractPresenter {
	List<EffectiveContractData.EffectiveContract> getContracts();
}
