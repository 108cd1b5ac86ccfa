package io.galvafen.library.web;

import com.nortatra.news.util.jsbridge.BridgeHandler;
import com.nortatra.news.util.jsbridge.CallBackFunction;

/** Answers a JS message that no named handler takes. */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }
}
