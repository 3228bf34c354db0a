/*
 * Empty interface; AdAppContextInterface.initAdScumbag returns one during AdCoCoManager.init.
 */
package com.valnetec.ad.core.context;

public interface AdScumbag {
}
