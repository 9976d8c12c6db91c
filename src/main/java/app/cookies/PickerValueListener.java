/*
 * Forwards each number picker change to the language fragment, passing only the new value to
 * saveLocale and ignoring the old one.
 */
package app.cookies;

import android.widget.NumberPicker;

public final class PickerValueListener implements NumberPicker.OnValueChangeListener {
    public final LanguageFragment fragment;

    public PickerValueListener(LanguageFragment fragment) {
       this.fragment = fragment;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
       LanguageFragment fragment = this.fragment;
       fragment.saveLocale(newVal);
    }
 }
