/*
 * Loads the app's AppConfig from a cached copy of the remote config in app storage, a download
 * from a remote URL, or the bundled assets JSON, installs it with AppConfig.setInstance, and
 * reports the outcome to an IConfigSingletonSetupListener. setupConfigSingleton runs on a
 * background AsyncTask: it either applies the cached file and then refreshes it from the network,
 * or starts a download and, unless it must wait for it, applies the assets file. The remote URL,
 * contact email and flags live in SharedPreferences, and the listener branch of getAssetsFile is
 * what writes the URL that later downloads read. Valid downloads are written back to the cache
 * file, and callbacks are posted through runOnUiThread, so mCtx has to be an AppCompatActivity.
 * ConfigErrorType maps exception classes to error categories.
 */
package com.landaria.config.managers;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.util.MalformedJsonException;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;
import com.landaria.config.entities.AppConfig;
import com.landaria.configuration_selection_screen.MConfigurationSelectionScreen;
import com.landaria.global.App;
import com.landaria.helpers.HAnalytics;
import com.landaria.ui.activities.LauncherActivity;
import com.landaria.utils.UDebug;
import com.landaria.utils.UString;
import com.landaria.ws.WsBuilder;
import com.landaria.ws.interfaces.ResponseListener;
import com.landaria.ws.utils.UFile;
import com.landaria.ws.utils.UGson;
import com.landaria.ws.utils.UPersistent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

public abstract class MConfigSingletonBase
{
	private static final String         TAG                                              = UString.makeTag (MConfigSingletonBase.class);

	/**
	 * Each constant carries one or more exception classes, and the first one is what
	 * createAssociatedException instantiates. Several constants share RuntimeException, so a
	 * reverse lookup resolves to the first declared match.
	 */
	public enum ConfigErrorType {
		/**
		 * Declared first, so getAssociatedConfigErrorType(RuntimeException.class) returns
		 * WRONG_APP_KEY, never LOCAL_CONFIG_LOADING_ERROR, CACHED_CONFIG_LOADING_ERROR or
		 * SERVER_UNAVAILABLE, which also list RuntimeException.
		 */
		WRONG_APP_KEY (IllegalArgumentException.class, RuntimeException.class, JSONException.class),
		/**
		 * Config loading failed due to an object mapping error
		 */
		CONFIG_PARSING_ERROR (JsonSyntaxException.class),
		/**
		 * Error while loading the local config json file
		 */
		LOCAL_CONFIG_LOADING_ERROR (RuntimeException.class),
		/**
		 * Error while loading the cached config json file
		 */
		CACHED_CONFIG_LOADING_ERROR (RuntimeException.class),
		/**
		 * The app has no internet connection
		 */
		NO_INTERNET_CONNECTION (UnknownHostException.class),
		/**
		 * The server could not provide the config
		 */
		SERVER_UNAVAILABLE (RuntimeException.class),
		/**
		 * Unknown source
		 */
		UNDEFINED (VolleyError.class);


		/**
		 * An empty varargs list is rejected so that createAssociatedException can index element 0
		 * without a bounds check.
		 */
		ConfigErrorType (Class<? extends Throwable> ... aClass)  {
			if (aClass.length == 0)
				throw new IllegalArgumentException("Must not be empty");

			this.associatedExceptionClass = aClass;
		}

		/**
		 * Scans constants in declaration order and matches by exact class equality through
		 * List.contains, so a subclass is not matched unless listed itself. Example:
		 * UnknownHostException.class gives NO_INTERNET_CONNECTION, and an unlisted class falls
		 * through to UNDEFINED.
		 */
		public static ConfigErrorType getAssociatedConfigErrorType(Class<? extends Throwable> exception)  {
			for (ConfigErrorType errorType : ConfigErrorType.values()) {
				if (Arrays.asList (errorType.getAssociatedExceptionClasses()).contains (exception))
					return errorType;
			}

			return ConfigErrorType.UNDEFINED;
		}

		/**
		 * Every type except LOCAL_CONFIG_LOADING_ERROR and NO_INTERNET_CONNECTION counts as
		 * severe, UNDEFINED included.
		 */
		public boolean isSevere()  {
			return getSevereExceptions().contains (this);
		}

