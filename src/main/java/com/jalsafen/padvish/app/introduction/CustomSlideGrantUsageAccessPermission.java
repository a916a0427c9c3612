/*
 * An introduction slide that offers buttons for usage access, Android system permissions and, from
 * Android Q on, drawing over other apps. Each button gets a listener from
 * app.introduction.permissions that is given this slide. onResume hides any button whose
 * permission is already granted, and the wizard cannot move on until usage stats access is
 * granted. The inner dialog classes share one setup on DialogCreatorFirstMode: they set the
 * layout, make the dialog non-cancelable, hide the inherited cancel button, set the header title
 * and wire their own buttons to listener classes. Each dialog exposes the slide through its slide
 * field.
 */
package com.jalsafen.padvish.app.introduction;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.animationlib.introscreen.SlideFragment;
import app.introduction.permissions.AskPermissionDismissClickListener;
import app.introduction.permissions.AskPermissionDismissListener;
import app.introduction.permissions.AskPermissionRequestClickListener;
import app.introduction.permissions.ExplainPermissionRequestClickListener;
import app.introduction.permissions.OverlayDialogDismissClickListener;
import app.introduction.permissions.OverlayPermissionSettingsClickListener;
import app.introduction.permissions.PermissionCheckClickListener;
import app.introduction.permissions.ShowOverlayDialogClickListener;
import app.introduction.permissions.UsageAccessCheckClickListener;
import app.introduction.permissions.UsageAccessExplainDismissClickListener;
import app.introduction.permissions.UsageAccessSettingsClickListener;
import com.jalsafen.padvish.modules.dialog.DialogCreatorFirstMode;
import com.jalsafen.padvish.utilities.PermissionUtil;

import java.util.List;
import java.util.Objects;

/** The class responsible for manging the app permissions . */
public class CustomSlideGrantUsageAccessPermission extends SlideFragment {

    /** The button for managing usage access permission. */
    public Button btnUsageAccess;

    /** The button for managing android system permissions. */
    public Button btnAndroidSystemPermissions;

    /** The button for managing app overlay permission. */
    public Button btnAppOverlay;

    /** The pop up dialogs */
    public ExplainAppOverlayPermissionManuallyDialog explainAppOverlayPermissionManuallyDialog;
    /**
     * These dialog fields and listOfPermissionsNeeded are not assigned in this class; they are
     * public for the code that holds the slide.
     */
    public ExplainUsageAccessPermissionManuallyDialog explainUsageAccessPermissionManuallyDialog;

    /** The list of needed permissions. */
    public List<String> listOfPermissionsNeeded;

    @Override
    public boolean canMoveFurther() {
        // requireNonNull throws if the fragment is not attached, so this check only works while
        // the slide is on screen.
        return PermissionUtil.hasUsageStatsPermission(Objects.requireNonNull(getContext()));
    }

    @Override
    public String cantMoveFurtherErrorMessage() {
        return getString(R.string.error_message_not_granting_usage_access_permission);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_fragment_slide_permission_in_introduction, container, false);

