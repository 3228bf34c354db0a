/*
 * Empty subclass that gives this flavor its own AbstractAdScumbag type.
 */
package com.valnetec.ad.mi;

import com.valnetec.ad.core.context.AbstractAdScumbag;

public class MiAdScumbag extends AbstractAdScumbag {
}
