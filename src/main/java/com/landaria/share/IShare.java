/*
 * Reports to the caller whether a share of a given kind worked.
 */
package com.landaria.share;

public interface IShare {
    void shareSuccess(TShare type);
    void shareFailed(TShare type);
}
