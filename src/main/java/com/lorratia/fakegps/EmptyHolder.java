/*
 * Declares an empty final class with no fields or methods.
 */
package com.lorratia.fakegps;

public final class EmptyHolder {
}
