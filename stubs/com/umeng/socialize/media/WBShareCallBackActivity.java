/* Stand-in for the Umeng social SDK (com.umeng.socialize), written for this project: the screen the Weibo client returns a share result to; with no Weibo client here it does nothing. */
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
