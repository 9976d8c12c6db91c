/*
 * Inflates the store-rating layout, keeping the binding from onCreateView until onDestroy. When
 * arguments are present, it shows the emoji that matches the rating and translates the message
 * text.
 */
package rating.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import de.syritia.blaetterkatalog.customer.emp.databinding.LayoutAppRatigDialogPlaystoreBinding
import prefs2.Translator

/**
 * Dialog shown if the user's self-reported experience is good.
 */
class PositiveRatingFragment : Fragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val emojiHappyPlaystore = binding?.emojiHappyPlaystore
        val emojiHeartPlaystore = binding?.emojiLovePlaystore
        val args = arguments
        // Without arguments, no emoji is shown, nothing is translated, and rating stays empty.
        if (args != null) {
            // Defaults to an empty string when the key is missing. Any value other than "happy" or
            // "love" leaves both emojis as the layout defines them.
            val rating: String = args.getString("AppReceivedPositiveRating", "")
            this.rating = rating

            // Set the appropriate emoji for the rating.
            when (rating) {
                "happy" -> {
                    emojiHappyPlaystore?.visibility = View.VISIBLE
                }

                "love" -> {
                    emojiHeartPlaystore?.visibility = View.VISIBLE
                }
            }

            // When no shared Translator instance exists, one is built from the fragment context.
            // This throws if the fragment has no context.
            val translator = Translator.instance
                ?: Translator(context ?: throw RuntimeException("You must pass a context to create a new instance!!"))
            // The cast throws if the binding or goodRatingMessage is null, so this step depends on
            // onCreateView having set the binding.
            translator.translateView(binding?.goodRatingMessage as TextView)
        }
    }

    @JvmField
    var rating: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val bnd = LayoutAppRatigDialogPlaystoreBinding.inflate(inflater, container, false)
        // Kept in a field so that onViewCreated can reach the emoji and message views.
        binding = bnd
        return bnd.root
    }

    var binding: LayoutAppRatigDialogPlaystoreBinding? = null

    /**
     * Frees the binding reference.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }
}