		/**
		 * Hands out the array held by the constant, not a copy.
		 */
		public Class<? extends Throwable>[] getAssociatedExceptionClasses()  {
			return associatedExceptionClass;
		}

		/**
		 * Instanciates a new Throwable with the given message. Takes the first class in the associatedExceptionClass collection and takes the constructor that accepts a single String to instanciate the
		 * object. e.g IllegalArgumentException(String detailMessage);
		 */
		public Throwable createAssociatedException(String errorMsg) {
			Throwable exception = null;

			try {
				// Only a constructor taking a single String is looked up; a class without one ends
				// in NoSuchMethodException.
				exception = associatedExceptionClass[0].getConstructor(String.class).newInstance(errorMsg);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			// Null whenever any of the four reflective failures occurred, so callers have to
			// handle a null result.
			return exception;
		}

		private List<ConfigErrorType> getSevereExceptions()  {
			// Rebuilt on each call: a mutable copy of values() minus the two non-severe types.
			List<ConfigErrorType> allEnums = new ArrayList<ConfigErrorType>(Arrays.asList(values()));
			List<ConfigErrorType> nonSeverEnums = Arrays.asList(
					LOCAL_CONFIG_LOADING_ERROR,
					NO_INTERNET_CONNECTION
			);

			allEnums.removeAll(nonSeverEnums);

			return allEnums;
		}

		/**
		 * Set once in the constructor and never empty, as the constructor guarantees.
		 */
		private Class<? extends Throwable> associatedExceptionClass[];


	}


	public static String					isConfigSucceed = "succeed_config";
	/**
	 * Set only after a remote config has been written to the cache file; read by
	 * haveLoadedRemoteAtLeastOnce.
	 */
	public static final String            SHARED_PREF_LOADED_REMOTE_AT_LEAST_ONCE         = "loaded_remote_at_least_once";
	/**
	 * Constant true, so getAssetsFile(listener) reaches the assets loader on each call.
	 */
	private final boolean                 USE_LOCAL_JSON_FILE                              = true;
	/**
	 * Holds the remote config URL; written by the listener branch of getAssetsFile, read by
	 * getRemoteFile and by the setup task's wait check.
	 */
	private final String                  SHARED_PREF_REMOTE_URL_STRING                    = "remote_url";
	/**
	 * Mirrors general.bypassLocalConfigs of the last downloaded config, and is removed when that
	 * value is absent.
	 */
	private final String                  SHARED_PREF_DEVELOPMENT_ALWAYS_DOWNLOAD_NEW_CONFIG_BOOL = "dev_always_download_new_config";

	private static final String           SHARED_PREF_CONTACT_EMAIL_STRING                 = "contact_email";
	private static final String           SHARED_PREF_POWERED_BY_MOBILOUD                  = "powered_by_mobiloud";
	private static final String           SHARED_PREF_WAIT_FOR_CONTENT                    = "should_wait_for_content";



	/**
	 * When a value is stored here, getAssetsFile uses it instead of the assets' remoteConfigURL.
	 */
	public static final String          	SHARED_PREF_REMOTE_OVERRIDDEN_URL_STRING         = "overridden_remote_url";

	/**
	 * The same name serves both as the bundled asset read by getLocalConfig and as the cache file
	 * in storage.
	 */
	private static final String           CACHED_REMOTE_FILE_NAME_AND_EXTENSION            = "appConfig.json";

	private static final String			  BYPASS_CACHED_REMOTE_FILE_BOOL					= "bupass_cached_remote_file_bool";



	/**
	 * Chosen per setupConfigSingleton call: when true a downloaded config is installed and
	 * reported, otherwise it is only cached. Forced to true after a cached file fails to parse.
	 */
	private boolean							mWaitForRemoteToLoad							= false;
	/**
	 * Snapshot of the persisted bypass flag taken at setup, so later changes to the preference do
	 * not affect a run in progress.
	 */
	private boolean							mBypassCachedRemoteFile							= false;

	protected Context                     mCtx;

	/**
	 * Cleared by release; every use checks it for null first.
	 */
	private IConfigSingletonSetupListener mCallback;


