// Stand-in for the RainBow library's success callback (not served by any registry)
package com.jin.rainbow.net.callback;

public interface ISuccess {
    void onSuccess(String response);
}
