/*
 * Fills one licence row from a LicenceInfoModel through a prebuilt view binding, then turns
 * recognisable text in the two URL fields into tappable links.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.about;

import android.text.util.Linkify;

import androidx.recyclerview.widget.RecyclerView;

import databinding.LayoutAboutLicenceBinding;

public class LicenceInfoViewHolder extends RecyclerView.ViewHolder {

    private final LayoutAboutLicenceBinding binding;

    public LicenceInfoViewHolder(LayoutAboutLicenceBinding aboutLicenceBinding) {
        super(aboutLicenceBinding.rootView);
        this.binding = aboutLicenceBinding;
    }

    public void setData(LicenceInfoModel data) {
        // A null field is shown as a single space, so setText never receives null.
        binding.name.setText(data.getModuleName() != null ?  data.getModuleName() : " ");
        binding.url.setText(data.getModuleUrl() != null ?  data.getModuleUrl() : " ");
        binding.version.setText(data.getModuleVersion() != null ?  data.getModuleVersion() : " ");
        binding.licence.setText(data.getModuleLicense() != null ? data.getModuleLicense() : " ");
        binding.licenceUrl.setText(data.getModuleLicenseUrl() != null ? data.getModuleLicenseUrl() : " ");
        // Linkify scans the text that is already set, so it must run after the setText calls.
        // Linkify.ALL enables all of its pattern kinds, such as web addresses, email addresses and
        // phone numbers.
        Linkify.addLinks(binding.licenceUrl, Linkify.ALL);
        Linkify.addLinks(binding.url, Linkify.ALL);
    }
}
