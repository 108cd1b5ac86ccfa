/*
 * Marker interface with no methods that groups the custom ad types and makes them Serializable.
 */
package com.nortatra.news.entity.ads;

import java.io.Serializable;

public interface NativeCustomTemplateAd extends Serializable {
}
