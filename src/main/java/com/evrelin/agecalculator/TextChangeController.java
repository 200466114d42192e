package com.evrelin.agecalculator;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Hands each change of a field's text to a listener. An emptied field is not handed on, since the
 * listeners read the text as a number and Clear empties every field.
 */
public class TextChangeController {

    public interface OnTextChanged {
        void onTextChanged(CharSequence charSequence, int start, int before, int count);
    }

    public static void addTextWatcher(EditText editText, final OnTextChanged onTextChanged) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.length() > 0)
                    onTextChanged.onTextChanged(charSequence, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }
}
