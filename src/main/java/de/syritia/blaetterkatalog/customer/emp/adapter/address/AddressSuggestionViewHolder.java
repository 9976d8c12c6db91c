/*
 * Row holder for one address suggestion: it fills the address lines from a ValidationResult and,
 * on a tap anywhere on the row, checks the row's radio button and reports the bound result to the
 * listener. The click handler reads the validationResult field at tap time, so after the holder is
 * rebound it reports the newest result.
 */
package de.syritia.blaetterkatalog.customer.emp.adapter.address;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.syritia.blaetterkatalog.customer.emp.R;
import de.syritia.blaetterkatalog.customer.emp.interfaces.AddressSuggestionClickListener;
import prefs2.Translator;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.loqate.ValidationResult;

public class AddressSuggestionViewHolder extends RecyclerView.ViewHolder {

    /**
     * Translation keys passed to Translator rather than shown as-is. The header uses the first for
     * the user's own input and the second for a proposed address.
     */
    private static final String ADDRESS_USER_INPUT_TEXT_KEY = "Your given address";
    private static final String ADDRESS_SUGGESTION_TEXT_KEY = "Address suggestion";
    private View cardView;
    private RadioButton suggestionHeader;
    private TextView name;
    private TextView streetAndNumber;
    private TextView zipAndCity;
    private TextView country;

    /**
     * Set by setValidationResultAndUpdateView; it is null until the first bind, so a tap before
     * binding passes null to the listener.
     */
    private ValidationResult validationResult;
    private AddressSuggestionClickListener addressSuggestionClickListener;


    public AddressSuggestionViewHolder(View itemView, String name, AddressSuggestionClickListener addressSuggestionClickListener) {

        super(itemView);

        cardView = itemView;
        suggestionHeader = cardView.findViewById(R.id.suggestionHeader);
        this.name = cardView.findViewById(R.id.name);
        // The name text stays fixed for the holder's lifetime; binding never changes it.
        this.name.setText(name);
        streetAndNumber = cardView.findViewById(R.id.street_and_number);
        zipAndCity = cardView.findViewById(R.id.zip_code_and_city);
        country = cardView.findViewById(R.id.country);

        this.addressSuggestionClickListener = addressSuggestionClickListener;

        cardView.setOnClickListener(v -> {
            // Checks the radio button and forces a redraw. Nothing in this class unchecks it.
            suggestionHeader.setChecked(true);
            suggestionHeader.invalidate();

            // With a null listener the tap still checks the radio button; only the callback is
            // skipped.
            if (this.addressSuggestionClickListener != null) {
                addressSuggestionClickListener.onClick(validationResult);
            }
        });
    }

    public void setValidationResultAndUpdateView(ValidationResult validationResult) {
        this.validationResult = validationResult;

        // isOriginal picks the header text: the user's own input versus a suggestion.
        if(validationResult.isOriginal()) {
            suggestionHeader.setText(Translator.instance.translate(ADDRESS_USER_INPUT_TEXT_KEY));
        } else {
            suggestionHeader.setText(Translator.instance.translate(ADDRESS_SUGGESTION_TEXT_KEY));
        }
        streetAndNumber.setText(validationResult.getAddress1());
        zipAndCity.setText(validationResult.getAddress2());
        country.setText(validationResult.getCountryName());
    }
}
