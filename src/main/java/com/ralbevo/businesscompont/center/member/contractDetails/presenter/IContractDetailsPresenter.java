/*
 * Presenter contract for the contract-details screen, adding one call that starts loading its
 * details.
 */
package com.ralbevo.businesscompont.center.member.contractDetails.presenter;

import com.ralbevo.businesscompont.base.BasePresenterInterface;

public interface IContractDetailsPresenter extends BasePresenterInterface {
    void getContractDetails();
}
