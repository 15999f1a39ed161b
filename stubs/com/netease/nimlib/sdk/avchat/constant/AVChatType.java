// Stands in for com.netease.nimlib.sdk.avchat.constant.AVChatType of the NetEase NIM SDK.
package com.netease.nimlib.sdk.avchat.constant;

/** Kind of call. */
public enum AVChatType {
    AUDIO, VIDEO
}
