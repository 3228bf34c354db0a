/*
 * One-method interface: implementers answer missView() with a boolean.
 */
package com.valnetec.ad.core.context;

public interface AdMissTouch {
    boolean missView();
}
