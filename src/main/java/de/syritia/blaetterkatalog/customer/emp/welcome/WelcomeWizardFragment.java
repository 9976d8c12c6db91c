/*
 * Hosts the three-page welcome wizard in a ViewPager whose pages are child fragments, and acts as
 * their parent: the pages call showNextPage, showProgress and skipAndStartApp on it. Each page
 * change updates the three footer dots so the current page's dot is white. The screen is locked to
 * portrait, a red progress spinner is shown before the app starts, and WizardHelper's app starter
 * is reset to null when the fragment is destroyed.
 */
package de.syritia.blaetterkatalog.customer.emp.welcome;

import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.e.a.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.Locale;

public class WelcomeWizardFragment extends Fragment implements ViewPager.OnPageChangeListener {

	public static final String WIZARD_LOGIN_BUTTON_FLAG_KEY = "wizardLoginButtonHitFlag";
	public static final String WIZARD_TAG = "welcomeWizard";
	/**
	 * Argument key the language page reads after a restore to choose its starting locale.
	 */
	static final String WELCOME_LOCALE_KEY = "welcome_locale_key";
	private ViewPager viewPager;
	private ViewGroup footer;
	private ProgressBar progressBar;

	public static WelcomeWizardFragment getInstance() {
		return new WelcomeWizardFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_welcome_root, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewPager = view.findViewById(R.id.welcomeViewPager);
		// The child fragment manager makes this fragment the parent of each page, which the pages'
		// casts to WelcomeWizardFragment depend on.
		WelcomePagerAdapter adapter = new WelcomePagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(this);
		footer = view.findViewById(R.id.includeFooter);
		progressBar = view.findViewById(R.id.progress_view);
		// SRC_IN keeps the spinner's shape and replaces its colour with red.
		progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_IN);
	}

	void showNextPage() {
		// The fields stay null until onViewCreated, so page calls made before that do nothing;
		// from the last page, position 2, ViewPager clamps the request for 3 back to 2.
		if (viewPager != null) {
			int current = viewPager.getCurrentItem();
			viewPager.setCurrentItem(current + 1);
		}
	}

	void showProgress() {
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	void skipAndStartApp() {
		showProgress();
		// Uses the device default locale, such as de_DE, rather than any wizard selection.
		WizardHelper.getInstance().startApp(Locale.getDefault().toString());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	private void setUpFooterDrawables(int currentItem) {
		AppCompatImageView footerItemFirst;
		AppCompatImageView footerItemSecond;
		AppCompatImageView footerItemThird;
		footerItemFirst = footer.findViewById(R.id.footerItemFirst);
		footerItemSecond = footer.findViewById(R.id.footerItemSecond);
		footerItemThird = footer.findViewById(R.id.footerItemThird);


		// Positions outside 0 to 2 leave the dots unchanged.
		switch (currentItem) {
			case 0:
				footerItemFirst.setImageResource(R.drawable.welcome_footer_circle_white);
				footerItemSecond.setImageResource(R.drawable.welcome_footer_circle_grey);
				footerItemThird.setImageResource(R.drawable.welcome_footer_circle_grey);
				break;
			case 1:
				footerItemFirst.setImageResource(R.drawable.welcome_footer_circle_grey);
				footerItemSecond.setImageResource(R.drawable.welcome_footer_circle_white);
				footerItemThird.setImageResource(R.drawable.welcome_footer_circle_grey);
				break;
			case 2:
				footerItemFirst.setImageResource(R.drawable.welcome_footer_circle_grey);
				footerItemSecond.setImageResource(R.drawable.welcome_footer_circle_grey);
				footerItemThird.setImageResource(R.drawable.welcome_footer_circle_white);
				break;
		}
	}

	@Override
	public void onPageSelected(int position) {
		setUpFooterDrawables(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Resets the helper's app starter to null once the wizard is destroyed.
		WizardHelper.getInstance().setAppStarter(null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// lock the wizard to portrait
		if (getActivity() != null) {
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
}
