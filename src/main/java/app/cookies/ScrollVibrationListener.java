/*
 * Gives a short haptic pulse when the user starts dragging the language picker.
 */
package app.cookies;

import android.os.Build;
import android.os.Vibrator;
import android.widget.NumberPicker;

public final class ScrollVibrationListener implements NumberPicker.OnScrollListener {
    public final LanguageFragment fragment;

    public ScrollVibrationListener(LanguageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChange(NumberPicker picker, int scrollState) {
        LanguageFragment fragment = this.fragment;
        Vibrator vibrator = fragment.vibrator;
        // Fires only on a touch scroll, not on flings or idle, and only on API 26 and up, where
        // VibrationEffect exists. A null vibrator skips it.
        if (vibrator != null && scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && Build.VERSION.SDK_INT >= 26) {
            // Steps of 0, 1, 2 and 1 ms at amplitudes 0, 25, 50 and 25 out of 255 give a brief
            // ramp up and down.
            vibrator.vibrate(VibrationUtils.createEffect(new long[]{0L, 1L, 2L, 1L}, new int[]{0, 25, 50, 25}));
        }

    }
}
