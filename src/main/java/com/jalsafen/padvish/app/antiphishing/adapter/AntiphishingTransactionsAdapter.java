/*
 * Binds transaction records to RecyclerView rows and turns taps on a row into database writes.
 * Each bind shows the shortened domain, browser and address, plus the network IP and the
 * occurrence time formatted for the saved language. It also shows the browser app's icon,
 * re-decoded at a small size, and a label and action text picked by transactionType. onClick
 * reaches the owning activity through clickListener and takes the entity at the tapped position
 * from its transactionEntities. It then either queues a delete of that transaction or, for SAFE
 * and FRAUD entries only, queues the insert of a blacklisted or trusted user link for the domain
 * and shows a toast. Both writes go through PadvishRoomDatabase.databaseWriteExecutor.
 */
package com.jalsafen.padvish.app.antiphishing.adapter;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingTransactions;
import app.antiphishing.listeners.TransactionItemClickListener;
import app.db.tasks.AntiPhishingTransactionDeleteTask;
import app.db.tasks.AntiPhishingUserLinkInsertTask;
import com.jalsafen.padvish.databases.PadvishRoomDatabase;
import com.jalsafen.padvish.databases.entities.AntiPhishingTransactionEntity;
import com.jalsafen.padvish.databases.entities.AntiPhishingUserLinkEntity;
import com.jalsafen.padvish.databases.repositories.AntiPhishingTransactionsRepository;
import com.jalsafen.padvish.databases.repositories.AntiPhishingUserLinksRepository;
import com.jalsafen.padvish.databases.viewmodels.AntiPhishingTransactionsViewModel;
import com.jalsafen.padvish.utilities.Utilities;
import com.jalsafen.padvish.utilities.enums.AntiPhishingTransactionType;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Declared over the raw RecyclerView.Adapter type, so the bind and click code cast holders to the
 * inner ViewHolder.
 */
public class AntiphishingTransactionsAdapter extends RecyclerView.Adapter {
    /**
     * Shared by reference with the caller and read by getItemCount and every bind. Clicks instead
     * look entities up in the activity's transactionEntities at the same position.
     */
    public ArrayList<AntiPhishingTransactionEntity> transactionsList; // antiPhishing list
    public Context context; // context
    /**
     * Never set in this class, so clicks are ignored while it is null. A non-null value must be a
     * TransactionItemClickListener, because onClick casts it to reach the activity.
     */
    public OnItemClickListener clickListener; // listener for clicking event

