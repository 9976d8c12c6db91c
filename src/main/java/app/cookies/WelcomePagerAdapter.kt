/*
 * Supplies the four welcome pages to ViewPager2 by position; getItemCount and the cases in
 * createFragment must stay in step, and any other position falls back to the start page.
 */
package app.cookies

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

internal class WelcomePagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = 4

    override fun createFragment(position: Int): Fragment = when (position) {
        WelcomeStartFragment.PAGE_INDEX -> WelcomeStartFragment()
        1 -> PrivacyFragment()
        2 -> LanguageFragment()
        3 -> WelcomeFinishFragment()

        else -> WelcomeStartFragment()
    }
}
