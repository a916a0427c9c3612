package com.jalsafen.padvish.app;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Shows the character count as an error on the feedback field while the text is shorter than
 * the minimum or longer than the maximum, and clears it otherwise.
 */
public class CharacterCountErrorWatcherContactUs implements TextWatcher {
    public final TextInputLayout textInputLayout;
    public final int minCount, maxCount;

    public CharacterCountErrorWatcherContactUs(TextInputLayout textInputLayout, int minCount, int maxCount) {
        this.textInputLayout = textInputLayout;
        this.minCount = minCount;
        this.maxCount = maxCount;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = s.length();
        if (length < minCount || length > maxCount)
            textInputLayout.setError(length + "/" + maxCount);
        else
            textInputLayout.setError(null);
    }
}
