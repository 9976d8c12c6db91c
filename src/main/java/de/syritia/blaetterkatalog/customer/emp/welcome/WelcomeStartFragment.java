/*
 * First wizard page: its next button moves the parent wizard one page on, and its skip link has
 * the wizard start the app at once. Both actions assume the parent fragment is a
 * WelcomeWizardFragment and do nothing when there is no parent.
 */
package de.syritia.blaetterkatalog.customer.emp.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.e.a.Fragment;

public class WelcomeStartFragment extends Fragment {

    private AppCompatButton nextButton;

    public static WelcomeStartFragment getInstance() {
        WelcomeStartFragment startFragment = new WelcomeStartFragment();
        return startFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_welcome_start, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nextButton = view.findViewById(R.id.startNextButton);
        nextButton.setOnClickListener(v -> {
            Fragment parentFragment = this.getParentFragment();
            if (parentFragment != null) {
                ((WelcomeWizardFragment) parentFragment).showNextPage();
            }
        });


        AppCompatTextView skipLink = view.findViewById(R.id.SkipLink);
        skipLink.setOnClickListener(v -> {
            // Skipping here bypasses the language page, so the app starts with the device default
            // locale.
            Fragment parentFragment = this.getParentFragment();
            if (parentFragment != null) {
                ((WelcomeWizardFragment) parentFragment).skipAndStartApp();
            }
        });
    }

}
