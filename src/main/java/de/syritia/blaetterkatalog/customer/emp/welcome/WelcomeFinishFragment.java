/*
 * Last wizard page with a login button and a done button. Each first shows the parent wizard's
 * progress bar, then asks WizardHelper to start the app, with or without login shown, for the
 * locale saved on the language page.
 */
package de.syritia.blaetterkatalog.customer.emp.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.e.a.Fragment;

import java.util.Locale;

public class WelcomeFinishFragment extends Fragment {
	public static WelcomeFinishFragment getInstance() {
		return new WelcomeFinishFragment();
	}

	private void showProgress() {
		Fragment parentFragment = this.getParentFragment();
		// The cast assumes this page is hosted inside a WelcomeWizardFragment, as it is when
		// created by the wizard's pager adapter.
		if (parentFragment != null) {
			((WelcomeWizardFragment) parentFragment).showProgress();
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_welcome_finish, container, false);
	}

	public String getSelectedShopLocale() {
		String shop_locale = Locale.getDefault().toString();
		// Without an attached context the device default locale, such as de_DE, is used instead of
		// the saved wizard choice.
		if( getContext() != null ) {
			shop_locale = WizardHelper.getInstance().getSelectedWizardLocale(getContext());
		}
		return shop_locale;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		AppCompatButton appCompatButton = view.findViewById(R.id.welcomeLogin);
		appCompatButton.setOnClickListener(v -> {
			showProgress();
			WizardHelper.getInstance().startAppWithLoginDisplayed(getSelectedShopLocale());
		});

		AppCompatButton appCompatDoneButton = view.findViewById(R.id.welcomeDone);
		appCompatDoneButton.setOnClickListener(v -> {
			showProgress();
			WizardHelper.getInstance().startApp(getSelectedShopLocale());
		});
	}
}
