// Stand-in for the SDK's network listener marker interface.
package com.umeng.common.net;

public interface d {
}
