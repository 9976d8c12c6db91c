/*
 * Decides at start-up whether to ask for a rating and builds the follow-up dialog. show reads the
 * displayed flag and the start counter from AppPreferences with blocking reads, then writes the
 * incremented counter back before deciding. showRating wraps the chosen rating fragment in a
 * second CustomDialogFragment.
 */
package rating

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.actions.ActionListener
import app.dialog.CustomDialogFragment
import app.handlers.ClickDispatcher
import de.syritia.blaetterkatalog.customer.emp.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import prefs2.AppPreferences
import rating.dialog.NegativeRatingFragment
import rating.dialog.PositiveRatingFragment

/**
 * The rating question shown at start-up: counted on each start, asked once from the START_COUNT-th
 * start on, and never again once turned off; the rate-app deep link forces it. "Good" shows the
 * store page dialog, "not so good" the feedback dialog; "later" on either starts the count again.
 */
object RateAppPrompt {
    const val START_COUNT = 10

    @JvmStatic
    fun show(appPreferences: AppPreferences, context: Context?, host: FragmentManager?, force: Boolean) {
        // Without a context or fragment manager nothing is counted or shown, so such a call does
        // not advance the counter.
        if (context == null || host == null) return
        // force skips the displayed flag and the counter, which then stays unchanged.
        if (!force) {
            if (runBlocking(Dispatchers.IO) { appPreferences.readValue(AppPreferences.APP_RATING_DIALOG_DISPLAYED, false) }) return
            val starts = runBlocking(Dispatchers.IO) { appPreferences.readValue(AppPreferences.APP_RATING_DIALOG_START_COUNTER, 0) } + 1
            AppPreferences.writeValueBlocking(AppPreferences.APP_RATING_DIALOG_START_COUNTER, starts)
            // The counter is written even when no question follows. A stored 8 becomes 9 and
            // returns here. A stored 9 becomes 10 and the question appears, and every later start
            // shows it again while APP_RATING_DIALOG_DISPLAYED stays false.
            if (starts < START_COUNT) return
        }
        val question = CustomDialogFragment.Builder()
        question.setMessage(context.getString(R.string.rating_question))
        question.setLeftButton(context.getString(R.string.rating_not_so_good)) {
            val negative = NegativeRatingFragment()
            showRating(context, host, negative, "AppReceivedNegativeRating", "neutral", R.string.rating_send, ClickDispatcher(15, negative))
        }
        question.setRightButton(context.getString(R.string.rating_very_good)) {
            val positive = PositiveRatingFragment()
            showRating(context, host, positive, "AppReceivedPositiveRating", "happy", R.string.rating_to_store, ActionListener(14, positive))
        }
        question.build().show(host, null)
    }

    private fun showRating(context: Context, host: FragmentManager, content: Fragment, key: String, rating: String,
                           action: Int, onAction: View.OnClickListener) {
        // Each branch passes its own key, "happy" under AppReceivedPositiveRating or "neutral"
        // under AppReceivedNegativeRating.
        content.arguments = Bundle().apply { putString(key, rating) }
        val builder = CustomDialogFragment.Builder()
        builder.fragment = content
        builder.setLeftButton(context.getString(R.string.rating_later), ClickDispatcher(14, AppPreferences))
        builder.setRightButton(context.getString(action), onAction)
        builder.build().show(host, null)
    }
}
