package com.ixnevex.cloud.view.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.widget.ImageView;

import com.lidroid.xutils.DbUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.ixnevex.cloud.view.jiangxi.R;

public class Utils {
	/** 数据库名称和版本 */
	public static final String DB_NAME = "jiangxi.db";
	public static final int DB_VERSION = 1;

	public static void ToIntent(Context context, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		context.startActivity(intent);
	}

	public static void Toast(Context context, String text) {
		android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show();
	}

	public static boolean isNull(String text) {
		return text == null || text.trim().length() == 0 || "null".equals(text);
	}

	public static int dpToPx(Context context, int dp) {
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
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
				.imageDownloader(new MyImageDownloader(context.getApplicationContext()))
				.defaultDisplayImageOptions(getDisplayImageOptionsNoRadius())
				.build();
		ImageLoader loader = ImageLoader.getInstance();
		if (loader.isInited()) {
			loader.destroy();
		}
		loader.init(config);
	}

	public static DisplayImageOptions getDisplayImageOptions() {
		return getDisplayImageOptions(new RoundedBitmapDisplayer(8));
	}

	public static DisplayImageOptions getDisplayImageOptionsNoRadius() {
		return getDisplayImageOptions(new SimpleBitmapDisplayer());
	}

	private static DisplayImageOptions getDisplayImageOptions(BitmapDisplayer displayer) {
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
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}
}
