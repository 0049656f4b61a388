/*
 * Stand-in for the QuickSDK channel SDK (a sign-in and billing service, not rebuilt here):
 * the Application that the game's Application extends.
 */
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
}
