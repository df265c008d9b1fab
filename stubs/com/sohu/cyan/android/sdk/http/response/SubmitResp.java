/* Stand-in for the Sohu Changyan comment SDK, written for this project: a submitted comment. */
package com.sohu.cyan.android.sdk.http.response;

public class SubmitResp {
}