	/**
	 * Volatile because the background task reads it. getAssetsFile(listener) also assigns this
	 * field, so release cancels whichever task was assigned last.
	 */
	private volatile AsyncTask<Void, Void, Void>    mMainLogicAsyncTask;
	private volatile AsyncTask<Void, Void, Void>    mRemoteFileAsyncTask;

	/**
	 * File.getTotalSpace reports the size of the partition holding the path, and 0 when the path
	 * names no partition, so the result depends on the path's partition rather than on the file's
	 * length.
	 */
	public static boolean isEmpty() {
		File appConfigFile = getCachedFilePath(App.get());
		if ((appConfigFile == null)||(appConfigFile.getTotalSpace()==0)) {
			return true;
		} else {
			return false;
		}
	}

	public MConfigSingletonBase(Context ctx){
		mCtx = ctx;
	}

	/**
	 * Reads the asset entry appConfig.json; IO and parse exceptions propagate to the caller.
	 */
	public static AppConfig  getLocalConfig(Context ctx) throws Exception {
		return UGson.fromJson(ctx.getAssets ().open (CACHED_REMOTE_FILE_NAME_AND_EXTENSION), AppConfig.class);
	}


	/**
	 * Static synchronized, so concurrent download callbacks serialise on the class lock. The order
	 * is serialize, skip on blank JSON, write the file, clear the bypass flag, then mark the
	 * remote as loaded; any failure is only logged and leaves both flags untouched.
	 */
	protected synchronized static void cacheRemoteFileData (Context ctx, AppConfig appConfig) {
 		String configJson = null;
		try {
			configJson = UGson.objectToJson (appConfig);
		} catch (Exception e) {
			e.printStackTrace();
			UDebug.printExceptionStackTrace(e);
			return;
		}

		// A failed or blank serialization returns before the file is opened, so an existing cache
		// file is kept intact.
		if (!UString.stringsExist (configJson)) return;

 		File appConfigFile = getCachedFilePath (ctx);

		try {
		    UFile.writeToFile(new FileOutputStream(appConfigFile), configJson);

			// Clearing the bypass only after a successful write means the next setup may read the
			// cache again.
			MConfigSingletonBase.bypassCachedRemoteFile(ctx, false);

			UPersistent.setBoolean (ctx, true, SHARED_PREF_LOADED_REMOTE_AT_LEAST_ONCE); // From now on, the remote file has been reached at least once.

            Log.d("MConfigSingleton", "AppConfig - Successfully cached the remote data");
		}catch (IOException e) {
			Log.e (TAG, "Failed to cache the remote data to local storage (2) :: " + e.getMessage ());
			UDebug.printExceptionStackTrace(e);
		} catch (Exception e) {
			e.printStackTrace();
			UDebug.printExceptionStackTrace(e);
		}
	}


	/**
	 * Null for a null context; the setup path checks for null before using the file.
	 */
	private static File getCachedFilePath(Context ctx) {
		if (ctx == null) return null;

		return new File (UFile.getStorage (ctx)+File.separator+CACHED_REMOTE_FILE_NAME_AND_EXTENSION);
	}

	public static void removeCachedFile(Context ctx) {
		if (ctx == null) return;

		File appConfigFile = MConfigSingletonBase.getCachedFilePath(ctx);
		if (appConfigFile != null) {
			UFile.deleteFile(appConfigFile);
		}
	}


	/**
	 * True stores the key, while false removes it entirely so that readers fall back to their
	 * default of false.
	 */
	public static void bypassCachedRemoteFile (Context ctx, boolean value) {
		System.out.println("MConfigSingleton.bypassCachedRemoteFile :: ctx = ["+ctx+"]"+"value = ["+value+"]");
		if (ctx == null) return;

		if (value)
			UPersistent.setBoolean (ctx, true, BYPASS_CACHED_REMOTE_FILE_BOOL);
		else
			UPersistent.removeKeyValuePair (ctx, BYPASS_CACHED_REMOTE_FILE_BOOL);
	}


	/**
	 * An empty string for a null context, matching the default used when the key is missing.
	 */
	public String getRemoteUrlFromPersist(Context ctx) {
		if ( ctx != null ) {
			return UPersistent.getString(ctx, SHARED_PREF_REMOTE_URL_STRING, "");
		} else {
			return "";
		}
	}

