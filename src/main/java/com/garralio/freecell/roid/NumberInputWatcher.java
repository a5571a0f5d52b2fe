package com.garralio.freecell.roid;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an EditText to a whole number from 1 to 1000000 by rolling back or clearing edits that
 * leave that range.
 */
final class NumberInputWatcher implements TextWatcher {

    private EditText text;
    private String previousText;

    NumberInputWatcher(AndroidLauncher launcher, EditText text) {
        this.text = text;
        this.previousText = "";
    }

    @Override
    public final void afterTextChanged(Editable s) {}

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Snapshot taken before each change, used to roll back.
        previousText = s.toString();
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        int number = -1;
        // Any dot restores the previous text.
        if (s.toString().indexOf('.') >= 0) {
            text.setText(previousText);
        } else {
            if (s.length() > 0) {
                try {
                    number = Integer.valueOf(s.toString());
                } catch (NumberFormatException e) {
                    // Too long for an int, a lone sign or another non-digit: rolled back below.
                    number = Integer.MAX_VALUE;
                }
            }
            // Above 1000000, or not a number, restores the previous text. Zero or negative clears
            // the field; empty text is left alone.
            if (number > 1000000) {
                text.setText(previousText);
            } else {
                if (number <= 0 && s.length() > 0) {
                    text.setText("");
                }
            }
        }
    }
}
