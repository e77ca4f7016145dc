/*
 * Subject presenter actions: load the category detail, and open the video at a list position.
 */
package com.ralbevo.businesscompont.subject.presenter;

import com.ralbevo.businesscompont.base.BasePresenterInterface;

public interface ISubjectPresenter extends BasePresenterInterface {
    void loadDetail();

    void onVideoClick(int pos);
}