	/**
	 * The caller's fallback serves both for a null context and for a missing key.
	 */
	public boolean getBypassLocalConfigValueFromPersist(Context ctx, Boolean forcedValueIfSharedPrefIsNull) {
		if ( ctx != null ) {
			return UPersistent.getBoolean(ctx, SHARED_PREF_DEVELOPMENT_ALWAYS_DOWNLOAD_NEW_CONFIG_BOOL, forcedValueIfSharedPrefIsNull);
		} else {
			return forcedValueIfSharedPrefIsNull;
		}
	}

	@SuppressWarnings("UnusedDeclaration")
	public boolean haveLoadedRemoteAtLeastOnce(Context ctx) {
		if ( ctx != null ) {
			return UPersistent.getBoolean(ctx, SHARED_PREF_LOADED_REMOTE_AT_LEAST_ONCE, false);
		} else {
			return false;
		}
	}

	public static boolean isPoweredByMobiloudFromPersist (Context ctx) {
		if ( ctx != null ) {
			return UPersistent.getBoolean (ctx, SHARED_PREF_POWERED_BY_MOBILOUD, false);
		} else {
			return false;
		}
	}

	/**
	 * The same built-in default is returned for a null context and for a missing key.
	 */
	public static String getContactEmail(Context ctx) {
		if ( ctx != null ) {
			String defaultContactEmail = "support@contact.example";
			return UPersistent.getString(ctx, SHARED_PREF_CONTACT_EMAIL_STRING, defaultContactEmail);
		} else {
			return "support@contact.example";
		}
	}
	/**
	 * False for a null context or an unset key; getAssetsFile writes the key from the currently
	 * installed AppConfig.
	 */
	public static boolean shouldWaitForContent(Context ctx) {
		return ctx != null && UPersistent.getBoolean(ctx,SHARED_PREF_WAIT_FOR_CONTENT,false);
	}


	public void setListener(IConfigSingletonSetupListener listener){
		mCallback = listener;
	}

	/**
	 * Only the main task is cancelled; a remote download task already started keeps running and
	 * may still write the cache, but with mCallback null it reaches no listener.
	 */
	public void release () {
		mCallback = null;

		if (mMainLogicAsyncTask != null)
			mMainLogicAsyncTask.cancel (true);
	}

