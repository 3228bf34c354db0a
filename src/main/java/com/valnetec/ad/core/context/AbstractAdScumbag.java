/*
 * Abstract base of AdScumbag; since AdScumbag declares nothing, it adds nothing.
 */
package com.valnetec.ad.core.context;

public abstract class AbstractAdScumbag implements AdScumbag {
}
