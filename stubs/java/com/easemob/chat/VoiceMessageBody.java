/*
 * Stand-in for com.easemob.chat.VoiceMessageBody of the EaseMob chat SDK (not served by any registry
 * here): a recorded voice file and its length in seconds. A received voice file is downloaded to the
 * cache dir, so getLocalUrl() is set for it too.
 */
package com.easemob.chat;

import java.io.File;

public class VoiceMessageBody extends FileMessageBody {

    int length;

    VoiceMessageBody() {
    }

    public VoiceMessageBody(File voiceFile, int length) {
        localUrl = voiceFile.getAbsolutePath();
        fileName = voiceFile.getName();
        this.length = length;
    }

    public int getLength() {
        return length;
    }
}
