package com.seldafen.app;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.seldafen.R;
import com.seldafen.widget.SystemTitle;

/**
 * Title hand-over between screens: the starting screen puts its own title into the intent, so
 * that the started screen can label its back button with it.
 */
public class BaseActivity {

    /** Intent extra holding the title of the screen that started this one. */
    public static final String EXTRA_BACK_TITLE = "com.seldafen.app.extra.BACK_TITLE";

    /**
     * Adds the activity's title (its system_title bar text, else its window title) to the intent
     * under EXTRA_BACK_TITLE and returns the same intent.
     */
    public static Intent encodeSystemTitle(Activity activity, Intent intent) {
        if (activity == null || intent == null) {
            return intent;
        }
        CharSequence title = null;
        View view = activity.findViewById(R.id.system_title);
        if (view instanceof SystemTitle) {
            title = ((SystemTitle) view).getTitle();
        }
        if (TextUtils.isEmpty(title)) {
            title = activity.getTitle();
        }
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(EXTRA_BACK_TITLE, title.toString());
        }
        return intent;
    }
}
