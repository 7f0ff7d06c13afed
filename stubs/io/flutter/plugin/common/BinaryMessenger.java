/*
 * Stand-in for Flutter's BinaryMessenger (not served here). No Dart code runs, so this is where a
 * run or a test plays the Dart side: send() delivers a MethodCall to the handler that the app set
 * on a channel and returns its Reply, and sentToDart lists every call the app invoked on Dart.
 */
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    /** Calls the app invoked on Dart, oldest first. */
    public final List<MethodCall> sentToDart = new ArrayList<>();

    void setHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    void toDart(MethodCall call) {
        sentToDart.add(call);
    }

    /**
     * Dart side: sends a call on the channel; with no handler set the reply is notImplemented, and
     * a handler that throws makes it an error, as Flutter's channel does.
     */
    public Reply send(String channel, MethodCall call) {
        Reply reply = new Reply();
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
        } else {
            try {
                handler.onMethodCall(call, reply);
            } catch (RuntimeException e) {
                reply.replied = true;
                reply.error = e;
            }
        }
        return reply;
    }

    /** What the app answered; replied stays false until it answers. */
    public static final class Reply implements MethodChannel.Result {
        public boolean replied;
        public boolean notImplemented;
        public Object value;
        public RuntimeException error;

        @Override
        public void success(Object result) {
            replied = true;
            value = result;
        }

        @Override
        public void notImplemented() {
            replied = true;
            notImplemented = true;
        }

        @Override
        public String toString() {
            return !replied ? "(no reply yet)" : notImplemented ? "notImplemented"
                    : error != null ? "error " + error : "success " + value;
        }
    }
}
