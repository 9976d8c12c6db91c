/*
 * Contract for code that fills an activity's container from three strings and receives that
 * activity's results.
 */
package app.flow;

import android.content.Intent;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

public interface FragmentHost {

    void onActivityResult(FragmentActivity fragment, int requestCode, int resultCode, Intent data);

    void setupView(FragmentActivity fragment, FrameLayout container, String text1, String text2, String text3);
}
