/*
 * Builds the H5 message-board URL handed to the web view. combindH5Url takes the host from the
 * stored AppConfigData bean, falling back to H5_HOST, and swaps in a fixed host for one flavor and
 * channel pair. It then appends fromwhere, server_type and server_name query parameters.
 * combindEncodeH5Url adds the isJr string via BaseTools and URL-encodes the whole result.
 */
package com.ralbevo.businesscompont.webview;

import android.text.TextUtils;

import com.ralbevo.baseframeworklibrary.common.utils.SharedPreferencesHelper;
import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;
import com.ralbevo.businesscompont.base.BaseApp;
import com.ralbevo.businesscompont.base.BaseTools;
import com.ralbevo.businesscompont.databean.AppConfigData;
import com.ralbevo.businesscompont.databean.DataTransferTool;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LpTools {
	
	public static String H5_HOST = "http://h5.app.example:8082/tv/user/leavelist/dist/view/src/leavelist.html";
	
	/**
	 * 拼接 h5 地址
	 * 
	 * host 为配置中的 h5 地址
	 * ?fromwhere=
	 * lp留言板 参数
	 * 
	 * @param server_type
	 * @param server_name
	 * @return 
	 */
	public static String combindH5Url(String productflavor, String server_type, String server_name) {

		AppConfigData.DataBean dataBean = SharedPreferencesHelper.getObject(
				AppConfigData.DataBean.class.getName(),
				AppConfigData.DataBean.class);
		String host = null;
		// A missing bean and an empty host both fall back to the built-in default and log a
		// warning.
		if (dataBean != null && !TextUtils.isEmpty(dataBean.getH5Host())) {
			host = dataBean.getH5Host();
		} else {
			host = H5_HOST;
			TraceLog.w("combindH5Url failed");
		}
        // 特定渠道使用单独的地址
        if ("vipabctv".equals(productflavor) && "atlg790AyX".equals(DataTransferTool.getFromWhere())) {
            host = "http://box.app.example:9106/App";
        }
		StringBuilder stringBuilder = new StringBuilder(host);

		String channelSource = DataTransferTool.getFromWhere();
		TraceLog.d("channelSource:" + channelSource);

		// A host that already has a '?' gets the fromwhere key as one more parameter, right after
		// a closing '?' or behind a '&'.
		if (host.contains("?")) {
			stringBuilder.append(host.endsWith("?") ? "fromwhere=" : "&fromwhere=");
		} else {
			stringBuilder.append("?fromwhere=");
		}
		// 特定渠道的特殊处理
		if ("vipabctv".equals(productflavor) && "KRdsxKYcwv".equals(DataTransferTool.getFromWhere())) {
			stringBuilder.append("KRdsxKYcwv");
		} else if ("vipabctv".equals(productflavor) && "srhSrwdPwL".equals(DataTransferTool.getFromWhere())) {
            stringBuilder.append(channelSource);
        } else {
			stringBuilder.append(channelSource);
		}
		// server_type and server_name are appended exactly as given, without any encoding.
		stringBuilder.append("&server_type");
		stringBuilder.append("=");
		stringBuilder.append(server_type);
		
		stringBuilder.append("&server_name");
		stringBuilder.append("=");
		stringBuilder.append(server_name);
		
		return stringBuilder.toString();
	}
	
	/**
	 * @param server_type
	 * @param server_name
	 * @param baseApp 
	 * @return
	 */
	public static String combindEncodeH5Url(String productflavor, String server_type, String server_name, BaseApp baseApp) {
		String h5Url = combindH5Url(productflavor, server_type, server_name);
		h5Url = BaseTools.conbindIsJrString(h5Url, baseApp);
		
		try {
			// Encodes the full URL as one form component, so ':' becomes %3A, '/' becomes %2F and
			// spaces become '+', which lets it sit inside another URL's parameter; if UTF-8 were
			// unsupported, the unencoded URL would be returned.
			h5Url = URLEncoder.encode(h5Url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		TraceLog.i(h5Url);
		return h5Url;
	}
	

}
