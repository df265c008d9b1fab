/* Stand-in for FlycoBanner (com.flyco.banner), written for this project: a short animation played on a view. */
package com.flyco.banner.anim;

import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseAnimator {

	protected final AnimatorSet animatorSet = new AnimatorSet();
	protected long duration = 200;

	/** Fills animatorSet with the animation of the given view. */
	public abstract void setAnimation(View view);

	public void playOn(View view) {
		setAnimation(view);
		animatorSet.setDuration(duration);
		animatorSet.start();
	}
}
