package cn.dallafen.user.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Money input filter: digits and one decimal point only, at most two decimals.
 */
public class EditInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // null keeps the edit, "" drops the typed text.
        return result.matches("\\d*(\\.\\d{0,2})?") ? null : "";
    }
}
