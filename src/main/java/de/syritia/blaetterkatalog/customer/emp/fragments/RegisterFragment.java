/*
 * Registration screen that inflates its layout once and binds its widgets with ButterKnife. It
 * hands screen state to a RegisterFragmentController and exposes the bound widgets to it through
 * getters. goToAccount returns the host to home and then opens the account screen.
 */
package de.syritia.blaetterkatalog.customer.emp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import de.syritia.blaetterkatalog.customer.emp.R;
import de.syritia.blaetterkatalog.customer.emp.activity.MainActivity;
import de.syritia.blaetterkatalog.customer.emp.controllers.RegisterFragmentController;

public class RegisterFragment extends MasterFragment {

    @BindView(R.id.register_now)
    AppCompatButton saveButton;
    @BindView(R.id.check_data)
    CheckBox checkData;
    @BindView(R.id.layout_fields)
    RelativeLayout layoutFields;
    @BindView(R.id.check_data_link)
    ImageButton dataButton;
    @BindView(R.id.register_fragment_header)
    TextView fragmentHeader;

    private Unbinder unbinder;

    private RegisterFragmentController controller;

    public CheckBox getCheckData() {
        return checkData;
    }

    public ImageButton getDataButton() {
        return dataButton;
    }

    public TextView getFragmentHeader() {
        return fragmentHeader;
    }

    public RelativeLayout getLayoutFields() {
        return layoutFields;
    }

    public AppCompatButton getSaveButton() {
        return saveButton;
    }

    /**
     * go to account page
     *
     * @param isSuccess passed on to the account fragment
     */
    public void goToAccount(boolean isSuccess) {
        // Assumes a MainActivity host; any other host throws ClassCastException, and a detached
        // fragment fails with a null activity.
        MainActivity activity = ((MainActivity) getActivity());
        activity.goHome();
        // goHome runs first, so the account fragment is pushed onto the home state under the tag
        // "home".
        activity.pushFragment(AccountFragment.getInstance(isSuccess), "home");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The first call inflates the layout, creates the controller and reloads. Later calls
        // reuse the cached mView and only bind again, because onDestroyView's unbind nulled the
        // widget fields.
        if (mView == null) {
            //---inflate your layout here
            mView = inflater.inflate(R.layout.fragment_register, container, false);
            unbinder = ButterKnife.a(this, mView);

            controller = new RegisterFragmentController(this);
            reload();
        } else {
            unbinder = ButterKnife.a(this, mView);
        }
        return mView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The controller is notified before unbind nulls the widget fields.
        controller.onViewDestroyed();
        unbinder.unbind();
    }

    @Override
    public void reload() {
        // Cleared so that a new 500 error after reloading can open the maintenance screen again.
        isShowError = false;
        // The controller is pointed at this fragment before it sets the view state.
        controller.setView(this);
        controller.setViewSate();
    }
}