        btnUsageAccess = v.findViewById(R.id.wiz_btn_set_usage_access);
        btnAndroidSystemPermissions = v.findViewById(R.id.wiz_btn_set_android_system_permissions);
        btnAppOverlay = v.findViewById(R.id.wiz_btn_set_app_overlay);
        // Below Android Q the overlay button is removed from the layout and gets no listener.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            btnAppOverlay.setVisibility(View.VISIBLE);
            btnAppOverlay.setOnClickListener(new ShowOverlayDialogClickListener(this));
        } else {
            btnAppOverlay.setVisibility(View.GONE);
        }

        btnUsageAccess.setOnClickListener(new UsageAccessCheckClickListener(this));
        btnAndroidSystemPermissions.setOnClickListener(new PermissionCheckClickListener(this));

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs again when the user comes back from a settings screen, so a permission
        // granted there hides its button at once. Buttons are only ever hidden here, never shown
        // again.
        if (PermissionUtil.hasUsageStatsPermission(Objects.requireNonNull(getContext()))) {
            btnUsageAccess.setVisibility(View.GONE);
        }

        // The non-short-circuit & queries all three permissions. The button hides only when all of
        // them are granted; one denied permission keeps it visible.
        boolean isAllPermissionsGranted = getContext().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                & getContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                & getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (isAllPermissionsGranted) {
            btnAndroidSystemPermissions.setVisibility(View.GONE);
        }

        // On versions below Q the overlay button is already GONE, so hiding it again has no
        // effect.
        if (Settings.canDrawOverlays(getContext())) {
            btnAppOverlay.setVisibility(View.GONE);
        }
    }

    @Override
    public int backgroundColor() {
        return R.color.white;
    }

    @Override
    public int buttonsColor() {
        return R.color.colorPurpleNormalInLicenseManager;
    }


    /**
     * There is no access to some permissions.
     * First mode of the dialog shows these permissions and ask user to grant them or dismiss the dialog.
     */
    public class AskPermissionManuallyDialogFirstMode extends DialogCreatorFirstMode {
        /**
         * Gives the listener classes access to the owning fragment, since they receive only the
         * dialog.
         */
        public final CustomSlideGrantUsageAccessPermission slide = CustomSlideGrantUsageAccessPermission.this;

        /**
         * Constructor of @link{AskPermissionManuallyDialogFirstMode} class
         * @param activity current activity
         */
        public AskPermissionManuallyDialogFirstMode(Activity activity) {
            super(activity);
            // Only a missing resource is caught. It is reported through NumberFormatUtils.Exeption
            // with a tag naming this dialog, and the steps after the failing one do not run.
            try {
                setContentView(R.layout.layout_dialog_ask_permission_manually);

                Button btnDialogCancel = this.btnDialogCancel;
                final Button btnOk = findViewById(R.id.btn_ok_in_dialog_ask_permission_manually);
                final Button btnCancel = findViewById(R.id.btn_cancel_in_dialog_ask_permission_manually);

                // Because the dialog is not cancelable, back and outside taps do not close it;
                // only the wired buttons can.
                mDialog.setCancelable(false);
                setDialogSize(0.8f, ViewGroup.LayoutParams.WRAP_CONTENT, 0.25f);
                // The base class's cancel button is hidden, so the layout's own cancel and OK
                // buttons are the only way out.
                btnDialogCancel.setVisibility(View.INVISIBLE);

                String titleOfHeader = CustomSlideGrantUsageAccessPermission.this.getString(R.string.tv_txt_dialog_header_title_ask_permission);
                tvDialogTitleHeader.setText(titleOfHeader);

                // The dismiss listener runs on every dismissal, whichever button causes it.
                mDialog.setOnDismissListener(new AskPermissionDismissListener(this));

                btnCancel.setOnClickListener(new AskPermissionDismissClickListener(this));

                btnOk.setOnClickListener(new AskPermissionRequestClickListener(this));
            } catch (Resources.NotFoundException ex) {
                NumberFormatUtils.Exeption("CustomSlideGrantUsageAccessPermission : AskPermissionManuallyDialogFirstMode", ex, CustomSlideGrantUsageAccessPermission.this.getContext());
            }
        }
    }

    /**
     * here we explain user some reasons why we want permissions with our language
     */
    public class ExplainPermissionCausality  extends DialogCreatorFirstMode {
        public final CustomSlideGrantUsageAccessPermission slide = CustomSlideGrantUsageAccessPermission.this;

        /**
         * Offers only an OK button and sets no dismiss listener, so closing depends entirely on
         * ExplainPermissionRequestClickListener.
         */
        public ExplainPermissionCausality(Activity activity) {
            super(activity);
            try {
                setContentView(R.layout.layout_dialog_explain_permission_causality);

                Button btnDialogCancel = this.btnDialogCancel;
                final Button btnOk = findViewById(R.id.btn_ok_in_dialog_explain_permission_causality);

                mDialog.setCancelable(false);
                setDialogSize(0.8f, ViewGroup.LayoutParams.WRAP_CONTENT, 0.25f);
                btnDialogCancel.setVisibility(View.INVISIBLE);

                String titleOfHeader = CustomSlideGrantUsageAccessPermission.this.getString(R.string.tv_txt_dialog_header_title_ask_permission);
                tvDialogTitleHeader.setText(titleOfHeader);

                btnOk.setOnClickListener(new ExplainPermissionRequestClickListener(this));

            } catch (Resources.NotFoundException ex) {
                NumberFormatUtils.Exeption("CustomSlideGrantUsageAccessPermission : ExplainPermissionCausality", ex, CustomSlideGrantUsageAccessPermission.this.getContext());
            }
        }
    }

    /**
     * The second mode of the dialog shows a brief explanation
     * that show user how he could manually grant permission if he still want to be protected.
     */
    public class ExplainUsageAccessPermissionManuallyDialog extends DialogCreatorFirstMode {
        public final CustomSlideGrantUsageAccessPermission slide = CustomSlideGrantUsageAccessPermission.this;

        /**
         * Constructor of @link{ExplainUsageAccessPermissionManuallyDialog} class
         * @param activity current activity
         */
        public ExplainUsageAccessPermissionManuallyDialog(Activity activity) {
            super(activity);
            // As in the other dialogs, a missing resource is caught, but here it is only printed
            // to the stack trace and not reported through NumberFormatUtils.
            try {
                setContentView(R.layout.layout_dialog_explain_usage_access_permission_manually);

                Button btnDialogCancel = this.btnDialogCancel;
                Button btnCancel = findViewById(R.id.btn_cancel_in_dialog_ask_usage_access_permission_manually);
                // Both this layout and the overlay dialog's layout use the id btn_ok; each lookup
                // searches only its own dialog's content, so the two do not clash.
                Button btnOk = findViewById(R.id.btn_ok);

                mDialog.setCancelable(false);
                setDialogSize(0.8f, ViewGroup.LayoutParams.WRAP_CONTENT, 0.25f);
                btnDialogCancel.setVisibility(View.INVISIBLE);

                String titleOfHeader = CustomSlideGrantUsageAccessPermission.this.getString(R.string.tv_txt_dialog_header_title_ask_permission);
                tvDialogTitleHeader.setText(titleOfHeader);

                btnOk.setOnClickListener(new UsageAccessSettingsClickListener(this));

                btnCancel.setOnClickListener(new UsageAccessExplainDismissClickListener(this));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows dialogs about app overlay permission.
     */
    public class ExplainAppOverlayPermissionManuallyDialog extends DialogCreatorFirstMode {
        public final CustomSlideGrantUsageAccessPermission slide = CustomSlideGrantUsageAccessPermission.this;

        /**
         * Constructor of @link{ExplainAppOverlayPermissionManuallyDialog} class
         * @param activity current activity
         */
        public ExplainAppOverlayPermissionManuallyDialog(Activity activity) {
            super(activity);

            // Unlike the other dialogs, this constructor has no try block, so a missing resource
            // exception goes to the caller that creates the dialog.
            setContentView(R.layout.layout_activity_dialog_ask_app_overlay_manually);

            Button btnDialogCancel = this.btnDialogCancel;
            Button btnOk = findViewById(R.id.btn_ok);
            Button btnCancel = findViewById(R.id.btn_cancel_in_dialog_ask_app_overlay_manually);

            mDialog.setCancelable(false);
            setDialogSize(0.8f, ViewGroup.LayoutParams.WRAP_CONTENT, 0.25f);
            btnDialogCancel.setVisibility(View.INVISIBLE);

            String titleOfHeader = CustomSlideGrantUsageAccessPermission.this.getString(R.string.tv_txt_dialog_header_title_ask_permission);
            tvDialogTitleHeader.setText(titleOfHeader);

            // Cancel and OK go to separate listeners: one closes the dialog and the other leads to
            // the overlay permission settings.
            btnCancel.setOnClickListener(new OverlayDialogDismissClickListener(this));

            btnOk.setOnClickListener(new OverlayPermissionSettingsClickListener(this));
        }
    }
}
