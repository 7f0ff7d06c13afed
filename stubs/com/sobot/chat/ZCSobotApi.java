/*
 * Stand-in for the customer-service chat SDK (not served here). It opens no chat; it keeps what
 * the app hands it so that a run can read it.
 */
package com.sobot.chat;

import android.content.Context;

import com.sobot.chat.api.model.Information;

/**
 * Each call only stores its arguments in public static fields. getUnReadMessage always returns 0
 * rather than the unread count that the chat SDK reports for that partner.
 */
public class ZCSobotApi {
    public static boolean showDebug;
    public static boolean notificationFlag;
    public static int smallIcon;
    public static int largeIcon;
    public static String appKey;
    public static boolean evaluationCompletedExit;
    public static String connectedCheckUser;
    public static String unreadCheckUser;
    public static Information openedChat;

    public static void setShowDebug(boolean show) {
        showDebug = show;
    }

    public static void setNotificationFlag(Context context, boolean flag, int small, int large) {
        notificationFlag = flag;
        smallIcon = small;
        largeIcon = large;
    }

    public static void initSobotSDK(Context context, String key, String partnerId) {
        appKey = key;
    }

    public static void setEvaluationCompletedExit(Context context, boolean exit) {
        evaluationCompletedExit = exit;
    }

    public static void checkIMConnected(Context context, String partnerId) {
        connectedCheckUser = partnerId;
    }

    public static int getUnReadMessage(Context context, String partnerId) {
        unreadCheckUser = partnerId;
        return 0;
    }

    public static void openZCChat(Context context, Information information) {
        openedChat = information;
    }
}
