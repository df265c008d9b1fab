package com.ixnevex.cloud.view.jiangxi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the program as the launcher does (README: the start command): the stand-in server, then
 * LaunchActivity, through the guide on a first run, to the main screen and each of its tabs. Prints
 * what each screen shows and writes a PNG of each under target/, at the display's size (480×800 px).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		System.out.println("stand-in server: " + TestServer.start().getServerUrl());
		LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		show("splash", launch);
		// Each waitFor round advances the main looper's clock by 100 ms, so work the splash posts
		// with a delay gets to run, for up to 10 s of real time.
		TestServer.waitFor(() -> launch.isFinishing());

		// The application shadow keeps the intents that were started, and this takes the oldest
		// one still waiting.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Only when the splash started the guide are more steps needed before next holds the main
		// screen's intent.
		if (next.getComponent().getClassName().equals(GuideActivity.class.getName())) {
			GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
			ViewPager pager = guide.findViewById(R.id.guidePager);
			System.out.println("guide pages: " + pager.getAdapter().getCount());
			show("guide", guide);
			// This jumps to the last guide page without smooth scrolling. The loop below clicks
			// each pager child that has a click listener, so no view id is needed.
			pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
			TestServer.waitFor(() -> true);
			for (int i = 0; i < pager.getChildCount(); i++) {
				if (pager.getChildAt(i).hasOnClickListeners()) {
					pager.getChildAt(i).performClick();
				}
			}
			// The intent started by that click is the one MainActivity is built from.
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		settle();
		show("main-news", main);
		// tabs and ids are parallel arrays, so name i labels the snapshot taken after clicking
		// ids[i]. The screen as first shown has already been saved as main-news.
		String[] tabs = { "live", "column", "movie" };
		int[] ids = { R.id.tab_live, R.id.tab_column, R.id.tab_movie };
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(ids[i]).performClick();
			settle();
			show("main-" + tabs[i], main);
		}
	}

	/** Lets the screen load its answers: two seconds of the main looper, in real time. */
	private static void settle() throws Exception {
		// The deadline is wall-clock time, not looper time. Each round idles the looper 100 ms and
		// sleeps 10 ms, so about 200 rounds can run and the looper's clock moves well past 2 s.
		long end = System.currentTimeMillis() + 2000;
		TestServer.waitFor(() -> System.currentTimeMillis() > end);
	}

	/**
	 * Prints the visible view tree, then measures and lays out the decor view at exactly the
	 * display's pixel size and draws it into an ARGB bitmap. The bitmap is written as
	 * target/screen-<name>.png, and the target directory must already exist.
	 */
	static void show(String name, Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
		print(root, "  ");
		int width = root.getResources().getDisplayMetrics().widthPixels;
		int height = root.getResources().getDisplayMetrics().heightPixels;
		// With the w480dp-h800dp-mdpi qualifiers the density is 1, so width and height are 480 and
		// 800 px and the PNG is 480×800.
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen-" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  -> target/screen-" + name + ".png");
	}

	/**
	 * A view that is not VISIBLE returns early, so its whole subtree is skipped. Children are
	 * printed at the same indent, so the output is a flat list in tree order.
	 */
	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// A TextView is printed only if it has text, and an ImageView only if it has a drawable or
		// a background. An ImageView without an id prints as a bare "image".
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + "text: " + ((TextView) view).getText());
		} else if (view instanceof ImageView && (((ImageView) view).getDrawable() != null || view.getBackground() != null)) {
			System.out.println(indent + "image" + (view.getId() == View.NO_ID ? "" : ": "
					+ view.getResources().getResourceEntryName(view.getId())));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
