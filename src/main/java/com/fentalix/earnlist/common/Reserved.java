/*
 * Declares an empty final class that has no fields or methods.
 */
package com.fentalix.earnlist.common;

public final class Reserved
{
}
