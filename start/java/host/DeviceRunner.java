// Runs the app under Robolectric as a device starts its process: the manifest's content providers
// are created with the application (Robolectric leaves them out by default), so the SDK's
// MainApplicationInitializer starts by itself; the game server stand-in is started before it.
// Used by the start and by the tests.
package host;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;

public class DeviceRunner extends RobolectricTestRunner {
    public DeviceRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // The environment comes from the sandbox's own class loader, so its setter is reached by
        // reflection rather than a direct call. The same holds for Host below: loading it through
        // that loader gives the copy whose statics the app's code sees.
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        // The server stand-in is up before the app starts, as the real one is: the SDK fetches
        // the urgent notice at its start.
        sandbox.getRobolectricClassLoader().loadClass(Host.class.getName()).getMethod("server").invoke(null);
        // Each run is a new process on a device: process-wide singletons start fresh.
        sandbox.getRobolectricClassLoader().loadClass(Host.class.getName()).getMethod("newProcess").invoke(null);
        // Runs last, so the application and its providers are created only after the server is up
        // and the singletons are reset.
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
