package app.flow;

import android.content.Intent;
import android.widget.FrameLayout;

import androidx.fragment.app.s_2;

/**
 * Both methods receive the fragment they act on as first argument.
 */
public interface FragmentHost {

    void onActivityResult(s_2 fragment, int requestCode, int resultCode, Intent data);

    void setupView(s_2 fragment, FrameLayout container, String text1, String text2, String text3);
}
