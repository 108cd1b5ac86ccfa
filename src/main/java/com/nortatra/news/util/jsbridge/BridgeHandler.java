/*
 * Handles a string payload and may answer through the supplied CallBackFunction.
 */
package com.nortatra.news.util.jsbridge;

public interface BridgeHandler {
	void handler(String data, CallBackFunction function);
}
