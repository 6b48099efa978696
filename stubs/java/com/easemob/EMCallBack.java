/*
 * Stand-in for com.easemob.EMCallBack of the EaseMob chat SDK (not served by any registry here): the
 * result of EMChatManager.login (called on a background thread) and sendMessage (called on the main
 * thread).
 */
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
