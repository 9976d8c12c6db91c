/*
 * Language page of the welcome wizard: a NumberPicker shows the language names, and each position
 * maps to the locale string at the same index. The starting position and every later change are
 * saved through WizardHelper at once, so the skip link and later pages read the current choice.
 * The starting position comes from the device locale or, after a restore, from the wizard's locale
 * argument, and onActivityCreated adds a short vibration while the picker scrolls.
 */
package de.syritia.blaetterkatalog.customer.emp.welcome;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.e.a.Fragment;

import java.util.Locale;

public class WelcomeLanguageFragment extends Fragment {
	public static WelcomeLanguageFragment getInstance() {
		return new WelcomeLanguageFragment();
	}

	private static final String nbNO = "nb_NO";
	private static final String nnNO = "nn_NO";
	private static final String noNO = "no_NO";
	/**
	 * Position used when a locale is not in the list; it has to be a valid index of the locale
	 * arrays.
	 */
	private static final int DEFAULT_SHOP_POSITION = 5;

	private Vibrator vibrator;
	private NumberPicker numberPicker;
	private String[] locales;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_welcome_language, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);


		AppCompatTextView skipLink = view.findViewById(R.id.languageSkipLink);
		skipLink.setOnClickListener(v -> {
			String shop_locale = Locale.getDefault().toString();
			WizardHelper wizardHelper = WizardHelper.getInstance();
			if( getContext() != null ) {
				shop_locale = wizardHelper.getSelectedWizardLocale(getContext());
			}

			wizardHelper.startApp(shop_locale);
		});

		Button next = view.findViewById(R.id.languageNextButton);
		next.setOnClickListener(v -> {
			Fragment parentFragment = this.getParentFragment();
			if (parentFragment != null) {
				((WelcomeWizardFragment) parentFragment).showNextPage();
			}
		});

		// locales_locale and locales_language_name are parallel arrays and must keep the same
		// length and order.
		locales =
				getResources()
						.getStringArray(R.array.locales_locale);
		numberPicker = view.findViewById(R.id.languagePicker);
		String[] displayedValues = getResources()
				.getStringArray(R.array.locales_language_name);
		numberPicker.setMinValue(0);
		numberPicker.setMaxValue(displayedValues.length - 1);
		numberPicker.setDisplayedValues(displayedValues);

		String shop_locale = Locale.getDefault().toString();
		int defaultPosition = getDefaultLocalePosition(shop_locale);

		// Only on restore is the wizard's WELCOME_LOCALE_KEY argument consulted, falling back to
		// the device locale when the key is absent.
		if (savedInstanceState != null) {
			if (this.getParentFragment() != null && this.getParentFragment().getArguments() != null) {
				Bundle args = this.getParentFragment().getArguments();
				String shopLocaleArg = args.getString(WelcomeWizardFragment.WELCOME_LOCALE_KEY, shop_locale);
				defaultPosition = getDefaultLocalePosition(shopLocaleArg);
			}
		}

		// Saving the starting position right away means a locale is stored even if the user never
		// moves the picker.
		setSelectedLocale(defaultPosition);

		numberPicker.setValue(defaultPosition);
		numberPicker.setOnValueChangedListener((picker, oldVal, newVal) -> setSelectedLocale(newVal));
	}

	private void setSelectedLocale(int position) {
		if( getContext() != null ) {
			WizardHelper.getInstance().saveSelectedWizardLocale(getContext(), locales[position]);
		}
	}

	private int getDefaultLocalePosition(String shop_locale) {
		// Both Norwegian variants are looked up as no_NO, so nb_NO or nn_NO select the no_NO
		// entry; any other locale without a match gives DEFAULT_SHOP_POSITION.
		if (shop_locale.equals(nbNO) || shop_locale.equals(nnNO)) {
			shop_locale = noNO;
		}
		int i = 0;
		for (String locale : locales) {
			if (locale.equals(shop_locale)) {
				return i;
			}
			i++;
		}

		return DEFAULT_SHOP_POSITION;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getActivity() != null) {
			vibrator = (Vibrator) this.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
		}
		// Relies on numberPicker having been set in onViewCreated, which runs before
		// onActivityCreated.
		numberPicker.setOnScrollListener((view, scrollState) -> {
			if (vibrator != null && scrollState == 1) {
				// Waveform vibration needs Android O or later, so older devices get none; the
				// millisecond timings with rising then falling amplitude play once, since repeat
				// -1 means no repeat.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					final long[] timings = {0, 1, 2, 1};
					final int[] amplitudes = {0, 25, 50, 25};
					final int repeat = -1;
					vibrator.vibrate(VibrationEffect.createWaveform(timings, amplitudes, repeat));
				}
			}
		});
	}
}
