// Stand-in for the RainBow library's error callback (not served by any registry): an HTTP status other than 200
package com.jin.rainbow.net.callback;

public interface IError {
    void onError(int code, String msg);
}
