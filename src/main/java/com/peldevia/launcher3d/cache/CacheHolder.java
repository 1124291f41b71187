/*
 * Holds one package-private reference to a CachedPage; CachedPage keeps the reverse link.
 */
package com.peldevia.launcher3d.cache;

public class CacheHolder {
    CachedPage page;
}
