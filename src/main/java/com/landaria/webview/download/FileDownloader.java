/*
 * Downloads whatever a WebView hands to its download listener and opens the result in a viewing
 * app. onDownloadStart packs the callback arguments and the attached WebView into a
 * DownloadFileParams and runs a DownloadFileTask. The task's background step picks one of three
 * routes. A blob URL is handed back to the WebView, a data URL is decoded and written to disk, and
 * any other URL is fetched over HTTP into the app's files/downloads directory. Images and data-URL
 * files are opened straight from the background step; other files travel in a DownloadFileResult
 * to onPostExecute, which opens them with a FileProvider content URI.
 */
package com.landaria.webview.download;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.landaria.R;
import com.landaria.webview.bridges.BlobDownloadInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileDownloader implements DownloadListener{
	//_______________________________________________________________________________________
	private static final String TAG = DownloadListener.class.getName();
	/**
	 * Set at most once through addWebView; the blob route calls post on it, so it must be attached
	 * before a blob download starts.
	 */
	private WebView webView;
	//_______________________________________________________________________________________
	//constants
	public static final String AUTHORITY = "com.nortatra.news.fileprovider";

	//_______________________________________________________________________________________
	//private

	private String lastDownloadedUrl;

	//_______________________________________________________________________________________

	private Context context;

	public FileDownloader(Context context) {
		this.context = context;
	}

	/**
	 * Leaves context null; onPostExecute returns early when context is null.
	 */
	private FileDownloader() {
	}

	/**
	 * Keeps the first WebView attached and ignores later ones; returns this so it can be chained
	 * after the constructor.
	 */
	public FileDownloader addWebView(WebView webView) {
		if (null == this.webView) this.webView = webView;
		return this;
	}

	@Override
	public void onDownloadStart(String  url
			        , String  userAgent
			        , String  contentDisposition
			        , String  mimetype
			        , long  contentLength
	) {
		// Overwritten on every download, so getLastDownloadedUrl reports only the most recent one.
		lastDownloadedUrl = url;

		DownloadFileParams params = new DownloadFileParams(
			 url
			, userAgent
			, contentDisposition
			, mimetype
			, contentLength
			, this.webView
		);

		// Each callback starts its own task, so several downloads can be in flight at once.
		new DownloadFileTask().execute(params);

	}

	public String getLastDownloadedUrl(){
		return lastDownloadedUrl;
	}

	private class DownloadFileTask extends AsyncTask<DownloadFileParams, Integer, DownloadFileResult> {

		@Override
		protected void onPreExecute() {
			Toast.makeText(context, "Downloading file...", Toast.LENGTH_SHORT).show();
		}

		@Override
		protected DownloadFileResult doInBackground(DownloadFileParams... params) {
			// params comes from the execute() call: params[0] holds the download parameters.
			DownloadFileParams fileParams = params[0];
			// For a blob URL, the string built by BlobDownloadInterface is loaded into the WebView
			// on its own thread. The null return means onPostExecute opens nothing.
			if (fileParams.url.startsWith("blob")) {
				fileParams.webView.post(() -> {
					fileParams.webView.loadUrl(BlobDownloadInterface.getBase64StringFromBlobUrl(fileParams.url));
				});
				return null;
			}
			// A data URL is written and opened by handleDataUrl itself, so null is returned here
			// too.
			if (fileParams.url.startsWith("data:")) {
				handleDataUrl(fileParams.url);
				return null;
			}
			else
			{
				URL url;
				try {
					url = new URL(fileParams.url);
				} catch (MalformedURLException e) {
					Log.e(TAG, e.getMessage(), e);
					return null;
				}
				int readBytes;
				final int BUFFER_SIZE = 0x4000;  /* 16 kb */
				// Progress is only reported when the length is known, because it is a ratio of
				// that length.
				if (fileParams.contentLength > 0) publishProgress(0);
				try {
					HttpURLConnection con = (HttpURLConnection) url.openConnection();
					con.setInstanceFollowRedirects(true);
					/* this must be before the call to con.connect() */
					con.setRequestProperty("User-Agent", fileParams.userAgent);
					con.connect();
					// Any code below 400 is treated as success, and redirects are already
					// followed; a 4xx or 5xx response falls through to the final null.
					if (con.getResponseCode() < 400)
					{
						/* create the local directory */
						File dir = new File(FileDownloader.this.context.getFilesDir(),
								"downloads");
						dir.mkdirs();
						String filename =
								"";
						// With a Content-Disposition of attachment; filename*=UTF-8''my%20file.pdf
						// the first pattern matches and decoding yields "my file.pdf". With only
						// filename="a.txt" the fallback strips the quotes to give a.txt.
						if(!fileParams.contentDisposition.isEmpty()) {
							// Match contentDisposition with support for encoded filenames
							Pattern pattern = Pattern.compile("filename\\*=UTF-8''(.+)");
							Matcher matcher = pattern.matcher(fileParams.contentDisposition);

							if (matcher.find()) {
								// Decode URL-encoded filename
								filename = URLDecoder.decode(matcher.group(1), StandardCharsets.UTF_8.name());
							} else {
								// Fallback to the plain filename parameter, quoted or not, if filename* is not found
								Matcher plainMatcher = Pattern.compile("filename\\s*=\\s*(\"[^\"]*\"|[^;]*)").matcher(fileParams.contentDisposition);
								filename = plainMatcher.find() ? plainMatcher.group(1).trim().replace("\"", "")
										: URLUtil.guessFileName(url.toString(), fileParams.contentDisposition, fileParams.mimetype);
							}
						} else {
							// When the callback gave no Content-Disposition, the response's own
							// header is passed to guessFileName instead.
							filename =
								URLUtil.guessFileName(
										url.toString(), con.getHeaderField("Content-Disposition"),
										fileParams.mimetype
								);
						}

						// Keep only the last path segment so the file stays inside the downloads directory
						filename = new File(filename).getName();

						// Splits on the last dot: "report.v2.pdf" gives base "report.v2" and
						// extension "pdf"; ".bashrc" gives base "download" and extension "bashrc";
						// a name with no dot keeps no extension.
						String extension = "";
						String baseName = filename;
						int lastDotIndex = filename.lastIndexOf('.');

						if (lastDotIndex == -1) {
							// No extension
							extension = "";
						} else if (lastDotIndex == 0) {
							// Dot is at the beginning (hidden file in Unix-like systems)
							baseName = "download";
							extension = filename.substring(1);
						} else {
							// Normal case
							baseName = filename.substring(0, lastDotIndex);
							extension = filename.substring(lastDotIndex + 1);
						}

						if (!extension.isEmpty()) {
							extension = "." + extension;
						}

						/* Save the downloaded file here. */
						File file = File.createTempFile(baseName.length() < 3 ? baseName + "___" : baseName, extension, dir);
						file.createNewFile();

						FileOutputStream fos =
								new FileOutputStream(file);
						byte[] buffer = new byte[BUFFER_SIZE];
						long totalDownloaded = 0;
						InputStream in = con.getInputStream();
						// Copies in chunks of up to 16 KB. A cancel is checked after each chunk
						// and leaves a partial file behind; AsyncTask then calls onCancelled
						// instead of onPostExecute.
						while ((readBytes = in.read(buffer)) > 0)
						{
							fos.write(buffer, 0, readBytes);
							totalDownloaded += readBytes;
							if (fileParams.contentLength > 0)
							{
								// Progress is in hundredths of a percent. For example, 2,500 of
								// 10,000 bytes gives 2500 * 10000 / 10000 = 2500. The product is
								// computed as a long before the cast.
								int progress = (int) ((totalDownloaded * 10000) / fileParams.contentLength);
								publishProgress(progress);
							}
							if (isCancelled()) break;
						}

						fos.flush();
						fos.close();

						// Check if file is an image
						if (extension.equalsIgnoreCase(".png") || extension.equalsIgnoreCase(".jpg")
								|| extension.equalsIgnoreCase(".jpeg"))
						{
							// Images are opened here and null is returned, so onPostExecute does
							// not open them a second time.
							openImage(file);
							return null;
						}
						/*
						 * return an instance of DownloadFileResult,
						 * as a result, onPostExecute(result) is called afterwards
						 * for rendering.
						 */
						return new DownloadFileResult(file, fileParams.mimetype);
					}
				} catch (/*
				 * catch all exceptions
				 */ Exception e)
				{
					// Any failure while connecting, naming, writing or reading ends in the null
					// below, so nothing is opened.
					e.printStackTrace();
				}
			}

			return null;
		}

		/**
		 * Runs on the main thread. It turns the file into a content URI and asks the system for an
		 * app that can view it with the download's MIME type.
		 */
		@Override
		protected void onPostExecute(DownloadFileResult result) {

			if (null == context) return;

			if (null == result) return;

			if (null == result.file) return;

			Uri fileUrl;

			// getUriForFile throws IllegalArgumentException when the file is not under a path
			// configured for this authority.
			try {
				fileUrl =
						FileProvider.getUriForFile(context, AUTHORITY, result.file);
			} catch (IllegalArgumentException e)
			{
				Log.e(TAG, "Unable to get content url from FileProvider. " + e.getMessage(), e);
				return;
			}

			/* initiate intent to view the file */
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(fileUrl, result.mimetype);
			// Without this grant, the receiving app could not read the content URI.
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Log.e(TAG, e.getMessage());
				Toast.makeText(
						context
						, context.getResources().getString(R.string.file_downloader_file_handler_not_found)
						, Toast.LENGTH_LONG
				).show();
			}
		}

		/**
		 * Called instead of onPostExecute once the task is cancelled, so the partial file is never
		 * opened.
		 */
		@Override
		protected void onCancelled(DownloadFileResult result) {
			Toast.makeText(
					context
					, R.string.file_downloader_download_canceled
					, Toast.LENGTH_SHORT
			).show();
		}

		/**
		 * Decodes everything after the first comma as standard Base64. With no comma, indexOf
		 * returns -1 and the whole string is decoded. Invalid Base64 throws and is only logged.
		 * The output is always named and opened as a PDF, whatever media type the data URL
		 * declares.
		 */
		private void handleDataUrl(String dataUrl) {
			try {
				// Extract the Base64 part of the data URL
				String base64Data = dataUrl.substring(dataUrl.indexOf(",") + 1);

				// Decode the Base64 string to bytes
				byte[] pdfBytes = Base64.getDecoder().decode(base64Data);

				// Define the file path
				File dir = new File(FileDownloader.this.context.getFilesDir(), "downloads");
				dir.mkdirs(); // Ensure directory exists

				// Name the file with the appropriate extension
				String filename = "downloaded_" + System.currentTimeMillis() + ".pdf";
				File file = new File(dir, filename);

				try (FileOutputStream fos = new FileOutputStream(file)) {
					fos.write(pdfBytes);
					fos.flush();
				}

				// Open the PDF file
				openPDF(file);
			} catch (Exception e) {
				Log.e(TAG, "Failed to process data URL", e);
			}
		}

		/**
		 * Called from the background thread, so starting the activity is posted to the main
		 * looper.
		 */
		private void openImage(File file) {
			Handler mainHandler = new Handler(Looper.getMainLooper());
			mainHandler.post(() -> {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					Uri imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
					intent.setDataAndType(imageUri, "image/*");
					// NEW_TASK is needed because the context used to start the activity may not be
					// an Activity.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} catch (Exception e) {
					Log.e(TAG, "Failed to open image file", e);
				}
			});
		}

		/**
		 * Posts to the main looper like openImage, but forces the application/pdf type for the
		 * viewer.
		 */
		private void openPDF(File file) {
			Handler mainHandler = new Handler(Looper.getMainLooper());
			mainHandler.post(() -> {
				try {
					Uri pdfUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);

					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(pdfUri, "application/pdf");
					intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} catch (Exception e) {
					Log.e("TAG", "Failed to open PDF file", e);
				}
			});
		}
	}

	/**
	 * Carries the listener's arguments and the WebView from onDownloadStart into doInBackground.
	 */
	private class DownloadFileParams {
		public String url;
		public String userAgent;
		public String contentDisposition;
		public String mimetype;
		public long contentLength;
		public WebView webView;
		private DownloadFileParams(
			  String url
			, String userAgent
			, String contentDisposition
			, String mimetype
			, long contentLength
			, WebView webView
		) {
			this.url = url;
			this.userAgent = userAgent;
			this.contentDisposition = contentDisposition;
			this.mimetype = mimetype;
			this.contentLength = contentLength;
			this.webView = webView;
		}
	}

	/**
	 * Carries a downloaded non-image file and its MIME type into onPostExecute; a null result
	 * means there is nothing to open.
	 */
	private class DownloadFileResult {
		public File file;
		public String mimetype;

		private DownloadFileResult(File file, String mimetype) {
			this.file = file;
			this.mimetype = mimetype;
		}
	}
}
