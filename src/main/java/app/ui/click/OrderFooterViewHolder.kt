/*
 * Sets up the order list's footer card. It finds the all-orders button, translates its text
 * through the shared Translator, and wraps the given listener in a ClickHandler with code 5. The
 * Translator must already exist, or construction throws.
 */
package app.ui.click

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import app.ui.ClickHandler
import com.google.android.material.card.MaterialCardView
import de.syritia.blaetterkatalog.customer.emp.R
import prefs2.Translator

class OrderFooterViewHolder(listener: View.OnClickListener, view: MaterialCardView) :
  RecyclerView.ViewHolder(view) {

  init { val button: AppCompatButton? = view.findViewById(R.id.allOrdersButton)

    val translator = Translator.instance
      ?: throw RuntimeException("You must pass a context to create a new instance!!")
    translator.translateView(button)

    button?.setOnClickListener(ClickHandler(5,listener))
  }

  companion object {
    // The adapter's view type of the footer.
    @JvmField val viewType = 2121212121
  }
}
