/*
 * Inherits all behavior of the share library's Weibo callback activity.
 */
package com.ixnevex.cloud.view.utils;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
 
}
