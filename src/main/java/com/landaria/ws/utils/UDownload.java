/*
 * Downloads a URL to a file path on a background AsyncTask and reports start, fractional progress,
 * success or error to an optional listener. Callbacks from the task arrive on the main thread,
 * while invalid arguments are reported at once on the caller's thread.
 */
package com.landaria.ws.utils;

import android.os.AsyncTask;

import com.landaria.utils.UString;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class UDownload
{

	private static final String TAG = UString.makeTag(UDownload.class);

	public static final void downloadFile(final String fileUrl, final String downloadPath, final IDownloadListener listener)
	{
		// Both the URL and the target path must pass UString.stringsExist; otherwise
		// onDownloadError fires without onDownloadStarted and no task is created.
		if(!UString.stringsExist(fileUrl, downloadPath))
		{
			if(listener != null)
			{
				listener.onDownloadError();
			}
			return;
		}

		AsyncTask<String, Float, Boolean> task = new AsyncTask<String, Float, Boolean>()
		{
			@Override
			protected void onPreExecute()
			{
				super.onPreExecute();
				if(listener != null)
				{
					listener.onDownloadStarted();
				}
			}

			@Override
			protected Boolean doInBackground(String... sUrl)
			{
				try
				{
					// sUrl[0] is the fileUrl handed to executeOnExecutor below.
					URL url = new URL(sUrl[0]);
					URLConnection connection = url.openConnection();
					connection.connect();
					// this will be useful so that you can show a typical 0-100% progress bar
					int fileLength = connection.getContentLength();

					// download the file
					InputStream input = new BufferedInputStream(url.openStream(), 8192);
					// Opens the target path for writing, replacing any existing file there.
					OutputStream output = new FileOutputStream(downloadPath);

					byte data[] = new byte[1024];
					long total = 0;
					int count;
					while ((count = input.read(data)) != -1) 
					{
						// Progress is the bytes read so far divided by the reported content
						// length, e.g. 512 of 2048 bytes gives 0.25.
						total += count;
						// publishing the progress....
						publishProgress((float)total/fileLength);
						output.write(data, 0, count);
					}
					output.flush();
					output.close();
					input.close();
				}
				catch (Exception e)
				{
					e.printStackTrace();
					return false;
				}
				return true;
			}

			@Override
			protected void onProgressUpdate(Float... values)
			{
				if(listener != null)
				{
					listener.onDownloadProgress(values[0]);
				}
			}

			@Override
			protected void onPostExecute(Boolean success)
			{
				if(listener != null)
				{
					if(success)
					{
						listener.onDownloadSuccess(downloadPath);
					}
					else
					{
						listener.onDownloadError();
					}
				}
			}
		};
		// The thread pool executor lets downloads run alongside other AsyncTasks instead of
		// waiting in the default serial queue.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fileUrl);
	}

	public interface IDownloadListener
	{
		void onDownloadStarted();
		void onDownloadProgress(float progress);
		void onDownloadSuccess(String downloadPath);
		void onDownloadError();
	}
}
