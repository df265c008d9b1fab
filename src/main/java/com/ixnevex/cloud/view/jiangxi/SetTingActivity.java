/*
 * Runs a settings screen that saves three toggles and a text-size choice and shows the cache size,
 * app version and update status. Values live in ConfiguRation shared settings: lazyLoad reads them
 * into the views on every onResume, and onCheckedChanged writes each toggle back as it changes,
 * also reapplying the image-loading or push setting. The cache size is measured on a background
 * thread and passed to the main thread through mHandler; clearing it goes through a confirmation
 * dialog. One xUtils click handler routes the rows, which flip toggles, open other screens, show
 * the text-size sheet or ask PgyUpdateManager for an update.
 */
package com.ixnevex.cloud.view.jiangxi;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.assembly.util.DataCleanManager;
import com.ixnevex.assembly.views.ShowInfoDialog;
import com.ixnevex.cloud.view.exception.ExceptionApplication;
import com.ixnevex.cloud.view.ui.PopBottomAlertDialog;
import com.ixnevex.cloud.view.user.UserInfo;
import com.ixnevex.cloud.view.utils.SystemBarTintManager;
import com.ixnevex.cloud.view.utils.Utils;
import com.ixnevex.reslib.device.DeviceInfo;
import com.zbar.lib.CaptureActivity;

/**
 * ViewUtils.inject in onCreate reads this layout and the ViewInject ids, so the fields stay null
 * until that call.
 */
@ContentView(R.layout.setting_layout)
public class SetTingActivity extends Activity implements CompoundButton.OnCheckedChangeListener {

    @ViewInject(R.id.top_title)
    private TextView top_title;

    /**
     * The three toggles are saved only through onCheckedChanged; row clicks in onClick flip them
     * by code, which fires that same listener.
     */
    @ViewInject(R.id.tgl_offline_down)
    private ToggleButton mTogOffline;

    @ViewInject(R.id.tglSound_down)
    private ToggleButton mTogWifiDownLoad;

    @ViewInject(R.id.tglSound_push)
    private ToggleButton mTogPush;

    /**
     * Shows the size text delivered through mHandler, or 0KB after clearing.
     */
    @ViewInject(R.id.text_11)
    private TextView cacheSizeText;

    @ViewInject(R.id.version)
    private TextView version;

    @ViewInject(R.id.text_size)
    private TextView text_size;

    // 配置文件
    private ConfiguRation mConfig;

    /**
     * Created once in initView and reused by show for every clear-cache confirmation.
     */
    private ShowInfoDialog mMaterialDialog;

    /**
     * The what code mHandler recognises as a cache-size result; any other code is ignored.
     */
    private final int GET_ALL_CACHE = 10001;

    /**
     * TargetApi only silences the lint check, so the caller still guards this with the KitKat
     * version test in onCreate.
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
        // This has to come before top_title is used on the next lines, since it fills every
        // injected field.
        ViewUtils.inject(this);


        top_title.setText("设置");
        top_title.setGravity(Gravity.CENTER);
        SystemBarTintManager tintManager = new SystemBarTintManager(SetTingActivity.this);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }

        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.base_red_color1);
        // initView must run after injection, because it sets listeners on the injected toggles.
        initView();

    }

    /**
     * 初始化
     */
    private void initView() {
        mConfig = new ConfiguRation(this);
        mMaterialDialog = new ShowInfoDialog(this);
        // 设置监听

        mTogWifiDownLoad.setOnCheckedChangeListener(this);
        // The activity itself is the listener, so all three toggles end up in onCheckedChanged and
        // are told apart there by view id.
        mTogOffline.setOnCheckedChangeListener(this);
        mTogPush.setOnCheckedChangeListener(this);
    }

