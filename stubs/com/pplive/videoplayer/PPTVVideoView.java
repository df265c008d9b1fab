/* Stand-in for the PPTV player SDK, written for this project: the surface the player draws on;
 * there is no decoder here, so it stays black. */
package com.pplive.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class PPTVVideoView extends View {
	public PPTVVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.BLACK);
	}

	public void resume() {
		invalidate();
	}
}
