/*
 * Stand-in for Flutter's io.flutter.app.FlutterApplication (the Flutter engine host is not served
 * here). It is a plain Application.
 */
package io.flutter.app;

import android.app.Application;

public class FlutterApplication extends Application {
}
