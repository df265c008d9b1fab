package com.ixnevex.cloud.view.model;

/**
 * The screens' name for the one result callback, com.cydelio.model.interfaces.CallBackData.
 */
public interface CallBackData extends com.cydelio.model.interfaces.CallBackData {
}
