/*
 * Sends string data, optionally with a CallBackFunction that receives the reply.
 */
package com.nortatra.news.util.jsbridge;

public interface WebViewJavascriptBridge {

	void send(String data);

	void send(String data, CallBackFunction responseCallback);
}
