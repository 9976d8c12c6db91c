/*
 * Shows the user's default delivery and invoice addresses, plus a list of further delivery
 * addresses, and opens a translated URL for editing them. Loading starts in onResume and on
 * pull-to-refresh through reload. reload asks ApiConnector for the addresses and routes the answer
 * to userAddressesReceived or userAddressesFailed. Every address, in the two default panels and in
 * each AddressAdapter row, becomes a name line and a body text through renderLayout. renderLayout
 * rebuilds the body template from the personal-address form-field config in ConfigStore on each
 * call. onCreateView binds the views with ButterKnife, and after onDestroyView unbinds them the
 * bound fields are null.
 */
package de.syritia.blaetterkatalog.customer.emp.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.b.a.d_2;
import com.b.a.g;
import com.google.android.material.card.MaterialCardView;
import com.google.common.base.m;
import com.google.common.base.r;

import de.syritia.blaetterkatalog.customer.emp.R;
import de.syritia.blaetterkatalog.customer.emp.utils.ApiConnector;
import de.syritia.blaetterkatalog.customer.emp.utils.NestedListView;
import de.syritia.blaetterkatalog.customer.emp.utils.Translator;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.ConfigStore;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.FormFieldsHolder;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.FormFieldConfig;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.UserAddress;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.UserAddressResponse;