    public AntiphishingTransactionsAdapter(Context context, ArrayList<AntiPhishingTransactionEntity> transactionsList) {
        this.transactionsList = transactionsList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false since RecyclerView attaches the inflated row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.layout_item_adapter_in_antiphishing_in_apactivityantiphishingtransactions,
                parent, false);
        return new ViewHolder(v);
    }

    /**
     * Each branch below sets every property that varies by type, because RecyclerView reuses
     * holders and a value left from an earlier row would otherwise show through. Domain, browser
     * and address pass through Utilities.shrinkString with limits 22, 12 and 35, while the IP is
     * shown as stored. A null transactionType or occurrenceTime throws NullPointerException.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // set domain name
        ((ViewHolder) holder).tvDomainName.setText
                (Utilities.shrinkString(transactionsList.get(position).domainName, 22));

        // set browser name
        ((ViewHolder) holder).tvBrowserName.setText
                (Utilities.shrinkString(transactionsList.get(position).browserName, 12));

        // set web address
        ((ViewHolder) holder).tvWebAddress.setText
                (Utilities.shrinkString(transactionsList.get(position).webAddress, 35));

        // set ip network
        ((ViewHolder) holder).tvNetworkIP.setText(transactionsList.get(position).networkIP);

        // show the time according to the chosen language (persian or english)
        SharedPreferences sharedPreferences =
                Utilities.getEncryptedSharedPreferences(context);
        // Looked up for every row, and a missing key gives en. Only fa selects the Persian path,
        // so any other value formats the date as in the en case.
        String languageName =
                sharedPreferences.getString(
                        context.getString(R.string.sharedpreferences_for_settings_language_show_choose_language),
                        "en");

        // Guards against a stored null value, in which case the date text is left as it was.
        if (languageName != null) {
            // On the fa path the browser-name text is also rotated by -270 degrees, the same
            // orientation as 90; the else path does not set rotation.
            if (languageName.equals("fa")) { // here we handle the case of languages(english or persian)

                ((ViewHolder) holder).tvBrowserName.setRotation(-270);
                // The local named browserName holds the formatted date, not a browser name. It
                // uses the same format selector 2 as the other branch, and the result then goes
                // through ConvertNumberEngToPer.
                String browserName =
                        NumberFormatUtils.ConvertNumberEngToPer(NumberFormatUtils.convertTimestampToDateFormat
                                (2,
                                        transactionsList.get(position).occurrenceTime.getTime(), context));

                ((ViewHolder) holder).tvDateAndTime.setText(browserName); // set date and time according to the language

            } else {
                // Same formatting as the fa branch, without the number conversion.
                String browserName =
                        NumberFormatUtils.convertTimestampToDateFormat
                                (2,
                                        transactionsList.get(position).occurrenceTime.getTime(),
                                        context);

                ((ViewHolder) holder).tvDateAndTime.setText(browserName);
            }
        }

        // set browser icon
        final Resources resources = context.getResources();
        // Used to look up the launcher icon of the app whose package name is stored with the
        // transaction.
        final PackageManager packageManager = context.getPackageManager();
        String applicationPackageName = transactionsList.get(position).browserPackageName;
        // Preloaded with the default browser drawable so that a failed package lookup still leaves
        // a usable icon.
        Drawable icon = context.getDrawable(R.drawable.ic_default_browser_black_and_white);
        // Receives the PNG encoding of the icon for the two-pass decode below.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        try {

            // Replaces the default only when the package is installed; otherwise
            // NameNotFoundException skips this assignment.
            icon = packageManager.getApplicationIcon(applicationPackageName);
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only if the lookup failed and the default drawable also came back null; the
            // platform's generic app icon is used then.
            if (icon == null) {
                icon = resources.getDrawable(android.R.mipmap.sym_def_app_icon, null);
            }
        }

        // The drawable is turned into a bitmap and PNG-encoded into bos so it can be decoded again
        // at a reduced sample size. PNG is lossless, so the quality argument 100 has no effect.
        Bitmap bitmap = Utilities.getBitmapIconOfDrawable(icon);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        byte[] data = bos.toByteArray();

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the first decode only fills options.outWidth and outHeight
        // and returns no pixels. This gives calculateBitmapSampleSize the source size to compare
        // with the 50 by 50 target.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // inSampleSize divides each side by its value: for example, 4 turns a 192 by 192 PNG into
        // 48 by 48 pixels.
        options.inSampleSize =
                Utilities.calculateBitmapSampleSize(options, 50, 50);
        // Must be reset before the second decode, which would otherwise again return only bounds
        // and a null bitmap.
        options.inJustDecodeBounds = false;

        // Second decode with the computed inSampleSize; it can return null, which is handled
        // below.
        Bitmap decodedBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);

        // data is a separate array from toByteArray, so clearing the stream does not affect the
        // decoded bitmap.
        bos.reset();

        // If the sampled decode failed, the unsampled bitmap is scaled to 40 by 40 instead.
        if (decodedBitmap != null) {
            ((ViewHolder) holder).ivBrowserIcon.setImageDrawable(new BitmapDrawable(resources, decodedBitmap));
        } else {
            ((ViewHolder) holder).ivBrowserIcon.setImageDrawable
                    (new BitmapDrawable(resources,
                            Bitmap.createScaledBitmap(bitmap,
                                    (40), (40), true)));
        }

        // SAFE and FRAUD are the only types whose add-to-links icon and underline are visible,
        // matching the only types onClick acts on. SAFE_BLACK, SAFE_TRUSTED, FRAUD_TRUSTED and the
        // final else show an already-added text with icon and underline hidden. The final else
        // covers every type not named, not just one. INVISIBLE keeps the views' layout space, so
        // rows stay aligned.
        if (transactionsList.get(position).transactionType.equals(AntiPhishingTransactionType.SAFE)) {
            // set text inside label textView for safe websites
            ((ViewHolder) holder).tvItemLabel.setText(
                    context.getString(R.string.txt_antiphishing_transaction_item_label_safe));
            ((ViewHolder) holder).tvAddToLinks.setText(
                    context.getString(R.string.txt_antiphishing_transaction_item_function_add_to_black_links));

            ((ViewHolder) holder).tvAddToLinks.setTextColor(context.getColor(R.color.colorAntiPhishingTransactionTVFunctionAddToUserLinks));

            // set icon of item white user links visible for safe websites
            ((ViewHolder) holder).ivAddToLinks.setVisibility(View.VISIBLE); // make visible

            // set background color of item label view for safe websites
            ((ViewHolder) holder).vItemLabelBackground.setBackground(context.getDrawable(R.drawable.shape_background_item_safe_transaction_list_in_apactivityantiphishingtransactions));

            ((ViewHolder) holder).vUnderLine.setVisibility(View.VISIBLE);

        } else if (transactionsList.get(position).transactionType.equals(AntiPhishingTransactionType.SAFE_BLACK)) {
            // set text inside label textView for safe websites and added to black user links
            ((ViewHolder) holder).tvItemLabel.setText(
                    context.getString(R.string.txt_antiphishing_transaction_item_label_safe));

            ((ViewHolder) holder).tvAddToLinks.setText(
                    context.getString(R.string.txt_antiphishing_transaction_item_function_added_to_black_links));

            ((ViewHolder) holder).tvAddToLinks.setTextColor(context.getColor(R.color.colorAntiPhishingTransactionTVFunctionAddedToUserLinks));

            // hide icon of adding to user links for safe websites already added
            ((ViewHolder) holder).ivAddToLinks.setVisibility(View.INVISIBLE); // make invisible

            // set background color of item label view for safe websites
            ((ViewHolder) holder).vItemLabelBackground.setBackground(context.getDrawable(R.drawable.shape_background_item_safe_transaction_list_in_apactivityantiphishingtransactions));

            ((ViewHolder) holder).vUnderLine.setVisibility(View.INVISIBLE);

        }else if (transactionsList.get(position).transactionType.equals(AntiPhishingTransactionType.SAFE_TRUSTED)) {
            // set text inside label textView for safe websites and added to trusted user links
            ((ViewHolder) holder).tvItemLabel.setText(
                    context.getString(R.string.txt_antiphishing_transaction_item_label_safe));

            ((ViewHolder) holder).tvAddToLinks.setText(
                    context.getString(R.string.txt_antiphishing_transaction_item_function_added_to_trusted_links));

            ((ViewHolder) holder).tvAddToLinks.setTextColor(context.getColor(R.color.colorAntiPhishingTransactionTVFunctionAddedToUserLinks));

            // hide icon of adding to user links for safe websites already added
            ((ViewHolder) holder).ivAddToLinks.setVisibility(View.INVISIBLE); // make invisible

            // set background color of item label view for safe websites
            ((ViewHolder) holder).vItemLabelBackground.setBackground(context.getDrawable(R.drawable.shape_background_item_safe_transaction_list_in_apactivityantiphishingtransactions));

            ((ViewHolder) holder).vUnderLine.setVisibility(View.INVISIBLE);

        } else if (transactionsList.get(position).transactionType.equals(AntiPhishingTransactionType.FRAUD)) {
            // set text inside label textView for FRAUD websites
            ((ViewHolder) holder).tvItemLabel.setText(
                    context.getString(R.string.txt_antiphishing_transaction_item_label_fraud));

            ((ViewHolder) holder).tvAddToLinks.setText(
                    context.getString(R.string.txt_antiphishing_transaction_item_function_add_to_trust_links));

            ((ViewHolder) holder).tvAddToLinks.setTextColor(context.getColor(R.color.colorAntiPhishingTransactionTVFunctionAddToUserLinks));

            // set icon of item white user links visible for FRAUD websites
            ((ViewHolder) holder).ivAddToLinks.setVisibility(View.VISIBLE); // make visible

            // set background color of item label view for FRAUD websites
            ((ViewHolder) holder).vItemLabelBackground.setBackground(context.getDrawable(R.drawable.shape_background_item_fraud_transaction_list_in_apactivityantiphishingtransactions));

            ((ViewHolder) holder).vUnderLine.setVisibility(View.VISIBLE);

        } else if (transactionsList.get(position).transactionType.equals(AntiPhishingTransactionType.FRAUD_TRUSTED)) {
            // set text inside label textView for FRAUD websites added to trusted user links
            ((ViewHolder) holder).tvItemLabel.setText(
                    context.getString(R.string.txt_antiphishing_transaction_item_label_fraud));

            ((ViewHolder) holder).tvAddToLinks.setText(
                    context.getString(R.string.txt_antiphishing_transaction_item_function_added_to_trusted_links));

            ((ViewHolder) holder).tvAddToLinks.setTextColor(context.getColor(R.color.colorAntiPhishingTransactionTVFunctionAddedToUserLinks));

            // hide icon of adding to user links for FRAUD websites already added
            ((ViewHolder) holder).ivAddToLinks.setVisibility(View.INVISIBLE); // make invisible

            // set background color of item label view for FRAUD websites
            ((ViewHolder) holder).vItemLabelBackground.setBackground(context.getDrawable(R.drawable.shape_background_item_fraud_transaction_list_in_apactivityantiphishingtransactions));

            ((ViewHolder) holder).vUnderLine.setVisibility(View.INVISIBLE);

        } else {
            // set text inside label textView for FRAUD websites and added to black user links
            ((ViewHolder) holder).tvItemLabel.setText(
                    context.getString(R.string.txt_antiphishing_transaction_item_label_fraud));
            ((ViewHolder) holder).tvAddToLinks.setText(
                    context.getString(R.string.txt_antiphishing_transaction_item_function_added_to_black_links));

            ((ViewHolder) holder).tvAddToLinks.setTextColor(context.getColor(R.color.colorAntiPhishingTransactionTVFunctionAddedToUserLinks));

            // hide icon of adding to user links for FRAUD websites already added
            ((ViewHolder) holder).ivAddToLinks.setVisibility(View.INVISIBLE); // make invisible

            // set background color of item label view for FRAUD websites
            ((ViewHolder) holder).vItemLabelBackground.setBackground(context.getDrawable(R.drawable.shape_background_item_fraud_transaction_list_in_apactivityantiphishingtransactions));

            ((ViewHolder) holder).vUnderLine.setVisibility(View.INVISIBLE);

        }


        // here we handle the drawable for right to left
        if (context.getResources().getBoolean(R.bool.is_right_to_left)) {
            ((ViewHolder) holder).vItemLabelBackground.setRotationY(180.0f);
        }
    }

    /**
     * Size of the adapter's own list; onClick also checks the activity's list, since entities are
     * read from there.
     */
    @Override
    public int getItemCount() {
        return transactionsList.size();
    }

    /**
     * Holds the views of one transaction row and routes taps on the bin and on the two
     * add-to-links views to onClick.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvDomainName; // Domain name
        public TextView tvBrowserName; // Browser name
        public TextView tvWebAddress; // Web Address
        public TextView tvNetworkIP; // Network IP
        public TextView tvDateAndTime; // Date and time
        public ImageView ivBrowserIcon; // image view for browser icon
        public ImageView ivRecycleBin; // image view for deleting item
        public ImageView ivAddToLinks; // image view for adding to user links item
        public TextView tvAddToLinks; // text view for adding to user links
        public View vUnderLine; // line under the add to links text
        public TextView tvItemLabel; // text view for add item label
        public View vItemLabelBackground; // view for add background color item label

        /**
         * Looks up each child view once per holder so that binding does not repeat findViewById.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            itemView.findViewById(R.id.cons_item_anti_phishing_transactions); // constraint layout
            tvDomainName =
                    itemView.findViewById(R.id.tv_domain_name_value_in_layout_item_adapter_in_apactivityantiphishingtransactions);
            tvBrowserName =
                    itemView.findViewById(R.id.tv_browser_title_in_layout_item_adapter_in_apactivityantiphishingtransactions);
            tvWebAddress =
                    itemView.findViewById(R.id.tv_web_address_value_in_layout_item_adapter_in_apactivityantiphishingtransactions);
            tvNetworkIP =
                    itemView.findViewById(R.id.tv_network_ip_value_in_layout_item_adapter_in_apactivityantiphishingtransactions);
            tvDateAndTime =
                    itemView.findViewById(R.id.tv_date_time_value_in_layout_item_adapter_in_apactivityantiphishingtransactions);
            tvAddToLinks =
                    itemView.findViewById(R.id.tv_add_to_links_in_layout_item_adapter_in_apactivityantiphishingtransactions);
            tvItemLabel =
                    itemView.findViewById(R.id.tv_item_label_in_layout_item_adapter_in_apactivityantiphishingtransactions);
            ivBrowserIcon =
                    itemView.findViewById(R.id.iv_browser_icon_in_layout_item_adapter_in_apactivityantiphishingtransactions);
            ivRecycleBin =
                    itemView.findViewById(R.id.iv_recyclbin_in_layout_item_adapter_in_apactivityantiphishingtransactions);
            ivAddToLinks =
                    itemView.findViewById(R.id.iv_add_to_links_in_layout_item_adapter_in_apactivityantiphishingtransactions);
            vItemLabelBackground =
                    itemView.findViewById(R.id.v_item_label_background_in_layout_item_adapter_in_apactivityantiphishingtransactions);
            vUnderLine =
                    itemView.findViewById(R.id.v_line_under_txt_in_layout_item_adapter_in_apactivityantiphishingtransactions);

            // The add-to-links text and icon share one action; onClick tells them apart from the
            // bin by view id.
            tvAddToLinks.setOnClickListener(ViewHolder.this);
            ivRecycleBin.setOnClickListener(ViewHolder.this);
            ivAddToLinks.setOnClickListener(ViewHolder.this);
        }

        public void onClick(View v) {
            if (clickListener != null) {
                // NO_POSITION is returned while the row is being removed or an adapter update is
                // pending, so such taps are dropped.
                int pos = getAdapterPosition(); // get the position of items
                if (pos != RecyclerView.NO_POSITION && pos < transactionsList.size()) {
                    // Reaches the owning activity through the listener; any other listener type
                    // throws ClassCastException here.
                    APActivityAntiPhishingTransactions activity = ((TransactionItemClickListener) clickListener).activity;
                    // Both branches also check pos against activity.transactionEntities, because
                    // the entity is taken from that list and not from transactionsList.
                    if (pos < activity.transactionEntities.size() && v.getId()
                            == R.id.iv_recyclbin_in_layout_item_adapter_in_apactivityantiphishingtransactions) {
                        // delete the clicked transaction from the database
                        AntiPhishingTransactionsViewModel transactionsViewModel = activity.transactionsViewModel;
                        // pos was already checked against this list in the condition, so this get
                        // stays in range.
                        AntiPhishingTransactionEntity entity = activity.transactionEntities.get(pos);
                        AntiPhishingTransactionsRepository transactionsRepository = transactionsViewModel.transactionsRepository;
                        // The delete runs on the shared database write executor, off the main
                        // thread; transactionsList is not changed here.
                        PadvishRoomDatabase.databaseWriteExecutor.execute(
                                new AntiPhishingTransactionDeleteTask(transactionsRepository, entity));
                    } else if (pos < activity.transactionEntities.size() && (v.getId()
                            == R.id.tv_add_to_links_in_layout_item_adapter_in_apactivityantiphishingtransactions
                            || v.getId()
                            == R.id.iv_add_to_links_in_layout_item_adapter_in_apactivityantiphishingtransactions)) {
                        // Only SAFE and FRAUD entries act. For other types the domain is already
                        // in a user list, so the tap does nothing, matching the hidden icon.
                        if (activity.transactionEntities.get(pos).transactionType
                                .equals(AntiPhishingTransactionType.SAFE)) {
                            // add the domain of a safe website to the black user links
                            AntiPhishingUserLinkEntity entity = new AntiPhishingUserLinkEntity(false,
                                    activity.transactionEntities.get(pos).domainName);
                            // false marks the new link as blacklisted. The repository comes from
                            // the activity's user-links view model, not the transactions one.
                            AntiPhishingUserLinksRepository userLinksRepository = activity.userLinksViewModel.userLinksRepository;
                            // The insert is queued asynchronously, so the toast below appears
                            // before the write finishes, whether or not it succeeds.
                            PadvishRoomDatabase.databaseWriteExecutor.execute(
                                    new AntiPhishingUserLinkInsertTask(userLinksRepository, entity));
                            // String.format fills the domain name into the placeholder of the
                            // localized message.
                            Toast.makeText(activity,
                                    String.format(activity.getResources()
                                    .getString(R.string.txt_declaration_add_to_blacked_linked_in_apactivityantiphishingtransactions),
                                    activity.transactionEntities.get(pos).domainName), Toast.LENGTH_LONG).show();
                        } else if (activity.transactionEntities.get(pos).transactionType
                                .equals(AntiPhishingTransactionType.FRAUD)) {
                            // add the domain of a fraud website to the trusted user links
                            AntiPhishingUserLinkEntity entity = new AntiPhishingUserLinkEntity(true,
                                    activity.transactionEntities.get(pos).domainName);
                            // true marks the fraud site's domain as a trusted link; otherwise this
                            // mirrors the SAFE branch.
                            AntiPhishingUserLinksRepository userLinksRepository = activity.userLinksViewModel.userLinksRepository;
                            PadvishRoomDatabase.databaseWriteExecutor.execute(
                                    new AntiPhishingUserLinkInsertTask(userLinksRepository, entity));
                            // Shown right after queuing, like the SAFE toast, with the domain
                            // substituted into the trusted-links message.
                            Toast.makeText(activity,
                                    String.format(activity.getResources()
                                    .getString(R.string.txt_declaration_add_to_trusted_linked_in_apactivityantiphishingtransactions),
                                    activity.transactionEntities.get(pos).domainName), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
    }

    // listener for clicks on items
    public interface OnItemClickListener {
    }
}
