/*
 * Callback contract letting async work update UI, finish, or report errors.
 */
package com.ixnevex.cloud.view.utils;

import java.util.Map;

public interface MyIAsynTask {
    public abstract void updateUI(Map<String, String> params);

    public abstract void onFinish();

    public abstract void error(Throwable ex);
}
