/*
 * Single-method callback set on AdListLoader through setListener.
 */
package com.fentalix.earnlist.task.remotead;

public interface LoadCallback {

    /** 列表加载结束（成功或失败）之后被调用 */
    void onLoaded();

}
