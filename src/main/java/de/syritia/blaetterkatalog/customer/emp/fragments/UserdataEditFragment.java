/*
 * Shows the signed-in user's basic data as rows and has a button that passes the translated
 * USERDATA_EDIT_URL to openBrowser. Each onResume calls reload, which requests the data from
 * ApiConnector and shows the progress view. A successful response goes to userDataReceived, which
 * caches it and rebuilds the rows through fillFields. A failure or thrown error hides the progress
 * view, and a thrown error also shows the maintenance page. The cached userData lets onCreateView
 * refill the rows at once when the view is recreated.
 */
package de.syritia.blaetterkatalog.customer.emp.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.syritia.blaetterkatalog.customer.emp.R;
import de.syritia.blaetterkatalog.customer.emp.utils.ApiConnector;
import de.syritia.blaetterkatalog.customer.emp.utils.Translator;
import de.syritia.blaetterkatalog.customer.emp.utils.UiUtils;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.ConfigStore;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.FormFieldsHolder;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.BasicUserDataResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.ui.DisplayTextBuilder;

import java.util.List;

public class UserdataEditFragment extends MasterFragment implements View.OnClickListener {

    /**
     * Set in onCreateView; fillFields needs it, so data must not be delivered before the view
     * exists.
     */
    LinearLayout layoutFields;
    private Translator translator;

    private final ApiConnector apiConnector = ApiConnector.getInstance();
    private ConfigStore configStore = ConfigStore.getInstance();
    /**
     * The last successful response, kept so a recreated view can be refilled.
     */
    BasicUserDataResponse userData;


    private Context context;


    public void fillFields(BasicUserDataResponse userData) {
        // The rows are built from the user data, the form-field configuration stored in
        // ConfigStore and the string basicUserData.
        DisplayTextBuilder displayTextBuilder = new DisplayTextBuilder<>(
                userData,
                (FormFieldsHolder) configStore.readFromStorage(ConfigStore.FORMFIELDUPDATES),
                context,
                "basicUserData");

        // Cleared first so that each reload replaces the rows instead of adding a second copy.
        layoutFields.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        // The margins are 20 dp left and right and 16 dp top and bottom, converted to pixels for
        // the current display.
        int sidemargins = UiUtils.convertDpToPixel(20, getActivity());
        int topbottommargins = UiUtils.convertDpToPixel(16, getActivity());
        params.setMargins(sidemargins, topbottommargins, sidemargins, topbottommargins);

        for (LinearLayout view : (List<LinearLayout>) displayTextBuilder.create()) {
            layoutFields.addView(view);
        }

        layoutFields.setLayoutParams(params);

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both orientations take the same path; if the transaction throws, the trace is printed
        // and nothing else happens.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            try {
                // detach and re-attach to rebuild the layout
                getFragmentManager().a().d(this).e(this).c();
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            try {
                getFragmentManager().a().d(this).e(this).c();
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_edituserdata, container, false);

        translator = Translator.getInstance();
        context = getActivity();
        layoutFields = mView.findViewById(R.id.layout_fields);

        TextView buttonEdit = mView.findViewById(R.id.button_edit);
        // The button's text from the layout serves as the translation key.
        buttonEdit.setText(translator.translate(buttonEdit.getText().toString()));
        buttonEdit.setOnClickListener(view -> openBrowser(translator.translate("USERDATA_EDIT_URL")));

        final TextView editMyUserdata = mView.findViewById(R.id.mydatafragment_header);
        translator.fillLabel(editMyUserdata);

        // Refills from the cached response when the view is recreated, without waiting for reload.
        if (userData != null) {
            userDataReceived(userData);
            showProgressView(false);
        }

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    @Override
    public void reload() {
        isShowError = false;

        // Without an activity nothing is requested and the progress view is left as it was.
        if (hasActivity()) {

            apiConnector.getBasicUserData()
                    .accept(
                            (response) -> {
                                if (response.isSuccess()) {
                                    userDataReceived(response.getData());
                                } else {
                                    userDataFailed();
                                }
                            },
                            throwable -> {
                                d.a.a_2.b(throwable, "Failed to get user data, because, %s", throwable.getMessage());
                                userDataFailed();
                                showMaintenancePage(throwable);
                            });
            // Each callback path hides the progress view again through userDataFailed or
            // userDataReceived.
            showProgressView(true);
        }
    }

    public void userDataFailed() {
        hideProgressView();
    }

    /**
     * Hides the progress view, caches the data, then rebuilds the rows from it.
     */
    public void userDataReceived(BasicUserDataResponse userData) {
        hideProgressView();
        this.userData = userData;
        fillFields(userData);
    }
}
