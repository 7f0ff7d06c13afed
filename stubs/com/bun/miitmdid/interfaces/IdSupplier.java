/* Stand-in for the identifier service's id source type (not served here). */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
