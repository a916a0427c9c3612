/*
 * Shows one card for each APRegistrationFeatureData. onCreateViewHolder inflates the
 * cardview_registration layout, and the holder looks up the card's image, expiry and title views
 * once. onBindViewHolder then copies the item at that position into those views. The adapter keeps
 * the caller's list by reference, so changes to the list appear only after a notify call.
 */
package com.jalsafen.padvish.APAntiTheft;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsafen.padvish.APUtils.APUtils;
import com.jalsafen.padvish.R;

import java.util.List;

public class APRegisterRecyclerViewAdapter extends RecyclerView.Adapter<APRegisterRecyclerViewAdapter.viewHolder>
{
    private List<APRegistrationFeatureData> featuresList;
    Context context;

    public APRegisterRecyclerViewAdapter(List<APRegistrationFeatureData> featuresList, Context context)
    {
        this.featuresList = featuresList;
        this.context = context;
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview_registration, viewGroup, false);
        return new viewHolder(v,context);
    }

    @Override
    public void onBindViewHolder(viewHolder viewHolder, int i)
    {
        APRegistrationFeatureData mPosition = featuresList.get(i);
        viewHolder.img.setImageResource(mPosition.getImg());
        viewHolder.exp.setText(mPosition.getExpireTime());
        // Text size is worked out for each view by APUtils.setTextViewSize after its text is set,
        // for both the expiry and the title.
        viewHolder.exp.setTextSize(APUtils.setTextViewSize(viewHolder.exp, context));
        viewHolder.title.setText(mPosition.getTitle());
        viewHolder.title.setTextSize(APUtils.setTextViewSize(viewHolder.title, context));
    }

    @Override
    public int getItemCount()
    {
        return featuresList.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        protected ImageView img;
        protected TextView exp;
        protected TextView title;

        /**
         * The lookups happen once per inflated card, so each later bind reuses the same view
         * references.
         */
        public viewHolder(View itemView, Context c)
        {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.card_image);
            exp = (TextView) itemView.findViewById(R.id.card_expire_date);
            title = (TextView) itemView.findViewById(R.id.register_card_title);
        }

        @Override
        public void onClick(View v) {

        }

    }

}
