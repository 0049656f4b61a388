/*
 * Shows the privacy prompt. Agreeing stores 1 under agree_privacy and opens MainActivity, so
 * SplashActivity skips this screen on later launches. Rejecting finishes the screen and ends the
 * process.
 */
package org.egret.launcher.lqwzfbqs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.egret.launcher.lqwzfbqs.util.SPDataUtils;

public class PrivacyActivity extends Activity {
    TextView agree,reject;

    /**
     * Stored value meaning agreement; SplashActivity only checks for 0, so any other stored value
     * counts as agreed.
     */
    private final int AGREE_PRIVACY =1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        agree = findViewById(R.id.agree);
        reject = findViewById(R.id.reject);
        // Listeners are attached only after both views are found, because they use agree and
        // reject.
        onClick();
    }

    public void onClick() {
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SPDataUtils.init must have run earlier, because getInstance returns null until
                // then.
                SPDataUtils.getInstance().saveAgreePrivacyData(AGREE_PRIVACY);
                Intent intent = new Intent(PrivacyActivity.this, MainActivity.class);
                PrivacyActivity.this.startActivity(intent);
                PrivacyActivity.this.finish();
            }
        });
        reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyActivity.this.finish();
                // After the screen is finished, the whole process is ended with status 0.
                System.exit(0);
            }
        });
    }
}
