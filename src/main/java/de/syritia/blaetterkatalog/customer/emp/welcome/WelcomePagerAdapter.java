/*
 * Supplies the three welcome wizard pages in order: start, language, finish; any other position
 * falls back to the start page.
 */
package de.syritia.blaetterkatalog.customer.emp.welcome;

import androidx.e.a.Fragment;
import androidx.e.a.FragmentManager;
import androidx.e.a.FragmentPagerAdapter;

public class WelcomePagerAdapter extends FragmentPagerAdapter {
    /**
     * Must match the three footer dots that WelcomeWizardFragment updates per page.
     */
    private static final int WELCOME_WIZARD_PAGES = 3;

	WelcomePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment;
		switch (position) {
            case 0:
                fragment = WelcomeStartFragment.getInstance();
                break;
			case 1:
				fragment = WelcomeLanguageFragment.getInstance();
				break;
			case 2:
				fragment = WelcomeFinishFragment.getInstance();
				break;
			default:
				fragment = WelcomeStartFragment.getInstance();
				break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return WELCOME_WIZARD_PAGES;
	}
}
