/*
 * Stand-in for com.easemob.chat.FileMessageBody of the EaseMob chat SDK (not served by any registry
 * here): a body with a file, on this device (localUrl) and on the relay server (remoteUrl).
 */
package com.easemob.chat;

public abstract class FileMessageBody extends MessageBody {

    String localUrl;
    String remoteUrl;
    String fileName;

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getFileName() {
        return fileName;
    }
}
