/*
 * Stand-in for Flutter's FlutterEngine (not served here): it only holds the DartExecutor whose
 * messenger plays the Dart side.
 */
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
