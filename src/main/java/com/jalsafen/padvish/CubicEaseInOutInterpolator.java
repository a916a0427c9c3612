/*
 * Symmetric ease-in-out curve built from fourth powers, slow at both ends.
 */
package com.jalsafen.padvish;

import android.view.animation.Interpolator;

public class CubicEaseInOutInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float time) {
        // E.g. 0.25 gives 0.03125, 0.5 gives 0.5 and 0.75 gives 0.96875.
        float newTime = time/0.5f;

        if(newTime < 1){
            return 0.5f * newTime * newTime * newTime * newTime;
        }else{
            newTime -= 2;
            return -0.5f * (newTime * newTime * newTime * newTime - 2);
        }
    }
}
