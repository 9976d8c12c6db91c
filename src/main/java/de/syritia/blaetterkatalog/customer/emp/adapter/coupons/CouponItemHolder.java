/*
 * Row holder for one in-app coupon: it shows the callout text, details, terms text and a localized
 * expiry date. Its terms button toggles the terms text, and a tap on the card asks the owning
 * fragment to show a dialog for the coupon. The annotated fields and both click methods are wired
 * by CouponItemHolder_ViewBinding. setData must run before a tap so the dialog gets the right
 * coupon.
 */
package de.syritia.blaetterkatalog.customer.emp.adapter.coupons;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.syritia.blaetterkatalog.customer.emp.R;
import de.syritia.blaetterkatalog.customer.emp.fragments.CouponPoolFragment;
import de.syritia.blaetterkatalog.customer.emp.globals.Globals;
import de.syritia.blaetterkatalog.customer.emp.gutscheinpool.InAppCoupon;
import de.syritia.blaetterkatalog.customer.emp.utils.Translator;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.ConfigStore;

import java.text.DateFormat;
import java.util.Locale;

public class CouponItemHolder extends RecyclerView.w {
    @BindView(R.id.text_couponpool_tos_label_inner)
    TextView textCouponpoolTosLabelInner;
    @BindView(R.id.button_couponpool_tos_label_inner)
    AppCompatButton buttonCouponpoolTosLabelInner;
    @BindView(R.id.text_couponpool_tos_label)
    LinearLayout textCouponpoolTosLabel;
    @BindView(R.id.text_couponpool_calloutMsg)
    TextView textCouponpoolCalloutMsg;
    @BindView(R.id.text_couponpool_vailiddate)
    TextView textCouponPoolValidate;
    @BindView(R.id.text_couponpool_couponDetails)
    TextView textCouponpoolCouponDetails;
    @BindView(R.id.text_couponpool_tos_text)
    TextView textCouponpoolTosText;

    /**
     * The fragment that owns the list; here it is only used to check its state and open the coupon
     * dialog.
     */
    private final CouponPoolFragment rootView;
    /**
     * Latest coupon passed to setData; this is what a tap hands to the dialog.
     */
    private InAppCoupon coupon;
    private Translator translator = Translator.getInstance();

    public CouponItemHolder(View itemView, CouponPoolFragment context) {
        super(itemView);
        ButterKnife.a(this, itemView);
        this.rootView = context;
    }

    @OnClick(R.id.voucher_item_card)
    public void addCouponToCartDialogShow(View view) {
        if (view.getId() == R.id.voucher_item_card) {
            // The dialog opens only while the fragment reports that it is live, has an activity
            // and is added; otherwise the tap does nothing.
            if (rootView.isLive() && rootView.hasActivity() && rootView.isAdded()) rootView.showDialog(coupon);
        }
    }

    public void setData(InAppCoupon coupon) {
        this.coupon = coupon;
        translator.fillLabel(textCouponpoolTosLabelInner);

        // Text ends up as the translated "Valid until" label, a colon, then the formatted date.
        String vailDate = translator.translate("Valid until");
        // The stored locale string defaults to the device locale, such as "de_DE". Its "_" becomes
        // "-" ("de-DE") because forLanguageTag expects BCP 47 tags, and the date is printed in
        // that locale's SHORT style.
        java.text.DateFormat dataFormat = DateFormat.getDateInstance(DateFormat.SHORT,
                Locale.forLanguageTag(ConfigStore.getInstance().readKeyFromStorgae(Globals.USED_LOCALE_KEY, Locale.getDefault().toString()).replace("_", "-")));
        textCouponPoolValidate.setText(String.format("%s: %s", vailDate, dataFormat.format(coupon.getExpirationDate().toDate())));

        textCouponpoolTosText.setText(coupon.getAsteriskText());
        textCouponpoolCalloutMsg.setText(coupon.getCallOutText());
        textCouponpoolCouponDetails.setText(coupon.getCouponDetails());
    }

    @OnClick(R.id.button_couponpool_tos_label_inner)
    public void showTos() {
        // Flips between INVISIBLE and VISIBLE; any other state, GONE included, becomes INVISIBLE.
        // While hidden, the text keeps its space in the layout.
        textCouponpoolTosText.setVisibility(textCouponpoolTosText.getVisibility() == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE);
    }
}
