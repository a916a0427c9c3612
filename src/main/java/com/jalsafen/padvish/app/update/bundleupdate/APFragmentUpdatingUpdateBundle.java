package com.jalsafen.padvish.app.update.bundleupdate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.modules.internet.download.DownloadTask;
import com.jalsafen.padvish.utilities.NumberFormatUtils;
import com.jalsafen.padvish.utilities.datastructure.ConnectionResult;

import java.util.Arrays;

/**
 * Middle page of the bundle update screen: it downloads the signature bundle as the scheduled update does
 * (StandaloneUpdateBundleProcess) and then shows the result page. Back (dropFragment) cancels the download.
 */
public class APFragmentUpdatingUpdateBundle extends Fragment {
    public StandaloneUpdateBundleProcess updateProcess;
    public long startTime;

    public APFragmentUpdatingUpdateBundle() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_updating_update_bundle_in_apactivityupdatebundle, container, false);
        startTime = System.currentTimeMillis();
        updateProcess = new StandaloneUpdateBundleProcess(requireContext().getApplicationContext()) {
            @Override
            public void updateFromDownload(ConnectionResult result) {
                super.updateFromDownload(result);
                showResult();
            }
        };
        String path = updateProcess.context.getFilesDir().getParentFile() + "/padvish.download";
        String dUrl = NumberFormatUtils.getServerBaseUrl(updateProcess.context) + "android.php?cmd=udt&prod=padvish_android&svc=3.10.54.569&asignature_apbundle=0.0.0&time=" + System.currentTimeMillis();
        updateProcess.mDownloadTask = new DownloadTask(updateProcess, updateProcess.context, 4000, 4000, "GET", "", true, false, true, DownloadTask.ProtocolType.HTTPS);
        updateProcess.mDownloadTask.execute(dUrl, path);
        updateProcess.isUpdatingInProgress = true;
        return view;
    }

    /**
     * Replaces this page with the result page; TIME_SERIES holds the start (0) and the elapsed time of each step.
     */
    public void showResult() {
        if (!isAdded())
            return;
        long[] times = new long[6];
        Arrays.fill(times, 1, 6, System.currentTimeMillis() - startTime);
        APFragmentResultUpdateBundle resultFragment = new APFragmentResultUpdateBundle();
        Bundle arguments = new Bundle();
        arguments.putLongArray("TIME_SERIES", times);
        resultFragment.setArguments(arguments);
        getParentFragmentManager().beginTransaction().replace(R.id.fr_layout, resultFragment).addToBackStack(null).commitAllowingStateLoss();
    }

    public void dropFragment() {
        updateProcess.finishDownloading();
        getParentFragmentManager().popBackStack();
    }
}
