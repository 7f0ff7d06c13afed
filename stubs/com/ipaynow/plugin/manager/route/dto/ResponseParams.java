/* Stand-in for the payment plugin's result fields (not served here). */
package com.ipaynow.plugin.manager.route.dto;

public class ResponseParams {
    public String respCode;
    public String respMsg;
    public String errorCode;
}
