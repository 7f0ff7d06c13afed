/* Stand-in for the payment plugin's loading indicator (not served here): it keeps its text. */
package com.ipaynow.plugin.view;

public class IpaynowLoading {
    public String loadingMsg;

    public void setLoadingMsg(String msg) {
        loadingMsg = msg;
    }
}
