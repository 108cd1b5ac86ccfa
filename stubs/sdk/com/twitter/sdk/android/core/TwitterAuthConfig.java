// Stand-in for Twitter Kit's consumer key and secret.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    /**
     * Both keys are dropped; Twitter Kit keeps them.
     */
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
