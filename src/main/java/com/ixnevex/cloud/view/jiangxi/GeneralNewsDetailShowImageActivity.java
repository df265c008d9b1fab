/*
 * Shows an article's pictures in a swipeable pager, with a title and page counter, a caption for
 * each picture, a comment box, a comment count, and share and collect buttons. onCreate injects
 * the views and records a view hit in a local table, sending the stored batch once it holds five
 * or more. It then requests the article by the "contentid" extra. On success the result fills
 * meta, initView builds the pager, and the raw JSON is cached under the topic id; on failure that
 * cached JSON is parsed instead. meta is shared state, and the page listener, share, comment and
 * comment-list handlers return or toast while it is null. Tapping a picture slides the top bar out
 * or in.
 */
package com.ixnevex.cloud.view.jiangxi;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.assembly.photoview.PhotoView;
import com.ixnevex.assembly.photoview.PhotoViewAttacher;
import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.assembly.views.PictureChildViewPager;
import com.ixnevex.cloud.appfactory.CommentPublishInvoker;
import com.ixnevex.cloud.view.exception.AppConfig;
import com.ixnevex.cloud.view.model.Hit;
import com.ixnevex.cloud.view.model.arrt.Image;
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

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_photonews_detailcontroler)
public class GeneralNewsDetailShowImageActivity extends Activity {
    @ViewInject(R.id.comment_edit)
    private EditText comment_edit;
    @ViewInject(R.id.comments_count)
    private TextView comments_count;
    @ViewInject(R.id.back_btn)
    private ImageButton mBackBtn;
    @ViewInject(R.id.title)
    private TextView mTitleView;
    @ViewInject(R.id.photo_desp)
    private TextView mSummaryView;

    @ViewInject(R.id.guidePages)
    private PictureChildViewPager mViewPager;

