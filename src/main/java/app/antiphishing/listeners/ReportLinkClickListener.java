package app.antiphishing.listeners;

import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingReportLink;

/**
 * Validates the typed phishing URL: an empty field and a value not matching Patterns.WEB_URL each
 * get their own short toast; a valid one is sent as a link report.
 */
public final class ReportLinkClickListener implements View.OnClickListener {
  public final APActivityAntiPhishingReportLink.AntiPhishingReportLink gateway;

  public ReportLinkClickListener(APActivityAntiPhishingReportLink.AntiPhishingReportLink gateway) {
    this.gateway = gateway;
  }

  @Override
  public final void onClick(View view) {
    String url = gateway.editTextPhishingUrl.getText().toString();
    // Empty text is checked first so it gets the empty-field message rather than the invalid-URL
    // one.
    if (url.equals("")) {
      Toast.makeText(gateway.activity, gateway.activity.getResources().getString(R.string.txt_empty_et_in_anti_phishing_link), Toast.LENGTH_SHORT).show();
    } else if (!Patterns.WEB_URL.matcher(url).matches() && !Patterns.WEB_URL.matcher(url).matches()) {
      Toast.makeText(gateway.activity, gateway.activity.getResources().getString(R.string.txt_valid_et_in_anti_phishing_link), Toast.LENGTH_SHORT).show();
    } else {
      gateway.new SendReportRequest().execute(url);
    }
  }
}
