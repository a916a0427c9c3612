/*
 * Finishes the report-link activity when its dialog is dismissed, so the activity does not outlive
 * the dialog.
 */
package app.antiphishing.listeners;

import android.content.DialogInterface;

import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingReportLink;

public final class ReportLinkDismissListener implements DialogInterface.OnDismissListener {
  public final APActivityAntiPhishingReportLink.AntiPhishingReportLink gateway;

  public ReportLinkDismissListener(APActivityAntiPhishingReportLink.AntiPhishingReportLink gateway) {
    this.gateway = gateway;
  }

  @Override // android.content.DialogInterface.OnDismissListener
  public final void onDismiss(DialogInterface dialogInterface) {
    this.gateway.activity.finish();
  }
}
