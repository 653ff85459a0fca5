/*
 * Redirects activity launches so the framework's entry activity is replaced by this package's
 * subclass, keeping the intent's package name.
 */
package com.ai;

import android.content.ComponentName;
import android.content.Intent;

public class PandoraEntry extends io.dcloud.PandoraEntry {
    // Route the framework's entry activity to this package's subclass
    @Override
    public void startActivity(Intent intent) {
        ComponentName component = intent.getComponent();
        String packageName = component.getPackageName();
        String className = component.getClassName();
        // Only an exact class-name match is redirected; other intents pass through unchanged.
        if (className.equals("io.dcloud.PandoraEntryActivity")){
            component = new ComponentName(packageName, "com.ai.PandoraEntryActivity");
            intent.setComponent(component);
        }
        super.startActivity(intent);
    }
}