	/**
	 * Example traces: with a cache file present, bypass off and wait false, the cache is installed
	 * and reported, then a download refreshes the cache only. With wait true and a stored URL,
	 * only the download runs and installs its result. With wait true and no stored URL, or with no
	 * cache and wait false, the assets are installed.
	 */
	public void setupConfigSingleton (final boolean waitForRemoteToLoad) {
		mWaitForRemoteToLoad = waitForRemoteToLoad;

		if (mCtx != null) {
			// Read on the calling thread before the task is created, so the task sees the value
			// current at setup time.
			mBypassCachedRemoteFile = UPersistent.getBoolean(mCtx, BYPASS_CACHED_REMOTE_FILE_BOOL, false);
			UDebug.log("MConfigSingleton.setupConfigSingleton :: Bypass remote cached file =["+ mBypassCachedRemoteFile +"]");
		}

		mMainLogicAsyncTask = new AsyncTask<Void, Void, Void> () {
			@SuppressWarnings("ConstantConditions")
			@Override
			protected Void doInBackground (Void... params) {

				UDebug.log("MConfigSingleton.setupConfigSingleton :: ASYNC TASK 1");
				try {HAnalytics.instance().safeLog("MConfigSingleton.setupConfigSingleton :: ASYNC TASK 1");} catch (Exception e) {e.printStackTrace();}

				// If the field reads null, this branch only records diagnostics and returns,
				// loading nothing and notifying no listener.
				if (mMainLogicAsyncTask == null) {
					UDebug.log ("MConfigSingleton.setupConfigSingleton :: ASYNC TASK 2");
					UDebug.log ("MConfigSingleton.setupConfigSingleton :: ASYNC TASK 2 :: mCtx="+mCtx);
					UDebug.log ("MConfigSingleton.setupConfigSingleton :: ASYNC TASK 2 :: mCallback="+mCallback);
					try {
						HAnalytics.instance().safeLog("MConfigSingleton.setupConfigSingleton :: ASYNC TASK 2");
						HAnalytics.instance().safeLog("MConfigSingleton.setupConfigSingleton :: ASYNC TASK 2 :: mCtx="+mCtx);
						HAnalytics.instance().safeLog("MConfigSingleton.setupConfigSingleton :: ASYNC TASK 2 :: mCallback="+mCallback);
					} catch (Exception e) {e.printStackTrace();}

					try {
						// Any MalformedJsonException thrown here is logged and reported to
						// analytics, and execution continues.
						UDebug.generateException ("NOT AN EXCEPTION - USED FOR TESTING PURPOSES context exists=[" + (mCtx == null) + "]");
					} catch (MalformedJsonException exc) {
						Log.e(TAG, exc.getMessage());
						HAnalytics.instance().safeLogException(exc);
					}

					UDebug.log("MConfigSingleton.setupConfigSingleton :: ASYNC TASK 3");
					try {HAnalytics.instance().safeLog("MConfigSingleton.setupConfigSingleton :: ASYNC TASK 3");} catch (Exception e) {e.printStackTrace();}

					return null;
				}

				UDebug.log("MConfigSingleton.setupConfigSingleton :: ASYNC TASK 4");
				try {HAnalytics.instance().safeLog("MConfigSingleton.setupConfigSingleton :: ASYNC TASK 4");} catch (Exception e) {e.printStackTrace();}
				// Cancellation is checked once, here; a cancel arriving after this point does not
				// stop the loaders below.
				if (!mMainLogicAsyncTask.isCancelled()) {

					UDebug.log("MConfigSingleton.setupConfigSingleton :: ASYNC TASK 5");
					try {HAnalytics.instance().safeLog("MConfigSingleton.setupConfigSingleton :: ASYNC TASK 5");} catch (Exception e) {e.printStackTrace();}
					File cachedDataFile = getCachedFilePath(mCtx);

					// Use the cached remote file unless it is bypassed or the remote file has to be awaited
					if(!mBypassCachedRemoteFile && !mWaitForRemoteToLoad && cachedDataFile != null && cachedDataFile.exists()) {
						UDebug.log("MConfigSingleton.setupConfigSingleton :: ASYNC TASK 6");
						try {HAnalytics.instance().safeLog("MConfigSingleton.setupConfigSingleton :: ASYNC TASK 6");} catch (Exception e) {e.printStackTrace();}
						// On a parse failure this triggers onGetFromCachedPathFailed, which
						// deletes the file and retries the download in waiting mode, and returns
						// false so the refresh below is not started twice.
						boolean cachedFileLoaded = getCachedRemoteFile(cachedDataFile, null);
						App.timings.addSplit("get cached config (not blocking) ");
						if (cachedFileLoaded) {
							// Runs with mWaitForRemoteToLoad false, so the result only updates the
							// cache for a later launch.
							getRemoteFile();
						}
					} else {
						UDebug.log("MConfigSingleton.setupConfigSingleton :: ASYNC TASK 7");
						try {HAnalytics.instance().safeLog("MConfigSingleton.setupConfigSingleton :: ASYNC TASK 7");} catch (Exception e) {e.printStackTrace();}
						getRemoteFile();
						// Reads the stored URL only, ignoring LauncherActivity.remoteUrlOverride,
						// so with an override and no stored URL the assets are still installed.
						boolean remoteUrlValueExist = UString.stringExists(UPersistent.getString(mCtx, MConfigSingletonBase.this.SHARED_PREF_REMOTE_URL_STRING, ""));
						// Assets are skipped only when waiting and a stored URL promises a
						// download to install.
						if (!MConfigSingletonBase.this.mWaitForRemoteToLoad || !remoteUrlValueExist) {
							UDebug.log("MConfigSingleton.setupConfigSingleton :: ASYNC TASK 8");
							try {HAnalytics.instance().safeLog("MConfigSingleton.setupConfigSingleton :: ASYNC TASK 8");} catch (Exception e) {e.printStackTrace();}
						getHardcodedData(null);

						}
					}

				}

				return null;
			}
		};

		// The thread pool lets this run alongside other AsyncTasks rather than behind them on the
		// serial default executor.
		mMainLogicAsyncTask.executeOnExecutor (AsyncTask.THREAD_POOL_EXECUTOR);
	}


