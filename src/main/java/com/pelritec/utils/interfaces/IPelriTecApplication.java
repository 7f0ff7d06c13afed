/*
 * Declares the two Application lifecycle hooks an implementation receives. attachBaseContext gets
 * the base context first. onCreate gets the Application itself. Each is called after the matching
 * super call.
 */
package com.pelritec.utils.interfaces;

import android.app.Application;
import android.content.Context;

public interface IPelriTecApplication {
    /**
     * 此方法在{@link Application#attachBaseContext(Context)}后执行
     * 在Application 使用：
     *
     * <pre>
     *  &#064;Override
     *  protected void attachBaseContext(Context base) {
     *  super.attachBaseContext(base);
     *  PelriTecUtilsProxy.getInstance().onLife().attachBaseContext(base);
     *  }
     * </pre>
     */
    void attachBaseContext(Context base);

    /**
     * 此方法在{@link Application#onCreate()}执行
     * 在Application 使用：
     *
     * <pre>
     *  &#064;Override
     *  public void onCreate() {
     *  super.onCreate();
     *  PelriTecUtilsProxy.getInstance().onLife().onCreate(this);
     *  }
     * </pre>
     */

    void onCreate(Application application);
}
