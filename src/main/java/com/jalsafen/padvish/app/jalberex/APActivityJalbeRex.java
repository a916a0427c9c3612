package com.jalsafen.padvish.app.jalberex;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jalberex.listeners.FinishActivityClickListener;
import app.jalberex.listeners.RefreshApplicationsClickListener;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.firewall.APActivityFirewallMain.SpinnerCustomAdapter;
import com.jalsafen.padvish.app.jalberex.adapter.APAdapterApplicationsList;
import com.jalsafen.padvish.utilities.NumberFormatUtils;
import com.jalsafen.padvish.utilities.datastructure.ModelJalbeRex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * App protection: lists the installed non-system apps with the risk of the permissions they
 * request, sorted by risk or by name through the spinner. The list is produced on a worker thread.
 */
public class APActivityJalbeRex extends AppCompatActivity {
    public boolean isApplicationsListProducerInProgress;
    public View abRefresh;
    public Spinner spinner;
    public SpinnerCustomAdapter spinnerArrayAdapter;
    public RecyclerView recyclerView;
    public ArrayList<ModelJalbeRex> applicationsList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NumberFormatUtils.applyThemeByCurrnetStatus(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_app_bar_activity_app_protection);

        Toolbar toolbar = findViewById(R.id.tb_in_app_protection);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getResources().getBoolean(R.bool.is_right_to_left))
            toolbar.setNavigationIcon(R.drawable.ic_back_persian_button);
        else
            toolbar.setNavigationIcon(R.drawable.ic_back_button);
        toolbar.setNavigationOnClickListener(new FinishActivityClickListener(this));

        recyclerView = findViewById(R.id.rv_applications_in_app_protection);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        abRefresh = findViewById(R.id.fab_refresh_in_app_protection);
        abRefresh.setOnClickListener(new RefreshApplicationsClickListener(this));

        spinner = findViewById(R.id.spinner_sort_in_app_protection);
        spinnerArrayAdapter = new SpinnerCustomAdapter(this, new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.sort_arrays_app_protection))), R.layout.layout_item_in_sppiner_apactivityappprotection);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.layout_item_in_sppiner_dropdown_apactivityappprotection);
        spinner.setAdapter(spinnerArrayAdapter);
        // The last entry is the hint.
        spinner.setSelection(spinnerArrayAdapter.getCount());
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!isApplicationsListProducerInProgress && position < spinnerArrayAdapter.getCount()) {
                    sortApplications(position);
                    recyclerView.setAdapter(new APAdapterApplicationsList(APActivityJalbeRex.this, applicationsList));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        startApplicationsListProducer();
    }

    /**
     * Builds the list on a worker thread and shows it, sorted by risk, on the UI thread.
     */
    public void startApplicationsListProducer() {
        isApplicationsListProducerInProgress = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<ModelJalbeRex> list = produceApplicationsList(APActivityJalbeRex.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        applicationsList = list;
                        sortApplications(0);
                        recyclerView.setAdapter(new APAdapterApplicationsList(APActivityJalbeRex.this, applicationsList));
                        isApplicationsListProducerInProgress = false;
                    }
                });
            }
        }).start();
    }

    /**
     * Position 0 sorts by risk (ModelJalbeRex's own order), 1 by name. The spacer row stays first.
     */
    public void sortApplications(int position) {
        ModelJalbeRex spacer = applicationsList.remove(0);
        if (position == 0)
            Collections.sort(applicationsList);
        else
            Collections.sort(applicationsList, new Comparator<ModelJalbeRex>() {
                @Override
                public int compare(ModelJalbeRex first, ModelJalbeRex second) {
                    return first.apkName.compareToIgnoreCase(second.apkName);
                }
            });
        applicationsList.add(0, spacer);
    }

    /**
     * One entry per installed non-system app, after an empty entry for the adapter's spacer row.
     * The risk is the number of dangerous permissions requested: 0-2 no risk, 3-8 medium, 9 and
     * more high (flag 0 high, 2 medium, 1 none, as the adapter and the item info read it).
     */
    public static ArrayList<ModelJalbeRex> produceApplicationsList(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ArrayList<ModelJalbeRex> list = new ArrayList<>();
        list.add(new ModelJalbeRex());
        List<PackageInfo> packages = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);
        for (PackageInfo packageInfo : packages) {
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
                continue;
            ModelJalbeRex model = new ModelJalbeRex();
            model.itemName = packageInfo.packageName;
            model.apkName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
            model.appIcon = packageInfo.applicationInfo.loadIcon(packageManager);
            String[] permissions = packageInfo.requestedPermissions == null ? new String[0] : packageInfo.requestedPermissions;
            model.numberOfPermission = permissions.length;
            for (String permission : permissions) {
                try {
                    if ((packageManager.getPermissionInfo(permission, 0).protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS)
                        model.permNum++;
                } catch (PackageManager.NameNotFoundException e) {
                    // a permission no installed package defines carries no risk
                }
            }
            model.progressPercent = (int) Math.min(model.permNum, 11);
            model.progressBar = model.progressPercent * 100 / 11;
            model.permRiskStatusFlag = (byte) (model.progressPercent >= 9 ? 0 : model.progressPercent >= 3 ? 2 : 1);
            list.add(model);
        }
        return list;
    }
}
