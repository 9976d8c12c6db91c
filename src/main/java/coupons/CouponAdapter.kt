/*
 * Shows coupons in a RecyclerView. onCreateViewHolder inflates the couponpool_item card and
 * collects its child views into an ExpandableSectionBinding, and onBindViewHolder fills those
 * views from the coupon at the bound position. getItemCount and onBindViewHolder read the public
 * coupons list directly, and the adapter does not notify on changes to it.
 */
package coupons

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import bindings.ExpandableSectionBinding
import com.google.android.material.card.MaterialCardView
import de.syritia.blaetterkatalog.customer.emp.R
import java.text.DateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import prefs2.AppPreferences
import prefs2.Translator

class CouponAdapter(private val listener: CouponViewHolder.OnCouponClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    /**
     * Any entry that gets bound must be non-null and have a validUntil, or onBindViewHolder
     * throws.
     */
    var coupons: MutableList<Coupon?> = ArrayList<Coupon?>()

    init {
        // Items have no stable ids, so RecyclerView tracks them by position alone.
        setHasStableIds(false)
    }

    override fun getItemCount(): Int {
        return coupons.size
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        index: Int
    ) {

        // This cast holds because onCreateViewHolder only returns CouponViewHolder.
        val holder = viewHolder as CouponViewHolder

        val coupon = coupons.get(index)!!
        // Stored on the holder so that its card click listener can hand this coupon to the
        // listener.
        holder.coupon = coupon

        val binding = holder.binding

        // The Translator must already have been created with a context; otherwise every bind
        // throws.
        val translator = Translator.instance
            ?: throw RuntimeException("You must pass a context to create a new instance!!")
        val from = translator.translate("Valid until")

        // AppPreferences.getUsedLocale is given the device locale string, and underscores are
        // turned into hyphens so that a value like de_DE becomes the tag de-DE, which
        // forLanguageTag accepts.
        val sdf = DateFormat.getDateInstance(
            DateFormat.SHORT,
            Locale.forLanguageTag(
                AppPreferences.getUsedLocale(
                    Locale.getDefault().toString()
                ).replace("_", "-")
            )
        )

        // Shows the translated label and the short-format date, joined by ": ".
        binding.textCouponpoolVailiddate.text = String.format(
            "%s: %s",
            from,
            sdf.format(Date(coupon.validUntil!!.getMillis()))
        )
        binding.textCouponpoolTosText.text = coupon.asterikText
        // The terms text is filled in but hidden on each bind, so a recycled holder starts
        // collapsed.
        binding.textCouponpoolTosText.visibility = View.GONE
        binding.textCouponpoolCalloutMsg.text = coupon.calloutMsg
        binding.textCouponpoolCouponDetails.text = coupon.couponDetails
    }

    public override fun onCreateViewHolder(
        parent: ViewGroup,
        viewtype: Int
    ): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.couponpool_item, parent, false)
        // id of the first required child view that turns out to be missing
        var missingId = R.id.starbanner_bottom
        // Required children are checked in a fixed order, and missingId is advanced before each
        // check so that on failure it names the first absent view; the two star banners are only
        // checked, never bound.
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.starbanner_bottom) != null) {
            missingId = R.id.starbanner_top
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.starbanner_top) != null) {
                missingId = R.id.text_couponpool_calloutMsg
                val calloutMsg = ViewBindings.findChildViewById<TextView>(view, R.id.text_couponpool_calloutMsg)
                if (calloutMsg != null) {
                    missingId = R.id.text_couponpool_couponDetails
                    val couponDetails = ViewBindings.findChildViewById<TextView>(view, R.id.text_couponpool_couponDetails)
                    if (couponDetails != null) {
                        missingId = R.id.text_couponpool_tos_label
                        val tosLabel = ViewBindings.findChildViewById<TextView>(view, R.id.text_couponpool_tos_label)
                        if (tosLabel != null) {
                            missingId = R.id.text_couponpool_tos_text
                            val tosText = ViewBindings.findChildViewById<TextView>(view, R.id.text_couponpool_tos_text)
                            if (tosText != null) {
                                missingId = R.id.text_couponpool_vailiddate
                                val validDate = ViewBindings.findChildViewById<TextView>(view, R.id.text_couponpool_vailiddate)
                                if (validDate != null) {
                                    // The layout root must be a MaterialCardView, and it serves as
                                    // both the binding root and the card.
                                    val card = view as MaterialCardView
                                    return CouponViewHolder(
                                        ExpandableSectionBinding(
                                            card,
                                            calloutMsg,
                                            couponDetails,
                                            tosLabel,
                                            tosText,
                                            validDate,
                                            card
                                        ),
                                        listener
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup failed, and the exception message carries the
        // resource name of missingId.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
