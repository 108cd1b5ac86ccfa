/*
 * Static file helpers for an Android app: choosing and caching a working storage directory, plus
 * copying, reading, writing, existence checks and recursive deletion. WORKING_DIR is shared state
 * set by initDiskCacheDir. It first tries the primary external files directory, then
 * resolveStorage (external storage plus a temp subfolder), then resolveInternalStorage (internal
 * files dir plus a temp subfolder). getStorage reruns this whenever the directory is unset or has
 * vanished. The asynchronous helpers report through listener interfaces: copyFile on its own
 * thread, readFileFromAssets on the main thread.
 */
package com.landaria.ws.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.landaria.utils.UDebug;
import com.landaria.utils.UString;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.nio.channels.FileChannel;

public class UFile
{
	/**
	 * May stay null when no context was given or every storage option failed, so callers of
	 * getStorage must handle null.
	 */
	public static File WORKING_DIR;
	private static final String TAG = UString.makeTag(UFile.class);
	/**
	 * Only 90% of the free bytes count as usable in calculateAvailableCacheSize.
	 */
	private static final float MAX_AVAILABLE_SPACE_USE_FRACTION = 0.9f;
	public static final int NO_DISK_SPACE_AVAILABLE = 1;
	public static final String DISK_SPACE_STATUS = "DISK_SPACE_STATUS";

	public static File getStorage(Context context)
	{
		if(WORKING_DIR == null || !WORKING_DIR.exists())
		{
			initDiskCacheDir(context);
		}
		return WORKING_DIR;
	}

	public static void initDiskCacheDir(Context context)
	{
		if(context == null)
		{
			return;
		}

		File[] dirs = ContextCompat.getExternalFilesDirs(context, null);
		if(dirs != null && dirs.length > 0)
		{
			if(dirs[0] != null)
			{
				dirs[0].mkdirs();
			}

			if(dirs[0] != null && dirs[0].exists() == true)
			{
				WORKING_DIR = new File(dirs[0].getPath() + File.separator);
				WORKING_DIR.mkdirs();

				if (!WORKING_DIR.exists())
				{
					resolveStorage(context);
				}
			}
			else
			{
				resolveStorage(context);
			}
		}
		else
		{
			resolveStorage(context);
		}

		if(WORKING_DIR != null && WORKING_DIR.exists())
		{
			// An empty .nomedia file tells Android's media scanner to skip this folder, keeping
			// its files out of media collections.
			File noMedia = new File(WORKING_DIR, ".nomedia");
			if(!noMedia.exists())
			{
				try
				{
					noMedia.createNewFile();
				}
				catch (IOException e)
				{
					Log.e(TAG, e.getMessage());
					e.printStackTrace();
				}
			}
		}
	}

