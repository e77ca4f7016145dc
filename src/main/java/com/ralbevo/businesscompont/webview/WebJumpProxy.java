package com.ralbevo.businesscompont.webview;

import android.text.TextUtils;

import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;

import java.util.HashMap;

/**
 * vip协议跳转类
 */
public class WebJumpProxy {

	public static final String VIPTV = "viptv://";
	public static final String VIDEO_DETAIL = "video_detail";
	public static final String CATEGORY_DETAIL = "category_detail";

	/**
	 * 解析tv协议
	 * <p>
	 * viptv://view/banner?id=11&type=category_detail
	 * 
	 * @param url
	 *            url
	 */
	public static JumpData parseUrl(String url) {
		TraceLog.i(url);
		JumpData data = null;
		if(TextUtils.isEmpty(url))
		{
			TraceLog.w("url is null");
		}
		else if (url.startsWith("http")) {
			data = new JumpData();
			// An id of -1 marks that no numeric id applies; the link itself is carried in url.
			data.id = -1;
			data.type = JumpType.TYPE_VIDEO_PLAY;
			data.url = url;
		} else if (url.startsWith(VIPTV)) {
			data = parseTVProtocol(url, VIPTV);
		}
		return data;

	}

	/**
	 * tv
	 */
	private static JumpData parseTVProtocol(String url, String vipType) {

		ParseResult parseResult = parseVipProtocol(url, vipType);

		JumpData data = null;
		// Comparing against the literal keeps this null-safe, and parseVipProtocol always returns
		// an object whose fields default to empty strings when parsing fails.
		if ("view".equals(parseResult.schema)) {
			if ("banner".equals(parseResult.pageLable)) {

				String idStr = parseResult.args.get("id");
				String typeStr = parseResult.args.get("type");

				// A missing id gives parseInt(null) and a non-numeric one a NumberFormatException;
				// both are caught and turned into null, as is any type other than the two known
				// ones.
				try {
					data = new JumpData();

					if (WebJumpProxy.VIDEO_DETAIL.equals(typeStr)) {
						data.type = JumpType.TYPE_VIDEO_DETAIL;
						data.id = Integer.parseInt(idStr);
						data.url = "";
					} else if (WebJumpProxy.CATEGORY_DETAIL.equals(typeStr)) {
						data.type = JumpType.TYPE_CATEGORY;
						data.id = Integer.parseInt(idStr);
						data.url = "";
					} else {
						data = null;
					}
				} catch (Exception e) {
					data = null;
				}
			}
		}
		return data;

	}

	public static enum JumpType {
		TYPE_NONE, 
		TYPE_VIDEO_PLAY,
		TYPE_CATEGORY,
		TYPE_VIDEO_DETAIL,
	}

	public static class JumpData {
		public JumpType type;
		public int id;
		public String url;
	}

	public static class ParseResult {
		/**
		 * Fields default to empty rather than null, so callers can compare them without checks.
		 */
		String schema = "";
		String pageLable = "";
		String fragment = "";
		HashMap<String, String> args = new HashMap<String, String>();

		@Override
		public String toString() {
			return "schema:" + schema + "pageLable:" + pageLable + "fragment:" + fragment + "args:"
					+ args.toString();
		}
	}

	/**
	 * 解析 tv的协议
	 * 
	 * @param url
	 *            url
	 * @param vipType
	 *            协议前缀
	 */
	public static ParseResult parseVipProtocol(String url, String vipType) {
		String schema = "";
		String pageLable = "";
		String fragment = "";
		HashMap<String, String> args = new HashMap<String, String>();
		try {
			String urlParse = url.substring(vipType.length()); // view/banner?banner_id=11&type=category_detail
			int scIndex = urlParse.indexOf("/");
			// With no '/', indexOf returns -1 and substring throws, so the catch leaves every
			// field empty; a null url fails one step earlier in the same way.
			schema = urlParse.substring(0, scIndex);
			// banner?banner_id=11&type=category_detail#ddd
			String pageAndQuery = urlParse.substring(scIndex + 1);
			String split = pageAndQuery;
			// '?' is checked first, so it wins even when a '#' comes before it. With neither, the
			// whole remainder becomes the page label and split is set to it, so lableIndex is 0
			// and queryAndFragment is the whole remainder, which matches neither branch below.
			if(pageAndQuery.contains("?"))
			{
				split = "?";
			}
			else if(pageAndQuery.contains("#"))
			{
				split = "#";
			}
			else
			{
				pageLable = pageAndQuery;
			}
			
			// ?banner_id=11&type=category_detail#ddd 
			int lableIndex = pageAndQuery.indexOf(split);
			if(TextUtils.isEmpty(pageLable))
			{
				pageLable = pageAndQuery.substring(0, lableIndex);
			}
			String queryAndFragment = pageAndQuery.substring(lableIndex);
			if (queryAndFragment.startsWith("?")) {
				// banner_id=11&type=category_detail#ddd
				queryAndFragment = queryAndFragment.substring(1);
				// id=1&ddd=3#x=1 
				// //检查 fragment
				if(queryAndFragment.contains("#"))
				{
					// Uses the last '#', so in a=1#b#c the fragment is c and the args are parsed
					// from a=1#b.
					fragment = queryAndFragment.substring(queryAndFragment.lastIndexOf("#") + 1); // ddd
					queryAndFragment = queryAndFragment.substring(0, queryAndFragment.lastIndexOf("#"));     
				} 
                if(!TextUtils.isEmpty(queryAndFragment)) {
    				String[] keyValues = queryAndFragment.split("&");// params[]{id=1, ddd=3}
    				if (keyValues != null && keyValues.length != 0) {
    					for (String keyValue : keyValues) {
    						if (!TextUtils.isEmpty(keyValue)) {
    							if (keyValue.contains("=")) {
    								String[] keyAndValue = keyValue.split("=");
    								// Only pairs with exactly one '=' are kept: a=b=c splits into
    								// three parts and a= into one, so both are dropped. A repeated
    								// key keeps its last value.
    								if (keyAndValue != null && 2 == keyAndValue.length) {
    									args.put(keyAndValue[0], keyAndValue[1]);
    								}
    							}
    						}
    					}
    				}
                }
			} else {
				if(queryAndFragment.startsWith("#")){
					fragment = queryAndFragment.substring(1);
				}
			}
		} catch (Exception e) {
			// Fields assigned before a failure keep their values, because the result is built from
			// the locals after the catch.
			TraceLog.e(e.getMessage());
		}

		TraceLog.d("schema : " + schema);
		TraceLog.d("pageLable : " + pageLable);
		TraceLog.d("fragment : " + fragment);
		TraceLog.d("args : " + args);
		ParseResult parseResult = new ParseResult();
		parseResult.schema = schema;
		parseResult.pageLable = pageLable;
		parseResult.fragment = fragment;
		parseResult.args = args;
		return parseResult;
	}

}
