/*
 * Callback that receives true only when InternetCheck confirmed a working connection.
 */
package com.jalsafen.padvish.APUtils;

public interface InternetInterface {
    void internetState(boolean ret);
}
