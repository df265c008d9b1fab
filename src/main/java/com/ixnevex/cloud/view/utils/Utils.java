/*
 * Static helpers shared across the app. They start activities, check mobile numbers and passwords
 * by regular expression, and route a content type to its detail screen. Others keep favourite and
 * history rows in the local DbUtils database and configure the shared Universal Image Loader. Each
 * database helper opens its own DbUtils on DB_NAME, closes it in finally, and prints a DbException
 * instead of passing it on. The display helpers rely on initImageLoader having run first.
 */
package com.ixnevex.cloud.view.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.widget.ImageView;

import com.ixnevex.cloud.view.model.Collection;
import com.ixnevex.cloud.view.push.DetailConfig;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.ixnevex.cloud.view.jiangxi.R;

public class Utils {
	/** Collection的kind: 收藏, 观看历史 */
	public static final int COLLECTION = 1;
	public static final int HISTORY = 2;
	/** 数据库名称和版本 */
	public static final String DB_NAME = "jiangxi.db";
	/**
	 * DbUtils compares this with the stored database version when it opens the file. A change goes
	 * through the upgrade listener given to createDataBase.
	 */
	public static final int DB_VERSION = 1;

	public static void ToIntent(Context context, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		// Starting an activity from a context that is not an activity, such as a service or the
		// application, needs FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void Toast(Context context, String text) {
		android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show();
	}

	/** A mainland mobile number: 11 digits starting with 1. */
	public static boolean isMobileLegal(String mobile) {
		// matches tests the whole string: "13812345678" passes, while "12812345678" (second digit
		// 2) and a 10-digit number fail.
		return mobile != null && mobile.matches("1[3-9]\\d{9}");
	}

	/** A password of 6 to 16 letters and digits. */
	public static boolean checkPassword(String password) {
		// "abc123" passes; "abc12" is too short and "abc_123" fails on the underscore. Null gives
		// false rather than throwing.
		return password != null && password.matches("[A-Za-z0-9]{6,16}");
	}

