// Stand-in for the RainBow library's failure callback (not served by any registry): no answer came
package com.jin.rainbow.net.callback;

public interface IFailure {
    void onFailure();
}
