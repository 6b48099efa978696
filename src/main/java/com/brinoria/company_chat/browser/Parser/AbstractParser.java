/*
 * Base for parsers that keep an integer state and report its changes to one listener. setState
 * calls onStateChanged at once, then posts the new code to a Handler that maps it to the matching
 * callback.
 */
package com.brinoria.company_chat.browser.Parser;

import android.os.Handler;
import android.os.Message;

public abstract class AbstractParser implements IParser {
    IParser.OnParserStateListener listener;
    private int state = 100;//默认为IDEL
    /**
     * Built with the Looper of the thread that creates the parser, so the callbacks run there
     * later. Codes 0, 4 and 6 fall to default and fire nothing, while 5 and 100 both fire onReady.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    listener.onPrepared();
                    break;
                case 2:
                    listener.onError();
                    break;
                case 3:
                    listener.onFinished();
                    break;
                case 5:
                    listener.onReady();
                    break;
                case 7:
                    listener.onPaused();
                    break;
                case 8:
                    listener.onCompleting();
                    break;
                case 9:
                    listener.onCompleted();
                    break;
                case 100:
                    listener.onReady();
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    @Override
    public OnParserStateListener getListener() {
        return listener;
    }

    public void setState(int state) {
        // A repeated state is dropped. With no listener the state still changes, but nothing is
        // notified.
        if (this.state == state) {
            return;
        }
        int oldState = this.state;
        this.state = state;
        if (listener != null) {
            listener.onStateChanged(oldState, this.state);
            handler.sendEmptyMessage(state);
        }
    }

    public void setListener(IParser.OnParserStateListener listener) {
        this.listener = listener;
    }

    @Override
    public abstract void parse(String url);
}
