/*
 * Drives the junk cleaner's storage gauge from an animator. On each frame it sets
 * progressBarStorage to the animated value and rewrites tvPercentUsedStorage with that number
 * followed by a percent sign.
 */
package app.junk.listeners;

import android.animation.ValueAnimator;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.junkcleaner.APActivityJunkCleaner;
import com.jalsafen.padvish.utilities.NumberFormatUtils;

import java.util.Objects;

public final class StorageUsageAnimatorListener implements ValueAnimator.AnimatorUpdateListener
{
    public final APActivityJunkCleaner activity;

    public StorageUsageAnimatorListener(APActivityJunkCleaner activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator)
    {
        Objects.requireNonNull(activity);
        // The animated value must be an Integer, as produced by ValueAnimator.ofInt; a float
        // animator fails this cast with ClassCastException.
        int mProgress = (int) valueAnimator.getAnimatedValue();
        activity.progressBarStorage.setProgress(mProgress);
        // For "fa", the number is passed through ConvertNumberEngToPer before being formatted into
        // the resource string; otherwise, a frame value of 42 is formatted in as 42.
        if (activity.lang.equals("fa")) {
            activity.tvPercentUsedStorage.setText(String.format(activity.getResources()
                    .getString(R.string.junk_storage_used_percent),
                    NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(mProgress))));
        } else {
            activity.tvPercentUsedStorage.setText(String.format(activity.getResources()
                    .getString(R.string.junk_storage_used_percent), String.valueOf(mProgress)));
        }
        // setText replaces the text on each frame before this append, so the sign never
        // accumulates; a value of 42 shows as the formatted text followed by %.
        activity.tvPercentUsedStorage.append("%");
    }
}
