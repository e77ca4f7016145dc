/*
 * View interface for the contract screen that declares no callbacks.
 */
package com.ralbevo.businesscompont.center.member.view;

public interface IMemberContractView {
}