	/**
	 * Loads the local assets config in the background and reports the result to the given listener.
	 */
	public void getAssetsFile (final IConfigSingletonSetupListener listener) {

		// Replaces any setup task held in the field, so a later release cancels this task instead.
		mMainLogicAsyncTask = new AsyncTask<Void, Void, Void> () {
			@Override
			protected Void doInBackground (Void... params) {
													/* Use the local file  */
				if (USE_LOCAL_JSON_FILE) {
					getAssetsFile(null, listener);
				}

				return null;
			}
		};
		mMainLogicAsyncTask.executeOnExecutor (AsyncTask.THREAD_POOL_EXECUTOR);

	}

	/**
	 * The override in LauncherActivity wins over the stored URL. With neither, no download starts
	 * and no callback follows from this call. The task is created on the main thread, where
	 * AsyncTask has to be created and started, through a cast of mCtx to AppCompatActivity.
	 */
	private void getRemoteFile () {
		if (mCtx != null){
			String remoteFileURL;
			if ( UString.stringExists(LauncherActivity.remoteUrlOverride) ) {
				remoteFileURL = LauncherActivity.remoteUrlOverride;
			} else {
				remoteFileURL = UPersistent.getString(mCtx,SHARED_PREF_REMOTE_URL_STRING,"");
			}

			if ( UString.stringExists(remoteFileURL) ) {
				final String finalRemoteFileURL = remoteFileURL;
				((AppCompatActivity) mCtx).runOnUiThread (new Runnable () {
					@Override
					public void run () {
						mRemoteFileAsyncTask = new AsyncTask<Void, Void, Void> () {
							@Override
							protected Void doInBackground (Void... params) {
								getRemoteFileAsync (finalRemoteFileURL);
								return null;
							}
						};

						mRemoteFileAsyncTask.executeOnExecutor (AsyncTask.THREAD_POOL_EXECUTOR);
					}
				});
			}
		}
	}

	private void getRemoteFileAsync(String remoteFileURL){

		if (mCtx!=null) {

			WsBuilder.build (mCtx).getRemoteConfigFile (new ResponseListener<AppConfig> ()
			{
				@Override
				public void onSuccess (AppConfig response)
				{
					Log.d (TAG, "AppConfig - Finished downloading REMOTE FILE");

					if (response.general != null && response.styling != null) { // IMPORTANT ::: CACHE ONLY IF ITS VALID ***
						cacheRemoteFileData (mCtx, response);
					}

					// -- SAVING `bypassLocalConfigs` flag --
					if (response.general == null || response.general.bypassLocalConfigs==null) {
						UPersistent.removeKeyValuePair(mCtx, SHARED_PREF_DEVELOPMENT_ALWAYS_DOWNLOAD_NEW_CONFIG_BOOL);
					} else {
						UPersistent.setBoolean (mCtx, response.general.bypassLocalConfigs, SHARED_PREF_DEVELOPMENT_ALWAYS_DOWNLOAD_NEW_CONFIG_BOOL);
					}

					// When not waiting, the download stops after caching and the config installed
					// earlier stays in use.
					if (!mWaitForRemoteToLoad) return;
					App.timings.addSplit("get remote config and cache it ");
					onJsonParsedSuccessfully (response);
				}

				@Override
				public void onFail (VolleyError volleyError)
				{
					// Falls back to the cache file if present, which either installs it or, on a
					// parse error, deletes it and retries; a second failure then finds no file and
					// reports SERVER_UNAVAILABLE, so the retries end.
					Log.e (TAG, "OUPS :: error while obtaining remote url :: " + volleyError.getMessage ());

					File cachedDataFile = getCachedFilePath (mCtx);
					if ((cachedDataFile != null) && cachedDataFile.exists ()) {
						MConfigSingletonBase.this.getCachedRemoteFile (cachedDataFile, null);
					} else {
						if (mCallback != null) {
							mCallback.onConfigSingletonSetupFailed (ConfigErrorType.SERVER_UNAVAILABLE);
						}
					}
				}
			}, remoteFileURL);
		}
	}