    /**
     * Everything shown is refreshed on each resume, so values changed on other screens appear on
     * returning here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 获取目前应用缓存

        getAllCache();
        // The toggle listeners are already set in initView, so whenever a stored value differs
        // from a toggle's current state, setChecked fires onCheckedChanged. That writes the value
        // back and, for the download or push toggle, also reinitialises the image loader or
        // reapplies push.
        lazyLoad();
        version.setText("当前版本: " + DeviceInfo.getDeviceInfo(this).getDeviceInfo4Server().app_version);
    }

    /**
     * A single handler for every tappable row, registered by xUtils from the ids listed here.
     */
    @OnClick({R.id.top_back_iv, R.id.my_li_offline_setting, R.id.my_li_netdownsetting,
            R.id.my_li_pushsetting, R.id.my_li_clearcatch, R.id.my_li_checkupdate, R.id.my_li_sao,
            R.id.my_li_textsize,R.id.my_li_kefunum,R.id.my_li_mianzeshengming})
    protected void onClick(View v) {

        switch (v.getId()) {

        // 返回
            case R.id.top_back_iv:
                this.finish();
                break;
            case R.id.my_li_textsize:
                setTextSize();
                break;

            // 离线下载
            case R.id.my_li_offline_setting:
                // 设置开关
                boolean togg_offline = mTogOffline.isChecked();
                // Flipping the toggle fires onCheckedChanged, which saves the new value, so a row
                // tap and a direct tap on the toggle share one save path.
                mTogOffline.setChecked(!togg_offline);

                break;
            // 数据下载
            case R.id.my_li_netdownsetting:
                boolean togg_netdown = mTogWifiDownLoad.isChecked();
                mTogWifiDownLoad.setChecked(!togg_netdown);
                break;
            // 推送
            case R.id.my_li_pushsetting:
                boolean togg_push = mTogPush.isChecked();
                mTogPush.setChecked(!togg_push);
                break;
            // 清除缓存
            case R.id.my_li_clearcatch:
                show();
                break;
            // 检测更新
            case R.id.my_li_checkupdate:
                checkUpDate();
                break;
            // 二维码
            case R.id.my_li_sao:
                Utils.ToIntent(this, CaptureActivity.class);
                break;
            //意见反馈
            case R.id.my_li_kefunum:
            	// Feedback needs a logged-in user; otherwise a toast is shown and the login screen
            	// opens instead.
            	if (UserInfo.isLogin(getApplicationContext())) {   				
					Utils.ToIntent(this, FeedBackMainActivity.class);
				} else {
					Utils.Toast(getApplicationContext(), "请先登录");
					Utils.ToIntent(this, LoginActivity.class);
				}
            	
            	break;
            //免责声明
            case R.id.my_li_mianzeshengming:
            	Utils.ToIntent(this, DisclaimerActivity.class);
            	break;

        }
    }

    /**
     * 检测更新
     */
    private void checkUpDate() {
        // 不使用蒲公英内置的升级提示框, 因此需要一个updateManagerListener,当检查到新版本时会回调此对象
        PgyUpdateManager.register(SetTingActivity.this, new UpdateManagerListener() {
            // Builds its own dialog from the AppBean parsed out of the result string. The button
            // labelled 确定 is the negative one and starts the download, while 取消 is the positive
            // one and only dismisses.
            @Override
            public void onUpdateAvailable(final String result) {
                // 将新版本信息封装到AppBean中
                final AppBean appBean = getAppBeanFromString(result);
                new AlertDialog.Builder(SetTingActivity.this).setTitle("发现新版本："
                        + appBean.getVersionName()).setMessage(appBean.getReleaseNote())
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startDownloadTask(SetTingActivity.this, appBean.getDownloadURL());
                            }
                        })
                        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }

