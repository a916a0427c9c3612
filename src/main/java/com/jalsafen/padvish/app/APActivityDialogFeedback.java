/*
 * Shows a feedback form in a dialog inside an activity that sets no layout of its own. Text
 * watchers rerun the matching validator after each edit. The submit button checks connectivity and
 * the three validators, then starts SendPostRequest and finishes the activity. In the background,
 * SendPostRequest puts the form fields, device build values and the phone identifier into a
 * JSONObject and hands it to postForm. postForm sends those fields as a URL-encoded POST body and
 * returns either the first response line or an error string. Dismissing the dialog also finishes
 * the activity.
 */
package com.jalsafen.padvish.app;

import androidx.appcompat.app.AppCompatActivity;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.modules.dialog.DialogCreatorFirstMode;
import com.google.android.material.textfield.TextInputLayout;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONObject;

public class APActivityDialogFeedback extends AppCompatActivity
{

   ///////////////////////////////////////////////////////////////////////////////////////////////
   //region /* Fields */

   public CustomContactDialog ContactDialog;

   //endregion

   ///////////////////////////////////////////////////////////////////////////////////////////////
   //region /* Override Methods */

   @Override
   public void onBackPressed()
   {
      super.onBackPressed();
      // The activity only hosts the dialog, so back ends it as well.
      finish();
   }

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      // If building or showing the dialog throws, the error goes to NumberFormatUtils.Exeption
      // under this tag. If the constructor was what threw, ContactDialog stays null, which the
      // check in onDestroy allows for.
      try
      {
         ContactDialog = new CustomContactDialog(this);
         ContactDialog.showDialog();
      } catch (Exception ex)
      {
         NumberFormatUtils.Exeption("APActivityContact : onCreate", ex, getApplicationContext());
      }
   }

   @Override
   public void onDestroy()
   {
      super.onDestroy();
      if (ContactDialog != null)
         ContactDialog.dismissDialog();
   }

   /** Posts the fields form-encoded and returns the first line of the answer, or "false : <code>". */
   public static String postForm(URL url, JSONObject postDataParams) throws Exception
   {
      HttpURLConnection conn = (HttpURLConnection) url.openConnection();
      // The finally block disconnects on every return and also when an exception propagates to the
      // caller.
      try
      {
      // Connecting and reading are each limited to 15000 ms, that is 15 seconds, before a timeout
      // exception.
      conn.setReadTimeout(15000);
      conn.setConnectTimeout(15000);
      conn.setRequestMethod("POST");
      conn.setDoInput(true);
      // setDoOutput(true) is required before getOutputStream can write a request body.
      conn.setDoOutput(true);

      OutputStream os = conn.getOutputStream();
      BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

      // Form-encode the JSON fields as key=value pairs joined by '&'
      StringBuilder result = new StringBuilder();
      boolean first = true;
      Iterator<String> itr = postDataParams.keys();
      while (itr.hasNext())
      {
         String key = itr.next();
         Object value = postDataParams.get(key);
         if (first)
            first = false;
         else
            result.append("&");
         result.append(URLEncoder.encode(key, "UTF-8"));
         result.append("=");
         // toString turns non-string values into text; for example, the int 30 is sent as "30".
         result.append(URLEncoder.encode(value.toString(), "UTF-8"));
      }
      writer.append(result.toString());

      // Flushing before closing makes sure the whole encoded body is written before the response
      // is read.
      writer.flush();
      writer.close();
      os.close();

      // Reading the response code completes the request; I/O failures here propagate to the
      // caller.
      int responseCode = conn.getResponseCode();

      if (responseCode == HttpURLConnection.HTTP_OK)
      {
         // The reader uses the platform default charset to decode the body.
         BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
         StringBuffer sb = new StringBuffer("");
         String line;
         while ((line = in.readLine()) != null)
         {
            sb.append(line);
            // The break means at most the first line is read; an empty body returns "".
            break;
         }
         in.close();
         return sb.toString();
      } else
         return new String("false : " + responseCode);
      } finally
      {
         conn.disconnect();
      }
   }



   //endregion
 

   ///////////////////////////////////////////////////////////////////////////////////////////////
   //region /* Custom Dialogs */

   public class CustomContactDialog extends DialogCreatorFirstMode
   {
      public TextInputLayout inputLayoutName, inputLayoutEmail, inputLayoutDescription;
      public EditText inputName, inputEmail, inputDescription;
      /**
       * These device values are captured once, when the dialog object is created.
       */
      public String manufacturer = Build.MANUFACTURER;
      public String model = Build.MODEL;
      public int version = Build.VERSION.SDK_INT;
      public String brand = Build.BRAND;

      public CustomContactDialog(Activity activity)
      {
         super(activity);
         String release = Build.VERSION.RELEASE;
         setContentView(R.layout.layout_dialog_app_activity_contact_us);

         inputLayoutName = findViewById(R.id.txtInputLayout_name_in_dialog_app_activity_contact_us);
         inputLayoutEmail = findViewById(R.id.txtInputLayout_email_in_dialog_app_activity_contact_us);
         inputLayoutDescription = findViewById(R.id.txtInputLayout_desc_issue_in_dialog_app_activity_contact_us);
         inputName = findViewById(R.id.et_name_in_dialog_app_activity_contact_us);
         inputEmail = findViewById(R.id.et_email_in_dialog_app_activity_contact_us);
         inputDescription = findViewById(R.id.et_desc_issue_in_dialog_app_activity_contact_us);
         Button btnSubmit = findViewById(R.id.btn_submit_in_dialog_app_activity_contact_us);

         // Cancel dismisses the dialog, and the dismiss listener below then finishes the activity.
         btnDialogCancel.setVisibility(View.VISIBLE);
         btnDialogCancel.setOnClickListener(new View.OnClickListener()
         {
            @Override
            public void onClick(View v)
            {
               dismissDialog();
            }
         });
         String title = APActivityDialogFeedback.this.getString(R.string.txt_menu_for_feedback_in_drawer_apactivitymain);
         tvDialogTitleHeader.setText(title);

         mDialog.setCancelable(true);
         setDialogSize(0.9F, 0.9F, 0.15F);
         // The activity only hosts the dialog, so every dismissal finishes it, however it was
         // triggered.
         mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
               APActivityDialogFeedback.this.finish();
            }
         });

         inputName.addTextChangedListener(new MyTextWatcher(inputName));
         inputEmail.addTextChangedListener(new MyTextWatcher(inputEmail));
         inputDescription.addTextChangedListener(new MyTextWatcher(inputDescription));
         // requireNonNull throws if the layout has no EditText in that TextInputLayout; the
         // exception ends construction and is caught in onCreate.
         Objects.requireNonNull(inputLayoutDescription.getEditText()).addTextChangedListener(new CharacterCountErrorWatcherContactUs(inputLayoutDescription, 0, 150));

         btnSubmit.setOnClickListener(new View.OnClickListener()
         {
            @Override
            public void onClick(View v)
            {
               ConnectivityManager connMgr = (ConnectivityManager) APActivityDialogFeedback.this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
               NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
               // A network that is still connecting counts as connected; a null active network
               // means no connection.
               boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
               if (isConnected)
               {
                  // Because of &&, the validators run in order and stop at the first failure, so
                  // only that field shows its error and takes focus; with an empty name and a bad
                  // email, only the name is flagged.
                  if (validateName() && validateEmail() && validateDescription())
                  {
                     SendPostRequest SendPostReqAsyncTask = new SendPostRequest();
                     // execute passes no arguments, and doInBackground does not read params.
                     SendPostReqAsyncTask.execute();
                     Toast.makeText(getActivity().getApplicationContext(), R.string.send_to_padvish, Toast.LENGTH_SHORT).show();
                     // The toast and finish happen right after the task starts, without waiting
                     // for the server's answer.
                     getActivity().finish();
                  }
               } else
                  Toast.makeText(APActivityDialogFeedback.this.getApplicationContext(), "internet is Disconnect", Toast.LENGTH_LONG).show();
            }
         });
      }

      public class SendPostRequest extends AsyncTask<String, Void, String>
      {
         @Override
         public String doInBackground(String... params)
         {
            try
            {

               // The base URL string is joined directly to the file name, so it must end with its
               // own '/'.
               URL url = new URL(NumberFormatUtils.getServerBaseUrl(APActivityDialogFeedback.this) + "PadvishValue.php");
               JSONObject postDataParams = new JSONObject();
               postDataParams.put("name", inputName.getText().toString());
               postDataParams.put("email", inputEmail.getText().toString());
               postDataParams.put("imei", NumberFormatUtils.getPhoneIMEI(APActivityDialogFeedback.this.getApplicationContext()));
               postDataParams.put("question", inputDescription.getText().toString());
               // version is Build.VERSION.SDK_INT, the API level as an int.
               postDataParams.put("androidVer", version);
               postDataParams.put("architecture", manufacturer);
               postDataParams.put("brand", brand);
               postDataParams.put("model", model);

               String stringy = postDataParams.toString();
               System.out.println("feedback : " + postDataParams);
               // The result is the first response line, or "false : <code>" for a non-200 answer;
               // any exception becomes the "Exception: " string below instead of being thrown.
               return postForm(url, postDataParams);
            } catch (Exception e)
            {
               return new String("Exception: " + e.getMessage());
            }
         }

         @Override
         public void onPostExecute(String result) {
            super.onPostExecute(result);
         }
      }

      public final boolean validateName()
      {
         // trim makes whitespace-only input count as empty, so "   " fails.
         if (inputName.getText().toString().trim().isEmpty())
         {
            inputLayoutName.setError(APActivityDialogFeedback.this.getString(R.string.err_msg_name));
            requestFocus(inputName);
            return false;
         } else
         {
            // Turning error display off also clears the shown error and the space reserved for it.
            inputLayoutName.setErrorEnabled(false);
         }
         return true;
      }

      public final boolean validateEmail()
      {
         String email = inputEmail.getText().toString().trim();
         if (email.isEmpty() || !isValidEmail(email))
         {
            inputLayoutEmail.setError(APActivityDialogFeedback.this.getString(R.string.err_msg_email));
            requestFocus(inputEmail);
            return false;
         } else
         {
            inputLayoutEmail.setErrorEnabled(false);
         }
         return true;
      }

      public final boolean validateDescription()
      {
         if (inputDescription.getText().toString().trim().isEmpty())
         {
            inputLayoutDescription.setError(APActivityDialogFeedback.this.getString(R.string.err_msg_description));
            requestFocus(inputDescription);
            return false;
         } else
         {
            inputLayoutDescription.setErrorEnabled(false);
         }
         return true;
      }

      private boolean isValidEmail(String email)
      {
         return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
      }

      public final void requestFocus(View view)
      {
         // The soft keyboard is forced visible only when the view actually took focus.
         if (view.requestFocus()) {
            APActivityDialogFeedback.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
         }
      }

      /**
       * One watcher class serves all three fields and picks the validator from the id of the view
       * it was built with.
       */
      public class MyTextWatcher implements TextWatcher
      {
         public View view;

         public MyTextWatcher(View view) {
            this.view = view;
         }

         public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
         {
         }

         public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
         {
         }

         public void afterTextChanged(Editable editable)
         {
            // A switch on R.id values compiles only where those ids are constants, as they are in
            // an application module.
            switch (view.getId())
            {
               case R.id.et_name_in_dialog_app_activity_contact_us:
                  validateName();
                  break;
               case R.id.et_email_in_dialog_app_activity_contact_us:
                  validateEmail();
                  break;
               case R.id.et_desc_issue_in_dialog_app_activity_contact_us:
                  validateDescription();
                  break;

            }
         }
      }

      /**
       * Inside the anonymous click listener, this refers to the listener, so this method supplies
       * the outer activity.
       */
      final APActivityDialogFeedback getActivity()
      {
         return APActivityDialogFeedback.this;
      }
   }
   //endregion

}
