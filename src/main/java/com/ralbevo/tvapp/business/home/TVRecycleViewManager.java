/*
 * Sets up and feeds a horizontal TvRecyclerView of RecycleData items, with a focus-following
 * highlight drawn through a MainUpView. Sizes, spacing and padding are fractions of the window
 * size converted to pixels. The constructor builds the item spacing decoration. attachView
 * configures the list and must come before updateRecyclerViewLinerLayout, which fills in the data
 * and installs the adapter, the RecyclerViewBridge and the listeners. Selection callbacks from the
 * list then toggle each item's focus background and move the bridge highlight, while clicks and
 * list focus changes go to the required onTVRecycleManagerListener.
 */
package com.ralbevo.tvapp.business.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;

import com.ralbevo.baseframeworklibrary.common.utils.CommonUtils;
import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;
import com.ralbevo.baseframeworklibrary.tvwidget.bridge.MainUpView;
import com.ralbevo.baseframeworklibrary.tvwidget.bridge.RecyclerViewBridge;
import com.ralbevo.baseframeworklibrary.tvwidget.layoutmanager.TwoWayLayoutManager;
import com.ralbevo.baseframeworklibrary.tvwidget.widget.ListLayoutManager;
import com.ralbevo.baseframeworklibrary.tvwidget.widget.TvRecyclerView;
import com.ralbevo.businesscompont.tvrecycleview.RecycleData;
import com.ralbevo.businesscompont.tvrecycleview.TVRecyclePresenter;
import com.ralbevo.businesscompont.tvrecycleview.TVRecycleViewAdapter;
import com.ralbevo.businesscompont.tvrecycleview.TVRecycleViewItemDecoration;
import com.ralbevo.tvapp.R;

import java.util.List;


/**
 * TV端RecycleViewManager,对RecycleView部分进行模块封装
 */
public class TVRecycleViewManager implements TvRecyclerView.OnItemListener {


    /**************************************************************定义必要数据***********************************************************************************/

    private TvRecyclerView tvRecyclerView = null;                                           //RecyclerView
    /**
     * Holds the latest list passed to updateRecyclerViewLinerLayout; onItemClick reads the clicked
     * item's id from it by position.
     */
    private List<RecycleData> recycleDataList;                                              //数据

    /**************************************************************定义可不指定的数据***********************************************************************************/

    private Context context;                                                                //上下文
    /**
     * The adapter and presenter are created on the first update and reused afterwards.
     */
    private TVRecycleViewAdapter tvRecycleViewAdapter = null;                               //RecyclerViewAdapter
    private TVRecyclePresenter tvRecyclePresenter = null;                                   //RecyclePresenter
    private TVRecycleViewItemDecoration itemDecoration = null;                              //控制条目间距
    private onTVRecycleManagerListener listener;                                            //点击及焦点监听器
    private float widthRadio;                                                               //条目宽度占屏幕宽度比例
    private float heightRadio;                                                              //条目高度占屏幕高度比例
    private float divideWidth;                                                              //每一个子条目的间距
    private int layoutId;                                                                   //条目布局id
    private int ImageId;                                                                    //图片id
    /**
     * The first constructor leaves this at 0, as it does FocusImgId and paddingLeft.
     */
    private int LockImgId;                                                                  //锁id
    private MainUpView mainUpView;
    /**
     * Set in updateRecyclerViewLinerLayout; the item callbacks registered in that same method use
     * it.
     */
    private RecyclerViewBridge mRecyclerViewBridge;

    /**
     * View id inside each item that setFocusViewBg shows or hides.
     */
    private int FocusImgId;

    /**
     * Fraction of the window width used as left padding in attachView.
     */
    private float paddingLeft;

    /**
     * Fraction of the window width for an item, passed to TVRecyclePresenter along with the height
     * fraction.
     */
    public static final float DEFAULT_WIDTH = 0.24f; //默认item尺寸
    /**
     * On a window 1280 pixels wide, 0.0234375 gives 30 pixels between items.
     */
    public static final float DEFAULT_DIVIDE_WIDTH = 0.0234375f; //默认item间隔
    public static final float DEFAULT_HEIGHT = 0.2776f;

    /**
     * On a 1280x720 window, 0.046875 gives 60 pixels of left padding, and PADDINGHEIGHT of
     * 0.01388889 gives 10 pixels at top and bottom.
     */
    public static final float PADDINGLEFT = 0.046875f;
    public static final float PADDINGHEIGHT = 0.01388889f;

    /**
     * Passed to setFocusView when an item is selected or the highlight is realigned.
     */
    public static final float SACLE = 1.10f;


/**************************************************************数据定义完毕*****************************************************************************************/

    public TVRecycleViewManager(Context context,
                                int imageId, int layoutId,
                                float widthRadio, float divideWidth, float heightRadio,
                                onTVRecycleManagerListener listener) {
        // Takes the layout id, image id and ratios from the caller but leaves LockImgId,
        // FocusImgId and paddingLeft at 0, so attachView then sets no left padding.
        this.context = context;
        this.ImageId = imageId;
        this.layoutId = layoutId;
        this.widthRadio = widthRadio;
        this.divideWidth = divideWidth;
        this.heightRadio = heightRadio;
        this.listener = listener;
        // The null check runs after assignment but before init, so a null listener fails
        // construction; the click and focus callbacks call the listener without checking again.
        if (listener == null) {
            throw new RuntimeException("listener is null");
        }
        init();
    }

