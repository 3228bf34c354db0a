/*
 * Empty interface with no members, usable only as a type marker.
 */
package com.valnetec.ad.core.builder;

public interface BannerAdType {
}
