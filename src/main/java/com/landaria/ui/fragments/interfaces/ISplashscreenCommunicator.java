/*
 * The splash screen uses this to ask its host questions and report to it: progress bar, config
 * setup, multiple configurations and the end of the flow.
 */
package com.landaria.ui.fragments.interfaces;

public interface ISplashscreenCommunicator {
    boolean canDisplayProgressBar();
    boolean canLoadSingleton();
    void onConfigSingletonSetupFinished(boolean success);
    void onMultiConfiguration(String configurationUrl);
    void onProgressBarFinished();
    void onSplashscreenFlowFinished();
}
