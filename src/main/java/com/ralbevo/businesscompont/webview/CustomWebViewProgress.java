/*
 * Shows a fake, time-driven page-load progress bar that creeps up to a ceiling on its own and then
 * only accepts real progress above that ceiling. init runs at construction: it checks the network,
 * records whether it is Wi-Fi, and after 300 ms starts progressRunnable on the handler. The
 * runnable reposts itself every TIME_FREQUENCY ms and steps progress up to PASS_PROGRESS_WIFI or
 * PASS_PROGRESS_SLOW. Meanwhile the overridden setProgress drops outside values at or below that
 * ceiling, so the two never drive the same range.
 */
package com.ralbevo.businesscompont.webview;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.ralbevo.baseframeworklibrary.common.utils.NetworkUtils;
import com.ralbevo.businesscompont.R;

/**
 * 自定义进度条
 * 1 结合网速 使进度条 不会 卡在 某个点上 可以让 用户 感觉 问题不大，切换不同的网速策略
 */
public class CustomWebViewProgress extends ProgressBar
{
    /**
     * wifi //剩余的进度条的比例和控制时间的比例 差别不大
     */
    private static final int PASS_PROGRESS_WIFI = 80;
    
    /**
     * 不是wifi //剩余的进度条的比例和控制时间的比例 差别不大
     */
    private static final int PASS_PROGRESS_SLOW = 85;
    
    /**
     * wifi 多少秒 允许的最多等待时间  比如 1000ms 那么 就去 80% 小于等于此值
     */
    private static final long DURING_WHEN_WIFI = 1000;
    
    /**
     * 非wifi 等待时间
     */
    private static final long DURING_WHEN_SLOW = 1500;
    
    /**
     * 两次 是否 recover 监听的频率 ms
     */
    private static final long TIME_FREQUENCY = 20;
    
    private Context mContext;
    
    /**
     * Set by init and picks both the ceiling and the duration; when no network is found the
     * runnable is never started and this stays false, so setProgress then uses the slow ceiling.
     */
    private boolean isWifi = false;
    
    /**
     * Bound to the looper of the thread that constructs the view, so every repost of the runnable
     * and its view calls run there.
     */
    private Handler handler = new Handler();
    
    /**
     * 构造函数
     * @param context context
     * @param attrs 属性
     * @param defStyle defStyle
     */
    public CustomWebViewProgress(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    /**
     * 构造函数
     * @param context
     */
    public CustomWebViewProgress(Context context)
    {
        this(context, null);
        mContext = context;
        init();
    }

    /**
     * 构造函数
     * @param context
     * @param attrs
     */
    public CustomWebViewProgress(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
        mContext = context;
        init();
    }
    
    /**
     * 初始化
     */
    private void init()
    {
        boolean netAvailable = NetworkUtils.checkNetAvailable(mContext);
        if (netAvailable)
        {
            isWifi = NetworkUtils.isWifi(mContext);
            // The chained constructors each run init: one progress loop, not one for each
            handler.removeCallbacks(progressRunnable);
            handler.postDelayed(progressRunnable, 300);
            setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_gradient_ralbevo_main));
        }
    }
    
    private Runnable progressRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // Returning without reposting, when the view is hidden or already at the ceiling, ends
            // the loop for good; nothing in this class restarts it.
            int passProgress = isWifi ? PASS_PROGRESS_WIFI : PASS_PROGRESS_SLOW;
            // 更新的 总的次数 根据时间的 计算
            long times = (isWifi ? DURING_WHEN_WIFI : DURING_WHEN_SLOW) / TIME_FREQUENCY;
            // 超过的 进度 //时间范围内 应该被切割的份数
            if (!(isShown() && getProgress() < passProgress)) { return; }
            // 更新 每次 加一份 //最后加到 超出的部分   只能加到 passProgress
            int addProgress = (int) (passProgress / times + getProgress());
            // Example on Wi-Fi: 1000 / 20 gives 50 steps, and 80 / 50 in integer division gives a
            // step of 1, so reaching 80 takes about 80 ticks, roughly 1.6 s; off Wi-Fi 85 / 75
            // also gives 1. The check clamps a step that would overshoot the ceiling.
            if (addProgress > passProgress)
            {
                // Calls the superclass directly, because this class's own setProgress would
                // discard any value not above the ceiling.
                CustomWebViewProgress.super.setProgress(passProgress);
            }
            else
            {
                CustomWebViewProgress.super.setProgress(addProgress);
            }
            handler.postDelayed(progressRunnable, TIME_FREQUENCY);
        }
    };
    
    @Override
    public synchronized void setProgress(int progress) {
        // Values at or below the ceiling are silently ignored, so early real progress cannot pull
        // the bar back or race the runnable; e.g. on Wi-Fi 50 is dropped and 81 is applied.
        if((isWifi && progress > PASS_PROGRESS_WIFI)||(!isWifi && progress > PASS_PROGRESS_SLOW))
        {
            super.setProgress(progress);
        }
    }
}