	/**
	 * appConfigObj is only passed on to the failure handler. An exception thrown while installing
	 * the config also takes the failure path.
	 */
	private boolean getCachedRemoteFile (File cachedDataFile, AppConfig appConfigObj) {
		try {
			AppConfig configData = UGson.fromJson (cachedDataFile, AppConfig.class);
			onJsonParsedSuccessfully (configData);

			Log.d (TAG, "AppConfig loaded from CACHED REMOTE FILE");
		} catch (Exception e) {
			e.printStackTrace();
			UDebug.printExceptionStackTrace(e);
			onGetFromCachedPathFailed(appConfigObj);
			return false;
		}

		return true;
	}

	/**
	 * Three outcomes: a given config is installed directly; with a listener the assets prime
	 * SharedPreferences and report to the listener without installing anything; without one the
	 * assets config is installed if its mainPageURL is non-empty.
	 */
	private void getAssetsFile (AppConfig appConfigObj, IConfigSingletonSetupListener listener){
		if (mCtx == null)
			return;

		if(appConfigObj != null){
			onJsonParsedSuccessfully(appConfigObj);
			return;
		}

		try {
			String remoteConfigUrl;
			AppConfig config = getLocalConfig(mCtx);
			// With a listener the failure is reported directly on the current background thread;
			// without one it is posted to the main thread.
			if (config == null) {
				if(listener!=null){
					HAnalytics.instance().safeLogException(new Exception("getAssetsFile()"));
					listener.onConfigSingletonSetupFailed(ConfigErrorType.LOCAL_CONFIG_LOADING_ERROR);
				}else{
					onGetFromAssetsFileFailed(appConfigObj);
				}
			}else if(listener!=null){
				// In case we need multiple configuration
				String modalConfigurationSelectionURL = config.general.configurationSelectionURL;
				// Returns before any preference is written, so the stored URL, email and flags
				// keep their earlier values.
				if ( UString.stringExists(modalConfigurationSelectionURL) && MConfigurationSelectionScreen.instance().isModalEnabled(mCtx)) {
					listener.onMultiConfiguration(modalConfigurationSelectionURL);
					return;
				}

				// Only a null result falls back to the asset's remoteConfigURL; a stored empty
				// string is kept as the URL.
				remoteConfigUrl = UPersistent.getString(mCtx, SHARED_PREF_REMOTE_OVERRIDDEN_URL_STRING);


				if (remoteConfigUrl == null) {
					remoteConfigUrl = config.general.remoteConfigURL == null ? "" : config.general.remoteConfigURL;
				}

				UPersistent.setString(mCtx, remoteConfigUrl, SHARED_PREF_REMOTE_URL_STRING);

				UPersistent.setString (mCtx, config.general.contactEmail != null ? config.general.contactEmail : "", SHARED_PREF_CONTACT_EMAIL_STRING);

				boolean poweredByMobiloud = config.general.poweredByMobiLoud != null && config.general.poweredByMobiLoud;
				UPersistent.setBoolean (mCtx, poweredByMobiloud, SHARED_PREF_POWERED_BY_MOBILOUD);

				// Store the wait-for-content setting of the current config in SharedPreferences
				AppConfig appConfig = AppConfig.instance();
				// Reads AppConfig.instance(), the config already installed, not the freshly parsed
				// assets config.
				boolean wait = appConfig.navigation!=null&&appConfig.navigation.
						waitForContentToBeLoaded != null && appConfig.navigation.waitForContentToBeLoaded;
				UPersistent.setBoolean(mCtx, wait, SHARED_PREF_WAIT_FOR_CONTENT);
				// Success is reported without AppConfig.setInstance, so this flow only primes
				// preferences.
				listener.onConfigSingletonSetupSuccess();
			}else if (!config.general.mainPageURL.isEmpty ()) {
				onJsonParsedSuccessfully (config);

				Log.d (TAG, "AppConfig loaded from ASSETS FILE");
			}
		} catch (Exception e) {
			e.printStackTrace();
			UDebug.printExceptionStackTrace(e);
			if(listener!=null){
				HAnalytics.instance().safeLogException(e);
				listener.onConfigSingletonSetupFailed(ConfigErrorType.LOCAL_CONFIG_LOADING_ERROR);
			}else{
				onGetFromAssetsFileFailed(appConfigObj);
			}



		}
	}