    public TVRecycleViewManager(Context context, onTVRecycleManagerListener listener) {
        this.context = context;

        // Default item layout and view ids, including the lock and focus overlay ids that the
        // other constructor omits.
        this.layoutId = R.layout.item_video_recycle_view;
        this.ImageId = R.id.video_img;
        this.LockImgId = R.id.lock_id;
        this.FocusImgId = R.id.video_bg_focus;

        this.widthRadio = DEFAULT_WIDTH;
        this.divideWidth = DEFAULT_DIVIDE_WIDTH;
        this.heightRadio = DEFAULT_HEIGHT;
        this.paddingLeft = PADDINGLEFT;

        this.listener = listener;
        if (listener == null) {
            throw new RuntimeException("listener is null");
        }
        init();
    }

    /**
     * 初始化 itemDecoration 设置item 之间的间距
     */
    private void init() {
        itemDecoration = new TVRecycleViewItemDecoration();
        // Converts the spacing fraction to pixels once, using the window width at construction:
        // 0.0234375 * 1280 = 30.
        itemDecoration.setItemDivideWidth((int) (divideWidth * CommonUtils.getWindowWidth(context)));
    }

    /**
     * 配置RecyclerView
     */
    public void attachView(TvRecyclerView recycle, MainUpView mainUpView) {
        // Both views are stored here; updateRecyclerViewLinerLayout uses them without null checks,
        // so this must be called first.
        this.tvRecyclerView = recycle;
        this.mainUpView = mainUpView;
        //设置布局类型
        ListLayoutManager linearLayoutManager = new ListLayoutManager(context, TwoWayLayoutManager.Orientation.HORIZONTAL);
        tvRecyclerView.setLayoutManager(linearLayoutManager);
        tvRecyclerView.addItemDecoration(itemDecoration);
        tvRecyclerView.setHasFixedSize(true);
        tvRecyclerView.setInterceptKeyEvent(true);

        // Math.round on window fractions: on a 1280x720 window, left becomes 60 and top and bottom
        // become 10, while right padding stays 0.
        int pLeft = Math.round(paddingLeft * CommonUtils.getWindowWidth(context));
        int pHeight = Math.round(PADDINGHEIGHT * CommonUtils.getWindowHeight(context));
        tvRecyclerView.setPadding(pLeft, pHeight, 0, pHeight);
    }


    /**
     * 设置数据并刷新列表
     */
    public void updateRecyclerViewLinerLayout(List<RecycleData> dataBeen) {
        // A null list is rejected; an empty list is passed on to the presenter.
        if (dataBeen == null) {
            throw new RuntimeException("data list is null");
        }
        recycleDataList = dataBeen;
        // The presenter and adapter are built once; later calls only replace the presenter's data,
        // set the same adapter again and notify it.
        if (tvRecyclePresenter == null) {
            tvRecyclePresenter = new TVRecyclePresenter(layoutId, ImageId, LockImgId, context, widthRadio, heightRadio);
        }
        tvRecyclePresenter.setVideodataList(dataBeen);

        if (tvRecycleViewAdapter == null) {
            tvRecycleViewAdapter = new TVRecycleViewAdapter(tvRecyclePresenter);
        }
        tvRecyclerView.setAdapter(tvRecycleViewAdapter);
        tvRecycleViewAdapter.notifyDataSetChanged();

        // Each update sets a fresh RecyclerViewBridge on the MainUpView and reads it back for the
        // item callbacks; its highlight rectangle is made transparent.
        mainUpView.setEffectBridge(new RecyclerViewBridge());
        mRecyclerViewBridge = (RecyclerViewBridge) mainUpView.getEffectBridge();
        mRecyclerViewBridge.setUpRectDrawable(new ColorDrawable(Color.TRANSPARENT));
        tvRecyclerView.setOnItemListener(this);
        tvRecyclerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Passes the inverse of the list's focus state to the bridge before reporting the
                // change to the listener.
                mRecyclerViewBridge.setVisibleWidget(!hasFocus);

                listener.onTVRecycleFocusChanged( v, hasFocus);

            }
        });

        tvRecyclerView.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {
            @Override
            public boolean onInBorderKeyEvent(int direction, int keyCode, KeyEvent event) {
                TraceLog.d("onInBorderKeyEvent: " + event.toString());
                // Only logs border key events, returning false for every one.
                return false;
            }
        });
    }

    @Override
    public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
        // For the item losing selection, hides its focus background and marks it unfocused in the
        // bridge.
        setFocusViewBg(itemView, false);
        mRecyclerViewBridge.setUnFocusView(itemView);
    }

    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        setFocusViewBg(itemView, true);
        // For the item gaining selection, shows its focus background and focuses it in the bridge
        // at scale 1.10.
        mRecyclerViewBridge.setFocusView(itemView, SACLE);
    }


    private void setFocusViewBg(View itemView, boolean hasFocus) {
        View focusView = itemView.findViewById(FocusImgId);
        // Items whose layout lacks the focus view are left unchanged.
        if (focusView != null) {
            itemView.findViewById(FocusImgId).setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public void onReviseFocusFollow(TvRecyclerView parent, View itemView, int position) {
        // Reapplies the bridge focus without touching the focus background.
        mRecyclerViewBridge.setFocusView(itemView, SACLE);
    }

    @Override
    public void onItemClick(TvRecyclerView parent, View itemView, int position) {
        TraceLog.d("position:" + position);
        // Reports the id of the data item at the clicked position in the latest list, together
        // with the position itself.
        listener.onClick(recycleDataList.get(position).id, position);


    }


    public interface onTVRecycleManagerListener {
        void onClick(int id,int position);//点击回调函数

        void onTVRecycleFocusChanged(View parent, boolean isFocused);//焦点变化回调

    }
}
