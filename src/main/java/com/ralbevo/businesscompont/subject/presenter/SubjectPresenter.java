/*
 * Loads one video category by id and fills the subject screen with it. Each onResume calls
 * loadDetail, which shows a loading dialog and enqueues the category request, and every callback
 * dismisses that dialog. A successful reply is cached in videoCategoryData before updateViews
 * draws the background, description, title and videos. onVideoClick later reads the same cached
 * data, so it works only after a load has completed.
 */
package com.ralbevo.businesscompont.subject.presenter;

import com.ralbevo.baseframeworklibrary.apisdk.http.Entry;
import com.ralbevo.baseframeworklibrary.apisdk.net.retrofit.RetrofitCall;
import com.ralbevo.baseframeworklibrary.apisdk.net.retrofit.RetrofitCallBack;
import com.ralbevo.baseframeworklibrary.apisdk.net.retrofit.RetrofitManager;
import com.ralbevo.businesscompont.base.BasePresenter;
import com.ralbevo.businesscompont.databean.VideoCategory;
import com.ralbevo.businesscompont.databean.VideoData;
import com.ralbevo.businesscompont.subject.retrofit.RetGetVideoCategory;
import com.ralbevo.businesscompont.subject.view.ISubjectView;

import retrofit2.Call;
import retrofit2.Response;

public class SubjectPresenter extends BasePresenter implements ISubjectPresenter {

    ISubjectView view;
    /**
     * Category id, sent as a string with every request.
     */
    int CategoryID;
    /**
     * Latest loaded category. It stays null until a reply with data arrives and is replaced on
     * each reload.
     */
    VideoCategory.DataBean videoCategoryData;

    public SubjectPresenter(ISubjectView view, int CategoryID) {
        this.view = view;
        this.CategoryID = CategoryID;
    }

    /**
     * Reloads on every resume, so returning to the screen refreshes the category.
     */
    @Override
    public void onResume() {
        loadDetail();
    }

    @Override
    public void loadDetail() {
        view.showLoadingDialog();
        getCategoryInfo();
    }

    private void updateViews() {
        view.dismissLoadingDialog();
        // A successful HTTP reply without data still ends in the generic error dialog.
        if (videoCategoryData == null) {
            view.showDefaultErrorDialog();
            return;
        }
        view.showCategoryBackground(videoCategoryData.getCategoryBackImgUrl());
        view.showCategoryDetail(videoCategoryData.getDescription());
        view.showCategoryTitle(videoCategoryData.getCategoryName());
        // A missing or empty list leaves the video list untouched.
        if (videoCategoryData.getVideoList() != null && videoCategoryData.getVideoList().size() > 0)
            view.showVideoList(videoCategoryData.getVideoList());
    }
    private void getCategoryInfo() {
        RetrofitCall<VideoCategory> retrofitCall = RetrofitManager.getInstance().getPackageCall(
                RetrofitManager.getInstance().getGreenDayService(RetGetVideoCategory.class).getVideoCategory(String.valueOf(CategoryID)));
        // The call id is handed to addCall on BasePresenter before the request is enqueued.
        addCall(retrofitCall.callId);
        retrofitCall.enqueue(new RetrofitCallBack<VideoCategory>(){
            @Override
            public void onTaskDone(Call<VideoCategory> call, Response<VideoCategory> response) {
                // A null body leaves videoCategoryData null, which updateViews turns into the
                // error dialog.
                videoCategoryData = response.body() != null ? response.body().getData() : null;
                updateViews();
            }

            @Override
            public void onTaskFailed(Call<VideoCategory> call, Throwable t) {
                view.dismissLoadingDialog();
                view.showDefaultErrorDialog();
            }

            @Override
            public void onTaskError(Call<VideoCategory> call, Entry.Status status) {
                // Server errors show their status instead of the generic dialog.
                view.dismissLoadingDialog();
                view.showErrorDialog(status);
            }
        });
    }

    @Override
    public void onVideoClick(int pos) {
        if (videoCategoryData == null || videoCategoryData.getVideoList() == null)
            throw new RuntimeException("videoCategory is null, loadDetail first");
        // Rejects positions past the end; for example, with three videos, pos 3 throws.
        if (videoCategoryData.getVideoList().size() <= pos)
            throw new RuntimeException("out of index");
        VideoData data = videoCategoryData.getVideoList().get(pos);
        // Passes the category name along with the video id to the detail screen.
        view.navigateToVideoDetail(data.getVideoID(), videoCategoryData.getCategoryName());
    }
}
