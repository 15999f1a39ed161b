package com.evtario.appbase.weidget.wheelview;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;

import com.evtario.appbase.event.BottomWheelEvent;
import com.seldafen.b.R;

import de.greenrobot.event.EventBus;

/**
 * A menu sliding up from the bottom of the screen with one wheel of values. OK posts a
 * BottomWheelEvent with the menu's type and the value on the wheel; Cancel just closes it.
 */
public final class BottomWheelMenu {

    private BottomWheelMenu() {
    }

    /**
     * Opens a single-wheel menu.
     *
     * @param activity      the screen it opens over
     * @param themeResId    dialog theme
     * @param type          handed back in the BottomWheelEvent so the screen knows the field
     * @param selectedValue value the wheel starts on (the first when it is not among the values)
     * @param values        the values, top to bottom
     * @return the dialog shown, or null when there are no values
     */
    public static Dialog createEditSingleMenu(Activity activity, int themeResId, final int type,
                                              String selectedValue, final String[] values) {
        if (activity == null || activity.isFinishing() || values == null || values.length == 0) {
            return null;
        }
        final Dialog dialog = new Dialog(activity, themeResId);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.appbase_bottom_wheel_menu);

        final NumberPicker wheel = (NumberPicker) dialog.findViewById(R.id.appbase_wheel);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setWrapSelectorWheel(false);
        int selected = 0;
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null && values[i].equals(selectedValue)) {
                selected = i;
                break;
            }
        }
        wheel.setValue(selected);

        dialog.findViewById(R.id.appbase_wheel_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.appbase_wheel_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                EventBus.getDefault().post(new BottomWheelEvent(type, values[wheel.getValue()]));
            }
        });

        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }
}
