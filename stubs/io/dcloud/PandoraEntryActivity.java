// Stand-in for the uni-app engine's entry activity (io.dcloud.PandoraEntryActivity), a host program
// that no registry serves. It shows the host's (empty) app view and closes the app splash once the
// screen is first shown.
package io.dcloud;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

public class PandoraEntryActivity extends AppCompatActivity {
    private static final String TAG = "PandoraEntryActivity";
    private boolean splashClosed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host's app view, where the script pages would be drawn.
        setContentView(new FrameLayout(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The app is shown after the first resume; its splash is closed once.
        if (!splashClosed) {
            splashClosed = true;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        closeAppStreamSplash(getPackageName());
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called by the host when the app with this id is shown.
     */
    public void closeAppStreamSplash(String appid) {
        Log.i(TAG, "closeAppStreamSplash " + appid);
    }
}
