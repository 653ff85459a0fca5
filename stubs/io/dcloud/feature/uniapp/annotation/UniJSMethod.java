// Stand-in for the uni-app engine's script-method annotation
// (io.dcloud.feature.uniapp.annotation.UniJSMethod), a host program that no registry serves.
package io.dcloud.feature.uniapp.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a module method that scripts may call. With uiThread the host runs it on the main thread,
 * otherwise on the calling thread, and hands its return value back to the script.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface UniJSMethod {
    boolean uiThread() default true;
}
