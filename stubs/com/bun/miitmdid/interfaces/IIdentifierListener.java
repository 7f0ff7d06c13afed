/* Stand-in for the identifier service's listener type (not served here). */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean supported, IdSupplier idSupplier);
}
