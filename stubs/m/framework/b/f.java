/* Stand-in for MobTools' screen helper (m.framework.b.f), written for this project: dp to pixels
 * and the screen's size, read from the context's display metrics. */
package m.framework.b;

import android.content.Context;

public class f {
	/** dp to pixels. */
	public static int a(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** The screen width in pixels. */
	public static int a(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** The screen height in pixels. */
	public static int b(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
