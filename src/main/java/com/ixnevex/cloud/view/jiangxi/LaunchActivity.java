/*
 * Splash screen that shows a cached advertisement image, refreshes the column list from the server
 * into the local database, and then opens either the guide or the main screen. onCreate starts two
 * independent paths. initLaunchImage shows the image, starts the two-second timer and fetches the
 * next image address, while getCategoryNew fetches and merges the columns. The timer's onFinish
 * and the column callbacks each set their flag and post a delayed message. Since the timer adds
 * one more second of delay, about three seconds pass at the earliest before the next screen opens.
 */
package com.ixnevex.cloud.view.jiangxi;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.ImageView;

import cn.jpush.android.api.InstrumentedActivity;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.assembly.util.StringSort;
import com.ixnevex.cloud.appfactory.ConfigurationReciver;
import com.ixnevex.cloud.view.model.Column;
import com.ixnevex.cloud.view.utils.BitmapDiskCache;
import com.ixnevex.cloud.view.utils.Utils;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.cydelio.model.news.ArticleListData;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@ContentView(R.layout.activity_launch)
public class LaunchActivity extends InstrumentedActivity {
	// 广告图的缓存
	private BitmapDiskCache mDiskCache;
	private ConfiguRation mConfig;
	@ViewInject(R.id.id_starting_img)
	private ImageView mImageView;
	/**
	 * Set by the column request both when it succeeds and when it fails, so a failed request does
	 * not hold the splash back on its own.
	 */
	private boolean columnsLoaded = false;

