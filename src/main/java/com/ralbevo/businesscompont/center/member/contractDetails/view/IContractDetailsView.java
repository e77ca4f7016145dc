/*
 * View callback that receives session history data to display.
 */
package com.ralbevo.businesscompont.center.member.contractDetails.view;

import com.ralbevo.businesscompont.databean.SessionHistoryData;

public interface IContractDetailsView {
	void displayDetails(SessionHistoryData sessionHistoryData);
}