    private String mTitle;
    private String mSummary;
    private ConfiguRation mConfig;
    @ViewInject(R.id.lin_btn)
    private LinearLayout lin_btn;
    public boolean toComent = true;
    /**
     * 相关图片数据
     */
    private ArrayList<String> mPhotoFilePath = new ArrayList<String>();
    public int mDevWidth = 720;
    /**
     * True while the top bar is shown; each photo tap flips it and picks which slide animation to
     * start.
     */
    boolean isOn = true;
    /**
     * Null until the article loads from the network or from the cache, so every handler that reads
     * it checks it first.
     */
    private Meta meta;
    private String topicId;
    private String mContent;
    @ViewInject(R.id.img_share)
    private ImageView img_share;
    @ViewInject(R.id.topbar_layout)
    private RelativeLayout topbar;
    /**
     * Loaded in initAnimation and started only from photo taps, which cannot happen before the
     * pager exists.
     */
    private Animation translate_bottom_out;
    private Animation translate_bottom_in;
    /**
     * Sets or clears the translucent-status flag in the window attributes; the flag needs API 19,
     * so onCreate calls this only on KitKat and later.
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
        // Must come first: setupNewsDetailActivity and getPictureData touch injected views such as
        // comment_edit.
        ViewUtils.inject(this);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            setTranslucentStatus(true);
        }
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.color_imageArray_bg);//通知栏所需颜色
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Converts 16dp to pixels with the display density; on a 1080px-wide screen at density
        // 3.0, padding is 48 and mDevWidth becomes 1032.
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                16, dm);
        mDevWidth = (int) (dm.widthPixels - padding);
        // Order matters: setupNewsDetailActivity reads topicId from the intent, and getPictureData
        // needs it to decide whether to load or finish.
        setupNewsDetailActivity();
        getPictureData();
        initAnimation();
    }

    /**
     * Each listener keeps the bar's visibility in step with its animation.
     */
    private void initAnimation() {
        translate_bottom_out = AnimationUtils.loadAnimation(GeneralNewsDetailShowImageActivity.this, R.anim.anim_bottom_out);
        translate_bottom_out.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The bar is hidden only when the slide-out ends, so it stays visible while
                // animating; INVISIBLE keeps its layout space.
                topbar.setVisibility(View.INVISIBLE);
            }
        });
        translate_bottom_in = AnimationUtils.loadAnimation(GeneralNewsDetailShowImageActivity.this, R.anim.anim_bottom_in);
        translate_bottom_in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The bar is made visible at the start, so the slide-in is seen from its first
                // frame.
                topbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });


    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * Treats Enter in the comment box as submit: it hides the keyboard, trims the text, and either
     * shows a prompt when nothing is left or calls addComments.
     */
    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            // Only the key-down of Enter is handled; returning true consumes it, so no newline
            // reaches the EditText. Every other event returns false and is processed normally.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager.isActive()) {
                    inputManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }
                mContent = comment_edit.getText().toString().trim();
                if (mContent.length() < 1) {
                    Toast.makeText(GeneralNewsDetailShowImageActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                } else {
                    addComments(mContent);
                    if (toComent) {
                        toComent = false;
                    }
                }
                return true;
            }
            return false;
        }
    };


    /**
     * Refreshes the collect icon on every resume, so the state shows after returning from the
     * login screen; topicId is already set by onCreate at this point.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (UserInfo.isLogin(this)) {
            isCollected = Utils.lookUpformDB(getApplicationContext(), topicId, Utils.COLLECTION);
            setCollectState(isCollected);
        }
    }

    /**
     * Reads the topic id, wires the Enter key, records a hit, and attaches the back and
     * page-change listeners.
     */
    public void setupNewsDetailActivity() {
        mConfig = new ConfiguRation(this);
        Intent intent = getIntent();
        topicId = intent.getStringExtra("contentid");
        comment_edit.setOnKeyListener(onKeyListener);
        DbUtils db = Utils.createDataBase(this);
        try {
            //存入hit表
            String sysTime = String.valueOf(System.currentTimeMillis() / 1000);
            // The hit record carries the article id, category 1, type "2" and a timestamp in whole
            // seconds; for example, 1234567890123 ms becomes "1234567890".
            String hitJson = "{\"article_id\":\"" + topicId + "\",\"category\":\"" + 1 + "\",\"nid\":\"" + AppConfig.nid + "\",\"timestamp\":\"" + sysTime + "\",\"type\":\"2\"}";
            Hit hit = new Hit(hitJson);
            db.saveOrUpdate(hit);
            db.createTableIfNotExist(Hit.class);
            // The list includes the hit just saved.
            List<Hit> hits = db.findAll(Hit.class);
            // Once five or more hits are stored, the table is cleared and all of them are sent as
            // one JSON array with the device info.
            if (hits.size() >= 5) {
                db.deleteAll(Hit.class);
                StringBuffer sb = new StringBuffer();
                sb.append("[");
                for (Hit stored : hits) {
                    sb.append(stored.getInfo());
                    sb.append(",");
                }
                // Drops the trailing comma; the list has at least five entries here, so the buffer
                // always ends with one. For example, five records give "[a,b,c,d,e]".
                sb.deleteCharAt(sb.length() - 1);
                sb.append("]");
                DataInvokeUtil.getHit(DeviceInfo.getDeviceInfo(this).getDeviceInfo4Server(), sb.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on any exception, so the database is closed either way.
            db.close();
        }
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Keeps the caption and counter in step with the visible picture.
        mViewPager
                .addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        try {
                            // Skips the update while meta is not loaded or the position has no
                            // matching image.
                            if (meta == null || meta.getImages() == null||meta.getImages().size()<=position) {
                                return;
                            }
                            // The counter is updated only when the image has info, and the caption
                            // only when that info is also not the literal text "null". At position
                            // 2 of 5 images, the title becomes "Title(3/5)". Any exception here is
                            // ignored.
                            if (!TextUtils.isEmpty(meta.getImages().get(position).getInfo())) {
                                if (!meta.getImages().get(position).getInfo().equals("null"))
                                    mSummaryView.setText(meta.getImages().get(position)
                                            .getInfo());
                                mTitleView.setText(mTitle + "(" + (position + 1) + "/"
                                        + meta.getImages().size() + ")");
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 复制文件
     *
     * @param rewrite  要复制的目录下已经存在
     */
    public boolean copyfile(File fromFile, File toFile, Boolean rewrite) {

        // Returns false before touching the target when the source is missing, is not a regular
        // file, or cannot be read.
        if (!fromFile.exists() || !fromFile.isFile() || !fromFile.canRead()) {
            return false;
        }

        // Creates any missing parent directories of the target.
        if (!toFile.getParentFile().exists()) {
            toFile.getParentFile().mkdirs();
        }

        // When rewrite is true, an existing target is deleted before the copy.
        if (toFile.exists() && rewrite) {
            toFile.delete();
        }

        try {

            FileInputStream in = new FileInputStream(fromFile);
            FileOutputStream out = new FileOutputStream(toFile);
            // Copies in 1024-byte chunks until read reports end of stream.
            byte buffer[] = new byte[1024];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.close();
            return true;

        } catch (Exception ex) {
            // Any I/O failure during the copy returns false.
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Without a topic id, it shows an error toast and closes the screen, so nothing is requested.
     */
    protected void getPictureData() {
        if (topicId == null) {
            Utils.Toast(this, "获取内容失败");
            finish();
        } else {
            final MetaReciver metaReciver = new MetaReciver();
            DataInvokeUtil.getArticleById(topicId, null, 1, 1, new LoadNetworkBack<MetaReciver>() {
                @Override
                public void Suceess(final MetaReciver result) {
                    // On success, meta is set and the views are built; the raw response is then
                    // cached under topicId on a background thread, so the disk write stays off the
                    // UI thread.
                    if (result.state) {
                        meta = result.meta;
                        initView();
                        new Thread() {
                            public void run() {
                                mConfig.shardString(topicId, result.orginData.toString());
                            }
                        }.start();
                    } else {
                        // Shows the server's error description, or a default message when it has
                        // none, then closes the screen.
                        JSONObject error = result.orginData.optJSONObject("error");
                        Utils.Toast(GeneralNewsDetailShowImageActivity.this, error.optString("description", "获取内容失败"));
                        finish();
                    }

                }

                @Override
                public void otherData(String data) {
                }

                // Falls back to the JSON cached by an earlier successful load; if there is none or
                // it fails to parse, nothing is shown and the screen stays open.
                @Override
                public void Failure(Object obj) {
                    String news = mConfig.getShardString(topicId, "");
                    if (!TextUtils.isEmpty(news)) {
                        try {
                            final JSONObject dataObject = new JSONObject(news);
                            MetaReciver result = new MetaReciver();
                            result.readFromJson(dataObject);
                            meta = result.meta;
                            initView();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, metaReciver);
        }
    }

    /**
     * 初始化内容
     */
    private void initView() {
        // Copies the title and summary, and appends each image's source URL in order, which gives
        // the adapter its pages.
        try {
            mTitle = meta.getTitle();
            mSummary = meta.getSummary();
            ArrayList<Image> imgs = meta.getImages();
            for (int i = 0; i < meta.getImages().size(); i++) {
                Image image = imgs.get(i);
                mPhotoFilePath.add(image.getSrc());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The counter starts at 1 of the image count, matching the first page.
        mTitleView.setText(mTitle + "(" + 1 + "/"
                + meta.getImages().size() + ")");
        // The article summary is the initial caption; below, the first image's info replaces it
        // when present and not "null".
        mSummaryView.setText(mSummary);
        comments_count.setText(meta.getCommentCount() + "评");
        // An is-comment value of "0" disables the comment box and shows a closed hint.
        if (meta.getIsComment().equals("0")) {
            comment_edit.setHint("评论已关闭");
            comment_edit.setEnabled(false);
        }
        try {
            if (meta != null&&meta.getImages()!=null&&meta.getImages().size()>0) {
                if (!TextUtils.isEmpty(meta.getImages().get(0).getInfo())) {
                    if (!meta.getImages().get(0).getInfo().equals("null"))
                        mSummaryView.setText(meta.getImages().get(0).getInfo());
                }
            }
        } catch (Exception e) {
        }
        // The adapter is set after mPhotoFilePath is filled, so its count covers all images.
        ImagePagerAdapter adapter = new ImagePagerAdapter();
        mViewPager.setAdapter(adapter);
    }

    /**
     * 分享按钮
     */
    @OnClick(R.id.img_share)
    protected void toShare(View view) {
        // Does nothing until the article has loaded.
        if(meta==null){
            return;
        }
        String  content= meta.getSummary();
        // Uses the title as the share text when the summary is empty or the literal "null".
        if(TextUtils.isEmpty(content)||content.equals("null")){
            content=meta.getTitle();
        }
        ShareUtils.showShare(this, img_share, false, null, content, meta.getUrl(), meta.getLogo(), meta.getTitle(), meta.getUrl(), meta.getLogo());

    }

    /**
     * 提交评论内容
     */
    private void addComments(String content) {
        // Checks login first: a logged-out user gets a toast and the login screen, and toComent
        // goes back to true. Without meta, only a toast is shown.
        UserInfo info = UserInfo.getUserInfo(this);
        if (!UserInfo.isLogin(this)) {
            toComent = true;
            Utils.Toast(this, "请登录账号");
            Utils.ToIntent(this, LoginActivity.class);
        } else if (meta == null) {
            Utils.Toast(this, "数据加载不成功...");
        } else {
            // The box is cleared before the request returns.
            comment_edit.setText("");
            CommentPublishInvoker commentPublishInvoker = new CommentPublishInvoker(new DataInvokeCallBack<BaseMessageReciver>() {
                @Override
                public void success(BaseMessageReciver data) {
                    if (data.state) {
                        Utils.Toast(GeneralNewsDetailShowImageActivity.this, "评论成功");
                        // The count text ends in the single suffix character set by initView; it
                        // is stripped, parsed and incremented, so "12评" becomes "13评".
                        comments_count.setText((Integer.parseInt(comments_count.getText().toString().substring(0, comments_count.length() - 1)) + 1) + "评");
                    } else {
                        JSONObject error = data.orginData.optJSONObject("error");
                        Utils.Toast(GeneralNewsDetailShowImageActivity.this, error.optString("description", "发表评论失败！"));
                    }
                }

                @Override
                public void fault(Object data) {
                    Utils.Toast(GeneralNewsDetailShowImageActivity.this, "评论失败");
                }
            });
            // Appending "" turns the category name into a String, even when it is null.
            commentPublishInvoker.publishComment(info.getAvatar(), topicId, info.getUserid(), info.getNickname(), content, meta.getCatname() + "");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard whenever the screen loses the foreground.
        imm.hideSoftInputFromWindow(comment_edit.getWindowToken(), 0);
    }

    /**
     * 评论内容展示
     */
    @OnClick(R.id.comments_count)
    protected void clickCommentsCount(View view) {
        // Opens the comment list only after the article has loaded and a topic id is known.
        if (meta == null) {
            Utils.Toast(this, "数据加载不成功...");
            return;
        }
        if (TextUtils.isEmpty(topicId)) {
            Utils.Toast(this, "数据加载不成功...");
            return;
        }
        Intent intent = new Intent(this, CommentListActivity.class);
        intent.putExtra("topicId", topicId);
        startActivity(intent);
    }

    /**
     * Builds one zoomable PhotoView per URL; destroyItem removes the view, and a page that comes
     * back gets a new one.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return mPhotoFilePath == null ? 0 : mPhotoFilePath.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FIT_CENTER shows the whole picture before any zoom.
            PhotoView imageView = new PhotoView(container.getContext());
            imageView
                    .setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnPhotoTapListener(new PhotoTapListener());
            String imageURL = mPhotoFilePath.get(position);
            // A null or empty URL leaves that page blank, but the page still counts.
            if (imageURL != null && !"".equals(imageURL)) {
                Utils.ImageLoadler(imageView, imageURL,
                        Utils.getDisplayImageOptionsNoRadius());
            }
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No state is saved, so the pager rebuilds its pages from mPhotoFilePath.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        /**
         * 图片View触摸事件
         */
        private class PhotoTapListener implements
                PhotoViewAttacher.OnPhotoTapListener {

            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Each tap alternates between sliding the bar out and sliding it back in.
                if (isOn) {
                    topbar.startAnimation(translate_bottom_out);
                    isOn = false;
                } else {
                    topbar.startAnimation(translate_bottom_in);
                    isOn = true;
                }
            }
        }

    }

    /**
     * Tracks the collect state for this topic; set from the database on resume and flipped by each
     * accepted collect click.
     */
    private boolean isCollected = false;
    @ViewInject(R.id.to_shouc)
    private ImageView collectImag;

    /**
     * 收藏按钮
     */
    @OnClick(R.id.to_shouc)
    protected void toCollect(View v) {
        // Removing a collection needs only topicId, so it is allowed while meta is null; adding
        // one needs meta's fields.
        if (!UserInfo.isLogin(this)) {
            Utils.Toast(this, "请登录账号");
            Utils.ToIntent(this, LoginActivity.class);
        } else if (!isCollected && meta == null) {
            Utils.Toast(this, "数据加载不成功...");
        } else {
            // Throttle: after a toggle, clicks are ignored until the handler resets canClick two
            // seconds later.
            if (!canClick) {
                return;
            }
            canClick = false;
            if (!isCollected) {
                // The type is parsed as an int, so a non-numeric type throws before the insert.
                Utils.insterIntoDB(getApplicationContext(), meta.getId(), Integer.parseInt(meta.getType()), meta
                        .getTitle(), meta.getLogo(), meta.getUrl(), meta.getPublishdate(), null, Utils.COLLECTION);
            } else {
                Utils.delectformDB(getApplicationContext(), topicId, Utils.COLLECTION);
            }
            isCollected = !isCollected;
            setCollectState(isCollected);
            // The delayed message re-enables collect clicks after 2000 ms.
            handler.sendEmptyMessageDelayed(1, 2000);
        }

    }

    private boolean canClick = true;

    /**
     * Any message resets canClick; what it holds does not matter.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            canClick = true;
        }
    };

    /**
     * 设置收藏图标状态
     */
    protected void setCollectState(boolean isCollected) {
        // Shows the chosen icon when collected and the plain icon otherwise.
        if (isCollected) {
            collectImag.setImageResource(R.drawable.video_shoucanng_choice);
        } else {
            collectImag.setImageResource(R.drawable.video_shoucanng);
        }
    }
}
