/*
 * Plays a movie or TV episode through the PPTV SDK on a detail screen, with video and comment tabs
 * below it and share, collect and comment buttons. initData reads the content ids from the intent,
 * initView wires the views and the SDK, and afterViewInit requests details by category. Each
 * details success posts sticky EventBus events for the tabs and calls playEpisode, which records
 * history and passes a URL-encoded argument string to the SDK. SDK callbacks reach
 * playerStatusListener, which stores playerStatus and posts coded messages to uiHandler, so most
 * view changes run on the handler's thread. Episode picks come back as PlayEntity events to
 * getTVEpisode, and lifecycle methods pause, resume or replay according to playerStatus and
 * currentEpisode.
 */
package com.drabetro.cloud.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.drabetro.cloud.helper.CollectionApi;
import com.drabetro.cloud.helper.HistoryDao;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.Collection;
import com.drabetro.cloud.entities.CommentListEntity;
import com.drabetro.cloud.entities.HistoryEntity;
import com.drabetro.cloud.entities.MovieDetailsEntity;
import com.drabetro.cloud.entities.MovieEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.PlayEntity;
import com.drabetro.cloud.entities.TVDetailsEntity;
import com.drabetro.cloud.entities.TvEntity;
import com.drabetro.cloud.fragments.CommentFragment;
import com.drabetro.cloud.fragments.HeaderViewPagerFragment;
import com.drabetro.cloud.fragments.VideoFragment;
import com.drabetro.cloud.views.FiveNewsDetailBottomView;
import com.drabetro.cloud.views.SharePopupWindow;
import com.drabetro.cloud.widget.HeaderViewPager2;
import com.drabetro.cloud.widget.SlidingTabLayout.SlidingTabLayout;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.LocationUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.pplive.download.provider.DownloadInfo;
import com.pplive.player.PPTVPlayerStatusListener;
import com.pplive.sdk.PPTVSdkMgr;
import com.pplive.sdk.PlayType;
import com.pplive.sdk.SDKType;
import com.pplive.videoplayer.BasePlayerStatusListener;
import com.pplive.videoplayer.PPTVVideoView;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import m.framework.b.f;

/**
 * @desc ppTV播放
 */
public class PlayActivity extends BaseFragmentActivity implements CyanRequestListener {

