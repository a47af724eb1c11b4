/*
 * Receives a single string result through onResult; WeChatShare stores one instance for later
 * retrieval.
 */
package com.abc.toutiao.wechat;

public interface ResultCallback {
    void onResult(String result);
}
