/*
 * Inflates the email feedback layout and keeps its binding from onCreateView until onDestroyView.
 * When the view is created, it translates the two input hints and shows one emoji chosen by the
 * rating argument.
 */
package rating.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import de.syritia.blaetterkatalog.customer.emp.databinding.LayoutAppRatigDialogEmailBinding
import prefs2.Translator

/**
 * Dialog for gathering user feedback if their self-reported experience is bad.
 */
class NegativeRatingFragment : Fragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Translate the hints of both input fields.
        val emailHint = mBinding?.badRatingTextInputLayoutEmail?.hint
        // When no shared Translator instance exists, one is built from the fragment context. If
        // there is no context either, this throws.
        val translator = Translator.instance
            ?: Translator(context ?: throw RuntimeException("You must pass a context to create a new instance!!"))
        translator.translate(emailHint.toString())

        mBinding?.badRatingTextInputLayout?.hint?.let {
            // Unlike the lookup above, this one has no context fallback and throws when
            // Translator.instance is null.
            val instance = Translator.instance
                ?: throw RuntimeException("You must pass a context to create a new instance!!")
            instance.translate(it.toString())
        }

        // A missing bundle or key gives an empty string. That matches no branch below, so no emoji
        // is made visible.
        val rating = arguments?.getString("AppReceivedNegativeRating", "") ?: ""
        this.rating = rating

        // Only these three values show an emoji. For example, "neutral" makes the meh emoji
        // visible and leaves the other two as the layout defines them.
        when (rating) {
            "frowning" -> mBinding?.emojiSadEmail?.visibility = View.VISIBLE
            "neutral" -> mBinding?.emojiMehEmail?.visibility = View.VISIBLE
            "angry" -> mBinding?.emojiAngryEmail?.visibility = View.VISIBLE
        }

    }

    @JvmField
    var rating: String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = LayoutAppRatigDialogEmailBinding.inflate(inflater, container, false)
        // Stored so that onViewCreated, which runs after this returns, can reach the views.
        mBinding = binding
        return binding.root
    }

    var mBinding: LayoutAppRatigDialogEmailBinding? = null

    /**
     * Frees the binding reference.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the view tree be freed while the fragment instance itself
        // lives on, for example on the back stack.
        mBinding = null
    }

    companion object {
        const val INITIAL_STATE = 0
    }

}
