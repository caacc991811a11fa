/*
 * Declares no members; it only implements the empty interface d.
 */
package com.umeng.a;

final class i implements com.umeng.common.net.d {
}
