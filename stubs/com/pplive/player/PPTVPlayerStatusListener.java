/* Stand-in for the PPTV player SDK, written for this project: the listener class apps extend. */
package com.pplive.player;

import com.pplive.videoplayer.BasePlayerStatusListener;

public abstract class PPTVPlayerStatusListener implements BasePlayerStatusListener {
}