    /**
     * Tab pages in pager order, video at index 0 and comments at index 1. PlayPagerAdapter and the
     * page-change listener both index into this list, so its order must match the adapter's
     * titles.
     */
    public List<HeaderViewPagerFragment> fragments;
    //ppTV播放
    private boolean sdkInitialized = false;
    private TextView commentView, shareView, collectView, commentDescView;
    private RelativeLayout commentLayout;
    private HeaderViewPager2 scrollableLayout;
    private VideoFragment videoFragment;
    private CommentFragment commentFragment;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private RelativeLayout bottomButtonLayout;
    private View controllerView = null;
    private FrameLayout playerContainer = null;
    private ImageView playButton = null;
    private ImageView backButton = null;
    private ImageView screenButton = null;
    private TextView currentTimeView = null;
    private TextView durationView = null;
    private SeekBar seekBar = null;
    private View bufferingView = null;
    protected PPTVVideoView videoView = null;
    private View adView;
    private ImageView adImage;
    private ImageView adCloseButton;
    private TextView adCountView;
    /**
     * Last event code stored by onStatus, -1 until the first one arrives. Play-button clicks, the
     * seek bar, the 1003 message and onStart all branch on it. Codes 701 and 702 are never stored,
     * and neither is 2000 while the value is 12.
     */
    private int playerStatus = -1;
    /**
     * Overwritten in initView with the music stream's current and maximum volume, so these
     * starting values only hold before initView.
     */
    private int currentVolume = 50;
    private int maxVolume = 100;
    private AudioManager audioManager = null;
    private NewItem newsItem;
    private Typeface typeface;
    private SharePopupWindow sharePopup;
    /**
     * True between toggleFullScreen entering landscape and exitFullScreen. The back button and the
     * back key read it to decide between leaving full screen and finishing.
     */
    boolean isFullScreen = false;
    /**
     * Set by onNewIntent; the next playEpisode then stops the player, plays playUrl from seekTime
     * and clears this flag.
     */
    private boolean pendingReplay = false;
    /**
     * playEpisode stores the raw link here before encoding it, and onNewIntent overwrites it with
     * a VIEW intent's data URI, so a pending replay reuses whichever was set last.
     */
    private String playUrl = "";
    private int seekTime = 0;
    private String category;//分类
    private int menuId;//分类Id
    private int contentId;//新闻id
    private int screenWidth, screenHeight, month, day;
    private boolean isCollected;
    private int seekTo = 0;
    /**
     * For live play, how far the chosen point lies behind the newest one, in seconds, since
     * onProgressUpdate multiplies it by 1000 before subtracting it from server milliseconds.
     * onProgressChanged sets it in the range 0 to 1800.
     */
    private long liveOffset = 0;
    /**
     * When this is 0, live seeks take the elapsed part from getBoxplayTimeOffset instead of the
     * difference from elapsedRealtime.
     */
    private long playStartTime;
    private int playType;
    private boolean controllerVisible = true;
    /**
     * Built with the no-argument Handler constructor while the activity is being created, so it
     * runs on that thread's looper. The SDK listener and the buffering helpers post coded messages
     * here, and onDestroy clears the queue. Most senders remove pending messages of the same code
     * first, so only the newest of each kind waits.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted by onStatus when event 2000 arrives while playerStatus is 12; the player
                // is replayed instead of storing the event.
                case 3000:
                    PPTVSdkMgr.getInstance().replay();
                    break;
                case 1004:
                    // arg1 is the buffered percent from onBufferingUpdate. It fits the bar
                    // directly because initView sets the bar's maximum to 100.
                    int progress = msg.arg1;
                    seekBar.setSecondaryProgress(progress);
                    break;
                case 5000:
                    // Both strings are already formatted by onProgressUpdate: clock times for live
                    // play, or formatTime output for on-demand play.
                    Bundle bundle = msg.getData();
                    String currentTimeTxt = bundle.getString("current");
                    String durationTxt = bundle.getString("duration");
                    updateTimeText(currentTimeTxt, durationTxt);
                    break;
                case 4000:
                    // Sent once from onPrepared for live streams. Below 100 the player seeks to
                    // the bar position plus the elapsed time. At 100, the value sent when
                    // liveOffset is 0, only the bar is moved and no seek happens.
                    int barPosition = msg.arg1;
                    if (barPosition < 100) {
                        long elapsetime = playStartTime == 0 ? PPTVSdkMgr.getInstance().getBoxplayTimeOffset() : SystemClock.elapsedRealtime() - playStartTime;
                        long seektime = barPosition + elapsetime;
                        PPTVSdkMgr.getInstance().seek((int) seektime);

                    }
                    seekBar.setProgress(barPosition);
                    break;

                case 1003:
                    // Reacts to a stored status: 7 shows the video_paly drawable, 8 shows
                    // video_pause, and 5 or 10 reset both bar layers and the current-time text to
                    // "00:00".
                    if (playerStatus == 7) {
                        Glide.with(PlayActivity.this).load(R.drawable.video_paly).into(playButton);
                    } else if (playerStatus == 8) {
                        Glide.with(PlayActivity.this).load(R.drawable.video_pause).into(playButton);
                    } else if (playerStatus == 5 || playerStatus == 10) {
                        seekBar.setProgress(0);
                        seekBar.setSecondaryProgress(0);
                        currentTimeView.setText(formatTime(0));
                    }
                    break;
                case 10000:
                    // Posted by onCompletion. The check keeps Glide from loading into an activity
                    // that is already finishing.
                    if (activity != null && !activity.isFinishing()) {
                        Glide.with(activity).load(R.drawable.video_pause).into(playButton);
                    }
                    break;
                case 2000:
                    // obj carries the countdown text built in onAdCountDown; the label is shown
                    // first in case an earlier 1001 message hid it.
                    if (adCountView.getVisibility() == View.GONE) {
                        adCountView.setVisibility(View.VISIBLE);
                    }
                    String countdownText = (String) msg.obj;
                    adCountView.setText(countdownText);
                    break;
                case 1001:
                    // Sent when the ad countdown reaches 0 or below, hiding only the countdown
                    // label and leaving the ad container as it is.
                    if (adCountView.getVisibility() == View.VISIBLE) {
                        adCountView.setVisibility(View.GONE);
                    }
                    break;
                case 1000:
                    // Sent by onAdStarted: the buffering spinner gives way to the ad container and
                    // its countdown label.
                    bufferingView.setVisibility(View.GONE);
                    adView.setVisibility(View.VISIBLE);
                    adCountView.setVisibility(View.VISIBLE);
                    break;
                case 1002:
                    // Sent by onStarted. Main playback has begun, so the spinner and ad overlay go
                    // away and the controller is shown, with controllerVisible kept in step for
                    // the tap toggle.
                    if (bufferingView.getVisibility() == View.VISIBLE) {
                        bufferingView.setVisibility(View.GONE);
                    }
                    hideAdOverlay();
                    if (controllerView.getVisibility() != View.VISIBLE) {
                        controllerView.setVisibility(View.VISIBLE);
                        controllerVisible = true;
                    }
                    break;
                case 1005:
                    // 1005 and 1006 come from showBuffering, hideBuffering and the SDK buffer and
                    // seek callbacks.
                    bufferingView.setVisibility(View.VISIBLE);
                    break;
                case 1006:
                    bufferingView.setVisibility(View.GONE);
                    break;
            }
        }
    };
    /**
     * Receives SDK callbacks, which may arrive off the main thread; most forward their data to
     * uiHandler as coded messages rather than touching views.
     */
    private BasePlayerStatusListener playerStatusListener = new PPTVPlayerStatusListener() {
        @Override
        public void onPrepared() {
            long totalTime = PPTVSdkMgr.getInstance().getDuration();
            Integer ft = PPTVSdkMgr.getInstance().getCurrentFt();
            Integer scaleType = PPTVSdkMgr.getInstance().getCurrentScaleType();
            Log.e("pptv_sdk", "onPrepared: totaltime=" + totalTime + ", default_ft=" + ft + ", default_scale=" + scaleType);
            // For live streams the bar is set to where liveOffset sits in the window of 1800
            // seconds. Example: liveOffset 360 gives 100 - 360 * 100 / 1800 = 80. With no offset
            // it stays at 100, which the 4000 handler treats as "no seek".
            if (playType == PlayType.LIVE.getValue()) {
                int pos = 100;
                if (liveOffset > 0) {
                    pos = (int) (100 - liveOffset * 100 / 1800L);
                }
                Message message = uiHandler.obtainMessage(4000);
                message.arg1 = pos;
                uiHandler.sendMessage(message);
            }
        }

        @Override
        public void onStoped() {

        }

        @Override
        public void onStarted() {
            // The pending 1002 is removed after obtainMessage and before sending, so only this new
            // message stays queued.
            Message message = uiHandler.obtainMessage(1002);
            uiHandler.removeMessages(1002);
            uiHandler.sendMessage(message);
        }


        @Override
        public void onCompletion() {
            // Only the play-button image changes here; the bar and time labels are left as they
            // are.
            uiHandler.sendEmptyMessage(10000);
            Log.d("PlayActivity", "onCompletion: ");

        }

        @Override
        public void onPaused() {

        }

        @Override
        public void onError(int err, int what, int extra) {
            Log.e("pptv_sdk", "onError: err=" + err + ", what=" + what + ", extra=" + extra);
        }


        @Override
        public void onResolutionChanged(int status) {

        }

        @Override
        public void onSizeChanged(int sarNum, int sarDen) {

        }

        @Override
        public void onAdSizeChanged(int adSarNum, int adSarDen) {

        }

        @Override
        public void onAdStarted() {

            // Ad callbacks drive the overlay: start shows it, the countdown updates or hides the
            // label, and finish hides the container.
            uiHandler.sendEmptyMessage(1000);
        }

        @Override
        public void onAdCountDown(int skipLastTime) {
            // A positive value is shown after the fixed prefix; for example 5 gives "会员免广告 5".
            // Zero or below hides the label through message 1001.
            if (skipLastTime > 0) {
                String countdownText = "会员免广告 " + skipLastTime;
                Message message = uiHandler.obtainMessage(2000);
                message.obj = countdownText;
                uiHandler.removeMessages(2000);
                uiHandler.sendMessage(message);
            } else {
                Message message = uiHandler.obtainMessage(1001);
                uiHandler.removeMessages(1001);
                uiHandler.sendMessage(message);
            }
        }

        @Override
        public void onAdWebViewVisibleChanged(int visibleStatus) {

        }

        @Override
        public void onAdLoading() {

        }

        @Override
        public void onAdError(int err, int extra) {

        }

        @Override
        public void onAdFinished() {
            // Hides the ad container directly rather than through uiHandler.
            adView.setVisibility(View.GONE);
        }

        @Override
        public void onBufferingUpdate(int percent) {
            Message message = uiHandler.obtainMessage(1004);
            message.arg1 = percent;
            uiHandler.removeMessages(1004);
            uiHandler.sendMessage(message);
        }

        @Override
        public void onBufferStart() {
            Message message = uiHandler.obtainMessage(1005);
            uiHandler.removeMessages(1005);
            uiHandler.sendMessage(message);
        }

        @Override
        public void onBufferEnd() {
            Message message = uiHandler.obtainMessage(1006);
            uiHandler.removeMessages(1006);
            uiHandler.sendMessage(message);
        }


        @Override
        public void onSeekComplete(int position, int duration) {
            // A finished seek reuses 1006, so the spinner hides even if no buffer-end callback
            // follows.
            Message message = uiHandler.obtainMessage(1006);
            uiHandler.removeMessages(1006);
            uiHandler.sendMessage(message);

        }

        @Override
        public void onSeekStartFromUser() {

        }

        @Override
        public void onGotFirstKeyFrame() {

        }

        @Override
        public void onLoading(boolean show) {
            // The show argument is not read: the spinner is always shown and the controller
            // hidden, and the controller returns with message 1002.
            bufferingView.setVisibility(View.VISIBLE);
            controllerView.setVisibility(View.GONE);
        }

        @Override
        public void onStatus(int event) {
            Log.e("pptv_sdk", "onStatus: status=" + playerStatus + ", new status=" + event);
            // Event 2000 while playerStatus is 12 replays and breaks; any other 2000 falls through
            // to the default branch and is stored. 701 and 702 are ignored and never stored. Every
            // other event is stored and refreshes the play button through 1003.
            switch (event) {
                case 2000:
                    if (playerStatus == 12) {
                        uiHandler.sendEmptyMessage(3000);
                        break;
                    }
                default:
                    playerStatus = event;
                    Message message = uiHandler.obtainMessage(1003);
                    uiHandler.removeMessages(1003);
                    uiHandler.sendMessage(message);
                    break;
                case 701:
                case 702:
                    break;

            }
        }

        @Override
        public void onProgressUpdate(final int curTimesec, final int totaltimesec) {
            // For live play both labels are clock times: "current" is the server time minus 1800
            // seconds, the window's start, and "duration" is the chosen point, the server time
            // minus liveOffset seconds. Example: server time 12:40:00 and liveOffset 300 give
            // 12:10:00 and 12:35:00.
            long svrTime = PPTVSdkMgr.getInstance().getSvrTime();
            if (playType == PlayType.LIVE.getValue()) {
                long startTime = svrTime - liveOffset * 1000;
                Calendar calendar = GregorianCalendar.getInstance();
                calendar.setTimeInMillis(svrTime - 1800000L);
                String earliestString = String.format("%02d:%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
                calendar.setTimeInMillis(startTime);
                String startString = String.format("%02d:%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
                uiHandler.removeMessages(5000);
                Message message = uiHandler.obtainMessage(5000);
                Bundle bundle = message.getData();
                bundle.putString("current", earliestString);
                bundle.putString("duration", startString);
                message.setData(bundle);
                uiHandler.sendMessage(message);
            } else if (playType == PlayType.VOD.getValue()) {
                uiHandler.removeMessages(5000);
                Message message = uiHandler.obtainMessage(5000);
                Bundle bundle = message.getData();
                bundle.putString("current", formatTime(curTimesec));
                bundle.putString("duration", formatTime(totaltimesec));
                message.setData(bundle);
                uiHandler.sendMessage(message);

                int progress = (int) (curTimesec * 100.0f / totaltimesec);
                if (progress != seekBar.getProgress()) {
                    seekBar.setProgress(progress);
                }
            }
        }
    };
    //界面
    private List<MovieDetailsEntity> movieList = new ArrayList<>();
    private List<TVDetailsEntity> tvList = new ArrayList<>();
    /**
     * Holds the "isChaiSang" intent extra, or "" when it is absent. The value "isChaiSang" selects
     * the details request with a leading true and, in playEpisode, menu id 35 with the chaiSang
     * mark on newsItem.
     */
    private String chaiSangFlag = "";//是否是柴桑


    /**
     * Picks the share popup mode: -8 when this is 2, otherwise 2.
     */
    private int sharePopupMode = 0;
    /**
     * -100 means no episode has been chosen yet. A details success sets it to 0 and getTVEpisode
     * sets picked positions. onStart only replays once it differs from -100.
     */
    private int currentEpisode = -100;
    /**
     * Watched-history entries, oldest first. loadHistory replaces the list from a background
     * thread, and playEpisode appends to it and saves it.
     */
    private ArrayList<HistoryEntity> historyList = new ArrayList<>();

    @Override
    public void onRequestSucceeded(Object response) {
        onCommentSubmitted((SubmitResp) response);
    }

    /**
     * Only changes views that are visible, so calling it when no ad is showing changes nothing.
     */
    public void hideAdOverlay() {
        if (adCountView.getVisibility() == View.VISIBLE) {
            adCountView.setVisibility(View.GONE);
        }
        if (adView.getVisibility() == View.VISIBLE) {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Created before any details arrive, so toggleCollection's null check passes even before
        // newsItem has a title or thumb.
        newsItem = new NewItem();
        chaiSangFlag = getIntent().getStringExtra("isChaiSang");
        if (chaiSangFlag == null) {
            chaiSangFlag = "";
        }
        category = getIntent().getStringExtra("category");
        // Missing ids default to 0 and are still sent to the details, collection and comment
        // requests.
        contentId = getIntent().getIntExtra("contentid", 0);
        menuId = getIntent().getIntExtra("menuid", 0);
        // Taken in the current orientation and never refreshed. toggleFullScreen swaps the two
        // values for landscape, and exitFullScreen derives the 16:9 player height from the width.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // The details events are sticky, so tabs made after they arrive still get them; those of an
        // earlier screen are dropped first.
        EventBus.getDefault().removeAllStickyEvents();
        // Registers the method named getTVEpisode as the handler for PlayEntity events; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this, "getTVEpisode", PlayEntity.class);
        // Both calls return at once: the collection check answers through its subscriber, and
        // history is read on its own thread.
        loadCollectionState();
        loadHistory();
        Log.d("PlayActivity", "initData: category=" + category + "content_id=" + contentId + "menu_id=" + menuId + "isChaiSang=" + chaiSangFlag);
    }


    /**
     * A null category loads nothing, so no details request is made and nothing plays. "电影" or
     * "movie" loads movie details, and any other value loads TV details.
     */
    private void loadByCategory(String category) {
        Log.d("PlayActivity", "loadData: category=" + category);
        if (category != null) {
            if (category.equals("电影") || category.equals("movie")) {
                loadMovieDetails();
            } else {
                loadTvDetails();
            }
        }

    }

    /**
     * Shows the spinner, then asks for TV details for contentId and menuId with the member id and
     * area list. The two branches differ only in the leading true argument, chosen by
     * chaiSangFlag.
     */
    private void loadTvDetails() {
        showBuffering();
        if (!chaiSangFlag.equals("isChaiSang")) {
            CTMediaCloudRequest.getInstance().requestMovieDetailsData(String.valueOf(contentId), String.valueOf(menuId),
                    AccountUtils.getMemberId(this),
                    LocationUtils.getInstance().getAreas(), TVDetailsEntity.class, new CmsSubscriber(this) {
                        @Override
                        public void onSuccess(Object result) {
                            handleDetails((TVDetailsEntity) result);
                        }


                        // Replaces tvList with this single entry, which playEpisode reads at index
                        // 0. Posts the sticky events for the tabs, then starts episode 0.
                        private void handleDetails(TVDetailsEntity tvDetails) {
                            tvList.clear();
                            tvList.add(tvDetails);
                            Log.d("PlayActivity", "onSuccess: mMovieDetailsEntityList.size()=" + tvList.size());
                            Log.d("PlayActivity", "onSuccess: mMovieDetailsEntityList=" + tvList.toString());
                            // The sticky comment event carries contentId with app id 4, the same
                            // app id that the comment and reply intents in onClick pass.
                            EventBus.getDefault().postSticky(new CommentListEntity("", String.valueOf(contentId), 4));
                            EventBus.getDefault().postSticky(new TvEntity(category, tvDetails));
                            // Setting currentEpisode here also lets onStart replay this episode
                            // when the activity comes back.
                            currentEpisode = 0;
                            playEpisode(currentEpisode);
                        }

                        @Override
                        public void onFailure(String error) {
                            Log.d("PlayActivity", "onFailure: errStr=" + error.toString());
                            hideBuffering();
                        }

                    });
        } else {//柴桑
            CTMediaCloudRequest.getInstance().requestMovieDetailsData(true, String.valueOf(contentId), String.valueOf(menuId),
                    AccountUtils.getMemberId(this),
                    LocationUtils.getInstance().getAreas(), TVDetailsEntity.class, new CmsSubscriber(this) {
                        @Override
                        public void onSuccess(Object result) {
                            handleDetails((TVDetailsEntity) result);
                        }


                        // Same handling as the other branch, so both request variants leave the
                        // same state behind.
                        private void handleDetails(TVDetailsEntity tvDetails) {
                            tvList.clear();
                            tvList.add(tvDetails);
                            Log.d("PlayActivity", "onSuccess: mMovieDetailsEntityList.size()=" + tvList.size());
                            Log.d("PlayActivity", "onSuccess: mMovieDetailsEntityList=" + tvList.toString());
                            EventBus.getDefault().postSticky(new CommentListEntity("", String.valueOf(contentId), 4));
                            EventBus.getDefault().postSticky(new TvEntity(category, tvDetails));
                            currentEpisode = 0;
                            playEpisode(currentEpisode);
                        }

                        @Override
                        public void onFailure(String error) {
                            Log.d("PlayActivity", "onFailure: errStr=" + error.toString());
                            hideBuffering();
                        }

                    });
        }

    }


    /**
     * Builds a new popup on every call, replacing the one from initView. Every share field is
     * filled with the fixed string "1", and the popup sits at the bottom centre of the
     * picdetail_main view.
     */
    private void showSharePopup() {
        sharePopup = new SharePopupWindow(PlayActivity.this, sharePopupMode == 2 ? -8 : 2);
        NewsDetailEntity newsDetailEntity = new NewsDetailEntity();
        newsDetailEntity.setShare_url("1");
        newsDetailEntity.setShare_image("1");
        newsDetailEntity.setTitle("1");
        newsDetailEntity.setSummary("1");
        newsDetailEntity.setContentid("1");
        sharePopup.setShareData(newsDetailEntity, true, true);
        sharePopup.initShareView();
        sharePopup.showAtLocation(findViewById(R.id.picdetail_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Same flow as loadTvDetails, but the result is a MovieDetailsEntity kept in movieList and
     * posted as a MovieEntity.
     */
    private void loadMovieDetails() {
        showBuffering();
        if (!chaiSangFlag.equals("isChaiSang")) {
            CTMediaCloudRequest.getInstance().requestMovieDetailsData(String.valueOf(contentId), String.valueOf(menuId),
                    AccountUtils.getMemberId(this),
                    LocationUtils.getInstance().getAreas(), MovieDetailsEntity.class, new CmsSubscriber(this) {
                        @Override
                        public void onSuccess(Object result) {
                            handleDetails((MovieDetailsEntity) result);
                        }


                        // movieList is cleared first, so index 0 always holds the latest details
                        // for playEpisode.
                        private void handleDetails(MovieDetailsEntity movieDetails) {
                            movieList.clear();
                            movieList.add(movieDetails);
                            Log.d("PlayActivity", "onSuccess: mMovieDetailsEntityList.size()=" + movieList.size());
                            Log.d("PlayActivity", "onSuccess: mMovieDetailsEntityList=" + movieList.toString());
                            EventBus.getDefault().postSticky(new CommentListEntity("", String.valueOf(contentId), 4));
                            EventBus.getDefault().postSticky(new MovieEntity(category, movieDetails));
                            currentEpisode = 0;
                            playEpisode(currentEpisode);
                        }

                        @Override
                        public void onFailure(String error) {
                            Log.d("PlayActivity", "onFailure: errStr=" + error.toString());
                            hideBuffering();
                        }

                    });
        } else {//柴桑
            CTMediaCloudRequest.getInstance().requestMovieDetailsData(true, String.valueOf(contentId), String.valueOf(menuId),
                    AccountUtils.getMemberId(this),
                    LocationUtils.getInstance().getAreas(), MovieDetailsEntity.class, new CmsSubscriber(this) {
                        @Override
                        public void onSuccess(Object result) {
                            handleDetails((MovieDetailsEntity) result);
                        }


                        private void handleDetails(MovieDetailsEntity movieDetails) {
                            movieList.clear();
                            movieList.add(movieDetails);
                            Log.d("PlayActivity", "onSuccess: mMovieDetailsEntityList.size()=" + movieList.size());
                            Log.d("PlayActivity", "onSuccess: mMovieDetailsEntityList=" + movieList.toString());
                            EventBus.getDefault().postSticky(new CommentListEntity("", String.valueOf(contentId), 4));
                            EventBus.getDefault().postSticky(new MovieEntity(category, movieDetails));
                            currentEpisode = 0;
                            playEpisode(currentEpisode);
                        }

                        @Override
                        public void onFailure(String error) {
                            Log.d("PlayActivity", "onFailure: errStr=" + error.toString());
                            hideBuffering();
                        }

                    });
        }

    }

    /**
     * These go through uiHandler rather than the view, so they can be called from request
     * callbacks; the pending message of the same code is dropped first.
     */
    private void showBuffering() {
        final Message msg = uiHandler.obtainMessage(1005);
        uiHandler.removeMessages(1005);
        uiHandler.sendMessage(msg);
    }

    private void hideBuffering() {
        final Message msg = uiHandler.obtainMessage(1006);
        uiHandler.removeMessages(1006);
        uiHandler.sendMessage(msg);
    }

    /**
     * Finds and wires the views, then the SDK. initSdk must run before initVideoView and
     * setOnPlayerStatusListener, and exitFullScreen runs last so the first layout is portrait with
     * a 16:9 player.
     */
    @Override
    protected void initView() {
        bottomButtonLayout = (RelativeLayout) findViewById(R.id.rlBottomButton);
        commentDescView = (TextView) findViewById(R.id.tvCommentDesc1);
        commentDescView.setText(R.string.comment_i_say);
        sharePopup = new SharePopupWindow(this, sharePopupMode == 2 ? -8 : 2);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/FZBIAOYSK.TTF");
        // Skipped once the flag is set; initSdk flips the flag only when it succeeds.
        if (!sdkInitialized) {
            initSdk();
        }
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        adView = findViewById(R.id.player_ad_view);
        adCountView = (TextView) findViewById(R.id.player_ad_count_and_skip);
        adCountView.setVisibility(View.GONE);
        adImage = (ImageView) findViewById(R.id.player_ad);
        adCloseButton = (ImageView) findViewById(R.id.player_ad_close);

        // The activity is the click listener, so these ad views are routed by id in onClick.
        adView.setOnClickListener(this);
        adImage.setOnClickListener(this);
        adCountView.setOnClickListener(this);
        commentLayout = (RelativeLayout) findViewById(R.id.rlComment1);
        shareView = (TextView) findViewById(R.id.tvShare1);
        collectView = (TextView) findViewById(R.id.tvCollect1);
        collectView.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        shareView.setOnClickListener(this);
        commentView = (TextView) findViewById(R.id.tvComment1);
        commentView.setOnClickListener(this);
        commentView.setTypeface(typeface);
        collectView.setTypeface(typeface);
        shareView.setTypeface(typeface);
        Drawable share = getResources().getDrawable(R.drawable.share_gray);
        // Each icon gets its bounds from f.a before setCompoundDrawables, which draws a drawable
        // within its bounds; updateCollectIcon uses the same sizes.
        share.setBounds(0, 0, f.a(this, 23), f.a(this, 22));
        shareView.setCompoundDrawables(null, share, null, null);
        Drawable collection = getResources().getDrawable(R.drawable.collection_pptv);
        collection.setBounds(0, 0, f.a(this, 23), f.a(this, 22));
        collectView.setCompoundDrawables(null, collection, null, null);
        Drawable comment = getResources().getDrawable(R.drawable.comment_pptv);
        comment.setBounds(0, 0, f.a(this, 23), f.a(this, 22));
        commentView.setCompoundDrawables(null, comment, null, null);

        scrollableLayout = (HeaderViewPager2) findViewById(R.id.scrollableLayout2);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Needs the pager, the tabs and the scrollable layout found just above.
        setupTabs();
        playerContainer = (FrameLayout) findViewById(R.id.flPlay);
        controllerView = findViewById(R.id.main_controller);
        // Hidden until message 1002 shows it when playback starts.
        controllerView.setVisibility(View.GONE);
        playButton = (ImageView) findViewById(R.id.ctrl_play);
        backButton = (ImageView) findViewById(R.id.ivBack);
        screenButton = (ImageView) findView(R.id.btnScreen);
        currentTimeView = (TextView) findViewById(R.id.current_time);
        durationView = (TextView) findViewById(R.id.duration_time);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        bufferingView = findViewById(R.id.buffering_progress);
        // With a maximum of 100, the progress is read and written as a percent everywhere in this
        // class.
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Live: the percent maps onto the 1800-second window less liveOffset. Example:
                // liveOffset 360 and pos 80 give 1440 * 80 / 100 = 1152, plus the elapsed time.
                // On-demand: duration * pos / 100, so 3600 at 25 seeks to 900.
                int pos = seekBar.getProgress();
                if (playType == PlayType.LIVE.getValue()) {
                    int seekPos = (int) (long) ((1800L - liveOffset) * pos / 100.0f);
                    long elapsetime = playStartTime == 0 ? PPTVSdkMgr.getInstance().getBoxplayTimeOffset() : SystemClock.elapsedRealtime() - playStartTime;
                    PPTVSdkMgr.getInstance().seek(seekPos + (int) elapsetime);
                } else if (playType == PlayType.VOD.getValue()) {
                    long totaltime = PPTVSdkMgr.getInstance().getDuration();
                    PPTVSdkMgr.getInstance().seek((int) (totaltime * pos / 100));
                }
                Log.e("pptv_sdk", "onStopTrackingTouch mSeekTo = " + seekTo + ",playType=" + playType);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Ignored while playerStatus is 5 or 10. For live play a user drag sets
                // liveOffset: progress 80 gives (100 - 80) * 1800 / 100 = 360. onStopTrackingTouch
                // then seeks using that value.
                if ((playerStatus == 5) || (playerStatus == 10)) {
                    return;
                }
                if (fromUser) {
                    Log.i("pptv_sdk", "onProgressChanged: status=" + playerStatus);
                    if (playType == PlayType.LIVE.getValue()) {
                        liveOffset = (100 - progress) * 1800L / 100;
                    }
                }

            }
        });

        videoView = (PPTVVideoView) findViewById(R.id.video_view);
        // Taps toggle the controller. INVISIBLE keeps its layout space, and controllerVisible must
        // change with it because it is read instead of the view's state.
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("PlayActivity", "onClick: ControllerVisibility=" + controllerVisible);
                if (controllerVisible) {
                    controllerView.setVisibility(View.INVISIBLE);
                    controllerVisible = false;
                } else {
                    controllerView.setVisibility(View.VISIBLE);
                    controllerVisible = true;
                }
            }
        });
        // The listener is attached only after the video view is set up, and onDestroy undoes both
        // in reverse.
        PPTVSdkMgr.getInstance().initVideoView(this, videoView, adImage);
        PPTVSdkMgr.getInstance().setOnPlayerStatusListener(playerStatusListener);
        exitFullScreen();
    }

