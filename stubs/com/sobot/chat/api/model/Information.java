/* Stand-in for the chat SDK's session settings (not served here): it keeps what is set. */
package com.sobot.chat.api.model;

import java.util.Map;

/**
 * Each setter just assigns its public field, with no check or default, so a run reads the fields
 * back directly.
 */
public class Information {
    public String partnerid;
    public String app_key;
    public boolean showSatisfaction;
    public boolean showLeftBackPop;
    public int tranReceptionistFlag;
    public boolean artificialIntelligence;
    public int artificialIntelligenceNum;
    public boolean hideMenuSatisfaction;
    public Map<String, String> params;

    public void setPartnerid(String v) { partnerid = v; }
    public void setApp_key(String v) { app_key = v; }
    public void setShowSatisfaction(boolean v) { showSatisfaction = v; }
    public void setShowLeftBackPop(boolean v) { showLeftBackPop = v; }
    public void setTranReceptionistFlag(int v) { tranReceptionistFlag = v; }
    public void setArtificialIntelligence(boolean v) { artificialIntelligence = v; }
    public void setArtificialIntelligenceNum(int v) { artificialIntelligenceNum = v; }
    public void setHideMenuSatisfaction(boolean v) { hideMenuSatisfaction = v; }
    public void setParams(Map<String, String> v) { params = v; }
}
