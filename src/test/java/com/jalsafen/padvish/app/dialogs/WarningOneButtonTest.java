package com.jalsafen.padvish.app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.jalsafen.padvish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WarningOneButtonTest {
    @Test
    public void showsTheTextsFromTheIntentAndReturnsTheButtonValue() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), APActivityWarningOneButtonFirstType.class)
                .putExtra("title_value", "Warning").putExtra("content_value", "Uninstall the other edition")
                .putExtra("btn_txt_value", "OK").putExtra("btn_value", 7);
        ActivityController<APActivityWarningOneButtonFirstType> controller = Robolectric.buildActivity(APActivityWarningOneButtonFirstType.class, intent).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Warning", ((TextView) dialog.findViewById(R.id.tv_title_dialog_header_in_dialog_header_main_parent_in_layout_basic_dialog)).getText().toString());
        assertEquals("Uninstall the other edition", ((TextView) dialog.findViewById(R.id.tv_content_in_dialog_warning_one_button_first_type)).getText().toString());
        Button button = dialog.findViewById(R.id.btn_in_dialog_warning_one_button_first_type);
        assertEquals("OK", button.getText().toString());

        button.performClick();
        Activity activity = controller.get();
        assertTrue(activity.isFinishing());
        assertEquals(7, org.robolectric.Shadows.shadowOf(activity).getResultCode());
    }
}
