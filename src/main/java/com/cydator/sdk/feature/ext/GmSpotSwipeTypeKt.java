/*
 * Declares an empty final class with no fields or methods.
 */
package com.cydator.sdk.feature.ext;

public final class GmSpotSwipeTypeKt {
}