	/**
	 * Opens the screen of a content item by its type (ContentTpye) with the extras that screen
	 * reads. extra is "show" for a topic opened by a content id, and the position "hh:mm:ss" a
	 * video resumes from.
	 */
	public static void openDetails(int type, String title, String id, String url, String extra, Context context) {
		Intent intent = new Intent();
		switch (type) {
		// News and links open the same screen; the "type" extra is what tells it which one it
		// shows.
		case ContentTpye.NEWS:
		case ContentTpye.LINK:
			intent.setClassName(context, DetailConfig.NewsDetail);
			intent.putExtra("contentid", id);
			intent.putExtra("thumb", url);
			intent.putExtra("type", type);
			break;
		case ContentTpye.PHOTOS:
			intent.setClassName(context, DetailConfig.PhotosDetail);
			intent.putExtra("contentid", id);
			break;
		case ContentTpye.VIDEO:
			intent.setClassName(context, DetailConfig.VideoDetail);
			intent.putExtra("contentid", id);
			// "1:05:09" is passed as historyTime. "05:09" or null is left out, so the screen gets
			// no resume position.
			if (extra != null && extra.matches("\\d+:\\d{2}:\\d{2}")) {
				intent.putExtra("historyTime", extra);
			}
			break;
		case ContentTpye.TVCOLUMN:
			intent.setClassName(context, DetailConfig.ColumnDetail);
			intent.putExtra("cid", id);
			break;
		case ContentTpye.TOPIC:
			intent.setClassName(context, DetailConfig.TopicDetail);
			intent.putExtra("cid", id);
			intent.putExtra("show", extra);
			break;
		// An unknown type returns before the title is added and starts nothing.
		default:
			return;
		}
		intent.putExtra("title", title);
		// Same rule as in ToIntent.
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** Stores a favourite or a history row. */
	public static void insterIntoDB(Context context, int contendId, int type, String title, String logo, String url,
			String pushTime, String historyTime, int kind) {
		Collection collection = new Collection();
		collection.setContendId(contendId);
		collection.setType(type);
		collection.setTitle(title);
		collection.setLogo(logo);
		collection.setUrl(url);
		collection.setPushTime(pushTime);
		collection.setHistoryTime(historyTime);
		collection.setKind(kind);
		// Every call opens a new handle, and the finally block closes it even when save throws.
		DbUtils db = createDataBase(context);
		try {
			db.save(collection);
		} catch (DbException e) {
			// The failure is only printed, so the caller cannot tell that the row was not stored.
			e.printStackTrace();
		} finally {
			db.close();
		}
	}

	public static void delectformDB(Context context, String contendId, int kind) {
		DbUtils db = createDataBase(context);
		try {
			// Removes every row with this id under this kind; a row for the same id under the
			// other kind stays.
			db.delete(Collection.class, WhereBuilder.b("contendId", "=", contendId).and("kind", "=", kind));
		} catch (DbException e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}

	/** The item is stored under this kind. */
	public static boolean lookUpformDB(Context context, String contendId, int kind) {
		DbUtils db = createDataBase(context);
		try {
			// No matching row gives false. A DbException also gives false, so an error reads the
			// same as "not stored".
			return db.findFirst(Selector.from(Collection.class).where("contendId", "=", contendId)
					.and("kind", "=", kind)) != null;
		} catch (DbException e) {
			e.printStackTrace();
			return false;
		} finally {
			db.close();
		}
	}

	public static boolean isNull(String text) {
		// Null, "" and "   " give true, as does the exact text "null". "NULL" and " null" give
		// false, because the trim is used only for the length test.
		return text == null || text.trim().length() == 0 || "null".equals(text);
	}

	public static int dpToPx(Context context, int dp) {
		// The cast truncates: at density 1.5, 3 dp is 4.5 px and becomes 4.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}

	/** The app's one database; the caller closes it. */
	public static DbUtils createDataBase(Context context) {
		return createDataBase(context, null);
	}

	public static DbUtils createDataBase(Context context, DbUtils.DbUpgradeListener listener) {
		return DbUtils.create(context, DB_NAME, DB_VERSION, listener);
	}

	/**
	 * Sets up the image loader again, with the downloader that loads no image while images are
	 * only wanted on Wi-Fi.
	 */
	public static void initImageLoader(Context context) {
		// Using the application context keeps the singleton loader from holding on to an activity.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
				.imageDownloader(new MyImageDownloader(context.getApplicationContext()))
				// In "uil-images", which settings measures and clears.
				.diskCache(new UnlimitedDiskCache(StorageUtils.getIndividualCacheDirectory(context)))
				.defaultDisplayImageOptions(getDisplayImageOptionsNoRadius())
				.build();
		ImageLoader loader = ImageLoader.getInstance();
		// ImageLoader.init ignores a new configuration once the loader is configured, so the old
		// instance is destroyed first for the new downloader and cache to take effect.
		if (loader.isInited()) {
			loader.destroy();
		}
		loader.init(config);
	}

	public static DisplayImageOptions getDisplayImageOptions() {
		// Rounds the corners by 8 pixels. The other variant draws the bitmap as it is.
		return getDisplayImageOptions(new RoundedBitmapDisplayer(8));
	}

	public static DisplayImageOptions getDisplayImageOptionsNoRadius() {
		return getDisplayImageOptions(new SimpleBitmapDisplayer());
	}

	private static DisplayImageOptions getDisplayImageOptions(BitmapDisplayer displayer) {
		// One placeholder stands for loading, an empty URI and a failure. RGB_565 stores 2 bytes
		// per pixel instead of ARGB_8888's 4, and IN_SAMPLE_INT scales down by whole-number
		// factors while decoding.
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_thumbnail_photoalbum)
				.showImageForEmptyUri(R.drawable.default_thumbnail_photoalbum)
				.showImageOnFail(R.drawable.default_thumbnail_photoalbum)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(displayer).build();
	}

	public static void ImageLoadler(ImageView imageView, String url, DisplayImageOptions options) {
		// Uses the singleton configured by initImageLoader. The loader throws if that has not run
		// yet.
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}
}
