/*
 * Feeds a RecyclerView of app entries held as ModelJalbeRex, where adapter position 0 becomes an
 * empty spacer row and each later position a full app card. getItemViewType splits positions into
 * types 0 and 1, and onCreateViewHolder inflates one layout for both. onBindViewHolder either
 * hides the row's children or fills in the name, icon, click handler, a risk bar tinted by score,
 * a risk label and an animated permission count. The stored context supplies resources and the
 * language preference, and each type-1 bind overwrites the three animation fields.
 */
package com.jalsafen.padvish.app.jalberex.adapter;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.jalberex.listeners.adapter.OpenItemInfoClickListener;
import app.jalberex.listeners.adapter.PermissionCountAnimatorListener;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.animationlib.CountAnimationTextView.CountAnimationTextView;
import com.jalsafen.padvish.utilities.Utilities;
import com.jalsafen.padvish.utilities.datastructure.ModelJalbeRex;

import java.util.ArrayList;

public class APAdapterApplicationsList extends RecyclerView.Adapter {

    /**
     * Indexed directly by adapter position. Index 0 is counted but binds no item data, so app
     * entries shown as cards start at index 1.
     */
    public ArrayList<ModelJalbeRex> itemList;
    /**
     * Each type-1 bind replaces these with new animators for that row, so they refer only to the
     * most recently bound row.
     */
    public ObjectAnimator iconAnimator;
    public ObjectAnimator progressAnimator;
    public AlphaAnimation alphaAnimation;
    /**
     * Supplies colors, strings and the language preference to the adapter and to every holder it
     * creates.
     */
    public Context context;


    public APAdapterApplicationsList(Context context, ArrayList<ModelJalbeRex> itemList) {
        this.itemList = itemList;
        this.context = context;
    }


