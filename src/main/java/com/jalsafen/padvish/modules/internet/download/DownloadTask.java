/*
 * Runs one HTTP or HTTPS request off the main thread through AsyncTask and returns the response
 * body as a ConnectionResult, or writes the body to a file. onPreExecute checks the network
 * through the callback and takes a partial wake lock. doInBackground opens the connection in
 * downloadUrl and copies the body with readStream, publishing progress codes along the way.
 * onPostExecute or onCancelled then releases the lock and hands the result to the callback.
 * Settings are fixed at construction, except otherRequest, which is read in the background and so
 * must be set before execute.
 */
package com.jalsafen.padvish.modules.internet.download;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.PowerManager;

import app.base.network.https.verify.hostname.HostVerifier;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.modules.logging.APLogger;
import com.jalsafen.padvish.utilities.datastructure.ConnectionResult;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class DownloadTask extends AsyncTask<String, Integer, ConnectionResult> {

	/**
	 * Progress code base; INITIAL_STATE + 1 is sent just before the body is read.
	 */
	public static final int INITIAL_STATE = 0;
	private static final String TAG = "DownloadTask";
	public final boolean doInput,doOutput,useCaches;
	public final String requestMethod,requestProperty;
	public final int connectTimeout,readTimeout;
	public final ProtocolType protocol;
	public DownloadCallback mCallback;
	public Context context;
	/**
	 * Created and acquired in onPreExecute only when a callback is set; released in onPostExecute
	 * or onCancelled.
	 */
	public android.os.PowerManager.WakeLock mWakeLock;
	/**
	 * Optional request body, written as bytes after connect; it needs doOutput true, or
	 * getOutputStream throws.
	 */
	public String otherRequest;


	public static enum ProtocolType {HTTP,HTTPS}


	/**
	 * Same as the full constructor with the HTTP protocol.
	 */
	public DownloadTask(DownloadCallback callback, Context context,int readTimeout,int connectTimeout,String requestMethod,String requestProperty,boolean doInput,boolean doOutput,boolean useCaches) {
		this(callback, context, readTimeout, connectTimeout, requestMethod, requestProperty, doInput, doOutput, useCaches,ProtocolType.HTTP);
	}

	public DownloadTask(DownloadCallback callback, Context context,int readTimeout,int connectTimeout,String requestMethod,String requestProperty,boolean doInput,boolean doOutput,boolean useCaches,ProtocolType protocol) {
		this.context = context;
		this.mCallback = callback;
		this.readTimeout = readTimeout;
		this.connectTimeout = connectTimeout;
		this.requestMethod = requestMethod;
		this.requestProperty = requestProperty;
		this.doInput = doInput;
		this.doOutput = doOutput;
		this.useCaches = useCaches;
		this.protocol = protocol;
	}

	@Override
	public ConnectionResult doInBackground(String... urls) {
		ConnectionResult result = null;
		// Returns null without a request when cancelled before starting or given no URL; urls[0]
		// is the address and the optional urls[1] is a file path to write the body to.
		if (!isCancelled() && urls != null && urls.length > 0) {
			String urlString = urls[0];
			String filePath = null;
			if(urls.length > 1)
				filePath = urls[1];
			try {
				URL url = new URL(urlString);
				byte[] resultFile = downloadUrl(url,filePath);
				// downloadUrl handles its own errors and returns null, and also returns null for
				// an empty body, a failed SSL setup or any download saved to a file, so all of
				// these end up as this exception inside the result.
				if (resultFile == null) {
					throw new IOException("No response received.");
				}
				result = new ConnectionResult(resultFile);

			} catch(Exception e) {
				result = new ConnectionResult(e);
			}
		}
		return result;
	}

	public final byte[] downloadUrl(URL url, String pathName) throws IOException {
		byte[] res = null;
		InputStream stream = null;
		HttpURLConnection connection = null;
		try {
			long fLenght = 0;
			// Each protocol branch configures the connection, sends otherRequest, requires HTTP
			// 200 and then opens the body stream; a null protocol matches neither branch, so
			// stream stays null and the method returns null.
			if(ProtocolType.HTTPS == protocol){
				// The SSL context is built from the raw pub_key resource; if it cannot be built,
				// no request is made.
				SSLContext sslContext = NumberFormatUtils.trustCertificates(context, R.raw.pub_key);
				if (sslContext == null) {
					APLogger.trace(TAG, "not certify");
					return null;
				}

				// This replaces the default socket factory for every HttpsURLConnection opened
				// later in the process, in addition to setting it on this connection below.
				HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
				HostnameVerifier hnv = HostVerifier.INSTANCE;

				HttpsURLConnection httpsURLConnection = (HttpsURLConnection) url.openConnection();
				connection = httpsURLConnection;
				httpsURLConnection.setHostnameVerifier(hnv);
				httpsURLConnection.setSSLSocketFactory(sslContext.getSocketFactory());
				httpsURLConnection.setReadTimeout(readTimeout);
				httpsURLConnection.setConnectTimeout(connectTimeout);
				httpsURLConnection.setRequestMethod(requestMethod);
				// requestProperty is used only as the Content-Type header and is skipped when null
				// or empty.
				if(requestProperty != null && !requestProperty.isEmpty())
					httpsURLConnection.setRequestProperty("Content-Type", requestProperty);
				httpsURLConnection.setDoInput(doInput);
				httpsURLConnection.setDoOutput(doOutput);
				httpsURLConnection.setUseCaches(useCaches);
				httpsURLConnection.connect();

				// The body goes out after connect(); getOutputStream throws unless doOutput is
				// true, and that ends in the IOException handler.
				if(otherRequest != null && !otherRequest.isEmpty()){
					DataOutputStream wr = new DataOutputStream(httpsURLConnection.getOutputStream());
					wr.writeBytes(otherRequest);
					wr.flush();
					wr.close();
				}

				int responseCode = httpsURLConnection.getResponseCode();
				// Any status other than 200, including other 2xx codes, becomes an IOException, so
				// it is logged and reported as progress code -2.
				if (responseCode != HttpURLConnection.HTTP_OK) {
					APLogger.trace(TAG, "response : "+responseCode);
					throw new IOException("HTTP error code: " + responseCode);
				}
				// Retrieve the response body as an InputStream.
				publishProgress(0);
				// getContentLength gives -1 when the server sends no length, which turns off
				// percentage updates in readStream.
				fLenght = httpsURLConnection.getContentLength();
				stream = httpsURLConnection.getInputStream();

			}
			else if(ProtocolType.HTTP == protocol){
				HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
				connection = httpURLConnection;

				httpURLConnection.setReadTimeout(readTimeout);
				httpURLConnection.setConnectTimeout(connectTimeout);
				httpURLConnection.setRequestMethod(requestMethod);
				if(requestProperty != null && !requestProperty.isEmpty())
					httpURLConnection.setRequestProperty("Content-Type", requestProperty);
				httpURLConnection.setDoInput(doInput);
				httpURLConnection.setDoOutput(doOutput);
				httpURLConnection.setUseCaches(useCaches);
				httpURLConnection.connect();

				if(otherRequest != null && !otherRequest.isEmpty()){
					DataOutputStream wr = new DataOutputStream(httpURLConnection.getOutputStream());
					wr.writeBytes(otherRequest);
					wr.flush();
					wr.close();
				}

				int responseCode = httpURLConnection.getResponseCode();
				if (responseCode != HttpURLConnection.HTTP_OK) {
					APLogger.trace(TAG, "response : "+responseCode);
					throw new IOException("HTTP error code: " + responseCode);
				}
				// Retrieve the response body as an InputStream.
				publishProgress(0);
				fLenght = httpURLConnection.getContentLength();
				stream = httpURLConnection.getInputStream();
			}
			// Code 1 with 0 percent marks the start of the body copy.
			publishProgress(INITIAL_STATE + 1, 0); // onProgressUpdate
			if (stream != null) {
				if(pathName != null){
					File fileXml = new File(pathName);
					FileOutputStream fileOutputStream = new FileOutputStream(fileXml);
					if (!fileXml.exists())
						fileXml.createNewFile();
					// In file mode readStream returns null, so res stays null.
					res = readStream(stream, fLenght, fileOutputStream);
				} else{
					res = readStream(stream, fLenght, null);
				}
			}
		}
		catch(IOException e){
			// Network and HTTP errors are logged and reported as code -2; the method then returns
			// null instead of throwing.
			APLogger.trace(TAG, "Except : " + e.getMessage());
			APLogger.trace(TAG, "Except trace : " + Arrays.toString(e.getStackTrace()));
			e.printStackTrace();
			publishProgress(-2);
		} catch (Exception e) {
			// Other exceptions are only printed and also lead to a null return.
			e.printStackTrace();

		} finally {
			// Closing here can still throw IOException out of the method, despite the handlers
			// above.
			if (stream != null) {
				stream.close();
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
		return res;
	}

	@Override
	public void onCancelled(ConnectionResult connectionResult) {
		// Calls the no-argument onCancelled so its override still runs, then releases the wake
		// lock only if it is held.
		this.onCancelled();
		if (mWakeLock != null && mWakeLock.isHeld()) {
			mWakeLock.release();
		}
		// connectionResult is null when doInBackground saw the cancel before starting; otherwise
		// it is whatever the interrupted download produced.
		mCallback.downloadCanceled(connectionResult);
	}

	@Override
	public void onPostExecute(ConnectionResult result) {
		// Runs on the main thread only when the task was not cancelled; the result is passed on
		// first, then completion.
		mWakeLock.release();
		if (mCallback != null) {
			mCallback.updateFromDownload(result);
			mCallback.finishDownloading();

		}
	}

	@Override
	public void onPreExecute() {
		if (mCallback != null) {
			NetworkInfo networkInfo = mCallback.getActiveNetworkInfo();
			// Only a connected Wi-Fi or mobile network passes; anything else, or no network,
			// reports code -2 and cancels.
			if (networkInfo == null || !networkInfo.isConnected() || (networkInfo.getType() != ConnectivityManager.TYPE_WIFI && networkInfo.getType() != ConnectivityManager.TYPE_MOBILE)) {
				mCallback.onProgressUpdate(-2, 0);
				// cancel(true) does not end this method, so the wake lock below is still acquired,
				// and onCancelled releases it.
				cancel(true);
			}
			// keep the CPU running during the download
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			// A partial wake lock keeps the CPU on while the screen may turn off, tagged with the
			// class name.
			mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, DownloadTask.class.getName());
			mWakeLock.acquire();
		}
	}

	@Override
	public void onProgressUpdate(Integer... progress) {
		// Missing values become -1, so publishProgress(0) reaches the callback as (0, -1) and
		// publishProgress(-2) as (-2, -1).
		int first = progress != null && progress.length > 0 ? progress[0] : -1;
		int second = progress != null && progress.length > 1 ? progress[1] : -1;
		mCallback.onProgressUpdate(first, second);
	}

	/**
	 * Copies in to outputStream when one is given, otherwise into memory. Bytes are returned only
	 * in the in-memory case and only when non-empty, otherwise null; a read error returns null.
	 * Both streams are closed on exit.
	 */
	public byte[] readStream(InputStream in, long fLenght, OutputStream outputStream) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			int n;
			long percent;
			byte[] buffer = new byte[4096];
			long progress = 0;

			// Cancellation is checked after each read of up to 4096 bytes, so the copy stops
			// within one buffer of a cancel.
			while ((n = in.read(buffer)) != -1) {
				if (isCancelled()) {
					in.close();
					return null;
				}
				progress += n;
				if (fLenght > 0) {
					// Multiplying before dividing keeps precision: 50000 of 200000 bytes gives 100
					// * 50000 / 200000 = 25, sent as code 4; with no known length nothing is sent.
					percent = (100 * progress) / fLenght;
					publishProgress(4, (int) percent);
				}
				if (outputStream != null)
					outputStream.write(buffer, 0, n);
				else
					out.write(buffer, 0, n);
			}
		} catch (Exception e) {
			// A read error ends the copy, and the partial data is dropped.
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (outputStream != null)
					outputStream.close();
				if (in != null) {
					in.close();
				}
			} catch (IOException ignored) {
			}
		}
		// An empty body gives null, the same as file mode or a failure.
		if (out.size() > 0)
			return out.toByteArray();
		return null;
	}

}
