/*
 * Shows one article in a WebView, with a bottom bar for comments, a favorite toggle and a share
 * button. onCreate binds the views and reads contentid, thumb and type from the intent. It then
 * records a view hit, sets up the WebView and requests the article's Meta. A "thumb" network URL
 * loads at once; otherwise loadContent loads the Meta URL, but only while the shared url field is
 * still empty. HTML5 full-screen video is hosted in a FrameLayout by the chrome client, and
 * injected script reports image taps through a bridge named imagelistner.
 */
package com.ixnevex.cloud.view.jiangxi;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.DbUtils;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.cloud.appfactory.CommentPublishInvoker;
import com.ixnevex.cloud.view.exception.AppConfig;
import com.ixnevex.cloud.view.exception.ExceptionApplication;
import com.ixnevex.cloud.view.model.Hit;
import com.ixnevex.cloud.view.model.arrt.Meta;
import com.ixnevex.cloud.view.model.arrt.MetaReciver;
import com.ixnevex.cloud.view.user.UserInfo;
import com.ixnevex.cloud.view.utils.ShareUtils;
import com.ixnevex.cloud.view.utils.SystemBarTintManager;
import com.ixnevex.cloud.view.utils.Utils;
import com.ixnevex.reslib.device.DeviceInfo;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.cydelio.model.interfaces.DataInvokeCallBack;
import com.cydelio.model.news.BaseMessageReciver;
import com.dalbetix.SocialShareControl;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class GeneralNewsDetailActivity extends Activity implements android.view.View.OnClickListener {

    private Boolean isPortrait = true;

    private TextView top_title, videoerror, commentsCount, videorefresh;
    private View backView, mLoadingIconLayout;
    private ImageView collectImag, mShare;
    private FrameLayout videoview;
    private WebView mWebview;
    private View xCustomView;
    private xWebChromeClient xwebchromeclient;
    private WebChromeClient.CustomViewCallback xCustomViewCallback;
    /**
     * Tap-pair state for DoubleClickListener: count counts ACTION_DOWN events in the current pair
     * and returns to 0 after the second one.
     */
    private int count = 0;
    private long firstClick, secondClick;
    private DoubleClickListener doubleClickListener = new DoubleClickListener();
    /**
     * Stays null until a fetch succeeds with state true; share, loadContent and the comment and
     * favorite actions all read it.
     */
    private Meta meta = null;
    private LinearLayout lin_btn;
    private EditText comment_edit;
    /**
     * Cleared after a comment is submitted, and set back to true when the user turns out not to be
     * logged in.
     */
    public boolean toComent = true;
    private boolean isCollected = false;
    /**
     * Guards the favorite toggle; handler message 1, sent two seconds after a toggle, sets it back
     * to true.
     */
    private boolean canClick = true;
    /**
     * Page to show. Empty or null means no page has been chosen yet, which lets loadContent take
     * the URL from Meta.
     */
    private String url = "";
    private ConfiguRation mConfig;

    private String contentid;

    private View top;
    private SystemBarTintManager tintManager;
    /**
     * Defaults to 1 when the intent has no "type". It is written into the hit record, and the
     * value 4 turns off image-click injection.
     */
    private int type;

    /**
     * Sets or clears FLAG_TRANSLUCENT_STATUS on a copy of the window attributes; setAttributes
     * must be called for the change to reach the window.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: views are bound first, and getIntentData fills contentid, type and
        // url before setStatistics and initWebView use them. initOthers creates mConfig, which
        // initWebView reads in setImageLoading and setFontSize.
        setContentView(R.layout.activity_generalnews_detail);
        findViews();
        getIntentData();
        setSystemBarTint();
        setStatistics();
        initOthers();
        initWebView();
        getArticleContent();
        comment_edit.setOnKeyListener(onKeyListener);

    }

    private void findViews() {
        videoview = (FrameLayout) findViewById(R.id.video_view);
        videoview.setOnTouchListener(doubleClickListener);
        mWebview = (WebView) findViewById(R.id.video_webview);
        videoerror = (TextView) findViewById(R.id.video_error);
        videorefresh = (TextView) findViewById(R.id.video_refresh);
        top_title = (TextView) findViewById(R.id.top_title);
        commentsCount = (TextView) findViewById(R.id.comments_count);
        mShare = (ImageView) findViewById(R.id.img_share);
        mLoadingIconLayout = findViewById(R.id.mLoadingIconLayout);
        lin_btn = (LinearLayout) findViewById(R.id.lin_btn);
        comment_edit = (EditText) findViewById(R.id.comment_edit);
        collectImag = (ImageView) findViewById(R.id.to_shouc);
        top = findViewById(R.id.top);
        backView = findViewById(R.id.top_back);
        collectImag.setOnClickListener(this);
        backView.setOnClickListener(this);
        commentsCount.setOnClickListener(this);
        videoerror.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mWebview.loadUrl("about:blank");
                // Cleared so that loadContent loads the fetched item's page again.
                url = "";
                // Swaps the error label for the refresh label and keeps the WebView hidden until
                // onPageFinished shows it again.
                videoerror.setVisibility(View.GONE);
                videorefresh.setVisibility(View.VISIBLE);
                mWebview.setVisibility(View.GONE);
                getArticleContent();
            }
        });
    }

    /**
     * Reads the launch extras that drive the rest of setup.
     */
    protected void getIntentData() {
        Intent intent = getIntent();
        contentid = intent.getStringExtra("contentid");
        url = intent.getStringExtra("thumb");
        // Only an http or https thumb is kept as the first page; any other value becomes "". A
        // missing extra leaves url null, which TextUtils.isEmpty treats like "", so in both cases
        // the Meta URL is used.
        if (!TextUtils.isEmpty(url) && !URLUtil.isNetworkUrl(url)) {
            url = "";
        }
        type = intent.getIntExtra("type", 1);
        Log.e("", "==type=" + type);
    }

    @SuppressLint("InflateParams")
    protected void setSystemBarTint() {
        tintManager = new SystemBarTintManager(this);
        // The translucent flag is applied only on KitKat and later; the tint manager is configured
        // on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.base_red_color1);// 通知栏所需颜色
    }

    /**
     * Builds one hit record per opening by string concatenation, with nothing escaped. For
     * example, contentid "123" and type 1 give
     * {"article_id":"123","category":"1","nid":…,"timestamp":…,"type":"1"}. Once five or more
     * records are stored, all of them are sent as one batch. Any exception is printed, and the
     * database is closed in every case.
     */
    protected void setStatistics() {
        DbUtils db = Utils.createDataBase(this);

        try {
            // Seconds since the epoch, not milliseconds.
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            String jsonStr = "{\"" + "article_id" + "\":\"" + contentid + "\",\"" + "category" + "\":\"" + 1 + "\",\"" + "nid" + "\":\"" + AppConfig.nid + "\",\"" + "timestamp"
                    + "\":\"" + timestamp + "\",\"" + "type" + "\":\"" + type + "\"}";

            Hit hit = new Hit(jsonStr);
            db.saveOrUpdate(hit);
            db.createTableIfNotExist(Hit.class);
            List<Hit> hits = db.findAll(Hit.class);
            // The list is read before deleteAll, so the batch still holds every row. With five
            // rows the buffer becomes "[a,b,c,d,e," and the last comma is removed to give
            // "[a,b,c,d,e]"; at least one comma always exists here.
            if (hits.size() >= 5) {
                db.deleteAll(Hit.class);
                StringBuffer buffer = new StringBuffer();
                buffer.append("[");
                for (Hit stored : hits) {
                    buffer.append(stored.getInfo());
                    buffer.append(",");
                }
                buffer.deleteCharAt(buffer.length() - 1);
                buffer.append("]");
                DataInvokeUtil.getHit(DeviceInfo.getDeviceInfo(this).getDeviceInfo4Server(), buffer.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * The comment bar stays hidden until loadContent has a Meta to show. The loading overlay stays
     * up until onPageFinished.
     */
    protected void initOthers() {
        lin_btn.setVisibility(View.GONE);
        mLoadingIconLayout.setVisibility(View.VISIBLE);
        mConfig = new ConfiguRation(this);
    }

    @SuppressLint({ "ClickableViewAccessibility", "NewApi" })
    private void initWebView() {
        WebSettings ws = mWebview.getSettings();
        ws.setDatabaseEnabled(true);
        // Geolocation data is kept in an app-private "database" directory.
        String dir = getDir("database", MODE_PRIVATE).getPath();
        ws.setGeolocationDatabasePath(dir);
        ws.setBuiltInZoomControls(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setSavePassword(true);
        ws.setSaveFormData(true);
        ws.setJavaScriptEnabled(true);
        ws.setGeolocationEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setPluginState(WebSettings.PluginState.ON);
        ws.setDefaultTextEncodingName("utf-8");
        ws.setAllowFileAccess(true);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // requires API level 21
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // requires API level 17
            ws.setMediaPlaybackRequiresUserGesture(false);
        }
        ws.setSupportZoom(false);
        // The name "imagelistner" must match window.imagelistner in the script that
        // addImageClickListener injects.
        mWebview.addJavascriptInterface(new MyJavascriptInterface(this), "imagelistner");
        mWebview.pageUp(true);
        // Both settings read mConfig, so initOthers must run before this method.
        setImageLoading(ws);
        setFontSize(ws);
        xwebchromeclient = new xWebChromeClient();
        mWebview.setWebChromeClient(xwebchromeclient);
        mWebview.setWebViewClient(new xWebViewClient());
        mShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps do nothing until the Meta arrives. A summary that is empty or the literal
                // text "null" is replaced by the title.
                if (meta != null) {
                    String summary = meta.getSummary();
                    if (TextUtils.isEmpty(summary) || summary.equals("null")) {
                        summary = meta.getTitle();
                    }
                    ShareUtils.showShare(GeneralNewsDetailActivity.this, mShare, false, null, summary, meta.getUrl(), meta.getLogo(), meta.getTitle(),
                            meta.getUrl(), meta.getLogo());
                }
            }
        });
        // Scripts of a file: page may not reach other origins.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Called through reflection so the call resolves on the running platform. Any
                // lookup or invoke failure is caught and printed, and setup continues.
                Class<?> clazz = mWebview.getSettings().getClass();
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(mWebview.getSettings(), false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A valid thumb URL loads right away. Otherwise the WebView stays empty until
        // getArticleContent supplies the Meta URL.
        if (!TextUtils.isEmpty(url)) {
            mWebview.loadUrl(url);
        }
    }

    protected void setImageLoading(WebSettings ws) {
        ExceptionApplication mApp = (ExceptionApplication) getApplication();
        // Images load when the DOWNCOND flag is false or absent, or when the device is on Wi‑Fi.
        // In every other case network images are blocked.
        if (!mConfig.getShardBoolean(ConfiguRation.DOWNCOND, false) || mApp.isWifi(getApplicationContext())) {
            ws.setBlockNetworkImage(false);
            ws.setLoadsImagesAutomatically(true);
        } else {
            ws.setBlockNetworkImage(true);
            ws.setLoadsImagesAutomatically(false);
        }
    }

    @SuppressLint("NewApi")
    protected void setFontSize(WebSettings ws) {
        // Maps text_size to a zoom level: 0 gives 80, 1 (the default) gives 100, 2 gives 120 and 3
        // gives 140. Any other value leaves the WebView's own zoom unchanged.
        if (mConfig.getShardInt("text_size", 1) == 0) {
            ws.setTextZoom(80);
        } else if (mConfig.getShardInt("text_size", 1) == 1) {
            ws.setTextZoom(100);
        } else if (mConfig.getShardInt("text_size", 1) == 2) {
            ws.setTextZoom(120);
        } else if (mConfig.getShardInt("text_size", 1) == 3) {
            ws.setTextZoom(140);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full-screen video, then steps back through the WebView history. Only
        // when there is no history does it blank the page and close the activity.
        if (inCustomView()) {
            hideCustomView();
            return;
        }
        if (mWebview.canGoBack()) {
            mWebview.goBack();
        } else {
            // Replacing the page before finish stops its content, including any media that is
            // playing.
            mWebview.loadUrl("about:blank");
            finish();
        }
    }

    /**
     * 判断是否是全屏。
     */
    public boolean inCustomView() {
        // xCustomView is non-null only from onShowCustomView until onHideCustomView.
        return (xCustomView != null);
    }

    /**
     * 全屏时按返加键执行退出全屏方法。
     */
    public void hideCustomView() {
        // Does nothing when no full-screen view is showing, because onHideCustomView checks
        // xCustomView.
        xwebchromeclient.onHideCustomView();
    }

    public class xWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("test", "mWebViewurl:" + url);
            // A link that carries type=5, title= and articleid= opens a native detail screen
            // instead of loading. For ".../p?type=5&articleid=42&title=A%20B", id is "42" and
            // title is "A B". The title is everything after the first "title=", so any parameters
            // after it stay in the title.
            if (url.contains("type=5") && url.contains("title=") && url.contains("articleid=")) {
                String title = url.split("title=")[1];
                try {
                    title = URLDecoder.decode(title, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String id = url.split("articleid=")[1].split("&")[0];
                Utils.openDetails(5, title, id, null, null, GeneralNewsDetailActivity.this);
                return true;
            }
            // Every other link loads in this same WebView. Returning true in both branches means
            // the WebView's default handling never runs.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Shows the tappable error label; its click handler in findViews retries the whole
            // fetch.
            mWebview.setVisibility(View.GONE);
            videoerror.setVisibility(View.VISIBLE);
            videorefresh.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("onPageStarted", "onPage               Started" + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i("onPageFinished", "onPageFinished>>>>>>" + url);
            // Runs after every finished load, about:blank included. It reveals the WebView, clears
            // the error and refresh labels and the loading overlay, then injects the image tap
            // handlers again.
            mWebview.setVisibility(View.VISIBLE);
            videoerror.setVisibility(View.GONE);
            videorefresh.setVisibility(View.GONE);
            addImageClickListener();
            mLoadingIconLayout.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 shows a load-failure toast and closes the screen. Message 1 re-enables the
            // favorite toggle two seconds after a tap.
            switch (msg.what) {
            case 0:
                Utils.Toast(GeneralNewsDetailActivity.this, "获取内容失败");
                finish();
                break;
            case 1:
                canClick = true;
                break;

            default:
                break;

            }
        }
    };

    /**
     * Lazily creates the poster bitmap and the loading view once, then reuses them for later
     * videos.
     */
    public class xWebChromeClient extends WebChromeClient {
        private Bitmap defaultVideoPoster;
        private View videoLoadingProgress;

        // 視頻放完後的顯示圖片
        @Override
        public Bitmap getDefaultVideoPoster() {
            if (defaultVideoPoster == null) {
                defaultVideoPoster = BitmapFactory.decodeResource(getResources(), R.drawable.traveltv_buffer_logo);
            }
            return defaultVideoPoster;
        }

        // 視頻加載時進程條
        @Override
        public View getVideoLoadingProgressView() {
            if (videoLoadingProgress == null) {
                LayoutInflater inflater = LayoutInflater.from(GeneralNewsDetailActivity.this);
                videoLoadingProgress = inflater.inflate(R.layout.video_loading_progress, null);
            }
            return videoLoadingProgress;
        }

        /** 全屏的时候调用的回调，支持Html5的Video标签 */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // 全屏时强制横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // 隐藏webview
            mWebview.setVisibility(View.GONE);
            // view 为视频播放的View
            if (xCustomView != null) {
                // A second full-screen request while one is showing is turned down at once through
                // its own callback, and the first view stays in place.
                callback.onCustomViewHidden();
            } else {
                videoview.addView(view);
                // The view and callback are kept for onHideCustomView. The title bar and comment
                // bar are hidden, the status tint is made transparent and the window goes full
                // screen.
                xCustomView = view;
                xCustomViewCallback = callback;
                videoview.setVisibility(View.VISIBLE);
                top.setVisibility(View.GONE);
                lin_btn.setVisibility(View.GONE);
                tintManager.setStatusBarTintResource(R.color.transparent);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }

        /** 退出全屏时调用 */
        @Override
        public void onHideCustomView() {
            if (xCustomView != null) { // 表示当前是全屏状态，则调用此回调前的状态为全屏
                // 无论旋转前屏幕是竖屏还是横屏，退出全屏时都将屏幕强制旋转为竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                xCustomView.setVisibility(View.GONE);// 移除全屏播放的视图
                videoview.removeView(xCustomView);
                // Cleared before the callback runs, so inCustomView already reports false when the
                // WebView reacts.
                xCustomView = null;
                videoview.setVisibility(View.GONE);
                xCustomViewCallback.onCustomViewHidden();// 退出全屏
                // Show the webview, 退出全屏，显示webview视图
                mWebview.setVisibility(View.VISIBLE);
                top.setVisibility(View.VISIBLE);
                lin_btn.setVisibility(View.VISIBLE);
                tintManager.setStatusBarTintResource(R.color.base_red_color1);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Sets the activity's window title from the page, not the top_title text view.
            setTitle(title);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            Log.e("", "==onConsoleMessage==" + consoleMessage.message());
            return super.onConsoleMessage(consoleMessage);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only records the orientation in isPortrait; nothing else in this method depends on it.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i("webview", "   现在是横屏1");
            isPortrait = false;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.i("webview", "   现在是竖屏1");
            isPortrait = true;
        }
    }

    /**
     * Counts ACTION_DOWN events in pairs. Downs at t=1000 and t=1400 differ by 400, which is under
     * 500, so the toast shows. Downs at 1000 and 1700 show nothing. Either way the pair resets and
     * the next down starts a new pair. Returning true consumes every touch on the video frame.
     */
    class DoubleClickListener implements View.OnTouchListener {
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                count += 1;
                if (count == 1) {
                    firstClick = System.currentTimeMillis();
                } else if (count == 2) {
                    secondClick = System.currentTimeMillis();
                    if (secondClick - firstClick < 500) {
                        Toast.makeText(GeneralNewsDetailActivity.this, "双击了屏幕", Toast.LENGTH_LONG).show();
                    }
                    count = 0;
                    firstClick = 0;
                    secondClick = 0;
                }
            }
            return true;
        }
    }

    // js通信接口
    protected class MyJavascriptInterface {

        private Context context;

        public MyJavascriptInterface(Context context) {
            this.context = context;
        }

        /**
         * Called from page script, not on the UI thread. img is a comma-separated list of sources,
         * and String.split drops the trailing empty piece, so "a,b," gives [a,b].
         */
        @JavascriptInterface
        public void openImage(String img, int index) {
            Log.e("", "MyJavascriptInterface========img----" + img + "==index==" + index);
            String[] imgs = img.split(",");
            ArrayList<String> imgsUrl = new ArrayList<String>();
            for (String string : imgs) {
                imgsUrl.add(string);
            }
            Intent intent = new Intent();
            intent.putStringArrayListExtra("image", imgsUrl);
            // The index comes from the script unchanged: it counts from 1 over the listed images,
            // with logo_img images left out of both the count and the list.
            intent.putExtra("index", index);
            intent.setClass(context, WebViewPicsDetail.class);
            context.startActivity(intent);
            System.out.println(img);
        }

    }

    private void addImageClickListener() {
        // Skipped when type is 4. The injected script collects every non-logo image src into
        // imgurl. Each click handler reads imgurl itself rather than a copy, so by click time the
        // full list is passed.
        if (type != 4) {
            // 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，在还是执行的时候调用本地接口传递url过去
            mWebview.loadUrl("javascript:(function(){" + "var objs = document.getElementsByTagName(\"img\");"
                    + "var imgurl='';var k = 0;" + "for(var i=0;i<objs.length;i++) "
                    + " {" + "k++;" + "if(objs[i].getAttribute('class')=='logo_img'){" + "k--; continue;}" + "imgurl+=objs[i].src+','; objs[i].onclick="
                    + "(function(j)" + "{" + "return function(){" + "window.imagelistner.openImage(imgurl,j);" + "}; " + "}" + ")(k);" + "  }"
                    + "} )()");
        }
    }

    protected void getArticleContent() {
        // Fetches the article's Meta by contentid. A reply with state false changes nothing, so
        // the loading overlay stays.
        DataInvokeUtil.getArticleById(contentid, null, 1, 1, new LoadNetworkBack<MetaReciver>() {

            @Override
            public void otherData(String data) {
            }

            @Override
            public void Suceess(MetaReciver result) {
                if (result.state) {
                    meta = result.meta;
                    loadContent();
                }
            }

            @Override
            public void Failure(Object obj) {
                // A failed fetch still calls loadContent. When an earlier Meta is kept, as after a
                // retry, its page loads again; with no Meta, nothing happens.
                loadContent();
            }
        }, new MetaReciver());
    }

    private void loadContent() {
        try {
            if (meta != null) {
                lin_btn.setVisibility(View.VISIBLE);

                // The count label has the form "<number>评"; addComment relies on this when it
                // increments the count.
                commentsCount.setText(meta.getCommentCount() + "评");
                // When comments are closed ("0"), the input is disabled and its hint shows that
                // comments are closed.
                if (meta.getIsComment().equals("0")) {
                    comment_edit.setHint("评论已关闭");
                    comment_edit.setEnabled(false);
                }
                // Loads the Meta URL only when no thumb URL was used, or after a retry has cleared
                // url. Exceptions such as a null isComment are logged and skipped.
                if (TextUtils.isEmpty(url)) {
                    url = meta.getUrl();
                    mWebview.loadUrl(url);
                }
            }
        } catch (Exception e) {
            Log.e("", "==weba=e" + e.getMessage());
        }
    }

    protected View.OnKeyListener onKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Reacts only to Enter on key down. Returning true consumes the key, so the EditText
            // never gets the Enter; other keys return false and behave normally.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive())
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                String content = comment_edit.getText().toString().trim();
                // Text that is empty after trimming shows a prompt and is never sent.
                if (content.length() < 1) {
                    Toast.makeText(GeneralNewsDetailActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                    return true;
                } else {
                    addComment(content);
                    if (toComent) {
                        toComent = false;
                    }
                }
                return true;
            }
            return false;
        }

    };

    protected void addComment(String content) {
        UserInfo info = UserInfo.getUserInfo(GeneralNewsDetailActivity.this);
        // A user who is not logged in is sent to the login screen and the typed text is kept. A
        // logged-in user's field is cleared before the request is sent.
        if (!UserInfo.isLogin(GeneralNewsDetailActivity.this)) {
            toComent = true;
            Utils.Toast(GeneralNewsDetailActivity.this, "请登录账号");
            Utils.ToIntent(GeneralNewsDetailActivity.this, LoginActivity.class);
        } else {
            comment_edit.setText("");
            CommentPublishInvoker commentPublishInvoker = new CommentPublishInvoker(new DataInvokeCallBack<BaseMessageReciver>() {

                @Override
                public void success(BaseMessageReciver data) {
                    if (data.state) {
                        Utils.Toast(GeneralNewsDetailActivity.this, "评论成功");
                        // Strips the last character of the label and adds one: "12评" becomes 12,
                        // then 13, then "13评".
                        commentsCount.setText(Integer.parseInt(commentsCount.getText().toString().substring(0, commentsCount.length() - 1)) + 1 + "评");
                    } else {
                        // A rejected comment shows the server's error description, or a default
                        // message when there is none.
                        JSONObject error = data.orginData.optJSONObject("error");
                        Utils.Toast(GeneralNewsDetailActivity.this, error.optString("description", "发表评论失败！"));
                    }
                }

                @Override
                public void fault(Object data) {
                    Utils.Toast(GeneralNewsDetailActivity.this, "评论失败");
                }
            });
            commentPublishInvoker.publishComment(info.getAvatar(), contentid, info.getUserid(), info.getNickname(), content, meta.getCatalogId() + "");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.top_back:
            finish();
            break;

        case R.id.to_shouc:
            if (!UserInfo.isLogin(this)) {
                Utils.Toast(this, "请登录账号");
                Utils.ToIntent(this, LoginActivity.class);
            } else {
                // Clicks are ignored for two seconds after a toggle. A toggle inserts the Meta as
                // a collection row or deletes the row for contentid, then flips the flag and icon
                // without checking the database result.
                if (canClick) {
                    canClick = false;
                    if (!isCollected) {
                        Utils.insterIntoDB(getApplicationContext(), meta.getId(), Integer.parseInt(meta.getType()), meta.getTitle(), meta.getLogo(), meta.getUrl(),
                                meta.getPublishdate(), null, Utils.COLLECTION);
                    } else {
                        Utils.delectformDB(getApplicationContext(), contentid, Utils.COLLECTION);
                    }
                    isCollected = !isCollected;
                    setCollectState(isCollected);
                    handler.sendEmptyMessageDelayed(1, 2000);
                }

            }
            break;
        case R.id.comments_count:
            // Opens the comment list for this article's id.
            String topic = meta.getId() + "";
            if (TextUtils.isEmpty(topic)) {
                Utils.Toast(GeneralNewsDetailActivity.this, "数据加载不成功...");
                return;
            }
            Intent intent = new Intent(this, CommentListActivity.class);
            intent.putExtra("topicId", topic);
            startActivity(intent);
            break;
        default:
            break;
        }
    }

    /**
     * Only swaps the icon; isCollected itself is set by the callers.
     */
    protected void setCollectState(boolean isCollected) {
        if (isCollected) {
            collectImag.setImageResource(R.drawable.video_shoucanng_choice); // 已收藏
        } else {
            collectImag.setImageResource(R.drawable.video_shoucanng); // 未收藏
        }

    }

    /**
     * The collection state is read again on every resume, so returning from the login screen shows
     * the right icon. It is read only while the user is logged in.
     */
    protected void onResume() {
        super.onResume();
        if (mWebview != null)
            mWebview.onResume();
        // 查询文章是不是在收藏列表 收藏状态
        if (UserInfo.isLogin(this)) {
            isCollected = Utils.lookUpformDB(getApplicationContext(), contentid, Utils.COLLECTION);
            setCollectState(isCollected);
        }

    }

    protected void onPause() {
        super.onPause();
        if (mWebview != null)
            mWebview.onPause();

        // Hides the soft keyboard through top_title's window token whenever the screen loses
        // focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(top_title.getWindowToken(), 0); // 强制隐藏键盘
    }

    protected void onDestroy() {
        if (mWebview != null) {
            // The WebView is destroyed before super.onDestroy tears down the activity.
            mWebview.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is handed to SocialShareControl; nothing else in this activity
        // reads results.
        SocialShareControl.onActivityResult(requestCode, resultCode, data);
    }
}
