/*
 * Wraps VibrationEffect.createWaveform; repeat index -1 plays the waveform once, without looping.
 */
package app.cookies;

import android.os.VibrationEffect;

public final class VibrationUtils {
    public static VibrationEffect createEffect(long[] timings, int[] amplitudes) {
        return VibrationEffect.createWaveform(timings, amplitudes, -1);
    }
}
