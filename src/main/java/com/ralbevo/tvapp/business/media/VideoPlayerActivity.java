/*
 * Plays a single video URL, taken from the VideoKeys extra, full screen on a VideoSurface through
 * a MediaPlayer, driven by TV remote keys and a VideoControllerView. The surface lifecycle drives
 * the player: surfaceCreated builds a fresh player and calls prepareAsync, surfaceDestroyed saves
 * the position and releases it, and onPrepared sizes the surface, starts playback and restores the
 * saved position. D-pad left and right build up a seek target in 15-second steps while state is
 * ON_SEEK. The release of the key commits that target, and onSeekComplete returns the state to
 * ON_PLAY. Buffering updates compare playback progress with elapsed wall-clock time to show or
 * hide the loading view. On completion or error, an end image and a QR code made from the video's
 * file name fade in.
 */
package com.ralbevo.tvapp.business.media;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralbevo.baseframeworklibrary.common.tracktool.TrackUtils;
import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;
import com.ralbevo.baseframeworklibrary.common.zxing.ZXingManager;
import com.ralbevo.businesscompont.base.BaseActivity;
import com.ralbevo.businesscompont.base.ZXingManagerProxy;
import com.ralbevo.businesscompont.databean.DataTransferTool;
import com.ralbevo.businesscompont.media.IVideoPlayView;
import com.ralbevo.businesscompont.media.VideoControllerView;
import com.ralbevo.businesscompont.media.VideoKeys;
import com.ralbevo.businesscompont.media.VideoSurface;
import com.ralbevo.businesscompont.webview.LpTools;
import com.ralbevo.tvapp.R;
import com.ralbevo.tvapp.base.BaseTVActivity;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 视频播放Activity
 */
