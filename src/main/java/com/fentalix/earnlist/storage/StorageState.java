/*
 * Mutable holder for one flag: whether external storage was mounted when SaveStore checked it.
 */
package com.fentalix.earnlist.storage;

public final class StorageState {
    public boolean mounted;

    public StorageState() {
    }

}
