// Stands in for com.xbcx.event.RefreshMessageDraftEvent of the xbcx IM SDK.
package com.xbcx.event;

/** Posted after a chat draft was saved or removed, so lists showing drafts reload them. */
public class RefreshMessageDraftEvent {
}
