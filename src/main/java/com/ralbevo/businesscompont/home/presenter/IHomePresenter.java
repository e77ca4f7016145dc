package com.ralbevo.businesscompont.home.presenter;

import com.ralbevo.businesscompont.base.BasePresenterInterface;

/**
 * Positions passed to the click methods index the lists last given to the view.
 */
public interface IHomePresenter extends BasePresenterInterface {

	/**
	 * category 点击事件
	 *
	 * @param pos
	 */
	public void onCategoryClick(int pos);

	/**
	 * video 点击事件
	 *
	 * @param pos
	 */
	public void onVideoClick(int pos);

	/**
	 * banner 点击事件
	 *
	 * @param pos
	 * @param showGuideStatus
	 */
	public void onBannerClick(int pos, String showGuideStatus);

	/**
	 * 获取首页数据
	 */
	public void loadingMainPageData();

}
