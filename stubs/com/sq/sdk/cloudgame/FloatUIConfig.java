/* Stand-in for the cloud-phone SDK's float menu settings (not served here). */
package com.sq.sdk.cloudgame;

public class FloatUIConfig {
    public int[] floatIconLocation;
    public int floatMenuLayoutResId;
    public int qualityListLayoutResId;
}
