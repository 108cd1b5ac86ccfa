/*
 * Holds the host addresses and market channel name that other classes read. Its static block runs
 * once, when the class is first loaded: it sets the data directory name and the logging levels,
 * then logs one info line.
 */
package com.nortatra.news;

import android.util.Log;

import com.nortatra.android.commonsdk.util.Config;
import io.galvafen.library.util.log.GLog;
import io.galvafen.library.util.log.LogConfig;
import io.galvafen.library.util.log.Logger;

/**
 * 环境配置
 */
public class AppEnvironment {

    public static final String HOST_DEV = "http://203.0.113.10:8000/api/v1";// 测试host
    public static final String HOST_PRO = "https://api.newsapp.example/api/v1";// 生产host
    public static final String SHARE_BASE_URL = "https://api.newsapp.example";// 分享baseurl
    public static final String MARKET_CHANNEL = "market";//应用市场

    public static final boolean DEV_MODE = false;

    static {
        Config.DATA_PATH = "Beldarix";

        LogConfig.LOGGER_CLASS = Logger.class;
        // Console logging keeps INFO and above, while the file keeps only ERROR and above.
        LogConfig.PRIORITY = Log.INFO;

        //日志文件保存等级
        LogConfig.FILE_PRIORITY = Log.ERROR;

        GLog.i("GLog/AppEnvironment", "Init environment!");
    }

}
