/*
 * Actions a video detail screen reports to its presenter: choosing another video and pressing
 * unlock or play.
 */
package com.ralbevo.businesscompont.videodetail.presenter;

import com.ralbevo.businesscompont.base.BasePresenterInterface;

public interface IVideoDetailPresenter extends BasePresenterInterface {

    void onVideoClick(int position);

    void onUnLockClick();

}
