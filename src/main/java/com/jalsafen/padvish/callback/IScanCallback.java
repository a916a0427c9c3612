/*
 * Receives the start of a scan, each JunkInfo reported while it runs, and the final list of
 * JunkInfo items.
 */
package com.jalsafen.padvish.callback;

import com.jalsafen.padvish.utilities.datastructure.JunkInfo;

import java.util.ArrayList;

public interface IScanCallback
{
    void onBegin();

    void onProgress(JunkInfo junkInfo);

    void onFinish(ArrayList<JunkInfo> junkInfos);
}