	@Deprecated // not in use
	private void getResourcesData (AppConfig appConfigObj) {
		if (mCtx != null) {
			if (appConfigObj != null) {
				onJsonParsedSuccessfully (appConfigObj);
			}
			else {
				AppConfig config = new AppConfig ();
				config.validateFields ();
				onJsonParsedSuccessfully (config);

				Log.d (TAG, "AppConfig loaded from RESOURCES");
			}
		}
	}

	/**
	 * Loads the config from the local assets file, without a listener.
	 */
	private void getHardcodedData (AppConfig appConfigObj) {
				getAssetsFile(appConfigObj, null);
	}

	@Deprecated // not in use
	private void onGetFromRemoteUrlFailed (AppConfig appConfigObj) {
		if (appConfigObj != null) {
			getHardcodedData(appConfigObj);
		}
		else {
			File cachedDataFile = getCachedFilePath (mCtx);
			if ((cachedDataFile != null) && cachedDataFile.exists ()) {
				getCachedRemoteFile (cachedDataFile, appConfigObj);
			}
			else {
				if(mCallback!=null)
					mCallback.onConfigSingletonSetupFailed (ConfigErrorType.UNDEFINED);
			}
		}
	}

	private void onGetFromCachedPathFailed (AppConfig appConfigObj) {
		// Deleting first means a failed retry finds no cache and reports SERVER_UNAVAILABLE
		// instead of re-reading the broken file.
		MConfigSingletonBase.removeCachedFile(mCtx);

		// Posted to the main thread, as this runs on the background task and the callback
		// touches views.
		((AppCompatActivity) mCtx).runOnUiThread (new Runnable ()
		{
			@Override
			public void run ()
			{
				if(mCallback!=null)
					mCallback.onConfigSingletonSetupFailed (ConfigErrorType.CACHED_CONFIG_LOADING_ERROR);
			}
		});

		// The failure is posted before the retry, so the callback can later also receive a
		// success. No config has been applied, so the downloaded one must be.
		mWaitForRemoteToLoad = true;
		// With no URL available, getRemoteFile does nothing, so the posted failure is the last
		// callback.
		getRemoteFile();
	}

	/**
	 * Posted to the main thread, like onGetFromCachedPathFailed.
	 */
	private void onGetFromAssetsFileFailed (AppConfig appConfigObj) {
		if (mCtx != null) {
			((AppCompatActivity)mCtx).runOnUiThread (new Runnable ()
			{
				@Override
				public void run ()
				{
					if (mCallback != null) {
						// The exception is logged to analytics only when a callback is registered.
						HAnalytics.instance().safeLogException(new Exception("onGetFromAssetsFileFailed()"));
							mCallback.onConfigSingletonSetupFailed (ConfigErrorType.LOCAL_CONFIG_LOADING_ERROR);
					}
				}
			});
		}
	}

	private void onJsonParsedSuccessfully (AppConfig appConfigObj) {
		// Installed on the calling thread before the success is posted, so a listener reading
		// AppConfig.instance() sees the new config. With a null mCtx the config is still
		// installed, but no callback is sent.
		AppConfig.setInstance (appConfigObj);
		if (mCtx != null) {
			((AppCompatActivity)
					mCtx).runOnUiThread (new Runnable ()
			{
				@Override
				public void run ()
				{
					if (mCallback != null) {
						mCallback.onConfigSingletonSetupSuccess ();
					}
				}
			});
		}
	}


	/**
	 * Success can follow a failure in one setup, as after a cache parse error.
	 * onMultiConfiguration is called only by getAssetsFile's listener branch, with the
	 * configuration selection URL.
	 */
	public interface IConfigSingletonSetupListener {
		void onConfigSingletonSetupSuccess();
		void onConfigSingletonSetupFailed(ConfigErrorType configErrorType);
		void onMultiConfiguration(String configEntries);
	}

}
