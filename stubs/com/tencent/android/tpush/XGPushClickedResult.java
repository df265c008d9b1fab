/* Stand-in for Tencent XG push (com.tencent.android.tpush), written for this project: a tap on a
 * notification of the push service's own. This app posts its own notifications, so none comes. */
package com.tencent.android.tpush;

public class XGPushClickedResult {
	private XGPushClickedResult() {
	}
}
