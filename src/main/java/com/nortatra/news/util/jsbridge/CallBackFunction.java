/*
 * Single-method callback that receives one string of data.
 */
package com.nortatra.news.util.jsbridge;

public interface CallBackFunction {
	void onCallBack(String data);
}
