/*
 * Initialises SPDataUtils with the application context once at process start, after QuickSDK's own
 * application setup has run.
 */
package org.egret.launcher.lqwzfbqs;

import com.quicksdk.QuickSdkApplication;

import org.egret.launcher.lqwzfbqs.util.SPDataUtils;

public class GameApplication extends QuickSdkApplication {

    /**
     * 应用创建时初始化SPDataUtils类
     */
    @Override
    public void onCreate() {
        super.onCreate();

        /**
         * 游戏需要在这里初始化SPDataUtils类
         */
        SPDataUtils.init(getApplicationContext());
    }

}
