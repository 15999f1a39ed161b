/*
 * Bundles display strings and numeric settings into public fields that callers read and write
 * directly. The int-based constructors turn string resource ids into text through the given
 * context.
 */
package com.health.doctor.prescriptionv2.channel;

import android.content.Context;

public class Editor {
	public Context mContext;

	public String mTitle;
	public String mHit;
	public String mRightActionTitle;
	public String mEditContent;
	public String mToast;
	public int mRequstCode;
	public int mInputType;
	public int mMaxLength;
	public String mMaxLengthToast;

	/**
	 * This constructor takes ready-made strings. It leaves mInputType and mMaxLength at 0 and
	 * mMaxLengthToast null.
	 */
	public Editor(Context pContext, String pTitle, String pHit, String pActionTitle, String pContent, String pToast,
			int pRequestCode) {
		mContext = pContext;
		mTitle = pTitle;
		mHit = pHit;
		mRightActionTitle = pActionTitle;
		mEditContent = pContent;
		mToast = pToast;
		this.mRequstCode = pRequestCode;
	}

	/**
	 * mEditContent and mMaxLengthToast stay null, and mInputType and mMaxLength stay 0.
	 */
	public Editor(Context pContext, int pTitle, int pHit, int pActionTitle, int pToast, int pRequestCode) {
		// mContext must be assigned before any getStringByResId() call, because that method reads
		// it.
		mContext = pContext;
		mTitle = getStringByResId(pTitle);
		mHit = getStringByResId(pHit);
		mRightActionTitle = getStringByResId(pActionTitle);
		mToast = getStringByResId(pToast);
		this.mRequstCode = pRequestCode;
	}

	public Editor(Context pContext, int pTitle, int pHit, int pActionTitle, int pToast, int inputType, int pRequestCode) {
		mContext = pContext;
		mTitle = getStringByResId(pTitle);
		mHit = getStringByResId(pHit);
		mRightActionTitle = getStringByResId(pActionTitle);
		mToast = getStringByResId(pToast);
		this.mRequstCode = pRequestCode;
		// mMaxLength stays 0 and mMaxLengthToast stays null.
		this.mInputType = inputType;
	}

	public Editor(Context pContext, int pTitle, int pHint, int pRightViewText, int pToast, int inputType, int reqeustCode,
                                        int inputMaxLenth, int countastResId) {
		mContext = pContext;
		mTitle = getStringByResId(pTitle);
		mHit = getStringByResId(pHint);
		mRightActionTitle = getStringByResId(pRightViewText);
		mToast = getStringByResId(pToast);
		this.mRequstCode = reqeustCode;
		this.mInputType = inputType;
		this.mMaxLength = inputMaxLenth;
		mMaxLengthToast = getStringByResId(countastResId);

	}

	/**
	 * An id of 0 or less gives "" without touching resources, so optional texts can pass 0. A
	 * positive id that is not a string resource makes getString() throw
	 * Resources.NotFoundException.
	 */
	private String getStringByResId(int resId) {
		String r = "";
		if (resId > 0)
			r = mContext.getString(resId);
		return r;
	}
}
