/*
 * Presenter for the home screen. loadingMainPageData shows a loading dialog, asks HomeModel for
 * data, and hands the returned call id to addCall. On success it caches the data bean and pushes
 * banners, categories and videos to the view. A failure or error closes the dialog and shows an
 * error dialog. Click handlers look up positions in the cached bean, so clicks before a successful
 * load only log a warning. Each valid click navigates the view and sends a tracking event.
 */
package com.ralbevo.businesscompont.home.presenter;

import android.text.TextUtils;

import com.ralbevo.baseframeworklibrary.apisdk.http.Entry;
import com.ralbevo.baseframeworklibrary.common.tracktool.TrackUtils;
import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;
import com.ralbevo.businesscompont.base.BaseActivity;
import com.ralbevo.businesscompont.base.BaseApp;
import com.ralbevo.businesscompont.base.BasePresenter;
import com.ralbevo.businesscompont.databean.MainPageInfoData;
import com.ralbevo.businesscompont.databean.VideoData;
import com.ralbevo.businesscompont.home.model.HomeModel;
import com.ralbevo.businesscompont.home.view.IHomeView;
import com.ralbevo.businesscompont.webview.LpTools;
import com.ralbevo.businesscompont.webview.WebJumpProxy;

import java.util.ArrayList;
import java.util.List;

public class HomePresenterImpl extends BasePresenter implements IHomePresenter, HomeModel.HomeDataTask {

	IHomeView view;
	HomeModel model;
	BaseApp baseApp;

	public HomePresenterImpl(IHomeView view, BaseActivity baseActivity) {
		this.view = view;
		model = new HomeModel(this, baseActivity.getAppInstance());
		baseApp = baseActivity.getAppInstance();
	}

	/**
	 * Holds the last usable data from onGetHomeDataSuccess. It is null until a result with
	 * non-null data arrives.
	 */
	MainPageInfoData.DataBean mainDataBean;

	@Override
	public void onCategoryClick(int pos) {
		if (mainDataBean != null && mainDataBean.getVideoCategory() != null) {
			// Only the upper bound is checked here. For example, with 3 categories, pos 3 or
			// higher logs and returns, while pos 0 to 2 go on.
			if (pos >= mainDataBean.getVideoCategory().size()) {
				TraceLog.w("out of index");
				return;
			}
			MainPageInfoData.DataBean.VideoCategoryBean videoCategoryBean = mainDataBean.getVideoCategory().get(pos);
			//点击某一个分类后，切换到分类页面
			view.navigateToCategory(videoCategoryBean.getCategoryID());

			// 分类埋点
			TrackUtils.getsInstance().onEvent(baseApp.getApplicationContext(),
					"Home_Category",
					"CategoryInfo",
					TrackUtils.combindIdAndName(videoCategoryBean.getCategoryID(),
							videoCategoryBean.getCategoryName()));
		} else {
			TraceLog.w("mainDataBean should not been null");
		}
	}

	@Override
	public void onVideoClick(int pos) {
		if (mainDataBean != null && mainDataBean.getVideos() != null) {
			if (pos >= mainDataBean.getVideos().size()) {
				TraceLog.w("out of index");
				return;
			}
			VideoData videoData = mainDataBean.getVideos().get(pos);
			view.navigateToVideoPlayer(videoData);

			// 视频埋点
			TrackUtils.getsInstance().onEvent(baseApp.getApplicationContext(),
					"Home_Video",
					"VideoInfo",
					TrackUtils.combindIdAndName(videoData.getVideoID(),
							videoData.getVideoName()));
		} else {
			TraceLog.w("mainDataBean should not been null");
		}
	}

	@Override
	public void onBannerClick(int pos, String showGuideStatus) {
		if (mainDataBean != null && mainDataBean.getBanners() != null) {
			if (pos >= mainDataBean.getBanners().size()) {
				TraceLog.w("out of index");
				return;
			}
			MainPageInfoData.DataBean.BannersBean bannerData = mainDataBean.getBanners().get(pos);
			// TRANSFERTYPE_H5 opens an H5 page; any other type is parsed as an in-app jump link.
			if (bannerData.getTransferType() == MainPageInfoData.TRANSFERTYPE_H5) {
				//打开h5
				String path = bannerData.getTransferUrl();
				// The path is opened only if it is non-empty and begins with http. Any other path
				// is only logged, with no navigation and no tracking event.
				if (!TextUtils.isEmpty(path) && path.startsWith("http")) {
					//结尾带上埋点
					path += "?url=" + LpTools.combindEncodeH5Url(showGuideStatus, "banner", String.valueOf(bannerData.getBannerID()), baseApp);
					// h5界面跳转需要带上程序参数
					view.navigateToH5(path);
					//打开h5也需要有埋点
					TrackUtils.getsInstance().onEvent(baseApp.getApplicationContext(),
							"Banner_h5",
							"H5Info",
							path);
				} else {
					TraceLog.w("path wrong:" + path);
				}
			} else {
				String transferUrl = bannerData.getTransferUrl();
				// Banners that are not H5 carry an in-app jump link. If parsing returns null,
				// nothing is navigated, but the native tracking event below is still sent.
				WebJumpProxy.JumpData data = WebJumpProxy.parseUrl(transferUrl);
				if (data != null) {
					// Any jump type other than these three cases leaves the switch with no
					// navigation.
					switch (data.type) {
						case TYPE_VIDEO_PLAY:
							view.navigateToVideoPlayer(data.url);
							break;
						case TYPE_VIDEO_DETAIL:
							view.navigateToVideoDetail(data.id);
							break;
						case TYPE_CATEGORY:
							view.navigateToCategory(data.id);
							break;
					}
				}
				// banner native
				TrackUtils.getsInstance().onEvent(baseApp.getApplicationContext(),
						"Banner_native",
						"Info",
						transferUrl);
			}
		} else {
			TraceLog.w("mainDataBean should not been null");
		}
	}

	@Override
	public void loadingMainPageData() {
		view.showLoadingDialog(true);
		long callId = model.getHomeData();
		addCall(callId);
	}

	@Override
	public void onGetHomeDataSuccess(MainPageInfoData result) {
		TraceLog.i();
		view.dismissLoadingDialog();
		// If the result or its data is null, the previous bean and screen stay as they were; the
		// loading dialog has already been closed.
		if (result != null && result.getData() != null) {
			mainDataBean = result.getData();
			updateBanner();
			view.showCategory(mainDataBean.getVideoCategory());
			view.showVideoList(mainDataBean.getVideos());
		}
	}

	/**
	 * Builds one image URL per banner in list order, so a position the view reports maps to the
	 * same banner entry in onBannerClick.
	 */
	private void updateBanner() {
		if (mainDataBean.getBanners() != null) {
			List<String> urls = new ArrayList<>();
			for (MainPageInfoData.DataBean.BannersBean bannerBean : mainDataBean.getBanners()) {
				urls.add(bannerBean.getBannerImgUrl());
			}
			view.onShowBanner(true, urls);
		} else {
			view.onShowBanner(false, null);
		}
	}

	@Override
	public void onTaskFailed(Throwable t, long callId) {
		// A failure with a throwable gets the generic error dialog, whereas onTaskError shows the
		// status it received.
		view.dismissLoadingDialog();
		view.showDefaultErrorDialog();
	}

	@Override
	public void onTaskError(Entry.Status status, long callId) {
		view.dismissLoadingDialog();
		view.showErrorDialog(status);
	}
}
