/*
 * Verification callback with a no-argument variant and a string-carrying variant.
 */
package com.ixnevex.cloud.view.utils;

/**
 * 验证回调
 */
public interface BaseVerifyCallBack {
    void callBack();

    void callBack(String data);
}