    /**
     * Looks up the row's child views once per inflated row, so binds reuse them instead of
     * searching again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView apkName;
        public TextView txtPermission;
        public ImageView mImageViewIcon;
        public ProgressBar progressBarRisk;
        public CardView cardView;
        public TextView permRiskStatus;
        public CountAnimationTextView numberPermission;


        public ViewHolder(View view, Context context) {
            super(view);
            apkName = view.findViewById(R.id.tv_app_name_in_item_application_list);
            mImageViewIcon = view.findViewById(R.id.iv_application_icon_in_item_application_list);
            cardView = view.findViewById(R.id.card_view_in_item_application_list);
            progressBarRisk = view.findViewById(R.id.pb_application_risk_in_item_application_list);
            // Doubles the bar's vertical scale so the risk bar draws thicker.
            progressBarRisk.setScaleY(2f);
            permRiskStatus = view.findViewById(R.id.tv_app_permission_risk_status_in_item_application_list);
            numberPermission = view.findViewById(R.id.tv_app_permission_num_value_in_item_application_list);
            txtPermission = view.findViewById(R.id.tv_app_permission_title_in_item_application_list);

            try {

                // Name alignment follows the stored language: "en" aligns left, "fa" aligns right,
                // and any other value keeps the layout's gravity. A failure here is reported with
                // this tag, and the holder is still built.
                String languageFromSharedPreferences = Utilities.getEncryptedSharedPreferences(context).getString(context.getResources().getString(R.string.sharedpreferences_for_settings_language_show_choose_language), "en");
                if (languageFromSharedPreferences != null) {
                    if (languageFromSharedPreferences.equals("en")) {
                        apkName.setGravity(Gravity.LEFT);
                    } else if (languageFromSharedPreferences.equals("fa")) {
                        apkName.setGravity(Gravity.RIGHT);
                    }
                }

            } catch (Exception CatchException) {
                NumberFormatUtils.Exeption("APAdapterApplicationsList : ViewHolder", CatchException, view.getContext());
            }

        }


        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            throw null;
        }
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        try {
            // onCreateViewHolder only creates this ViewHolder, so every cast below matches. The
            // switch keys on the type that getItemViewType gave this position.
            switch (holder.getItemViewType()) {
                // For the spacer row, children are made INVISIBLE so they still take space, and
                // the card is made transparent with no elevation. RecyclerView pools holders by
                // view type, so these hidden holders are not reused for type-1 positions.
                case 0:

                    ((APAdapterApplicationsList.ViewHolder) holder).mImageViewIcon.setVisibility(View.INVISIBLE);
                    ((APAdapterApplicationsList.ViewHolder) holder).apkName.setVisibility(View.INVISIBLE);
                    ((APAdapterApplicationsList.ViewHolder) holder).numberPermission.setVisibility(View.INVISIBLE);
                    ((APAdapterApplicationsList.ViewHolder) holder).txtPermission.setVisibility(View.INVISIBLE);
                    ((APAdapterApplicationsList.ViewHolder) holder).progressBarRisk.setVisibility(View.INVISIBLE);
                    ((APAdapterApplicationsList.ViewHolder) holder).permRiskStatus.setVisibility(View.INVISIBLE);

                    ((APAdapterApplicationsList.ViewHolder) holder).cardView.setCardBackgroundColor(this.context.getResources().getColor(R.color.transparent_color, null));
                    ((APAdapterApplicationsList.ViewHolder) holder).cardView.setElevation(0);
                    break;

                case 1:

                    ((APAdapterApplicationsList.ViewHolder) holder).apkName.setText(itemList.get(position).apkName);

                    // When the icon is null, a recycled holder keeps the drawable it showed
                    // before.
                    if (itemList.get(position).appIcon != null)
                        ((APAdapterApplicationsList.ViewHolder) holder).mImageViewIcon.setImageDrawable(itemList.get(position).appIcon);


                    ((APAdapterApplicationsList.ViewHolder) holder).cardView.setOnClickListener(new OpenItemInfoClickListener(this, position));

                    final boolean is_right_to_left = context.getResources().getBoolean(R.bool.is_right_to_left);


                    // Three fades run on each bind: the icon's alpha over 3 s, the bar's progress
                    // from 0 to the item's progressBar value over 2 s, and the risk label fading
                    // in after 200 ms for 800 ms.
                    iconAnimator = ObjectAnimator.ofFloat(((APAdapterApplicationsList.ViewHolder) holder).mImageViewIcon, "alpha", 0f, 1f);
                    iconAnimator.setDuration(3000);
                    iconAnimator.setInterpolator(new DecelerateInterpolator());
                    iconAnimator.start();

                    progressAnimator = ObjectAnimator.ofInt(((APAdapterApplicationsList.ViewHolder) holder).progressBarRisk, "progress", 0, itemList.get(position).progressBar);
                    progressAnimator.setDuration(2000);
                    progressAnimator.setInterpolator(new DecelerateInterpolator());
                    progressAnimator.start();

                    alphaAnimation = new AlphaAnimation(0, 1);
                    alphaAnimation.setStartOffset(200);
                    alphaAnimation.setDuration(800);
                    ((APAdapterApplicationsList.ViewHolder) holder).permRiskStatus.startAnimation(alphaAnimation);


                    // The tint comes from progressPercent, not from the progressBar value the bar
                    // animates to. Bands are [0,3) green, [3,9) orange across two branches, and
                    // [9,12) red; for example, 7 matches the second orange branch. Values below 0
                    // or at 12 and above set no filter, so the drawable keeps its previous tint.
                    if (itemList.get(position).progressPercent >= 0 && itemList.get(position).progressPercent < 3) {
                        (((APAdapterApplicationsList.ViewHolder) holder).progressBarRisk.getProgressDrawable()).setColorFilter(context.getColor(R.color.colorGreenNoPotentialRisk), PorterDuff.Mode.SRC_IN);

                    } else if (3 <= itemList.get(position).progressPercent && itemList.get(position).progressPercent < 6) {
                        (((APAdapterApplicationsList.ViewHolder) holder).progressBarRisk.getProgressDrawable()).setColorFilter(context.getColor(R.color.colorOrangeMediumPotentialRisk), PorterDuff.Mode.SRC_IN);

                    } else if (6 <= itemList.get(position).progressPercent && itemList.get(position).progressPercent < 9) {
                        (((APAdapterApplicationsList.ViewHolder) holder).progressBarRisk.getProgressDrawable()).setColorFilter(context.getColor(R.color.colorOrangeMediumPotentialRisk), PorterDuff.Mode.SRC_IN);

                    } else if (9 <= itemList.get(position).progressPercent && itemList.get(position).progressPercent < 12) {
                        (((APAdapterApplicationsList.ViewHolder) holder).progressBarRisk.getProgressDrawable()).setColorFilter(context.getColor(R.color.colorRedHighPotentialRisk), PorterDuff.Mode.SRC_IN);

                    }


                    // 0 = high risk, 2 = medium risk, anything else = no risk
                    switch (itemList.get(position).permRiskStatusFlag | 0) {
                        case 0:
                            ((ViewHolder) holder).permRiskStatus.setText(this.context.getResources().getString(R.string.high_potential_risk));
                            ((ViewHolder) holder).permRiskStatus.setTextColor(context.getColor(R.color.colorRedHighPotentialRisk));
                            break;


                        case 2:
                            ((ViewHolder) holder).permRiskStatus.setText(this.context.getResources().getString(R.string.medium_potential_risk));
                            ((ViewHolder) holder).permRiskStatus.setTextColor(context.getColor(R.color.colorOrangeMediumPotentialRisk));
                            break;


                        default:
                            ((ViewHolder) holder).permRiskStatus.setText(this.context.getResources().getString(R.string.no_potential_risk));
                            ((ViewHolder) holder).permRiskStatus.setTextColor(context.getColor(R.color.colorGreenNoPotentialRiskDark));
                            break;

                    }


                    // In right-to-left layouts, a nonzero count is passed through
                    // ConvertNumberEngToPer and then Integer.parseInt to get the animation's end
                    // value, and PermissionCountAnimatorListener sets each frame's text. A parse
                    // failure reaches the outer catch and is reported.
                    if (is_right_to_left == true) {
                        if (itemList.get(position).numberOfPermission != 0) {
                            ValueAnimator animator = ValueAnimator.ofInt(0, Integer.parseInt(NumberFormatUtils.ConvertNumberEngToPer(itemList.get(position).numberOfPermission + "")));
                            animator.setDuration(1500);
                            animator.addUpdateListener(new PermissionCountAnimatorListener(this, ((ViewHolder) holder)));
                            animator.start();
                        } else {
                            // With zero permissions, the substring "no" in the localized string is
                            // replaced by the Persian literal. An exception there only prints a
                            // trace, and the unchanged text is still set.
                            String noPerText = context.getResources().getString(R.string.no);
                            try {
                                noPerText = noPerText.replace("no", "بدون");
                            } catch (Exception CatchException) {
                                CatchException.printStackTrace();
                            }
                            ((ViewHolder) holder).numberPermission.setText(noPerText);
                        }

                    } else {

                        // In left-to-right layouts, the count steps from 0 to numberOfPermission
                        // over 1.5 s and each frame shows the integer as text, so a count of 14
                        // shows 0 rising to 14. Zero skips the animation and shows R.string.no
                        // unchanged.
                        if (itemList.get(position).numberOfPermission != 0) {
                            ValueAnimator animator = ValueAnimator.ofInt(0, itemList.get(position).numberOfPermission);
                            animator.setDuration(1500);
                            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    String h = animation.getAnimatedValue().toString();
                                    ((ViewHolder) holder).numberPermission.setText(h);
                                }
                            });
                            animator.start();
                        } else {
                            ((ViewHolder) holder).numberPermission.setText(this.context.getResources().getString(R.string.no));
                        }


                    }

                    break;


                default:
                    break;

            }

        } catch (Exception CatchException) {
            // An exception anywhere in binding, such as a bad index, is reported with this tag
            // instead of being thrown, and the row stays partly bound.
            NumberFormatUtils.Exeption("APAdapterApplicationsList : onBindViewHolder", CatchException, this.context);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types share this layout. It is inflated against the parent for layout params
        // but not attached, because RecyclerView attaches rows itself, and the holder gets the
        // adapter's context for the preference lookup.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_application_list, parent, false);
        return new APAdapterApplicationsList.ViewHolder(view, context);
    }


    @Override
    public int getItemCount() {
        // Counts every element, including index 0, which becomes the spacer, so an empty list
        // shows no rows at all.
        return itemList.size();
    }


    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {

        // clearAnimation acts on the row's root view when the row leaves the window.
        holder.itemView.clearAnimation();
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to the spacer type and every other position to the card type, so a list
        // of n items shows one spacer and n - 1 cards.
        return (position == 0) ? 0 : 1;
    }

}
