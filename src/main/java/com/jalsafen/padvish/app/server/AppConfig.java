/*
 * Builds Retrofit clients for the app's server calls. Both builders share the same OkHttpClient
 * setup, which trusts the certificate pinned in the raw resources, and a lenient Gson converter.
 * The crash-log builder adds "api/fileTimeAction/" to the configured base URL and sets no callback
 * executor. A new OkHttpClient and Retrofit are created on every call, with nothing cached between
 * them.
 */
package com.jalsafen.padvish.app.server;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.jalsafen.padvish.R;
import com.jalsafen.padvish.utilities.NumberFormatUtils;

import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppConfig {

    public AppConfig() {
    }

    public static Retrofit getRetrofit(Context context) {
        GsonBuilder gson = new GsonBuilder();
        OkHttpClient httpClient = getUnsafeOkHttpClient(context);
        // setLenient takes effect because gson.create() runs later, inside the builder chain.
        gson.setLenient();
        return new Retrofit.Builder()
                .baseUrl(NumberFormatUtils.getServerBaseUrl(context))
                .client(httpClient)
                // Answers reach the screen's callbacks on the main thread (Retrofit picks this only on Dalvik).
                .callbackExecutor(androidx.core.content.ContextCompat.getMainExecutor(context))
                .addConverterFactory(GsonConverterFactory.create(gson.create()))
                .build();

    }

    /**
     * Retrofit requires a base URL that ends in "/"; because the appended segment ends in one too,
     * ApiConfig's "GetFileData" resolves to base + "api/fileTimeAction/GetFileData".
     */
    public static Retrofit getRetrofitForCrashLog(Context context) {
        GsonBuilder gson = new GsonBuilder();
        OkHttpClient httpClient = getUnsafeOkHttpClient(context);
        gson.setLenient();
        return new Retrofit.Builder()
                .baseUrl(NumberFormatUtils.getServerBaseUrl(context) + "api/fileTimeAction/")
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson.create()))
                .build();
    }

    public static OkHttpClient getUnsafeOkHttpClient(Context context) {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Trusts only the server certificate pinned in res/raw/pub_key, as DownloadTask does.
            KeyStore pinned = KeyStore.getInstance(KeyStore.getDefaultType());
            // An empty keystore must be loaded before setCertificateEntry can be called, or that
            // call throws KeyStoreException.
            pinned.load(null, null);
            // Try-with-resources closes the raw resource stream even when certificate parsing
            // fails.
            try (java.io.InputStream certStream = context.getResources().openRawResource(R.raw.pub_key)) {
                pinned.setCertificateEntry("ca", java.security.cert.CertificateFactory.getInstance("X.509").generateCertificate(certStream));
            }
            // Trust managers built from this keystore accept only chains that end at the single
            // "ca" entry, with no system roots added.
            trustManagerFactory.init(pinned);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new java.security.SecureRandom());

            // Create an ssl socket factory backed by the default trust manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // OkHttp requires the X509TrustManager that matches the socket factory; with the
            // default algorithm, the first manager returned is of that type.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager)trustManagers[0]);

            return builder.build();
        } catch (Exception e) {
            // A missing resource, a bad certificate or an unavailable algorithm becomes an
            // unchecked exception, so building the Retrofit fails immediately.
            throw new RuntimeException(e);
        }
    }

}
