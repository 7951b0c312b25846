/*
 * Adds an input filter to an EditText that strips spaces from typed or pasted text. Filters
 * already set on the field are kept.
 */
package com.zenrotor.sdkcore.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.Arrays;

import com.zenrotor.sdkjar.util.NotProguard;

@NotProguard
public class EditTextUtil {

    // 设置EditText控件的输入框,禁止输入空格
    public static void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                        Spanned dest, int dstart, int dend) {
                // Returning null accepts the inserted text unchanged. Returning a string replaces
                // the inserted range, so pasting "a b" inserts "ab".
                String text = source.subSequence(start, end).toString();
                if (text.contains(" ")) {
                    return text.replace(" ", "");
                }
                return null;
            }
        };
        InputFilter[] oldFilters = editText.getFilters();
        // The copy is one slot longer, so existing filters such as length limits are kept and this
        // one is appended last.
        InputFilter[] filters = Arrays.copyOf(oldFilters, oldFilters.length + 1);
        filters[oldFilters.length] = filter;
        editText.setFilters(filters);
    }

}
