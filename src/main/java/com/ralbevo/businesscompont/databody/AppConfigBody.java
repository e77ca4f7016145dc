/*
 * Request body for the green-day app-settings call. Its constructor sets tutormeetHost from the
 * track-start data that StartUtils.trackStart saves to shared preferences.
 */
package com.ralbevo.businesscompont.databody;

import android.text.TextUtils;

import com.ralbevo.baseframeworklibrary.common.utils.SharedPreferencesHelper;
import com.ralbevo.businesscompont.deviceutils.TrackStartData;

public class AppConfigBody extends GreenDayBody {

    public String tutormeetHost;

    public AppConfigBody()
    {
        TrackStartData.Data trackStartdata =
                SharedPreferencesHelper.getObject(TrackStartData.Data.class.getName(), TrackStartData.Data.class);

        // If the saved data, its service or the host is missing or empty, the field falls back to
        // the default. So it is never null after construction unless the setter resets it.
        if (trackStartdata != null && trackStartdata.getService() != null && !TextUtils.isEmpty(trackStartdata.getService().getTutormeetHost())){
            tutormeetHost = trackStartdata.getService().getTutormeetHost();
        }
        else
        {
            /// 默认是“abc”
            tutormeetHost ="abc";
        }
    }

    public String getTutormeetHost() {
        return tutormeetHost;
    }

    public void setTutormeetHost(String tutormeetHost) {
        this.tutormeetHost = tutormeetHost;
    }
}
