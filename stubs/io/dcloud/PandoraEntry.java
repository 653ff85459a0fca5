// Stand-in for the uni-app engine's launcher activity (io.dcloud.PandoraEntry), a host program that
// no registry serves. It starts the host's entry activity and finishes.
package io.dcloud;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

public class PandoraEntry extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent();
        // Goes through startActivity(Intent), so a subclass can redirect it.
        intent.setComponent(new ComponentName(getPackageName(), "io.dcloud.PandoraEntryActivity"));
        startActivity(intent);
        finish();
    }
}
