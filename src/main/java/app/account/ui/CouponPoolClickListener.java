/*
 * Click listener for two shop buttons on the coupon pool screen, with the button chosen by kind.
 * Both branches record a button-click tracking event and build the shop start URL from the
 * translated MENULINK_SHOP text. They put that URL in a Bundle under startUrlKey and navigate to
 * the browser destination that NavigationHelper picks for the current NavController. Kind 0 opens
 * the sale search, and any other kind opens the shop root.
 */
package app.account.ui;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import de.syritia.blaetterkatalog.customer.emp.fragments.CouponPoolFragment;

import androidx.navigation.NavController;

import kotlin.jvm.internal.Intrinsics;
import navigation.NavigationHelper;
import prefs2.Translator;
import prefs2.CaldalinTrackingKt;

public final class CouponPoolClickListener implements View.OnClickListener {
    public final int kind;
    public final CouponPoolFragment fragment;

    public /* synthetic */ CouponPoolClickListener(CouponPoolFragment couponPoolFragment, int i) {
        this.kind = i;
        this.fragment = couponPoolFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Translator translator;
        Translator translator2;
        int i = this.kind;
        CouponPoolFragment couponPoolFragment = this.fragment;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(couponPoolFragment, "this$0");
                CaldalinTrackingKt.trackCookieButtonClick("Button.Couponpool", "shoppingWithoutCode", null);
                NavController findNavController = NavHostFragment.findNavController(couponPoolFragment);
                translator2 = couponPoolFragment.textHelper;
                // textHelper must be set by the time of the click. Otherwise checkNotNull throws
                // before any navigation, though the tracking event has already been sent.
                Intrinsics.checkNotNull(translator2);
                // concat adds no separator, so the suffix is appended directly to the translated
                // base. For example, a base of S/ gives S/search/?cgid=sale.
                String url = translator2.translate("MENULINK_SHOP").concat("search/?cgid=sale");
                Intrinsics.checkNotNullParameter(url, "url");
                Bundle bundle = new Bundle();
                bundle.putString("startUrlKey", url);
                findNavController.navigate(NavigationHelper.browserDestinationId(findNavController), bundle, null);
                return;
            default:
                Intrinsics.checkNotNullParameter(couponPoolFragment, "this$0");
                CaldalinTrackingKt.trackCookieButtonClick("Button.Couponpool", "shopping", null);
                NavController findNavController2 = NavHostFragment.findNavController(couponPoolFragment);
                translator = couponPoolFragment.textHelper;
                Intrinsics.checkNotNull(translator);
                String url2 = translator.translate("MENULINK_SHOP");
                Bundle bundle2 = new Bundle();
                bundle2.putString("startUrlKey", url2);
                findNavController2.navigate(NavigationHelper.browserDestinationId(findNavController2), bundle2, null);
                return;
        }
    }
}
