/*
 * Pastes the clipboard's text into the license serial field. It reads the primary clip from the
 * system clipboard service. If the first item has text, that text replaces the field's contents;
 * otherwise a short toast reports an empty clipboard.
 */
package app.license.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.licensemanager.APActivityLicenseEnterSerialNumber;

import java.util.Objects;

public final class SerialNumberPasteListener implements View.OnClickListener {
    public final APActivityLicenseEnterSerialNumber.LicenseEnterSerialNumberDialog dialog;

    public SerialNumberPasteListener(APActivityLicenseEnterSerialNumber.LicenseEnterSerialNumberDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        ClipboardManager mAddClipBoard = (ClipboardManager) dialog.enterSerialActivity.getSystemService("clipboard");
        String mClipBoardStr = null;
        // requireNonNull throws if the clipboard service is unavailable. Only the first clip item
        // is read.
        ClipData primaryClip = Objects.requireNonNull(mAddClipBoard).getPrimaryClip();
        if (primaryClip != null && primaryClip.getItemAt(0).getText() != null) {
            mClipBoardStr = primaryClip.getItemAt(0).getText().toString();
        }
        if (mClipBoardStr != null) {
            dialog.etEnterLicenseSerialNumber.setText(mClipBoardStr);
            return;
        }
        Toast.makeText(dialog.enterSerialActivity.context, R.string.txt_license_manager_empty_clipboard, Toast.LENGTH_SHORT).show();
    }
}
