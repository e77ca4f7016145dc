/*
 * Green-day request body carrying the device ID, copied from DeviceInfo.DeviceID when the body is
 * built.
 */
package com.ralbevo.businesscompont.databody;

import com.ralbevo.baseframeworklibrary.common.utils.DeviceInfo;

public class QRLoginBody extends GreenDayBody {

	public String DeviceID     = DeviceInfo.DeviceID;

	public String getDeviceID() {
		return DeviceID;
	}

	public void setDeviceID(String deviceID) {
		DeviceID = deviceID;
	}
}
