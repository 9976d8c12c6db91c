/*
 * Fills the privacy page from a shop response. On success it writes the title, the info text with
 * link titles made into clickable anchors, and the agreement, deny-all and settings labels into
 * the fragment's binding. It then stores the information on the fragment. On failure it shows a
 * load error without a cause. Each view write is skipped when the binding or its view is null.
 */
package app.cookies;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.Link;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.PrivacyInformation;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse;

import java.util.List;

import app.binding2.SearchViewBinding;

import io.reactivex.rxjava3.functions.Consumer;

public final class PrivacyInfoCallback implements Consumer<Object> {
    public final PrivacyFragment fragment;

    public PrivacyInfoCallback(PrivacyFragment fragment) {
       this.fragment = fragment;
    }

    @Override
    public final void accept(Object o) {
       ShopResponse response = (ShopResponse) o;
       PrivacyFragment fragment = this.fragment;
       boolean success = response.isSuccess();
       TextView settingsView = null;
       if (success) {
          SearchViewBinding binding = fragment.privacyBinding;
          TextView titleView;
          if (binding != null) {
             // The title goes into the view the binding names footerText.
             titleView = binding.footerText;
          } else {
             titleView = null;
          }

          if (titleView != null) {
             titleView.setText(((PrivacyInformation) response.getData()).getTitle());
          }

          String info = ((PrivacyInformation) response.getData()).getInfo();
          List<Link> links = ((PrivacyInformation) response.getData()).getLinks();
          if (links != null) {
             // Turn every link title inside the info text into an HTML anchor
             for (Link link : links) {
                if (info != null) {
                   // replace changes every occurrence, and each link needs a non-null title.
                   // Example: info "See Privacy Policy" with title "Privacy Policy" and url u
                   // becomes "See <a href="u" target="_blank">Privacy Policy</a>".
                   info = info.replace(link.getTitle(),
                         "<a href=\"" + link.getUrl() + "\" target=\"_blank\">" + link.getTitle() + "</a>");
                } else {
                   info = null;
                }
             }
          }

          SearchViewBinding binding1 = fragment.privacyBinding;
          TextView infoView;
          if (binding1 != null) {
             infoView = binding1.titleText;
          } else {
             infoView = null;
          }
          if (infoView != null) {
             // LinkMovementMethod makes the anchors tappable; without it they render but do not
             // respond to taps.
             infoView.setMovementMethod(LinkMovementMethod.getInstance());
          }

          SearchViewBinding binding2 = fragment.privacyBinding;
          if (binding2 != null) {
             TextView linkView = binding2.titleText;
             if (linkView != null) {
                // -1 is the ARGB int 0xFFFFFFFF, so links show in opaque white.
                linkView.setLinkTextColor(-1);
             }
          }

          SearchViewBinding binding3 = fragment.privacyBinding;
          TextView htmlView;
          if (binding3 != null) {
             htmlView = binding3.titleText;
          } else {
             htmlView = null;
          }
          if (htmlView != null) {
             // 63 is Html.FROM_HTML_MODE_COMPACT, so block elements are separated by single line
             // breaks; a null info shows as empty text.
             htmlView.setText(Html.fromHtml(info != null ? info : "", 63));
          }

          SearchViewBinding binding4 = fragment.privacyBinding;
          TextView agreementView;
          if (binding4 != null) {
             agreementView = binding4.actionButton;
          } else {
             agreementView = null;
          }
          if (agreementView != null) {
             agreementView.setText(((PrivacyInformation) response.getData()).getAgreement());
          }

          SearchViewBinding binding5 = fragment.privacyBinding;
          TextView denyAllView;
          if (binding5 != null) {
             denyAllView = binding5.messageText;
          } else {
             denyAllView = null;
          }
          if (denyAllView != null) {
             denyAllView.setText(((PrivacyInformation) response.getData()).getDenyAll());
          }

          SearchViewBinding binding6 = fragment.privacyBinding;
          if (binding6 != null) {
             settingsView = binding6.priceText;
          }
          if (settingsView != null) {
             settingsView.setText(((PrivacyInformation) response.getData()).getSettings());
          }

          // Stored last, after the views are filled. The click listeners read this field for
          // cookie items and for the settings intent, and they see null until a load succeeds.
          fragment.privacyInformation = (PrivacyInformation) response.getData();
       } else {
          // Passing null gives the error display no throwable to report.
          fragment.showLoadError(null);
       }
    }
 }
