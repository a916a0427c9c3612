package com.jalsafen.padvish.app;

import androidx.appcompat.app.AppCompatActivity;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import com.jalsafen.padvish.utilities.NumberFormatUtils;

import app.listeners.AboutDialogDismissListener;
import app.listeners.AboutEasterEggListener;
import app.listeners.DeleteAllTransactionsTask;
import app.listeners.LogDeactivateListener;
import app.listeners.OpenInstagramListener;
import app.listeners.OpenLicenseAgreementListener;
import app.listeners.OpenTelegramListener;
import ui.main.dialog.listeners.OpenTermOfUseListener;
import ui.main.dialog.listeners.OpenWebsiteListener;
import app.listeners.SendMailListener;

import com.jalsafen.padvish.APScaner;
import com.jalsafen.padvish.R;
import com.jalsafen.padvish.modules.dialog.DialogCreatorFirstMode;
import com.jalsafen.padvish.utilities.Utilities;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.regex.Pattern;

public class APActivityDialogAbout extends AppCompatActivity
{
   ///////////////////////////////////////////////////////////////////////////////////////////////
   //region /* Fields */

   public CustomAboutDialogFirstMode AboutDialog;
   /**
    * Starting value of numOfClick, and the value the reset Runnable writes back.
    */
   public static final int DEFAULT_ZERO = 0;

   //endregion

   ///////////////////////////////////////////////////////////////////////////////////////////////
   //region /* Override Methods */