            @Override
            public void onNoUpdateAvailable() {
                // With no update, the version label shows an up-to-date message until the next
                // onResume writes the version text again.
                version.setText("已是最新版本");
            }
        });
    }

    /**
     * 显示dialog
     */

    public void show() {
        // Sets the shared dialog's text and both listeners again each time before showing it.
        // Confirm dismisses and then clears, cancel only dismisses, and touches outside the dialog
        // do not close it.
        if (mMaterialDialog != null) {

            mMaterialDialog.mTxTishi.setText("清除缓存");
            mMaterialDialog.text_btu_ok.setText("确定");
            mMaterialDialog.text_btu_ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 清除缓存
                    mMaterialDialog.dismiss();
                    clearCatch();
                }
            });
            mMaterialDialog.text_btu_cance.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mMaterialDialog.dismiss();
                }
            });
            mMaterialDialog.setCanceledOnTouchOutside(false);

            mMaterialDialog.show();

        }
    }

    /**
     * 删除缓存
     */
    private void clearCatch() {
        // 清除缓存
        DataCleanManager.cleanInternalCache(this, "uil-images");
        // Clears the uil-images folder in both the internal and the external cache, plus the files
        // area, then shows 0KB without measuring again; the real size is read again on the next
        // onResume.
        DataCleanManager.cleanExternalCache(this, "uil-images");

        DataCleanManager.cleanFiles(this);
        cacheSizeText.setText("0KB");
    }

    /**
     * The cache is measured on a new thread, and the result is posted to mHandler so that the
     * label is set on the main thread. If measuring throws, the trace is printed and no message is
     * sent, so the label keeps its previous text.
     */
    private void getAllCache() {
        // 在子线程中获取缓存

        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // 获得所有缓存

                    String size = DataCleanManager.getTotalCacheSize(SetTingActivity.this);
                    // obtainMessage takes a message already targeted at mHandler, so sendMessage
                    // needs no other handler reference.
                    Message msg = mHandler.obtainMessage();
                    msg.what = GET_ALL_CACHE;
                    msg.obj = size;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * 显示 textSize
     */
    private void setTextSize() {
        Log.e("", "my_li_textsize==========");
        // Each sheet item shows its label and stores its index under text_size: 0 small, 1 medium,
        // 2 large, 3 extra large. lazyLoad maps the same numbers back to these labels.
        PopBottomAlertDialog sizeDialog = new PopBottomAlertDialog(this).builder();
        sizeDialog.setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem("小号字", PopBottomAlertDialog.PopItemColor.Blue, new PopBottomAlertDialog.OnPopItemClickListener() {

                    @Override
                    public void onClick(int which) {
                        text_size.setText("小号字");
                        mConfig.shardInt("text_size", 0);
                    }
                }).addSheetItem("中号字", PopBottomAlertDialog.PopItemColor.Blue, new PopBottomAlertDialog.OnPopItemClickListener() {

                    @Override
                    public void onClick(int which) {
                        text_size.setText("中号字");
                        mConfig.shardInt("text_size", 1);
                    }
                }).addSheetItem("大号字", PopBottomAlertDialog.PopItemColor.Blue, new PopBottomAlertDialog.OnPopItemClickListener() {

                    @Override
                    public void onClick(int which) {
                        text_size.setText("大号字");
                        mConfig.shardInt("text_size", 2);
                    }
                }).addSheetItem("特大号字", PopBottomAlertDialog.PopItemColor.Blue, new PopBottomAlertDialog.OnPopItemClickListener() {

                    @Override
                    public void onClick(int which) {
                        text_size.setText("特大号字");
                        mConfig.shardInt("text_size", 3);
                    }
                }).setCancelText("关闭").show();
    }

    /**
     * Defaults when nothing is stored: offline off, push on, download off, text size 1. A stored
     * text size outside 0 to 3 shows the medium label, the same as the default.
     */
    protected void lazyLoad() {
        mTogOffline.setChecked(mConfig.getShardBoolean("offline", false));
        mTogPush.setChecked(mConfig.getShardBoolean(ConfiguRation.ALLOWPUSH, true));
        mTogWifiDownLoad.setChecked(mConfig.getShardBoolean(ConfiguRation.DOWNCOND, false));
        if (mConfig.getShardInt("text_size", 1) == 0) {
            // 小号字
            text_size.setText("小号字");
        } else if (mConfig.getShardInt("text_size", 1) == 1) {
            // 中号字
            text_size.setText("中号字");
        } else if (mConfig.getShardInt("text_size", 1) == 2) {
            // 大号字
            text_size.setText("大号字");
        } else if (mConfig.getShardInt("text_size", 1) == 3) {
            // 特大号字
            text_size.setText("特大号字");
        } else {
            // 默认为中号字
            text_size.setText("中号字");
        }

    }

    /**
     * The handler is created with the activity on the main thread, so handleMessage runs there,
     * where the label may be changed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A null or empty size string from the measuring thread is shown as 0KB.
            if (msg.what == GET_ALL_CACHE) {
                String caches = (String) msg.obj;
                // 没有缓存时显示0KB
                if (TextUtils.isEmpty(caches)) {
                    cacheSizeText.setText("0KB");
                } else {
                    cacheSizeText.setText(caches);
                }
            }

        }

    };

    /**
     * Every toggle change, whether from a tap, a row click or lazyLoad, lands here and stores the
     * new state under that toggle's key.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        int id = buttonView.getId();
        switch (id) {
        // 离线缓存
            case R.id.tgl_offline_down:
                if (isChecked) {
                    // 存储状态
                    mConfig.shardBoolean("offline", true);
                } else {
                    mConfig.shardBoolean("offline", false);
                }
                break;
            // 下载图片
            case R.id.tglSound_down:
                // Both branches set the static ConfiguRation.Allow_downps flag as well as the
                // stored value before calling Utils.initImageLoader, so the flag and the stored
                // value stay in step.
                if (isChecked) {
                    // 存储状态
                    ConfiguRation.Allow_downps = true;
                    mConfig.shardBoolean(ConfiguRation.DOWNCOND, true);

                    // 重新初始化 ImageLoader 使设置生效
                    Utils.initImageLoader(this);


                } else {
                    // 存储状态
                    mConfig.shardBoolean(ConfiguRation.DOWNCOND, false);
                    ConfiguRation.Allow_downps = false;
                    Utils.initImageLoader(this);
                }
                break;
            // 允许推送
            case R.id.tglSound_push:
                // Push is applied after storing either value, so ExceptionApplication.setAllowPush
                // runs for both on and off.
                if (isChecked) {
                    mConfig.shardBoolean(ConfiguRation.ALLOWPUSH, true);

                } else {
                    mConfig.shardBoolean(ConfiguRation.ALLOWPUSH, false);
                }
                // 应用推送设置
                ExceptionApplication.getInstance().setAllowPush();

                break;
        }
    }

}
