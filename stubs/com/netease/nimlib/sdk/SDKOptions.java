// Stands in for com.netease.nimlib.sdk.SDKOptions of the NetEase NIM SDK.
package com.netease.nimlib.sdk;

/** Settings given to NIMClient.init. */
public class SDKOptions {

    /** Folder where the SDK keeps its files. */
    public String sdkStorageRootPath;

    /** Avatar shown for users without one. */
    public int defaultIconResId;
}