   @Override
   public void onBackPressed()
   {
      super.onBackPressed();
      // The activity exists only to host the dialog, so back also ends the activity.
      finish();
   }

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      // The constructor only builds and configures the dialog, so showDialog must follow it.
      AboutDialog = new CustomAboutDialogFirstMode(this);
      AboutDialog.showDialog();
   }

   @Override
   public void onDestroy()
   {
      super.onDestroy();
      // Dismissing here keeps the dialog window from outliving the destroyed activity.
      if (AboutDialog != null)
         AboutDialog.dismissDialog();
   }//endregion

   ///////////////////////////////////////////////////////////////////////////////////////////////
   //region /* First mode custom dialog about us */

   public class CustomAboutDialogFirstMode extends DialogCreatorFirstMode
   {
       /**
        * Gives the listeners that receive this dialog a way to reach the hosting activity.
        */
       public final APActivityDialogAbout aboutActivity = APActivityDialogAbout.this;
      public TextView tvTermOfUse, tvPrivacyPolicy, tvVersion, tvDataBaseVersion;
      public TextView tvGetProVersion,textViewAPSoft;
      public ImageView ivSendMail, ivWebsite, ivTelegram, ivInstagram, ivHeaderIcon;
      /**
       * Header-icon click count, shared with AboutEasterEggListener and cleared by runnable.
       */
      public int numOfClick = DEFAULT_ZERO;
      public Handler handler = null;
      public Runnable runnable = null;
      public Context context;

      public CustomAboutDialogFirstMode(Activity activity)
      {
         super(activity);
         setContentView(R.layout.layout_dialog_about_us);

         tvTermOfUse = findViewById(R.id.tv_term_of_use_in_layout_dialog_about_us);
         tvPrivacyPolicy = findViewById(R.id.tv_privacy_policy_in_layout_dialog_about_us);
         tvVersion = findViewById(R.id.tv_app_version_in_layout_dialog_about_us);
         tvDataBaseVersion = findViewById(R.id.tv_db_version_in_layout_dialog_about_us);
         ivSendMail = findViewById(R.id.iv_email_icon_in_layout_dialog_about_us);
         ivWebsite = findViewById(R.id.iv_website_icon_in_layout_dialog_about_us);
         ivTelegram = findViewById(R.id.iv_telegram_icon_in_layout_dialog_about_us);
         ivInstagram = findViewById(R.id.iv_instagram_icon_in_layout_dialog_about_us);
         ivHeaderIcon = findViewById(R.id.iv_header_in_layout_dialog_about_us);
         tvGetProVersion = findViewById(R.id.tv_get_app_pro_version_in_layout_dialog_about_us);
         textViewAPSoft = findViewById(R.id.tv_copy_right_in_layout_dialog_about_us);

         // 12 / 100F is float division and gives 0.12F; written as 12 / 100 it would be integer
         // division and give 0.
         setDialogSize(0.80F, ViewGroup.LayoutParams.WRAP_CONTENT, 12 / 100F);
         String Title = APActivityDialogAbout.this.getString(R.string.about_android);
         tvDialogTitleHeader.setText(Title);
         mDialog.setCancelable(true);

         // The dismiss listener receives the dialog, so it can reach the activity through
         // aboutActivity.
         mDialog.setOnDismissListener(new AboutDialogDismissListener(this));

         // LinkMovementMethod makes the links in these texts respond to taps.
         tvTermOfUse.setMovementMethod(LinkMovementMethod.getInstance());
         tvPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
         tvGetProVersion.setMovementMethod(LinkMovementMethod.getInstance());
         tvVersion.setLinkTextColor(APActivityDialogAbout.this.getColor(R.color.colorPurplePrimary));
         tvVersion.setMovementMethod(LinkMovementMethod.getInstance());

         // INVISIBLE hides the inherited cancel button but keeps its layout space, unlike GONE.
         btnDialogCancel.setVisibility(View.INVISIBLE);

         // The application context is used for the account, settings and package lookups below.
         context = APActivityDialogAbout.this.getApplicationContext();
         APScaner apScaner = new APScaner();
         String dbVersion = apScaner.getBundleInfo();
         // Math.min keeps substring in range: a 14-character string is cut to its first 10
         // characters, and a 6-character one is left whole.
         dbVersion=dbVersion.substring(0,Math.min(dbVersion.length(),10));
         String appVersion= "3.10.54.569";
         // The key falls back to "en" when it is missing. Any stored value other than "en" or "fa"
         // leaves the three texts as the layout defines them.
         String LANGUAGE = Utilities.getEncryptedSharedPreferences(APActivityDialogAbout.this).getString(APActivityDialogAbout.this.getResources().getString(R.string.sharedpreferences_for_settings_language_show_choose_language),"en");
         if (LANGUAGE != null){
            if (LANGUAGE.equals("en")){
               tvVersion.setText(String.format(APActivityDialogAbout.this.getResources().getString(R.string.txt_about_version),appVersion));
               tvDataBaseVersion.setText(String.format(APActivityDialogAbout.this.getResources().getString(R.string.txt_about_db_version), dbVersion));
               textViewAPSoft.setText(String.format(APActivityDialogAbout.this.getResources().getString(R.string.apSoft),"2021"));
            }else if (LANGUAGE.equals("fa")){
               // The Persian branch runs each number string through ConvertNumberEngToPer before
               // formatting.
               tvVersion.setText(String.format(APActivityDialogAbout.this.getResources().getString(R.string.txt_about_version), NumberFormatUtils.ConvertNumberEngToPer(appVersion)));
               tvDataBaseVersion.setText(String.format(APActivityDialogAbout.this.getResources().getString(R.string.txt_about_db_version), NumberFormatUtils.ConvertNumberEngToPer(dbVersion)));
               textViewAPSoft.setText(String.format(APActivityDialogAbout.this.getResources().getString(R.string.apSoft),NumberFormatUtils.ConvertNumberEngToPer("1400")));
            }
         }
         tvTermOfUse.setOnClickListener(new OpenTermOfUseListener(this));
         tvPrivacyPolicy.setOnClickListener(new OpenLicenseAgreementListener(this));
         tvGetProVersion.setOnClickListener(new DeleteAllTransactionsTask(this));

         ivSendMail.setOnClickListener(new SendMailListener(this));

         // Only on API level 23 exactly is the website icon swapped for this drawable.
         if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M)
         {
            Drawable drawable = AppCompatResources.getDrawable(APActivityDialogAbout.this.getApplicationContext(), R.drawable.ic_website_logo_round_in_dialog_apactivityabout);
            ivWebsite.setImageDrawable(drawable);
         }
         ivWebsite.setOnClickListener(new OpenWebsiteListener(this));
         ivTelegram.setOnClickListener(new OpenTelegramListener(this));
         ivInstagram.setOnClickListener(new OpenInstagramListener(this));

         // Click counter for the header icon; the runnable resets it
         numOfClick = DEFAULT_ZERO;
         // The no-argument Handler binds to the looper of the constructing thread, which is the
         // main thread because onCreate calls this constructor.
         handler = new Handler();
         runnable = new Runnable()
         {
            @Override
            public void run()
            {
               numOfClick = DEFAULT_ZERO;
            }
         };
         // The listener gets the dialog, so it can read and change numOfClick and post runnable on
         // handler.
         ivHeaderIcon.setOnClickListener(new AboutEasterEggListener(this));

         tvVersion.setOnClickListener(new LogDeactivateListener(this));

         Pattern emailPattern = Patterns.EMAIL_ADDRESS;
         // Any exception from the account lookup is caught and printed, so building the dialog
         // goes on.
         try
         {
            Account[] accounts = AccountManager.get(context).getAccounts();
            for (Account account : accounts)
            {
               emailPattern.matcher(account.name).matches();
            }
         } catch (Exception ex)
         {
            ex.printStackTrace();
         }

         String version = Build.VERSION.RELEASE;
         String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
         String manufacturer = Build.MANUFACTURER;
         String model = Build.MODEL;
         String architecture = System.getProperty("os.arch");
         PackageInfo packageInfo = null;

         try
         {
            // Flags 0 asks for basic package data only; the catch leaves packageInfo null, which
            // the check below handles.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
         } catch (PackageManager.NameNotFoundException e)
         {
            e.printStackTrace();
         }
         if (packageInfo != null)
         {
            long installtime = packageInfo.firstInstallTime;
            Date date = new Date(installtime);
            // Milliseconds are divided by 1000 to get whole seconds; for example, 5,500 ms gives
            // 5.
            long timestamp = date.getTime() / 1000;
         }
         // Without the permission, this only asks for it with request code 1 and skips the digest
         // branch for this construction.
         if (APActivityDialogAbout.this.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
         {
            APActivityDialogAbout.this.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
         } else
         {
            try
            {
               String deviceId = NumberFormatUtils.getPhoneIMEI(context);
               MessageDigest m = null;
               try
               {
                  m = MessageDigest.getInstance("MD5");
                  m.update(deviceId.getBytes());
                  byte[] digest = m.digest();
                  for (byte aDigest : digest) {
                     // Masking with 0xFF turns the signed byte into 0..255, so -1 becomes 255 and
                     // prints as "ff"; toHexString adds no leading zero, so 10 prints as "a".
                     int b = 0xFF & aDigest;
                     String result = Integer.toHexString(b);
                  }

               } catch (NoSuchAlgorithmException e)
               {
                  e.printStackTrace();
               }
            } catch (Exception ex)
            {
               // A failure from getPhoneIMEI, or a null identifier reaching getBytes, ends up here
               // and is printed.
               ex.printStackTrace();
            }
         }
      }
   }
   //endregion
}
