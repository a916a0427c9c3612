/*
 * Links a scan module to the shared bundle store. The constructor makes sure the DataBaseBundle
 * singleton exists, which loads the bundle entries when it is first created, and keeps a reference
 * to its entry set.
 */
package com.jalsafen.padvish.modules;

import android.content.Context;

import com.jalsafen.padvish.utilities.datastructure.BundleData;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class APScanModule {


    public Set<BundleData> bundleData = null;

    public APScanModule(Context context) {


        // This is set before the singleton is built because its constructor reads this static
        // context.
        DataBaseBundle.ctx = context;
        Objects.requireNonNull(context);
        if (DataBaseBundle.mDataBaseBundle == null) {
            DataBaseBundle.mDataBaseBundle = new DataBaseBundle();
        }
        bundleData = DataBaseBundle.mDataBaseBundle.bundleDataSet;

        Set<String> bundleAppNames = null;
        if (bundleData.size() > 0) {
            BundleData data = bundleData.iterator().next();
            bundleAppNames = BundleData.appNamesInBundle;
            bundleAppNames = new HashSet<>(bundleAppNames);



        } else {
            bundleAppNames = new HashSet<>();
        }



    }



}