    /**
     * Creates both fragments, attaches the adapter, then gives the scrollable header the page that
     * is shown. The listener keeps the scroll container on the selected page, so fragments must
     * hold an entry for every page index.
     */
    private void setupTabs() {
        fragments=new ArrayList<>();
        videoFragment=VideoFragment.newInstance();
        commentFragment=CommentFragment.newInstance();
        fragments.add(videoFragment);
        fragments.add(commentFragment);
        viewPager.setAdapter(new PlayPagerAdapter(getSupportFragmentManager()));
        tabLayout.setTextsize(20);
        tabLayout.setIndicatorWidth(13);
        tabLayout.setIndicatorHeight(2);
        tabLayout.setViewPager(viewPager);
        scrollableLayout.setCurrentScrollableContainer(fragments.get(0));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                scrollableLayout.setCurrentScrollableContainer(fragments.get
                        (position));
            }
        });
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void afterViewInit() {
        // Runs after initView, so the details callbacks and playEpisode find the views and the SDK
        // ready.
        loadByCategory(category);
    }

    /**
     * Calendar months start at 0, so month + 1 is printed, with a leading zero below 10 for both
     * parts. Example: the fifth of March gives month 2 and "03-05". It also writes the month and
     * day fields.
     */
    private String currentDateString() {
        Calendar calendar = Calendar.getInstance();
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DATE);
        String date = "";
        if (month < 9) {
            if (day < 10) {
                date = "0" + (month + 1) + "-" + "0" + day;
            } else {
                date = "0" + (month + 1) + "-" + day;
            }
        } else {
            if (day < 10) {
                date = (month + 1) + "-" + "0" + day;
            } else {
                date = (month + 1) + "-" + day;
            }
        }
        return date;
    }

    /**
     * Toggles the SDK state: initialised it calls unit, otherwise init with the cache directory
     * and the tunnel and sdktype arguments. The flag flips only when no exception is thrown, so a
     * failed init leaves it false.
     */
    private void initSdk() {
        String args = String.format("%s=%s&%s=%s", "tunnel", "3033", "sdktype", "" + SDKType.DOWNLOAD.getValue());
        if (sdkInitialized) {
            PPTVSdkMgr.getInstance().unit(this);
        } else {
            String appPath = getCacheDir().getAbsolutePath();
            try {
                PPTVSdkMgr.getInstance().init(this, null, args, appPath);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        sdkInitialized = !sdkInitialized;
    }

    /**
     * Starts a new thread for each save and quits it after one message. The list is written as it
     * stands when the message runs, not when this method is called.
     */
    private void saveHistory() {
        HandlerThread thread = new HandlerThread("save_history");
        thread.start();
        Handler handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                AppUtil.saveDataToLocate(PlayActivity.this, "pptv_history_data", historyList);
                thread.quit();
            }
        };
        handler.sendEmptyMessage(0);
    }

    /**
     * historyList is reassigned on the new thread, so the new list appears only after that message
     * runs, not by the time this method returns.
     */
    private void loadHistory() {
        HandlerThread thread = new HandlerThread("get_history");
        thread.start();
        Handler handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                historyList = HistoryDao.loadHistory(PlayActivity.this);
                thread.quit();
            }
        };
        handler.sendEmptyMessage(1);
    }

    /**
     * Resumes when playerStatus is 8. Otherwise it builds a history entry and fills newsItem from
     * the loaded details, then plays the link. Index 0 of movieList or tvList must exist; if both
     * are still empty, get(0) throws IndexOutOfBoundsException.
     */
    private void playEpisode(int position) {
        loadHistory();
        Log.d("PlayActivity", "play::本地获取 " + historyList.size());
        // Returns before the history entry and play arguments are built, so a resume adds no
        // history.
        if (playerStatus == 8) {
            PPTVSdkMgr.getInstance().resume();
            Log.d("PlayActivity", "play: 继续播放");
            return;
        }
        String args = "";
        Intent intent = getIntent();
        int pos = 0;
        HistoryEntity historyEntity = new HistoryEntity();
        historyEntity.setContentid(contentId);
        historyEntity.setCategory(category);
        historyEntity.setMenuid(menuId);
        String playDate = currentDateString();
        historyEntity.setPublished(playDate);
        // The category test matches loadByCategory, so the list filled by that request is the one
        // read here.
        if (category.equals("电影") || category.equals("movie")) {//电影
            if (movieList.get(0) != null && movieList.get(position).getSdkplaylink() != null) {
                args = movieList.get(0).getSdkplaylink();
                historyEntity.setTitle(movieList.get(0).getTitle());
                String poster = movieList.get(0).getThumb();
                Log.d("PlayActivity", "play: thumb====" + poster);

                String unescapedPoster = poster.replaceAll("\\\\", "");
                // For a thumb like ["httpA\/1","httpB\/2"], backslashes are stripped first. Then
                // the text from the first "http" up to the quote that ends it is kept, giving
                // httpA/1; a plain URL with no quote after it is kept whole. Without "http",
                // indexOf returns -1 and substring throws StringIndexOutOfBoundsException.
                int posterEnd = unescapedPoster.indexOf("\"", unescapedPoster.indexOf("http"));
                String posterUrl = unescapedPoster.substring(unescapedPoster.indexOf("http"), posterEnd < 0 ? unescapedPoster.length() : posterEnd);
                Log.d("PlayActivity", "play: s=====" + posterUrl);
                historyEntity.setThumb(posterUrl);
                newsItem.setTitle(movieList.get(0).getTitle());
                newsItem.setThumb(posterUrl);
            }
        } else {//电视剧
            // For TV the link comes from the detail list at position, so position must be a valid
            // episode index or get throws.
            if (tvList.get(0) != null && tvList.get(0).getSdkplaylink() != null) {
                args = tvList.get(0).getPptv().getDetail().get(position).getSDKplayLink();
                historyEntity.setTitle(tvList.get(0).getTitle());
                String posterTv = tvList.get(0).getThumb();
                Log.d("PlayActivity", "play: poster====" + posterTv);
                String unescapedPosterTv = posterTv.replaceAll("\\\\", "");
                int posterTvEnd = unescapedPosterTv.indexOf("\"", unescapedPosterTv.indexOf("http"));
                String posterTvUrl = unescapedPosterTv.substring(unescapedPosterTv.indexOf("http"), posterTvEnd < 0 ? unescapedPosterTv.length() : posterTvEnd);
                historyEntity.setThumb(posterTvUrl);
                newsItem.setTitle(tvList.get(0).getTitle());
                newsItem.setThumb(posterTvUrl);
                Log.d("PlayActivity", "play: s====" + posterTvUrl);
            }
        }
        newsItem.setPPTV(true);
        newsItem.setMenuId(menuId);
        // The chaiSang flag overrides the menu id set on the line above with 35 and marks
        // newsItem.
        if (chaiSangFlag.length() > 0 && chaiSangFlag.equals("isChaiSang")) {
            newsItem.setMenuId(35);
            newsItem.setChaiSang(true);
        }
        newsItem.setContentid(contentId + "");
        newsItem.setCategory(category);
        newsItem.setPlayData(playDate);
        // Keeps at most 50 entries: at 50 the oldest is dropped before adding, giving 49 + 1.
        // Replays of the same content are appended again, not merged.
        if (historyList.size() > 49) {
            historyList.remove(0);
        }
        historyList.add(historyEntity);
        // The list is handed to HistoryDao, then written to local storage on a background thread.
        HistoryDao.setHistory(historyList);
        saveHistory();
        int defaultPos;
        if (TextUtils.isEmpty("0")) {
            defaultPos = 0;
        } else {
            defaultPos = Integer.parseInt("0");
        }
        // Set by onNewIntent: the current play is stopped, and that intent's URL and seek time
        // replace the details link and position.
        if (pendingReplay) {
            PPTVSdkMgr.getInstance().stop(false);
            args = playUrl;
            pos = seekTime;
            pendingReplay = false;
            Log.d("PlayActivity", "play: 重新播放");
        }
        // type is fixed at 1, so the switch runs the encoded-URL case.
        int type = 1;
        switch (type) {
            case 1:
                playUrl = args;
                String encodeurl = null;
                try {
                    // The link is encoded so its own & and = cannot split the SDK's key=value
                    // string; an encoding failure returns without playing.
                    encodeurl = URLEncoder.encode(args, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // Example: defaultPos 0 and link L give "ft=0&playerType=1&encodeurl=" plus the
                // encoded L. A pos of 30 appends "&seekTime=30"; a pos of 0 adds nothing.
                args = String.format("%s=%s&%s=%s&%s=%s", "ft", "" + defaultPos, "playerType", "1", "encodeurl", encodeurl);
                if (pos > 0) {
                    args = String.format("%s&%s=%d", args, "seekTime", pos);
                }
                break;
            case 2:
                String sid = intent.getStringExtra("SID");
                String vid = intent.getStringExtra("VID");
                int retrievedType = intent.getIntExtra("TYPE", 1);
                args = String.format("%s=%s&%s=%s&%s=%s&%s=%s", "ft", "" + defaultPos, "playType",
                        retrievedType == PlayType.VOD.getValue() ? "1" : "2", "playerType", "1", "sid", sid);
                if (retrievedType == PlayType.VOD.getValue()) {
                    args = String.format("%s&%s=%s", args, "vid", vid);
                }
                if (pos > 0) {
                    args = String.format("%s&%s=%d", args, "seekTime", pos);
                }
                break;
            case 3:
                String playStr = intent.getStringExtra("PLAY_STR");
                args = String.format("%s=%s&%s=%s", "cp", "3", "playStr", playStr);
                break;
            case 4:// 离线播放
                DownloadInfo downloadInfo = (DownloadInfo) intent.getSerializableExtra("DOWNLOAD_INFO");
                PPTVSdkMgr.getInstance().startPPTVPlayerForOffline(this, downloadInfo);
                playType = PlayType.VOD.getValue();
                return;
            default:
                return;
        }
        try {
            // playType is read back after play starts, and the seek-bar and progress code branch
            // on it for live or on-demand. An exception is logged and playType keeps its earlier
            // value.
            PPTVSdkMgr.getInstance().play(this, args);
            playType = PPTVSdkMgr.getInstance().getPlayType();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("PlayActivity", "play: e=" + e.getMessage());
        }

    }

    @Override
    public void onClick(View v) {
        // Routes clicks for the views in initView that use this activity as their listener, plus
        // controller buttons found by id.
        switch (v.getId()) {
            case R.id.ctrl_play:
                // 5 or 10 plays currentEpisode again, 7 or 702 pauses, and 8 resumes; any other
                // code is only logged.
                if ((playerStatus == 5) || (playerStatus == 10)) {
                    playEpisode(currentEpisode);
                } else if ((playerStatus == 7) || (playerStatus == 702)) {
                    PPTVSdkMgr.getInstance().pause();
                } else if (playerStatus == 8) {
                    PPTVSdkMgr.getInstance().resume();
                } else {
                    Log.e("pptv_sdk", "unknown state: " + playerStatus);
                }
                break;
            case R.id.ctrl_get_resolutions:
                showFtDialog();
                break;
            case R.id.ctrl_scale_type:
                showScaleTypeDialog();
                break;
            case R.id.btnNext:
                // Stops, then plays currentEpisode again; the index is not changed here.
                PPTVSdkMgr.getInstance().stop(false);
                playEpisode(currentEpisode);
                break;
            case R.id.ctrl_stop:
                PPTVSdkMgr.getInstance().stop(false);
                break;
            case R.id.ivBack://返回
                // In full screen the back button only leaves full screen, and the activity
                // finishes only from the portrait layout.
                if (isFullScreen) {
                    toggleFullScreen();
                } else {
                    finish();
                }

                break;
            case R.id.btnScreen://全屏
                toggleFullScreen();
                break;
            case R.id.player_ad_view:
                PPTVSdkMgr.getInstance().playAdDetail();
                break;
            case R.id.player_ad_count_and_skip:
                PPTVSdkMgr.getInstance().skipAd();
                break;
            case R.id.player_ad_close:
                Log.e("eee", "player_ad_close");
                break;
            case R.id.tvComment1:
                // Opens the comment list for this content with app id 4; the layout's comment row
                // opens the reply screen with the same ids.
                Intent intent = new Intent(this, CommentFloorListFiveActivity.class);
                intent.putExtra("topicSourceId", "" + contentId);
                intent.putExtra("app_id", 4);
                startActivity(intent);
                break;
            case R.id.tvCollect1:
                collect();
                break;
            case R.id.tvShare1:
                showSharePopup();
                break;
            case R.id.rlComment1:
                Intent replyCommentIntent = new Intent(this, ReplyCommentActivity.class);
                replyCommentIntent.putExtra("content_id", "" + contentId);
                replyCommentIntent.putExtra("app_id", 4);
                startActivity(replyCommentIntent);
                break;
        }
    }

    /**
     * Asks the server whether the content is collected and keeps isCollected and the icon in step.
     * A null result or a failure leaves isCollected false, its default.
     */
    private void loadCollectionState() {
        CollectionApi.checkCollection(AccountUtils.getMemberId(this), "0", 0, "" + contentId, "", new CmsBackgroundSubscriber(PlayActivity.this) {
            @Override
            public void onSuccess(Object result) {
                handleCollection((Collection) result);
            }

            private void handleCollection(Collection collection) {
                if (collection == null) {
                    return;
                }
                isCollected = collection.is_collected();
                updateCollectIcon(isCollected);
                Log.d("PlayActivity", "onSuccess: isCollected=" + isCollected);
            }

            @Override
            public void onFailure(String error) {
                Log.d("PlayActivity", "onFailure: isCollected" + error);
            }
        });
    }

    /**
     * Swaps the top icon between the collected and not-collected drawables at the same bounds as
     * in initView.
     */
    private void updateCollectIcon(boolean collected) {
        if (collected) {
            Drawable collectionPptv = getResources().getDrawable(R.drawable.collected_pptv);
            collectionPptv.setBounds(0, 0, f.a(this, 23), f.a(this, 22));
            collectView.setCompoundDrawables(null, collectionPptv, null, null);
        } else {
            Drawable collectPptv = getResources().getDrawable(R.drawable.collection_pptv);
            collectPptv.setBounds(0, 0, f.a(this, 23), f.a(this, 22));
            collectView.setCompoundDrawables(null, collectPptv, null, null);
        }
    }

    /**
     * Click entry point; no callback is passed, so only this screen's icon and toast change.
     */
    public void collect() {
        toggleCollection(null);
    }

    /**
     * Flips the local state without asking the server, so it must only be called after a
     * successful add or cancel.
     */
    private void toggleCollectedState(Context context) {
        isCollected = !isCollected;
        updateCollectIcon(isCollected);
    }

    /**
     * Cancels when isCollected is true and adds newsItem otherwise. Only a success flips
     * isCollected, updates the icon, shows a toast and tells collectCallback the new state; a
     * failure shows the error and keeps the state.
     */
    public void toggleCollection(final FiveNewsDetailBottomView.CollectCallback collectCallback) {
        if (newsItem == null) {
            return;
        }
        if (isCollected) {
            CollectionApi.cancelCollection(AccountUtils.getMemberId(this), "", 0, "" + contentId, "", new CmsSubscriber(this) {

                @Override
                public void onSuccess(Object result) {
                    toggleCollectedState(PlayActivity.this);
                    Log.d("PlayActivity", "onSuccess: 取消收藏=");
                    ToastUtils.show(PlayActivity.this, PlayActivity.this.getString(R.string.uncollectsuccess));
                    if (collectCallback != null) {
                        collectCallback.onCollectStateChanged(false);
                    }
                }

                @Override
                public void onFailure(String error) {
                    Log.d("PlayActivity", "onFailure: 取消收藏=" + error);
                    ToastUtils.show(PlayActivity.this, error);
                }


            });
        } else {
            CollectionApi.addCollection(PlayActivity.this, newsItem, new CmsSubscriber(this) {

                @Override
                public void onSuccess(Object result) {
                    toggleCollectedState(PlayActivity.this);
                    Log.d("PlayActivity", "onSuccess: 收藏=");
                    ToastUtils.show(PlayActivity.this, PlayActivity.this.getString(R.string.collectsuccess));
                    if (collectCallback != null) {
                        collectCallback.onCollectStateChanged(true);
                    }
                }

                @Override
                public void onFailure(String error) {
                    Log.d("PlayActivity", "onFailure: 收藏=" + error);
                    ToastUtils.show(PlayActivity.this, error);

                }
            });
        }
    }


    /**
     * Called through onRequestSucceeded; the toast is shown on activity.
     */
    public void onCommentSubmitted(SubmitResp resp) {
        Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestFailed(CyanException cyanException) {
        Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("PlayActivity", "test从后台启动 ==onNewIntent()==");
        playerStatus = 0;
        if (intent == null) {
            return;
        }

        setIntent(intent);
        seekTime = intent.getIntExtra("seektime", 0);
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                playUrl = uri.toString();
            }
        }
        pendingReplay = true;
    }

    @Override
    protected void onStart() {
        if ((playerStatus == 5) || (playerStatus == 10)) {
            super.onStart();
            return;
        }
        if ((playerStatus == 11) || (playerStatus == 14)) {
            videoView.resume();
            super.onStart();
            return;
        }
        Log.d("生命周期", "onStart: ");
        if (currentEpisode != -100) {
            Log.d("生命周期", "onStart: play()");
            playEpisode(currentEpisode);
        }

        super.onStart();
    }

    @Override
    protected void onRestart() {
        Log.d("生命周期", "onRestart: ");
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        uiHandler.removeCallbacksAndMessages(null);
        PPTVSdkMgr.getInstance().unInitVideoView();
        PPTVSdkMgr.getInstance().setOnPlayerStatusListener(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        PPTVSdkMgr.getInstance().stop(false);
        super.onBackPressed();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        PPTVSdkMgr.getInstance().pause();
        Log.d("生命周期", "onPause: 暂停");
        super.onPause();
    }

    /**
     * The current scale type is used as the checked index among three fixed labels, and the choice
     * maps by index into the SDK's list. That list must hold at least three entries or get throws.
     */
    private void showScaleTypeDialog() {
        Integer currentScaleType = PPTVSdkMgr.getInstance().getCurrentScaleType();
        final List<Integer> scaleTypes = PPTVSdkMgr.getInstance().getScaleTypeList();
        String[] items = new String[]{"铺满屏幕", "自适应", "放大裁切"};
        new AlertDialog.Builder(this).setTitle("拉伸方式").setSingleChoiceItems(items, currentScaleType, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PPTVSdkMgr.getInstance().changeScaleType(scaleTypes.get(which));
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * With no streams it shows a toast and returns. Otherwise the SDK's values become labels, and
     * the picked index is passed back through the same list. index 0 stays checked when no entry
     * compares equal by == to current.
     */
    private void showFtDialog() {
        Integer current = PPTVSdkMgr.getInstance().getCurrentFt();
        final List<Integer> fts = PPTVSdkMgr.getInstance().getFtList();
        if (fts.size() == 0) {
            Toast.makeText(this, "无可用码流", Toast.LENGTH_LONG).show();
            return;
        }
        String[] items = new String[fts.size()];
        int checked = 0;
        for (int i = 0; i < fts.size(); i++) {
            Integer val = fts.get(i);
            items[i] = val.toString();
            if (current == val) {
                checked = i;
            }
        }
        new AlertDialog.Builder(this).setTitle("切换码流").setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PPTVSdkMgr.getInstance().changeFt(fts.get(which));
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Pads only 0 to 9: 7 gives "07", while 12 and -3 are returned as "12" and "-3".
     */
    private String twoDigits(int val) {
        if (val >= 0 && val < 10) {
            return "0" + Integer.toString(val);
        }
        return "" + val;
    }

    /**
     * Zero or below gives "00:00". Example: 75 gives "01:15", and 3725 gives hour 1, minute 2 and
     * 3725 - 3600 - 120 = 5, so "01:02:05". From 360000 seconds the hour exceeds 99 and the fixed
     * "99:59:59" is returned.
     */
    private String formatTime(int time) {
        String tmstr = "00:00";
        if (time <= 0) {
            return tmstr;
        }
        int min = time / 60;
        if (min < 60) {
            int sec = time % 60;
            tmstr = twoDigits(min) + ":" + twoDigits(sec);
        } else {
            int hour = min / 60;
            if (hour > 99) {
                tmstr = "99:59:59";
            } else {
                min = min % 60;
                int sec = time - hour * 3600 - min * 60;
                tmstr = twoDigits(hour) + ":" + twoDigits(min) + ":" + twoDigits(sec);
            }
        }
        return tmstr;
    }

    public void updateTimeText(String currentTimeTxt, String durationTxt) {
        currentTimeView.setText(currentTimeTxt);
        durationView.setText(durationTxt);
    }

    /**
     * Entering full screen hides the tabs and bottom bar and sizes the player with the portrait
     * width and height swapped, because the screen turns landscape. Example: 1080 by 1920 gives a
     * 1920-wide, 1080-high container. The controller gets a top margin of 30 pixels.
     */
    private void toggleFullScreen() {
        if (isFullScreen) {
            exitFullScreen();
        } else {
            if (scrollableLayout.getVisibility() == View.VISIBLE) {
                scrollableLayout.setVisibility(View.GONE);
            }
            if (bottomButtonLayout.getVisibility() == View.VISIBLE) {
                bottomButtonLayout.setVisibility(View.GONE);
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.height = screenWidth;
            layoutParams.width = screenHeight;
            playerContainer.setLayoutParams(layoutParams);
            //调整controller大小
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            int bottomMargin = f.a(this, 40);
            params.setMargins(f.a(this, 8), 30, f.a(this, 8), bottomMargin);//播放控制面板距离上下左右边距
            controllerView.setLayoutParams(params);

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);//横屏
            Glide.with(this).load(R.drawable.video_zoomout_highlight).into(screenButton);
            isFullScreen = true;
        }

    }

    /**
     * The player is screen width by 9/16 of it; 1080 gives 607 after integer division. The tabs
     * start below that height, and the bottom bar is pinned to the bottom with height f.a(this,
     * 49). Orientation returns to portrait.
     */
    private void exitFullScreen() {//屏幕恢复
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        int playerViewHeight = screenWidth * 9 / 16;
        layoutParams.height = playerViewHeight;
        layoutParams.width = screenWidth;
        playerContainer.setLayoutParams(layoutParams);

        if (scrollableLayout.getVisibility() != View.VISIBLE) {
            scrollableLayout.setVisibility(View.VISIBLE);
        }
        if (bottomButtonLayout.getVisibility() != View.VISIBLE) {
            bottomButtonLayout.setVisibility(View.VISIBLE);
        }

        FrameLayout.LayoutParams bottomButtonParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        bottomButtonParams.width = screenWidth;
        bottomButtonParams.height = f.a(this, 49);
        bottomButtonParams.gravity = Gravity.BOTTOM;
        bottomButtonLayout.setLayoutParams(bottomButtonParams);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.topMargin = playerViewHeight;
        params.width = screenWidth;
        scrollableLayout.setLayoutParams(params);

        //调整controller大小
        FrameLayout.LayoutParams controllerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        int verticalMargin = f.a(this, 15);
        controllerParams.setMargins(f.a(this, 8), verticalMargin, f.a(this, 8), verticalMargin);//播放控制面板距离上下左右边距
        controllerView.setLayoutParams(controllerParams);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
        Glide.with(this).load(R.drawable.video_zoomout).into(screenButton);
        isFullScreen = false;

    }

    /**
     * EventBus handler registered by name in initData. Picking the episode already playing is
     * ignored; any other position stops the player and plays that episode.
     */
    public void getTVEpisode(PlayEntity entity) {
        if (currentEpisode == entity.getPosition()) {
            return;
        }
        currentEpisode = entity.getPosition();
        PPTVSdkMgr.getInstance().stop(false);
        playEpisode(currentEpisode);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves full screen or finishes the activity; other keys, such as volume, go to
        // super alone. Leaving full screen keeps back from super, whose key release would go on
        // to onBackPressed and finish.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (isFullScreen) {
            exitFullScreen();
            return true;
        } else {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_movie;
    }


    /**
     * 界面适配器
     */
    private class PlayPagerAdapter extends FragmentPagerAdapter {
        /**
         * getPageTitle indexes this array, so its length must be at least the number of entries in
         * fragments, which getCount returns.
         */
        public String[] titles = new String[]{"视频", "评论"};

        public PlayPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {

            return fragments.get(position);

        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }
}
