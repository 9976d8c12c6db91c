/*
 * RecyclerView adapter that shows one row per address validation result and gives every row the
 * same name text and the same click listener.
 */
package de.syritia.blaetterkatalog.customer.emp.adapter.address;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.syritia.blaetterkatalog.customer.emp.R;
import de.syritia.blaetterkatalog.customer.emp.interfaces.AddressSuggestionClickListener;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.loqate.ValidationResult;

import java.util.List;

public class AddressSuggestionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied: row count and order come straight from the caller's list,
     * which must not be null.
     */
    private List<ValidationResult> addressSuggestions;
    private AddressSuggestionClickListener addressSuggestionClickListener;
    /**
     * Same name on every row; it is set once when each holder is created, not on bind.
     */
    private String name;


    public AddressSuggestionListAdapter(String name, List<ValidationResult> addressSuggestions, AddressSuggestionClickListener addressSuggestionClickListener) {
        this.name = name;
        this.addressSuggestions = addressSuggestions;
        this.addressSuggestionClickListener = addressSuggestionClickListener;
    }

    @Override
    public int getItemCount() {
        return addressSuggestions.size();
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns AddressSuggestionViewHolder
     * instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder parent, int position) {
        ((AddressSuggestionViewHolder) parent).setValidationResultAndUpdateView(addressSuggestions.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View suggestionItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.address_suggestion_item_layout, parent, false);
        return new AddressSuggestionViewHolder(suggestionItemView, name, addressSuggestionClickListener);
    }
}