	private static boolean isExternalStorageWritable()
	{
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state))
		{
			return true;
		}
		return false;
	}

	private static final void resolveStorage(Context context)
	{
		try
		{
			File path = null;
			path = context.getExternalFilesDir(null);

			if (isExternalStorageWritable())
			{
				if (path == null || !path.exists())
				{
					// App's external files dir is missing, fall back to the external storage root
					path = Environment.getExternalStorageDirectory();
				}

				if(path != null)
				{
					// The temp subfolder is created here; if mkdirs leaves it absent, internal
					// storage is used instead.
					WORKING_DIR = new File(path.getPath() + File.separator + "temp" + File.separator);
					WORKING_DIR.mkdirs();
					if (WORKING_DIR == null || !WORKING_DIR.exists())
					{
						resolveInternalStorage(context);
					}
				}
				else
				{
					resolveInternalStorage(context);
				}
			}
			else
			{
				resolveInternalStorage(context);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			resolveInternalStorage(context);
		}
	}

	private static final void resolveInternalStorage(Context context)
	{
		try
		{
			File path = context.getFilesDir();
			if (path != null && path.exists())
			{
				WORKING_DIR = new File(path.getPath() + File.separator + "temp" + File.separator);
				WORKING_DIR.mkdirs();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void copyFile(final String from, final String to, final FileWorkerListener fileWorkerListener)
	{
		// The copy runs on a new thread, so onDone is called on that thread, not the caller's; the
		// listener must not be null.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					FileInputStream inStream = new FileInputStream(new File(from));
					FileOutputStream outStream = new FileOutputStream(new File(to));
					FileChannel inChannel = inStream.getChannel();
					FileChannel outChannel = outStream.getChannel();
					inChannel.transferTo(0, inChannel.size(), outChannel);
					inStream.close();
					outStream.close();
					fileWorkerListener.onDone(true);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					fileWorkerListener.onDone(false);
				}
			}
		}).start();
	}

	/**
	 * Calculates the usable free space on the device, in megabytes
	 * (limited to MAX_AVAILABLE_SPACE_USE_FRACTION of the available bytes).
	 *
	 * @return long type with available cache size.
	 */
	public static long calculateAvailableCacheSize(File cacheDir)
	{
		long size = 0;
		try
		{
			StatFs statFs = new StatFs(cacheDir.getAbsolutePath());
			// Free bytes times 0.9, then divided by 1024*1024: 2,147,483,648 free bytes give about
			// 1,932,735,283 usable, which is 1843 MB after truncation.
			size = (long) (statFs.getAvailableBytes() * MAX_AVAILABLE_SPACE_USE_FRACTION / (1024 * 1024));
		}
		catch (IllegalArgumentException e) // Use to avoid java.lang.IllegalArgumentException: Invalid path
		{
			Log.e(TAG, e.getMessage());
		}
		return size;
	}

	public static String getExtensionFromPath(String path)
	{
		if(!UString.stringExists(path))
		{
			return "";
		}

		// Splits on literal dots and keeps the last piece: "photo.tar.gz" gives "gz", a name with
		// no dot comes back whole, and "..." splits to nothing and gives an empty string.
		String array[] = path.split("\\.");
		if(array.length == 0)
		{
			return "";
		}
		return array[array.length -1];
	}

	public static boolean fileExists(File file)
	{
		return file == null ? false : file.exists();
	}

	public static boolean fileExists(String path)
	{
		return path == null || path.isEmpty() ? false : (path.startsWith("file:") ? new File(URI.create(path)) : new File(path)).exists();
	}

	public static boolean fileExists(URI path)
	{
		return path == null ? false : new File(path).exists();
	}

	public static boolean deleteFile(File path)
	{
		if(path == null)
		{
			return false;
		}

		if(path.exists())
		{
			return path.delete();
		}
		// A file that is already absent counts as deleted.
		return true;
	}

	public static void writeToFile(OutputStream fOut, String data) throws IOException
	{
		// Closing the writer also closes fOut, so the stream can't be reused; text is encoded with
		// the platform default charset.
		OutputStreamWriter osw = new OutputStreamWriter(fOut);
		osw.write(data);
		osw.close();
	}

	public static boolean writeToFile(FileOutputStream fOut, Bitmap bitmap) throws IOException
	{
		try
		{
			// On success the stream stays open for the caller to close; it is closed here only
			// when compression returns false or throws.
			boolean compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			if(!compressed)
			{
				if(fOut != null)
				{
					fOut.close();
				}
				return false;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			UDebug.printExceptionStackTrace(e);
			if(fOut != null)
			{
				fOut.close();
			}
			return false;
		}
		return true;
	}

	public static String getUniqueImageFilename()
	{
		// Names repeat if two calls fall in the same millisecond.
		return "img_" + System.currentTimeMillis() + ".jpg";
	}

	public static String readFromFile(File file) throws FileNotFoundException, IOException
	{
		FileInputStream fis = new FileInputStream (file);
		InputStreamReader isr = new InputStreamReader(fis);
		BufferedReader bufferedReader = new BufferedReader(isr);
		StringBuilder sb = new StringBuilder();
		String line;
		// readLine drops line breaks, so lines are joined without separators: "a\nb" reads as
		// "ab"; readFileFromAssets behaves the same.
		while ((line = bufferedReader.readLine()) != null)
		{
			sb.append(line);
		}
		fis.close();
		return sb.toString();
	}

	public static final void readFileFromAssets(final Context ctx, final String filename, final IOnFileReadListener<String> listener)
	{
		AsyncTask<Void, Void, String> asyncTask = new AsyncTask<Void, Void, String>()
		{
			@Override
			public String doInBackground(Void... v)
			{
				StringBuilder buf = new StringBuilder();
				BufferedReader in;
				try
				{
					in = new BufferedReader(new InputStreamReader(ctx.getAssets().open(filename), "UTF-8"));
					String str;
					while ((str = in.readLine()) != null)
					{
						buf.append(str);
					}
					in.close();
				}
				catch (IOException e)
				{
					Log.e(TAG, e.getMessage());
					// A null result marks failure for onPostExecute, which then calls
					// onReadDataError.
					return null;
				}
				return buf.toString();
			}

			// Runs on the main thread; the listener must not be null.
			@Override
			protected void onPostExecute(String strBuf)
			{
				if(strBuf == null)
				{
					listener.onReadDataError();
				}
				else
				{
					listener.onReadDataSuccess(strBuf);
				}
			}
		};
		// execute uses the default serial executor, so this read waits behind other AsyncTasks
		// started the same way.
		asyncTask.execute();
	}

	public interface FileWorkerListener
	{
		public void onDone(boolean result);
	}

	public interface IOnFileReadListener<T>
	{
		void onReadDataSuccess(T data);
		void onReadDataError();
	}

	public static final void clearOutDirectoryRecursive(File parent)
	{
		if(parent != null)
		{
			if (parent.isDirectory())
			{
				// Children are removed first because File.delete fails on a non-empty directory.
				for (File file : parent.listFiles())
				{
					clearOutDirectoryRecursive(file);
				}
			}

			// The directory passed in is deleted as well, not only emptied; delete failures are
			// ignored.
			parent.delete();
		}
	}
}
