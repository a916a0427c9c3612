/*
 * RecyclerView adapter that shows each APPaymentData as a cardview_payment card with a price,
 * description, image and interval. Every bound holder receives the adapter's feature string. A tap
 * on a card reads a SKU from readConfig, then asks the hosting APPaymentActivity to show a dialog
 * whose arguments depend on network access and on whether Bazaar is installed.
 */
package com.jalsafen.padvish;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsafen.padvish.APUtils.APUtils;

import java.util.List;

public class APPaymentAdapter extends RecyclerView.Adapter<APPaymentAdapter.viewHolder> {

    private List<APPaymentData> list;

    Context context ;

    /**
     * feature is copied into each holder on bind; expTime is only stored.
     */
    protected String feature ;
    protected String expTime ;

    public APPaymentAdapter(List<APPaymentData> listPaymentData,Context context,String _feature,String _expTime){
        this.list = listPaymentData ;
        this.context = context ;
        this.feature = _feature ;
        this.expTime = _expTime ;
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview_payment,viewGroup,false);
        return new viewHolder(v);
    }

    @Override
    public void onBindViewHolder(viewHolder viewHolder, int i) {
        APPaymentData paymentData = list.get(i);
        viewHolder.price.setText(paymentData.getPrice());
        viewHolder.desc.setText(paymentData.getDesc());
        viewHolder.img.setImageResource(paymentData.getImg());
        viewHolder.interval.setText(paymentData.getInterval());
        // Set on every bind because holders are recycled across positions.
        viewHolder.feature = this.feature;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        protected  TextView price,desc,interval;
        protected String feature ;
        protected ImageView img ;

        public viewHolder(View v){
            super(v);
            desc= (TextView) v.findViewById(R.id.payment_specs);
            price = (TextView) v.findViewById(R.id.payment_price);
            img = (ImageView) v.findViewById(R.id.payment_imageView);
            interval = (TextView) v.findViewById(R.id.payment_interval);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Read before the checks, though only the online-and-installed path passes it on.
            String sku = readConfig.getProperties(context);
            // Online with Bazaar passes the interval text and the sku; online without Bazaar
            // passes notinstall; offline passes disconnect. context must be an APPaymentActivity,
            // or the cast throws ClassCastException.
            if(APUtils.internetIsAvailable(context)) {
                if (APUtils.bazaarInstalled(context)) {
                    ((APPaymentActivity)context).showDialog(
                            interval.getText().toString(), feature, sku);
                } else {
                    ((APPaymentActivity)context).showDialog("", feature, "notinstall");
                }
            } else {
                ((APPaymentActivity)context).showDialog("", feature, "disconnect");
            }
        }

    }
}
