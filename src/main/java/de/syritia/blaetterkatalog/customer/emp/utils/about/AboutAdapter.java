/*
 * Shows a list of LicenceInfoModel entries in a RecyclerView, one row per entry, with every row
 * inflated from layout_about_licence. The constructor copies the entries into the adapter's own
 * list, and getItemCount and onBindViewHolder read from that copy. onCreateViewHolder locates each
 * row's views by hand, wraps them in a LayoutAboutLicenceBinding and hands that to a
 * LicenceInfoViewHolder, whose setData then fills the row.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.about;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import de.syritia.blaetterkatalog.customer.emp.R;

import databinding.LayoutAboutLicenceBinding;

import java.util.ArrayList;
import java.util.List;

public class AboutAdapter extends RecyclerView.Adapter<LicenceInfoViewHolder>
{

    /**
     * This list backs every count and bind. It is filled once in the constructor, and no other
     * shown code changes it.
     */
    private final List<LicenceInfoModel> data = new ArrayList<>();

    public AboutAdapter(List<LicenceInfoModel> data) {
        // Copying the caller's elements means later additions to or removals from the passed list
        // do not change what the adapter shows. Passing null makes addAll throw a
        // NullPointerException.
        this.data.clear();
        this.data.addAll(data);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the layout id as the view type gives every row the same type, so RecyclerView
        // can reuse any holder for any position; onCreateViewHolder ignores viewType.
        return R.layout.layout_about_licence;
    }

    @Override
    public void onBindViewHolder(LicenceInfoViewHolder holder, int position) {
        // The position indexes the copied list directly; RecyclerView passes positions from 0 to
        // getItemCount() - 1.
        holder.setData(data.get(position));
    }

    @Override
    public LicenceInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_about_licence, parent, false);
        // Every view of the layout must be present; otherwise the first missing one is reported.
        int missingId = R.id.about_licence;
        AppCompatTextView licence = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.about_licence);
        if (licence != null) {
            missingId = R.id.about_licenceurl;
            AppCompatTextView licenceUrl = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.about_licenceurl);
            if (licenceUrl != null) {
                missingId = R.id.about_name;
                AppCompatTextView name = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.about_name);
                if (name != null) {
                    missingId = R.id.about_url;
                    AppCompatTextView url = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.about_url);
                    if (url != null) {
                        missingId = R.id.about_version;
                        AppCompatTextView version = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.about_version);
                        if (version != null) {
                            missingId = R.id.label_licence;
                            // The five label views are only checked for presence; the binding
                            // receives just the root and the five value views.
                            if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.label_licence) != null) {
                                missingId = R.id.label_licenceurl;
                                if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.label_licenceurl) != null) {
                                    missingId = R.id.label_name;
                                    if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.label_name) != null) {
                                        missingId = R.id.label_url;
                                        if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.label_url) != null) {
                                            missingId = R.id.label_version;
                                            if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.label_version) != null) {
                                                // The inflated root is cast to LinearLayout, so a
                                                // layout with a different root type would throw
                                                // ClassCastException here.
                                                LayoutAboutLicenceBinding binding = new LayoutAboutLicenceBinding((LinearLayout) view, licence, licenceUrl, name, url, version);
                                                return new LicenceInfoViewHolder(binding);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name (package, type and
        // entry), which makes the message readable.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