public class VideoPlayerActivity extends BaseTVActivity implements
        SurfaceHolder.Callback, MediaPlayer.OnPreparedListener, VideoControllerView.MediaPlayerControl,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnSeekCompleteListener, ZXingManager.ZXingListener, IVideoPlayView {

    /**
     * Passed with the video page URL to the QR generator in initQrImage; 0.16667 is about one
     * sixth and 0.29167 about seven twenty-fourths.
     */
    public static final float QR_WIDTH_RADIO = 0.16667f;
    public static final float QR_HEIGHT_RADIO = 0.29167f;

    /**
     * Tolerance in milliseconds for onBufferingUpdate: if the playback position moved within 5000
     * ms of the wall-clock time since the previous update, playback counts as keeping up and the
     * loading view is hidden.
     */
    public static final int BUFFER_FIX_TIME_LIMIT = 5000;
    /**
     * onPrepared uses this to show or hide the black bar and the title image together.
     */
    private boolean showImgTitle = true;
    private boolean isLoop = false;
    /**
     * Required: onCreate finishes the activity when it is empty, and initQrImage takes the QR page
     * name from its last path segment.
     */
    private String targetVideoUrl;
    private RelativeLayout loading_video_layout;
    VideoSurface videoSurface;
    MediaPlayer player;
    VideoControllerView controller;
    ImageView title;
    ImageView pause;
    ImageView pause_qr;
    View pause_layout = null;
    /**
     * Set by onCompletion; once true, onKeyDown stops acting on playback keys and back goes
     * straight to the default handler.
     */
    private boolean isCompletion = false;
    /**
     * Set by onError, including the direct calls from openVideo; it also stops surfaceCreated from
     * calling prepareAsync on a player with no source.
     */
    private boolean isError = false;
    /**
     * Set only in onPrepared and cleared in openVideo; onKeyDown and onKeyUp ignore seek and pause
     * keys until it is true.
     */
    private boolean isPrepare = false;
    /**
     * Position saved in surfaceDestroyed and reapplied in onPrepared when positive, so a recreated
     * surface resumes where it stopped; onDestroy resets it to 0.
     */
    private int seekto = 0;
    public int state = ON_PLAY;
    /**
     * Seek target in milliseconds while state is ON_SEEK; -1 after seekTo has applied a position
     * in ON_PLAY.
     */
    public int seek_position = -1;
    /**
     * True from onKeyDown until the matching onKeyUp; onSeekComplete reads it to decide whether to
     * leave ON_SEEK.
     */
    private boolean isDown = false;
    ImageView completeImage = null;
    ImageView qrImage = null;
    ImageView pauseDefault;
    /**
     * Either pauseDefault or pause_layout, chosen in onCreate; it also blocks the loading view in
     * showVideoLoading.
     */
    private View videoPauseImage;
    String videoH5Url = null;
    String server_type = null;
    Bitmap qrBitmap = null;

    private int videoWidth;
    private int videoHeight;
    /**
     * Set once the back confirmation has been shown; nothing here clears it, so later back presses
     * go to the default handler.
     */
    private boolean mIsbackShow = false;
    /**
     * Wall-clock time and playback position at the previous buffering check, used together to
     * measure how far playback moved against real time.
     */
    private long playTime = 0;
    private long playSeek = 0;
    /**
     * Guards the one-time switch of the surface background to transparent in onBufferingUpdate.
     */
    private boolean isSetSize = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, otherwise the framework throws, so
        // the window setup comes first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.BLUE));
        setContentView(R.layout.base_activity_video_player);

        VideoKeys videoKeys = getIntent().getParcelableExtra(VideoKeys.KEY);
        targetVideoUrl = videoKeys.video_url;
        if (TextUtils.isEmpty(targetVideoUrl)) {
            TraceLog.w("VIDEO_URL is null finish activity");
            finish();
            return;
        }
        showImgTitle = videoKeys.show_img_title;
        isLoop = videoKeys.is_loop;
        server_type = videoKeys.server_type;
        loading_video_layout = (RelativeLayout) findViewById(R.id.loading_video_layout);
        videoSurface = (VideoSurface) findViewById(R.id.videoSurface);
        title = (ImageView) findViewById(R.id.title);
        pause = (ImageView) findViewById(R.id.pause);
        pause_qr = (ImageView) findViewById(R.id.pause_qr);
        pause_layout = findViewById(R.id.pause_layout);
        pauseDefault = (ImageView) findViewById(R.id.pause_default);
        SurfaceHolder videoHolder = videoSurface.getHolder();

        // Playback does not start here; surfaceCreated calls openVideo, so the player only gets a
        // source once a surface exists.
        videoHolder.addCallback(this);

        // This first player has no listeners or source; openVideo releases it and builds the
        // configured one.
        player = new MediaPlayer();
        controller = new VideoControllerView(this, this);
        // Logged-in users get the plain pause image; others get the pause layout, whose pause_qr
        // view receives the QR bitmap in onQRTaskComplete.
        if (DataTransferTool.isLogin()) {
            videoPauseImage = pauseDefault;
        } else {
            videoPauseImage = pause_layout;
        }
        initQrImage();
        // Seeds the wall-clock side of the first buffering check.
        playTime = System.currentTimeMillis();
    }

    private void initQrImage() {
        completeImage = (ImageView) findViewById(R.id.img_complete);
        if (completeImage != null) {
            completeImage.setVisibility(View.GONE);
            completeImage.setImageResource(R.drawable.video_end_icon);
        }
        qrImage = (ImageView) findViewById(R.id.qr_image);
        if (qrImage == null) {
            TraceLog.w("qrImage is null");
        } else {
            qrImage.setVisibility(View.GONE);
            Pattern pattern = Pattern.compile("[^//]*(?=\\.\\w+$)");
            Matcher matcher = pattern.matcher(targetVideoUrl);
            if (matcher.find()) {
                TraceLog.d(matcher.group());

                // The resulting page URL is both encoded into the QR code and sent to tracking;
                // without a match neither happens and the QR views stay empty.
                videoH5Url = LpTools.combindH5Url("vipabctv",
                        server_type, matcher.group());
                // Generation reports back through onQRTaskComplete, which fills both QR image
                // views.
                ZXingManagerProxy.generateQRCode(
                        this, videoH5Url,
                        QR_WIDTH_RADIO,
                        QR_HEIGHT_RADIO, 0, this);
                TrackUtils.getsInstance().onEvent(this, "VideoPlayerActivity", "qrUrl", videoH5Url);
            }
        }
    }

    /**
     * Replaces any existing player with a new one that has all listeners attached and the URL as
     * source, leaving preparation to surfaceCreated.
     */
    private void openVideo() {
        TraceLog.i(targetVideoUrl);
        showVideoLoading();
        if (targetVideoUrl == null || videoSurface == null) {
            return;
        }
        // The old player is reset and released before a new one is made, so at most one instance
        // holds the decoder.
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
        try {
            player = new MediaPlayer();
            player.setOnPreparedListener(this);
            // The flags are cleared before setDataSource so that a failure below can set isError
            // again through onError.
            isPrepare = false;
            isCompletion = false;
            isError = false;
            player.setOnCompletionListener(this);
            player.setOnSeekCompleteListener(this);
            player.setOnErrorListener(this);
            player.setOnBufferingUpdateListener(this);
            player.setDataSource(targetVideoUrl);
            TraceLog.d("setDataSource");
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setScreenOnWhilePlaying(true);
            player.setLooping(isLoop);

        } catch (IOException ex) {
            TraceLog.e("Unable to open content: " + targetVideoUrl, ex);
            // A stream that can't be opened ends as a player error does, unprepared
            onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        } catch (IllegalArgumentException ex) {
            TraceLog.e("Unable to open content: " + targetVideoUrl, ex);
            onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_MALFORMED);
        }
    }

    /**
     * Does nothing while the pause image is visible, so loading and pause views never show at
     * once.
     */
    public void showVideoLoading() {
        if (videoPauseImage.getVisibility() != View.VISIBLE)
            loading_video_layout.setVisibility(View.VISIBLE);
    }

    public void dismissVideoLoading() {
        if (loading_video_layout.getVisibility() != View.GONE)
            loading_video_layout.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every path returns true unless the default handler is used; only D-pad release during
        // ON_SEEK after preparation is handled here.
        boolean isSupport = true;
        TraceLog.d("onKeyUp keyCode=" + keyCode);
        isDown = false;
        if (isPrepare && state == ON_SEEK) {
            // Key release commits the accumulated target to the player. onSeekComplete then
            // returns the state to ON_PLAY.
            if (KeyEvent.KEYCODE_DPAD_LEFT == keyCode) {
                TraceLog.d("KEYCODE_DPAD_LEFT");
                player.seekTo(seek_position);
            } else if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode) {
                TraceLog.d("KEYCODE_DPAD_RIGHT");
                player.seekTo(seek_position);
            } else {
                isSupport = super.onKeyUp(keyCode, event);
            }
        } else {
            isSupport = super.onKeyUp(keyCode, event);
        }
        return isSupport;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        TraceLog.d("keyCode=" + keyCode);
        boolean isSupport = true;
        isDown = true;
        // Back, volume, menu and call keys skip this branch; back is handled below and the others
        // reach the default handler.
        if (isPrepare && keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_VOLUME_UP
                && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN
                && keyCode != KeyEvent.KEYCODE_MENU && keyCode != KeyEvent.KEYCODE_CALL
                && keyCode != KeyEvent.KEYCODE_ENDCALL) {
            // After completion the keys in this branch are swallowed with no action, since
            // isSupport stays true.
            if (!isCompletion) {
                if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                        || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                        || keyCode == KeyEvent.KEYCODE_ENTER
                        || keyCode == KeyEvent.KEYCODE_BUTTON_A) {
                    // Centre, enter, headset hook and gamepad A toggle pause and bring up the
                    // controller.
                    controller.doPauseResume();
                    controller.show();

                } else if (KeyEvent.KEYCODE_DPAD_LEFT == keyCode) {
                    // The first LEFT press in ON_PLAY starts from the live position. Repeated
                    // presses keep subtracting 15000 ms from seek_position, clamped at 0. Nothing
                    // is sent to the player until the key is released.
                    if (!controller.isePause && player != null) {
                        if (state == ON_PLAY) {
                            seek_position = player.getCurrentPosition();
                        }
                        seek_position -= 15000;
                        if (seek_position < 0) {
                            seek_position = 0;
                        }
                        state = ON_SEEK;
                        controller.setProgressByAction(seek_position);
                    }
                } else if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode) {
                    if (!controller.isePause && player != null) {
                        if (state == ON_PLAY) {
                            seek_position = player.getCurrentPosition();
                        }
                        seek_position += 15000;
                        // Past the end the target is pulled back 1500 ms: with a 60000 ms video at
                        // 50000 ms, one press gives 65000, clamped to 58500.
                        if (seek_position >= player.getDuration()) {
                            seek_position = player.getDuration()
                                    - 1500;
                        }
                        state = ON_SEEK;
                        controller.setProgressByAction(seek_position);
                    }
                } else if (KeyEvent.KEYCODE_DPAD_DOWN == keyCode) {
                } else if (KeyEvent.KEYCODE_DPAD_UP == keyCode) {
                } else if (keyCode == KeyEvent.KEYCODE_BUTTON_B || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                    finish();
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Once playback has ended or failed, back leaves without confirmation.
            if (isCompletion || isError) {
                isSupport = super.onKeyDown(keyCode, event);
            } else {
                if (mIsbackShow) {
                    isSupport = super.onKeyDown(keyCode, event);
                } else {
                    // When no dialog is shown, for instance because playback has not moved past 0,
                    // back falls through to the default handler.
                    if (!showBackConfirmDialog()) {
                        isSupport = super.onKeyDown(keyCode, event);
                    }
                }
            }
        } else {
            isSupport = super.onKeyDown(keyCode, event);
        }
        return isSupport;
    }

    @Override
    public boolean showBackConfirmDialog() {
        boolean isShow = false;
        TraceLog.d();
        if (player != null) {
            int nowAt = player.getCurrentPosition();
            if (nowAt > 0) {
                super.showBackConfirmDialog();
                mIsbackShow = true;
                videoPauseImage.setVisibility(View.GONE);
                dismissVideoLoading();
                isShow = true;
            }
        }
        return isShow;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        controller.show();
        return false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        TraceLog.d("surfaceChanged");
        // Measures the surface against the display width and height in UNSPECIFIED mode before
        // attaching the new holder to the player.
        Display display = getWindowManager().getDefaultDisplay();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(display.getWidth(),
                View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(display.getHeight(),
                View.MeasureSpec.UNSPECIFIED);
        videoSurface.measure(widthSpec, heightSpec);

        player.setDisplay(holder);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        TraceLog.d("surfaceCreated");
        // A semi-transparent dark background covers the surface until a buffering check without
        // loading switches it to transparent.
        videoSurface.setBackground(new ColorDrawable(Color.parseColor("#7f000000")));
        openVideo();

        // The display must be set before prepareAsync so video frames have a target. openVideo
        // leaves the new player unprepared, so isPrepare is false here; one without a source is
        // not prepared.
        player.setDisplay(holder);
        if (!isPrepare && !isError) {
            TraceLog.d("prepareAsync start");
            player.prepareAsync();
            TraceLog.d("prepareAsync end");
        }
        // The pause layout starts hidden for each new surface.
        pause_layout.setVisibility(View.GONE);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        TraceLog.d("surfaceDestroyed");
        // The position is read before release, because getCurrentPosition returns 0 once the
        // player is null.
        seekto = getCurrentPosition();
        release();
    }

    @Override
    public void onDestroy() {
        TraceLog.i("onDestroy");
        super.onDestroy();
        // Clearing the saved position and timing here means a new instance starts from the
        // beginning.
        seekto = 0;
        playSeek = 0;
        playTime = 0;
    }

    /**
     * Resets and releases the player and drops the reference; the null guards in the control
     * methods rely on this.
     */
    private void release() {
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        TraceLog.i("onPrepared seekto=" + seekto);
        controller.setMediaPlayer(this);
        // The controller is attached to the surface container only once the media is prepared.
        controller.setAnchorView(((FrameLayout) findViewById(R.id.videoSurfaceContainer)));

        // The video's own dimensions go to both the surface and the holder's fixed size, so the
        // surface buffer matches the stream.
        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();
        videoSurface.setSize(videoWidth, videoHeight);
        videoSurface.getHolder().setFixedSize(videoWidth, videoHeight);
        TraceLog.d("videoWidth:" + videoWidth + " videoHeight:" + videoHeight);

        isPrepare = true;
        controller.start();
        TraceLog.d("Start");
        RelativeLayout blackBar = (RelativeLayout) findViewById(R.id.blackBar);
        if (showImgTitle) {
            blackBar.setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);
        } else {
            blackBar.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
        }
        // This goes through the activity's seekTo, so while state is ON_SEEK the saved position is
        // only stored in seek_position, not applied.
        if (seekto > 0) {
            seekTo(seekto);
        }
        TraceLog.i("onPrepared dismissVideoLoading");
        dismissVideoLoading();

    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return player == null ? false : player.isPlaying();
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void seekTo(int pos) {
        TraceLog.i("player seekto " + pos);
        if (player != null) {
            // In ON_SEEK the value is only stored, to be applied when the key is released. In
            // ON_PLAY it seeks now and marks seek_position as unused with -1.
            if (state == ON_SEEK) {
                TraceLog.i("ON_SEEK");
                seek_position = pos;
            } else if (state == ON_PLAY) {
                TraceLog.i("ON_PLAY seekTo" + pos);
                player.seekTo(pos);
                seek_position = -1;
                TraceLog.i("seek_position=-1");
            }
        }
    }

    @Override
    public void start() {
        if (player != null) {
            player.start();
        }
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void toggleFullScreen() {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        TraceLog.w("onError " + what + "," + extra);
        isError = true;
        showCompleteImage();
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        TraceLog.i("onCompletion");
        isCompletion = true;
        showCompleteImage();
    }

    private void showCompleteImage() {
        // Both views must exist; if either is missing, nothing is shown.
        if (completeImage != null && qrImage != null) {
            startAlphaAnimation(completeImage, qrImage);
        }
    }

    private void startAlphaAnimation(final View completeView, final View qrView) {
        TraceLog.i("[startAlphaAnimation]");
        // Fades from transparent to opaque over 3000 ms; fillAfter keeps both views fully opaque
        // after the animation ends.
        AlphaAnimation alphaAni = new AlphaAnimation(0.0f, 1.0f);
        alphaAni.setDuration(3000);
        alphaAni.setFillAfter(true);
        alphaAni.setInterpolator(new OvershootInterpolator());
        alphaAni.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                TraceLog.i();
                // The views are made visible at the start because initQrImage hid them with GONE.
                completeView.setVisibility(View.VISIBLE);
                qrView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                TraceLog.i();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                TraceLog.i();
            }
        });
        // The same animation object drives both views, so they fade in together.
        completeView.startAnimation(alphaAni);
        qrView.startAnimation(alphaAni);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // While a D-pad seek is being built up (ON_SEEK), the loading view stays up regardless of
        // buffering.
        if (state == ON_SEEK) {
            showVideoLoading();
        } else {
            // Example: duration 100000 ms at 40 percent buffered gives a 40000 ms mark; a position
            // of 45000 lies past it and goes to the timing check, while 30000 simply hides
            // loading.
            if (isPrepare) {
                boolean isShowLoading = false;
                int nowAt = player.getCurrentPosition();
                if (nowAt > (getDuration() * percent / 100) || nowAt <= 0) {
                    // Example: at the previous check the position was 10000 ms; if it still reads
                    // 10000 after 6000 ms, the gap is 6000, not below 5000, so loading shows.
                    if (Math.abs(nowAt - playSeek - (System.currentTimeMillis() - playTime)) < BUFFER_FIX_TIME_LIMIT) {
                        dismissVideoLoading();
                    } else {
                        showVideoLoading();
                        isShowLoading = true;
                    }
                } else {
                    dismissVideoLoading();
                }
                // Each check becomes the baseline for the next, so the timing test only covers the
                // span between two updates.
                playSeek = nowAt;
                playTime = System.currentTimeMillis();

                // The first check that does not show loading clears the dark surface background,
                // and only once.
                if (!isShowLoading && !isSetSize) {
                    videoSurface.setBackground(new ColorDrawable(Color.TRANSPARENT));
                    isSetSize = true;
                }
            }
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        TraceLog.i("onSeekComplete");
        // If a D-pad key is still held, the state stays ON_SEEK so further presses keep adding to
        // seek_position instead of restarting from the player position.
        if (!isDown) {
            state = ON_PLAY;
            TraceLog.i("onSeekComplete dismissVideoLoading");
            dismissVideoLoading();
        }
    }

    @Override
    public void onQRTaskComplete(final Bitmap bitmap) {
        if (bitmap != null) {
            qrBitmap = bitmap;
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    qrImage.setImageBitmap(bitmap);
                    pause_qr.setImageBitmap(bitmap);
                }
            });
        }
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void onShowPause(boolean flag) {
        if (flag) {
            videoPauseImage.setVisibility(View.VISIBLE);
            dismissVideoLoading();
        } else {
            videoPauseImage.setVisibility(View.GONE);
        }
    }

    /**
     * Packs the keys under VideoKeys.KEY, the extra that onCreate reads for the URL and options.
     */
    public static void gotoSelf(BaseActivity context, VideoKeys videoKeys) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra(VideoKeys.KEY, videoKeys);
        context.startActivity(intent);
    }
}
