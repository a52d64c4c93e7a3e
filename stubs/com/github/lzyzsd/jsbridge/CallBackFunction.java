// Stand-in for JsBridge's CallBackFunction: answers a JavaScript call (the page's callback gets the data).
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