import io.c.d.e;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddressFragment extends MasterFragment {

    private ConfigStore configStore = ConfigStore.getInstance();
    private final ApiConnector apiConnector = ApiConnector.getInstance();
    private Translator translator;

    @BindView(R.id.button_edit_addresses)
    AppCompatButton buttonEditAddresses;
    @BindView(R.id.address_fragment_header)
    TextView addressFragmentHeader;
    @BindView(R.id.text_defaultInvoiceAddress)
    AppCompatTextView textDefaultInvoiceAddress;
    @BindView(R.id.text_defaultDeliveryAddress)
    AppCompatTextView textDefaultDeliveryAddress;
    @BindView(R.id.text_otherAddresses)
    AppCompatTextView textOtherAddresses;
    @BindView(R.id.adress_Fragment_otherAddresses)
    NestedListView adressFragmentOtherAddresses;
    @BindView(R.id.evil_hack_dont_ever_touch)
    LinearLayout evilHackView;
    @BindView(R.id.addressFragment_otherAddressesCardHeader)
    MaterialCardView addressFragmentHeaderContainer;
    @BindView(R.id.addressFragment_otherAddressesCard)
    MaterialCardView addressFragmentOtherAddressesCard;

    /**
     * Starts as an empty array in onCreateView; the adapter keeps its own list copy, and later
     * data reaches the adapter through setAddresses rather than through this field.
     */
    private UserAddress[] otherAddresses;
    private AddressFragment.AddressAdapter otherAddressesAdapter;

    @BindView(R.id.swipeToRefresh) SwipeRefreshLayout swipeToRefresh;
    Unbinder unbinder;

    public AddressFragment() {
    }

    /**
     * Each inner list of field configs becomes one template line of "{{key}} " placeholders, where
     * key is element 1 of the list parsed from the API key with "."; for keys giving street,
     * houseNumber and then countryCode the result is "{{street}} {{houseNumber}} \n{{country}}
     * \n".
     */
    public String createAdressFieldTemplate(List<List<FormFieldConfig>> configs){

        StringBuilder adressFieldTemplate = new StringBuilder();
        for (List<FormFieldConfig> adressField : configs) {
            for(FormFieldConfig formFieldConfig: adressField){

                // Name fields are skipped because renderLayout renders first and last name
                // separately with its own template.
                if (formFieldConfig.getApiKey().contains("firstName")) continue;
                if (formFieldConfig.getApiKey().contains("lastName")) continue;

                // get(1) needs at least two parts in the parsed key; a key yielding fewer throws
                // IndexOutOfBoundsException.
                List<String> parsedKey = r.a(".").c(formFieldConfig.getApiKey());
                String mappingKey = parsedKey.get(1);
                if (mappingKey.equalsIgnoreCase("countryCode")){
                    mappingKey = "country";
                }
                adressFieldTemplate.append("{{");
                adressFieldTemplate.append(mappingKey);
                adressFieldTemplate.append("}} ");
            }
            // The newline is added after every inner list even when all its fields were skipped,
            // so a list of only name fields leaves an empty line.
            adressFieldTemplate.append('\n');
        }
        d.a.a_2.b("\n %s", adressFieldTemplate);
        return adressFieldTemplate.toString();
    }

    public void editAddresses() {
        openBrowser(translator.translate("ADDRESS_EDIT_URL"));

    }

    /**
     * The checks matter because API callbacks can arrive after the view was unbound, when
     * swipeToRefresh is null.
     */
    public void hideReloadIndicator() {
        if (isLive() && hasActivity()) {
            if (swipeToRefresh != null) {
                swipeToRefresh.setRefreshing(false);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_addresses, container, false);

        otherAddresses = new UserAddress[0];
        otherAddressesAdapter = new AddressFragment.AddressAdapter(getActivity(), otherAddresses);

        translator = Translator.getInstance();
        // Binding must come before the fillLabel calls and listeners below, since they all use the
        // bound fields.
        this.unbinder = ButterKnife.a(this, mView);

        translator.fillLabel(textDefaultDeliveryAddress);
        translator.fillLabel(textDefaultInvoiceAddress);
        translator.fillLabel(textOtherAddresses);
        translator.fillLabel(addressFragmentHeader);

        translator.fillLabel(buttonEditAddresses);
        buttonEditAddresses.setOnClickListener( v -> editAddresses());

        adressFragmentOtherAddresses.setAdapter(otherAddressesAdapter);

        this.swipeToRefresh.setColorSchemeColors(androidx.core.a.a_2.c(this.getContext(), R.color.red));
        // Pull-to-refresh reloads with skipProgress true, so the full progress view is not shown
        // on top of the swipe indicator.
        this.swipeToRefresh.setOnRefreshListener(() -> this.reload(true));

        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields are null, which the null checks in hideReloadIndicator and
        // userAddressesReceived rely on.
        this.unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        evilHackView.requestFocus();
        reload();
    }

    @Override
    public void reload() {
        this.reload(false);
    }

    /**
     * Requests the addresses once per call, and both callbacks end by stopping the swipe
     * indicator. A successful response goes to userAddressesReceived, and a response marked
     * unsuccessful only hides progress. A thrown error also shows the maintenance page.
     */
    public void reload(boolean skipProgress) {
        isShowError = false;
        if (hasActivity()) {
            e ok = (e<ShopResponse>) r -> {
                // The success payload is cast to UserAddressResponse, so any other data type
                // throws ClassCastException here.
                if (r.isSuccess())
                    this.userAddressesReceived((UserAddressResponse) r.getData());
                else this.userAddressesFailed();
                hideReloadIndicator();
            };
            e err = (e<Throwable>) t -> {
                d.a.a_2.b(t, "Failed to get user address data, because, %s", t.getMessage());
                this.userAddressesFailed();
                showMaintenancePage(t);
                hideReloadIndicator();
            };
            if (!skipProgress) showProgressView(true);
            apiConnector.getUserAddresses().accept(ok, err);
        }
    }

    /**
     * Returns two strings: index 0 is the name line from "{{firstName}} {{lastName}}", and index 1
     * is the address body from the form-field template. The regex drops any line made only of
     * non-word characters, so "Main St 1\n , \nBerlin" becomes "Main St 1\nBerlin".
     */
    public String[] renderLayout(UserAddress addressData) {
        String[] adressFieldData = new String[2];

        // The stored FORMFIELDUPDATES value must be a FormFieldsHolder or the cast throws; the
        // template is rebuilt on every call.
        String adressFieldTemplate = createAdressFieldTemplate(
                ((FormFieldsHolder) configStore.readKeyFromStorgae(ConfigStore.FORMFIELDUPDATES)).getFields().getPersonalAddress()
        );
        g nameRenderer = d_2.a().b("").a("{{firstName}} {{lastName}}");
        g mainadressRenderer = d_2.a().b("").a(adressFieldTemplate);

        adressFieldData[0] = com.google.common.base.c_2
                .b()
                .a(m.b(nameRenderer.a(addressData)))
                .replaceAll("\n\\W+\n","\n");
        adressFieldData[1] = com.google.common.base.c_2
                .b()
                .a(m.b(mainadressRenderer.a(addressData)))
                .replaceAll("\n\\W+\n","\n");
        return adressFieldData;
    }

    /**
     * resource is the id of an included layout holding its own name and addressEements views, so
     * the same code fills both default panels.
     */
    public void setDefaultAddress(UserAddress address, int resource){
        String[] renderData = renderLayout(address);
        TextView name = mView.findViewById(resource).findViewById(R.id.name);
        TextView addressEements = mView.findViewById(resource).findViewById(R.id.addressEements);

        name.setText(renderData[0]);
        addressEements.setText(renderData[1]);
    }

    public void userAddressesFailed(){
        hideProgressView();
    }

    /**
     * The other-address cards are hidden here when the delivery list is empty and shown again
     * otherwise.
     */
    public void userAddressesReceived(UserAddressResponse addresses){
        hideProgressView();
        // Progress is hidden first so the indicator never stays up; a response arriving after
        // onDestroyView, when the bindings are null, is then dropped.
        if (mView == null || addressFragmentHeaderContainer == null) return;
        // setAddresses replaces the adapter's list, and notifyDataSetChanged makes the list view
        // redraw its rows.
        otherAddressesAdapter.setAddresses(addresses.getDelivery());
        otherAddressesAdapter.notifyDataSetChanged();
        if(addresses.getDelivery().length == 0) {
            this.addressFragmentHeaderContainer.setVisibility(View.GONE);
            this.addressFragmentOtherAddressesCard.setVisibility(View.GONE);
        } else {
            this.addressFragmentHeaderContainer.setVisibility(View.VISIBLE);
            this.addressFragmentOtherAddressesCard.setVisibility(View.VISIBLE);
        }
        setDefaultAddress(addresses.getDefaultDeliveryAddress(), R.id.layout_defaultDeliveryAddress);
        setDefaultAddress(addresses.getDefaultInvoiceAddress(), R.id.layout_defaultInvoiceAddress);
    }


    /**
     * Backs the nested list of further delivery addresses; it is an inner class so getView can
     * call the fragment's renderLayout.
     */
    public class AddressAdapter extends BaseAdapter {
        public Context context;
        LayoutInflater mInflater;
        private ArrayList<UserAddress> addresses;

        AddressAdapter(Context context, UserAddress[] addresses) {
            // Copying into a new ArrayList means later changes to the passed array do not reach
            // this list.
            this.addresses = new ArrayList<>(Arrays.asList(addresses));
            this.context = context;
            mInflater = (LayoutInflater) this.context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return addresses.size();
        }

        @Override
        public Object getItem(int i) {
            return  addresses.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position serves as the id, so ids are not stable across setAddresses.
            return i;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int i, View convertView, ViewGroup viewgroup) {
            // A recycled row view is reused and only its two texts are replaced.
            if (convertView == null)
                convertView = mInflater.inflate(R.layout.address_item, null);

            TextView name = convertView.findViewById(R.id.name);
            TextView addressEements = convertView.findViewById(R.id.addressEements);

            // renderLayout runs twice per row, once for each text, and rebuilds the template each
            // time.
            name.setText(renderLayout(addresses.get(i))[0]);
            addressEements.setText(renderLayout(addresses.get(i))[1]);

            return convertView;
        }

        /**
         * Callers must call notifyDataSetChanged afterwards for the list to show the new data.
         */
        public void setAddresses(UserAddress[] addresses) {
            this.addresses = new ArrayList<>(Arrays.asList(addresses));
        }
    }
}