	/**
	 * Navigation needs both the column request to have finished (columnsLoaded) and the 2 s timer to
	 * have run (timerOk). Each side posts a message, and only the one that finds both flags set
	 * navigates. Clearing the flags keeps this to a single navigation.
	 */
	Handler handler = new Handler() {
		public void handleMessage(final Message msg) {
			if (columnsLoaded && timerOk) {
				columnsLoaded = false;
				timerOk = false;
				// The guide flag picks the destination: when it is true the main screen opens,
				// otherwise the guide screen.
				if (mConfig.getShardBoolean("guide", false)) {

					Utils.ToIntent(LaunchActivity.this, MainActivity.class);

				} else {
					Utils.ToIntent(LaunchActivity.this, GuideActivity.class);
				}
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		mDiskCache = new BitmapDiskCache(this);
		mConfig = new ConfiguRation(this);
		initLaunchImage();
		getCategoryNew();
	}

	/**
	 * 检查更新
	 */
	protected void checkUpdata() {
		PgyUpdateManager.register(this, new UpdateManagerListener() {

			@Override
			public void onUpdateAvailable(String result) {
				final AppBean appBean = getAppBeanFromString(result);
				new AlertDialog.Builder(LaunchActivity.this).setTitle("发现新版本：" + appBean.getVersionName()).setMessage(appBean.getReleaseNote()).setNegativeButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startDownloadTask(LaunchActivity.this, appBean.getDownloadURL());
					}
				}).setPositiveButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						getCategoryNew();
					}
				}).show();

			}

			@Override
			public void onNoUpdateAvailable() {
				getCategoryNew();
			}
		});
	}

	/**
	 * Set by the upgrade listener passed to createDataBase, which then replaces all stored columns
	 * with the server list. Once set, the merge below is skipped.
	 */
	boolean dbUpdate = false;

	/**
	 * 获取最新的栏目数据,如果有变化，就保存到本地
	 */
	private void getCategoryNew() {
		DataInvokeUtil.getArticleChildrenListById("1200", "1", new LoadNetworkBack<ArticleListData>() {
			/* 请求数据结果 */
			public void Suceess(ArticleListData result) {
				Log.e("", "==yo==" + result.orginData.toString());

				if (result.state == true) {
					final List<Column> columns = new ArrayList<Column>();
					JSONArray jsonArray = result.orginData.optJSONArray("data");
					if (jsonArray != null) {
						for (int i = 0; i < jsonArray.length(); i++) {
							Column column = new Column();
							JSONObject jsonObject = jsonArray.optJSONObject(i);
							column.setCatid(jsonObject.optInt("id"));
							column.setName(jsonObject.optString("name"));
							column.setCategory(jsonObject.optInt("category"));
							column.setCatname(jsonObject.optString("name"));
							// Sort follows the server order starting at 1, so the third entry gets
							// sort 3. The visibility flag set after the add still applies, because
							// the list holds the same object.
							column.setSort(i + 1);
							columns.add(column);

							column.setIsvisiable(1);
						}

						final DbUtils db = Utils.createDataBase(getBaseContext(), new DbUtils.DbUpgradeListener() {
							@Override
							public void onUpgrade(DbUtils dbUtils, int oldVersion, int newVersion) {
								dbUpdate = true;
								try {
									dbUtils.deleteAll(Column.class);
									dbUtils.createTableIfNotExist(Column.class);
									if (columns.size() > 0) {
										dbUtils.saveAll(columns);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						});

						if (!dbUpdate) {
							try {
								db.createTableIfNotExist(Column.class);
								List<Column> dbColumns = db.findAll(Column.class);
								// Stored rows are read before the table is emptied, and the table
								// is then rewritten from the merged list.
								db.deleteAll(Column.class);
								// 比较栏目有变化
								// 以数据库的为准，有一样的，就用栏目修改名称，服务器上多的栏目，直接添加
								List<Column> removeList = new ArrayList<Column>();
								// Stored rows take precedence: a server column with a matching
								// catid only renames the stored one, and server columns with no
								// match are appended. With stored catids 5 and 7 and server catids
								// 7 and 9, the result is 5, then 7 carrying the server name, then
								// 9.
								for (int i = 0; i < columns.size(); i++) {
									Column item = columns.get(i);
									for (int j = 0; j < dbColumns.size(); j++) {
										if (item.getCatid() == dbColumns.get(j).getCatid()) {
											dbColumns.get(j).setCatname(item.getCatname());
											removeList.add(item);
											break;
										}
									}

								}
								columns.removeAll(removeList);

								dbColumns.addAll(columns);
								if (dbColumns.size() > 0) {
									db.saveAll(dbColumns);
								}

							} catch (DbException e) {
								e.printStackTrace();
							}

						}
					}

				}

				// Marks the column side done and posts the check one second later. The handler
				// navigates only if the timer has also finished.
				columnsLoaded = true;
				handler.sendEmptyMessageDelayed(0, 1000);

			}

			/* 请求数据返回空 */
			@Override
			public void Failure(Object obj) {
				columnsLoaded = true;
				handler.sendEmptyMessageDelayed(0, 1000);

			}

			/* 返回其他 */
			@Override
			public void otherData(String result) {

			}
		} , new ArticleListData());
	}

	private String bill_img;
	// 数据缓存KEY
	private String AVE_DATA = "billimg";

	// 初始化闪屏广告
	public void initLaunchImage() {
		// The last advertisement address is stored under AVE_DATA, and its bitmap is cached under
		// the MD5 of that address. A missing address or a missing cached bitmap falls back to the
		// bundled launch drawable.
		String adImageUrl = mConfig.getShardString(AVE_DATA, null);
		if (adImageUrl != null) {

			String md5name = StringSort.MD5Convert(adImageUrl);
			Bitmap bitmap = mDiskCache.getBitmap(md5name, getApplicationContext());
			if (bitmap != null) {
				mImageView.setImageBitmap(bitmap);
			} else {
				mImageView.setImageResource(R.drawable.app_launch);
			}
		} else {
			mImageView.setImageResource(R.drawable.app_launch);
		}
		splashTimer.start();
		// 获取服务器广告图的地址
		DataInvokeUtil.getServerAppConfig(this, new LoadNetworkBack<ConfigurationReciver>() {
			@Override
			public void Suceess(ConfigurationReciver result) {
				// The new address is saved at once while the download runs in the background. This
				// image therefore shows only on a later launch, and only if the download was
				// cached.
				bill_img = result.starting_img;
				// 保存广告图
				SaveImage saveImage = new SaveImage();
				saveImage.execute(bill_img);
				mConfig.shardString(AVE_DATA, bill_img);
			}

			@Override
			public void Failure(Object obj) {
			}

			@Override
			public void otherData(String result) {
			}
		} , new ConfigurationReciver());

	}

	boolean timerOk = false;
	/**
	 * Runs for 2000 ms with one-second ticks that do nothing; only onFinish takes part in
	 * navigation.
	 */
	CountDownTimer splashTimer = new CountDownTimer(2000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {

		}

		@Override
		public void onFinish() {
			timerOk = true;
			handler.sendEmptyMessageDelayed(0, 1000);
		}
	};

	/**
	 * Leaving the splash stops the timer and clears its flag, so neither a pending message nor a
	 * late column answer opens the next screen.
	 */
	@Override
	protected void onDestroy() {
		splashTimer.cancel();
		timerOk = false;
		super.onDestroy();
	}

	/**
	 * 将bitmap保存起来
	 */
	private class SaveImage extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			String result = "";
			try {
				// 从网络取图片
				URL url = new URL(params[0]);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(20000);
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream inputStream = conn.getInputStream();
					Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
					inputStream.close();
					// 设置图片缓存
					String md5name = StringSort.MD5Convert(params[0]);

					mDiskCache.saveBmpToCache(bitmap, md5name, getApplicationContext());
				}
				conn.disconnect();
				result = "成功";

			} catch (Exception e) {
				result = "保存失败！" + e.getLocalizedMessage();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			Log.e("", "==qd==" + result);
		}
	}
}
