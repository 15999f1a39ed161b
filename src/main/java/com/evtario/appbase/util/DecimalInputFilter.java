package com.evtario.appbase.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Lets a text field hold only a plain decimal number with at most the given number of digits
 * after the point, e.g. with 2: "12", "12.", "12.5" and "12.50" pass, "12.505", "1.2.3" and
 * "-1" are refused. A refused edit leaves the field unchanged.
 */
public class DecimalInputFilter implements InputFilter {

    private final Pattern mPattern;

    /**
     * @param decimalDigits largest number of digits after the point; 0 allows whole numbers only
     */
    public DecimalInputFilter(int decimalDigits) {
        if (decimalDigits <= 0) {
            mPattern = Pattern.compile("\\d*");
        } else {
            mPattern = Pattern.compile("\\d*(\\.\\d{0," + decimalDigits + "})?");
        }
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder result = new StringBuilder(dest.length() - (dend - dstart) + (end - start));
        result.append(dest, 0, dstart)
                .append(source, start, end)
                .append(dest, dend, dest.length());
        if (mPattern.matcher(result).matches()) {
            // null keeps the edit as typed
            return null;
        }
        // Putting back the characters the edit would replace drops the edit and keeps them.
        return dest.subSequence(dstart, dend);
    }
}
