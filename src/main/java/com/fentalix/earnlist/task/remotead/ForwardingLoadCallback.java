/*
 * Passes the end of an ad-list load to the owning RemoteAdTask's ticker, which must be set before
 * loading ends.
 */
package com.fentalix.earnlist.task.remotead;

/** 转发LoadCallback */
final class ForwardingLoadCallback implements LoadCallback {

    private RemoteAdTask owner;

    ForwardingLoadCallback(RemoteAdTask owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onLoaded() {
        owner.getListener().tick();
    }
}
