/*
 * Marker type with no members, implemented by DefaultLikeProvider and produced by
 * LikeProviderBuilder.
 */
package com.sytavel.obmeza.utils.superlike;

public interface LikeProvider {
}
