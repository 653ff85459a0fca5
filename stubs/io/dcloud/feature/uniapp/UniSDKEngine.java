// Stand-in for the uni-app engine's module registry (io.dcloud.feature.uniapp.UniSDKEngine), a host
// program that no registry serves. Besides registerModule it offers call(), the way a script (or a
// run or test standing in for one) calls a registered module's method.
package io.dcloud.feature.uniapp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.application.DCloudApplication;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;
import io.dcloud.feature.uniapp.utils.UniLogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class UniSDKEngine {
    private static final String TAG = "UniSDKEngine";

    private static final Map<String, Class<? extends UniModule>> modules = new HashMap<>();
    // One instance per module name, created at its first call.
    private static final Map<String, UniModule> instances = new HashMap<>();

    /**
     * Receives each value a module hands to its callback.
     */
    public interface CallListener {
        void onResult(Object data);
    }

    /**
     * Keeps the module class under the name scripts use.
     */
    public static synchronized void registerModule(String moduleName, Class<? extends UniModule> moduleClass) {
        modules.put(moduleName, moduleClass);
        instances.remove(moduleName);
        UniLogUtils.d(TAG, "registerModule " + moduleName + " = " + moduleClass.getName());
    }

    /**
     * Calls a module's @UniJSMethod method as a script would. A UniJSCallback parameter gets a
     * callback that hands each value to the listener; the other parameters take args in order
     * (JSON text becomes a JSONObject where the parameter is one; missing args are null). A uiThread
     * method runs on the main thread: at once when called there, otherwise posted, and then null
     * is returned. Other methods run on the calling thread. Returns the method's return value.
     *
     * @throws IllegalArgumentException when the module or method is unknown
     */
    public static Object call(String moduleName, String methodName, Object[] args, final CallListener listener) {
        final UniModule module = getModule(moduleName);
        final Method method = findMethod(module.getClass(), methodName);
        if (method == null) {
            throw new IllegalArgumentException("No @UniJSMethod " + methodName + " in module " + moduleName);
        }

        // The page the call comes from: the screen resumed now.
        Context context = DCloudApplication.getCurrentActivity();
        if (context == null) {
            context = DCloudApplication.getInstance();
        }
        UniSDKInstance instance = new UniSDKInstance(context);
        module.mUniSDKInstance = instance;
        module.mWXSDKInstance = instance;

        UniJSCallback callback = new UniJSCallback() {
            @Override
            public void invoke(Object data) {
                UniLogUtils.d(TAG, "callback " + methodName + " = " + data);
                if (listener != null) {
                    listener.onResult(data);
                }
            }
        };
        final Object[] params = buildParams(method.getParameterTypes(), args, callback);

        boolean uiThread = method.getAnnotation(UniJSMethod.class).uiThread();
        if (uiThread && Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    invoke(module, method, params);
                }
            });
            return null;
        }
        return invoke(module, method, params);
    }

    private static synchronized UniModule getModule(String moduleName) {
        UniModule module = instances.get(moduleName);
        if (module != null) {
            return module;
        }
        Class<? extends UniModule> moduleClass = modules.get(moduleName);
        if (moduleClass == null) {
            throw new IllegalArgumentException("Module not registered: " + moduleName);
        }
        try {
            module = moduleClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("Cannot create module " + moduleName, e);
        }
        instances.put(moduleName, module);
        return module;
    }

    private static Method findMethod(Class<?> moduleClass, String methodName) {
        for (Method method : moduleClass.getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(UniJSMethod.class)) {
                return method;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Object[] buildParams(Class<?>[] types, Object[] args, UniJSCallback callback) {
        Object[] params = new Object[types.length];
        int next = 0;
        for (int i = 0; i < types.length; i++) {
            if (types[i] == UniJSCallback.class) {
                params[i] = callback;
                continue;
            }
            Object arg = (args != null && next < args.length) ? args[next] : null;
            next++;
            if (types[i] == JSONObject.class && arg instanceof String) {
                arg = JSONObject.parseObject((String) arg);
            } else if (types[i] == JSONObject.class && arg instanceof Map) {
                arg = new JSONObject((Map<String, Object>) arg);
            }
            params[i] = arg;
        }
        return params;
    }

    private static Object invoke(UniModule module, Method method, Object[] params) {
        try {
            return method.invoke(module, params);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            UniLogUtils.e(TAG, method.getName() + " failed: " + cause);
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
