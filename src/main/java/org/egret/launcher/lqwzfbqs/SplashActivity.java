/*
 * Splash screen with a white background; when it ends, onSplashStop picks the next screen. For the
 * four listed channel types it reads the stored privacy flag and opens PrivacyActivity while the
 * flag is 0, otherwise MainActivity. Every other channel goes straight to MainActivity.
 */
package org.egret.launcher.lqwzfbqs;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.Extend;
import com.quicksdk.QuickSdkSplashActivity;

import org.egret.launcher.lqwzfbqs.util.SPDataUtils;

/**
 * 闪屏启动页
 */
public class SplashActivity extends QuickSdkSplashActivity {
    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void onSplashStop() {

        // these channels require the privacy agreement before entering the game
        if(Extend.getInstance().getChannelType() == 24 ||
                Extend.getInstance().getChannelType() == 15 ||
                Extend.getInstance().getChannelType() == 17 ||
                Extend.getInstance().getChannelType() == 23) {
            int agree = SPDataUtils.getInstance().getAgreePrivacy();
            // 0 is the default when nothing has been saved yet; PrivacyActivity writes 1 on
            // agreement.
            if (agree == 0) {
                Intent intent = new Intent(this, PrivacyActivity.class);
                startActivity(intent);
                // Each branch finishes the splash so that Back cannot return to it.
                finish();
            } else {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        }else{
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

    }
}
