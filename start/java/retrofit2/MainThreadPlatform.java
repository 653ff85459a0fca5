// Retrofit picks its platform from the VM name: on a device (Dalvik/ART) it is Android, whose
// callbacks run on the main thread; on the JVM that runs Robolectric it would run them on OkHttp's
// threads. This shadow gives Retrofit the platform a device gives it. Used by the start and by the
// tests (robolectric.properties names it, and instruments retrofit2 so that it applies).
package retrofit2;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * isInAndroidSdk = false marks Platform as Retrofit's own class rather than an Android SDK class,
 * so Robolectric does not look for it in the SDK.
 */
@Implements(value = Platform.class, isInAndroidSdk = false)
public class MainThreadPlatform {
    @Implementation
    protected static Platform findPlatform() {
        // Each call answers a new Platform.Android, whatever the VM is.
        return new Platform.Android();
    }
}
