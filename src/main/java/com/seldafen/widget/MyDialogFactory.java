/*
 * Builds, fills and shows a themed Dialog through one full showCommonDialog; the three shorter
 * overloads pass null for the title, 0 for both colours, or both. The full method inflates the
 * content layout, hides the title when it is empty, sets the message and configures each button
 * through setupButton. The results of setupButton decide whether the divider between the buttons
 * is shown. The dialog is returned even when it was not shown, so callers can keep it, dismiss it
 * or change its text later with updateMessage, which finds the message view by id.
 */
package com.seldafen.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldafen.R;

/**
 * Builds and shows the app's common dialog: optional title, a message (id tv_msg) and up to two
 * buttons (ids btn_left, btn_right). A button whose text is null is hidden; a button without a
 * listener closes the dialog. Listeners close the dialog themselves when they want to.
 */
public class MyDialogFactory {

    /**
     * The factory has no other fields, so every caller can share this one instance.
     */
    private static final MyDialogFactory INSTANCE = new MyDialogFactory();

    public static MyDialogFactory getDialogFactory() {
        return INSTANCE;
    }

    public Dialog showCommonDialog(Context context, String message, String leftStr, String rightStr,
                                   View.OnClickListener leftListener, View.OnClickListener rightListener) {
        return showCommonDialog(context, null, message, leftStr, rightStr, leftListener, rightListener, 0, 0);
    }

    public Dialog showCommonDialog(Context context, String title, String message, String leftStr,
                                   String rightStr, View.OnClickListener leftListener,
                                   View.OnClickListener rightListener) {
        return showCommonDialog(context, title, message, leftStr, rightStr, leftListener, rightListener, 0, 0);
    }

    /** leftColorRes / rightColorRes: colour resources of the button texts, 0 for the default. */
    public Dialog showCommonDialog(Context context, String message, String leftStr, String rightStr,
                                   View.OnClickListener leftListener, View.OnClickListener rightListener,
                                   int leftColorRes, int rightColorRes) {
        return showCommonDialog(context, null, message, leftStr, rightStr, leftListener, rightListener,
                leftColorRes, rightColorRes);
    }

    public Dialog showCommonDialog(Context context, String title, String message, String leftStr,
                                   String rightStr, View.OnClickListener leftListener,
                                   View.OnClickListener rightListener, int leftColorRes, int rightColorRes) {
        final Dialog dialog = new Dialog(context, R.style.commonDialog);
        View content = LayoutInflater.from(context).inflate(R.layout.seldafen_common_dialog, null);
        // The root's own width is lost when inflating without a parent, so it is passed here.
        dialog.setContentView(content, new ViewGroup.LayoutParams(
                context.getResources().getDimensionPixelSize(R.dimen.seldafen_dialog_width),
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView titleView = (TextView) content.findViewById(R.id.seldafen_dialog_title);
        // TextUtils.isEmpty treats null and "" alike, so both hide the title, whereas setupButton
        // hides a button only for null text and still shows one with "".
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        ((TextView) content.findViewById(R.id.tv_msg)).setText(message);

        TextView leftBtn = (TextView) content.findViewById(R.id.btn_left);
        TextView rightBtn = (TextView) content.findViewById(R.id.btn_right);
        boolean hasLeft = setupButton(context, dialog, leftBtn, leftStr, leftListener, leftColorRes);
        boolean hasRight = setupButton(context, dialog, rightBtn, rightStr, rightListener, rightColorRes);
        // The divider only separates two buttons, so with one button or none it is hidden.
        content.findViewById(R.id.seldafen_dialog_btn_line).setVisibility(hasLeft && hasRight ? View.VISIBLE : View.GONE);

        // A plain Context always gets show(); an Activity that is already finishing does not, so
        // no window is added to a screen on its way out, yet the dialog is still returned.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Returns whether the button is shown, which is true for any non-null text, "" included; the
     * caller combines both results to decide on the divider.
     */
    private static boolean setupButton(Context context, final Dialog dialog, TextView button, String text,
                                       View.OnClickListener listener, int colorRes) {
        if (text == null) {
            button.setVisibility(View.GONE);
            return false;
        }
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        // Colour 0 keeps the text colour from the layout.
        if (colorRes != 0) {
            button.setTextColor(context.getResources().getColor(colorRes));
        }
        if (listener != null) {
            button.setOnClickListener(listener);
        } else {
            // With no listener, a tap only dismisses the dialog.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        return true;
    }

    /** Changes the message of a dialog made by this factory. */
    public static void updateMessage(Dialog dialog, String message) {
        // A null dialog is ignored, and so is one with no TextView under tv_msg.
        if (dialog == null) {
            return;
        }
        View view = dialog.findViewById(R.id.tv_msg);
        if (view instanceof TextView) {
            ((TextView) view).setText(message);
        }
    }
}
