/*
 * Fills one order row view from an Order: reference number, total price, article count, translated
 * status label and order date. The shop locale stored in ConfigStore drives the currency and date
 * formatting, and every fixed label goes through the Translator.
 */
package de.syritia.blaetterkatalog.customer.emp.views;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import de.syritia.blaetterkatalog.customer.emp.R;
import de.syritia.blaetterkatalog.customer.emp.globals.Globals;
import prefs2.Translator;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.ConfigStore;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.Order;

import java.text.NumberFormat;
import java.util.Locale;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class OrderItemHelper {

    public static void fillFromOrder(ConfigStore configStore, Translator translator, View itemView, Order order) {

        // The stored locale must have the form language_COUNTRY, like the default de_DE, because
        // both parts of the split are used; a value without an underscore throws
        // ArrayIndexOutOfBoundsException.
        String locale = configStore.readKeyFromStorgae(Globals.USED_LOCALE_KEY, "de_DE");
        String[] locale_splits = locale.split("_");
        Locale shopLocale = new Locale(locale_splits[0], locale_splits[1]);
        NumberFormat currencyInstance = NumberFormat.getCurrencyInstance(shopLocale);

        TextView textTitle = (TextView) itemView.findViewById(R.id.text_title);
        textTitle.setText(translator.translate("Order status"));

        TextView textStatus = (TextView) itemView.findViewById(R.id.text_status);
        TextView textPrice = (TextView) itemView.findViewById(R.id.text_price);
        TextView textNumberArticles = (TextView) itemView.findViewById(R.id.text_number_articles);

        TextView textReference = (TextView) itemView.findViewById(R.id.text_reference);
        TextView textDate = (TextView) itemView.findViewById(R.id.text_date);

        String number = order.getReferenceNumber();
        textReference.setText(String.format(shopLocale, "%s: %s", translator.translate("Reference number"), String.valueOf(number)));
        double sumOfAllItems = order.getOrderSum();
        int numberArticles = order.getArticleCount();

        textPrice.setText(currencyInstance.format(sumOfAllItems));
        // The singular label is used only for exactly one article: 1 gives " / 1 " plus the
        // translation of "Item", while 0 or 3 use "Items".
        if (numberArticles == 1) {
            textNumberArticles.setText(String.format(shopLocale, " / %d %s", numberArticles, translator.translate("Item")));
        } else {
            textNumberArticles.setText(String.format(shopLocale, " / %d %s", numberArticles, translator.translate("Items")));
        }
        int statusCode = order.getOrderStatusCode();
        // The translation key is built from the numeric code, so status 2 looks up
        // "ORDER_STATUS_LABEL_2".
        textStatus.setText(translator.translate("ORDER_STATUS_LABEL_" + statusCode));
        // Row views can be reused, so the text's original colours are stored in a tag the first
        // time this view is filled; later fills restore them, which stops green from carrying over
        // to a row with another status.
        if (textStatus.getTag(R.id.text_status) == null) {
            textStatus.setTag(R.id.text_status, textStatus.getTextColors());
        }
        // Only status code 0 is shown in green; every other code gets the colours saved above.
        if (statusCode == 0) {
            textStatus.setTextColor(itemView.getContext().getResources().getColor(R.color.green));
        } else {
            textStatus.setTextColor((ColorStateList) textStatus.getTag(R.id.text_status));
        }
        // The pattern fixes a numeric day.month.year layout.
        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("dd.MM.yyyy").withLocale(shopLocale);
        String ds = order.getOrderDate().getDate().toString(dateTimeFormatter);
        textDate.setText(ds);
    }
}
