/*
 * Fills the main screen's statistics from the list of anti-phishing transactions. It counts fraud
 * transactions and shows the total, the fraud count and the safe share in percent, with Persian
 * digits when the activity language is "fa". It then rebuilds the ring chart. With the switch not
 * at position 1, the chart animates fraud and safe arcs and the visited and blocked gateway texts
 * are updated. At position 1 it draws a static grey ring at the safe share and leaves those two
 * texts unchanged.
 */
package app.antiphishing.listeners;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import android.graphics.Color;

import androidx.lifecycle.Observer;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.animationlib.decoviewlib.charts.SeriesItem;
import com.jalsafen.padvish.animationlib.decoviewlib.events.DecoEvent;
import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingMain;
import com.jalsafen.padvish.databases.entities.AntiPhishingTransactionEntity;
import com.jalsafen.padvish.utilities.enums.AntiPhishingTransactionType;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class StatisticsObserver implements Observer {
  public final APActivityAntiPhishingMain activity;

  public StatisticsObserver(APActivityAntiPhishingMain activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(Object transactions) {
    List<AntiPhishingTransactionEntity> list = (List) transactions;
    Objects.requireNonNull(activity);
    int fraudCount = 0;
    for (AntiPhishingTransactionEntity antiPhishingTransactionEntity : list) {
      AntiPhishingTransactionType antiPhishingTransactionType = antiPhishingTransactionEntity.transactionType;
      // Only FRAUD, FRAUD_BLACK and FRAUD_TRUSTED count as blocked; any other type counts only
      // toward the total.
      if (antiPhishingTransactionType == AntiPhishingTransactionType.FRAUD || antiPhishingTransactionType == AntiPhishingTransactionType.FRAUD_BLACK || antiPhishingTransactionType == AntiPhishingTransactionType.FRAUD_TRUSTED) {
        fraudCount++;
      }
    }
    // Share of fraud transactions in percent; 100 when there are none recorded
    int fraudPercent = list.size() != 0 ? (int) ((((float) fraudCount) / ((float) list.size())) * 100.0f) : 100;
    if (activity.lang.equals("fa")) {
      activity.tvCheckedLinks.setText(String.format(Locale.getDefault(), "%s", NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(list.size()))));
      activity.tvBlockLinks.setText(String.format(Locale.getDefault(), "%s", NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(fraudCount))));
      activity.tvPercentageOfChart.setText(String.format(Locale.getDefault(), "%s%%", NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(100 - fraudPercent))));
    } else {
      activity.tvCheckedLinks.setText(String.format(Locale.getDefault(), "%s", Integer.valueOf(list.size())));
      activity.tvBlockLinks.setText(String.format(Locale.getDefault(), "%s", Integer.valueOf(fraudCount)));
      activity.tvPercentageOfChart.setText(String.format(Locale.getDefault(), "%s%%", Integer.valueOf(100 - fraudPercent)));
    }
    // The chart is cleared first so that each emission rebuilds it instead of stacking new series
    // on top of old ones.
    activity.dvStatisticChart.deleteAll();
    int firstSeriesIndex = 0;
    int secondSeriesIndex = 0;
    // Any position other than 1, which OnOffSwitchListener treats as off, gets the animated chart.
    if (activity.sbgOnOff.getPosition() != 1) {
      SeriesItem.Builder backgroundSeries = new SeriesItem.Builder(Color.argb(255, 218, 218, 218));
      backgroundSeries.setRange(0.0f, 100.0f, 100.0f);
      backgroundSeries.setInitialVisibility(true);
      backgroundSeries.setLineWidth(20.0f);
      activity.dvStatisticChart.addSeries(backgroundSeries.build());
      // With fraudPercent at 100 no coloured arcs are added, so both indices stay 0 and the events
      // below target the background series added first.
      if (fraudPercent != 100) {
        SeriesItem.Builder fraudSeries = new SeriesItem.Builder(Color.parseColor("#f16c00"));
        fraudSeries.setRange(0.0f, 100.0f, 0.0f);
        fraudSeries.setInitialVisibility(false);
        fraudSeries.setLineWidth(18.0f);
        firstSeriesIndex = activity.dvStatisticChart.addSeries(fraudSeries.build());
        SeriesItem.Builder safeSeries = new SeriesItem.Builder(Color.parseColor("#b9e342"));
        safeSeries.setRange(0.0f, 100.0f, 0.0f);
        safeSeries.setInitialVisibility(false);
        safeSeries.setShowPointWhenEmpty(false);
        safeSeries.setLineWidth(18.0f);
        secondSeriesIndex = activity.dvStatisticChart.addSeries(safeSeries.build());
      }
      // The fraud arc is driven to the full 100 and the safe arc to the safe share, for example 63
      // in the example above. Each event is linked to its series by the index returned from
      // addSeries.
      DecoEvent.Builder fraudEvent = new DecoEvent.Builder(100.0f).setIndex(firstSeriesIndex).setDuration(2000);
      fraudEvent.setDelay(700);
      activity.dvStatisticChart.addEvent(fraudEvent.build());
      DecoEvent.Builder safeEvent = new DecoEvent.Builder((float) (100 - fraudPercent)).setIndex(secondSeriesIndex).setDuration(2000);
      safeEvent.setDelay(600);
      activity.dvStatisticChart.addEvent(safeEvent.build());
      // For "fa" the counts are passed through the Persian digit converter and the method returns
      // here; otherwise the same texts get plain digits.
      if (activity.lang.equals("fa")) {
        activity.tvVisitedGateways.setText(String.format(Locale.getDefault(), activity.getResources().getString(R.string.txt_visited_gateways_enable_antiphishing), NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(list.size()))));
        activity.tvBlockedGateways.setText(String.format(Locale.getDefault(), activity.getResources().getString(R.string.txt_blocked_gateways_enable_antiphishing), NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(fraudCount))));
        return;
      }
      activity.tvVisitedGateways.setText(String.format(Locale.getDefault(), activity.getResources().getString(R.string.txt_visited_gateways_enable_antiphishing), String.valueOf(list.size())));
      activity.tvBlockedGateways.setText(String.format(Locale.getDefault(), activity.getResources().getString(R.string.txt_blocked_gateways_enable_antiphishing), String.valueOf(fraudCount)));
      return;
    }
    // At position 1 the ring is drawn straight at the safe share with no animation events.
    SeriesItem.Builder staticBackgroundSeries = new SeriesItem.Builder(Color.argb(255, 218, 218, 218));
    staticBackgroundSeries.setRange(0.0f, 100.0f, 100.0f);
    staticBackgroundSeries.setInitialVisibility(true);
    staticBackgroundSeries.setLineWidth(20.0f);
    activity.dvStatisticChart.addSeries(staticBackgroundSeries.build());
    SeriesItem.Builder staticSafeSeries = new SeriesItem.Builder(Color.parseColor("#d9d9d9"));
    staticSafeSeries.setRange(0.0f, 100.0f, (float) (100 - fraudPercent));
    staticSafeSeries.setInitialVisibility(true);
    staticSafeSeries.setLineWidth(18.0f);
    activity.dvStatisticChart.addSeries(staticSafeSeries.build());
  }
}
