/*
 * Shows a dialog that lets the user pick which backend the app talks to: a production shop for a
 * chosen country, a country's dev or stg instance, or a numbered sandbox. Radio-button changes
 * arrive through DialogElements.instanceSelection and set the isProd, isDevStg and isSandbox
 * flags. Picker changes arrive through onValueChange and update country, instance or sandbox.
 * Pressing OK reads those fields, stores the locale and API URL in ConfigStore, resets URLHelper
 * and ApiConnector, then notifies the listener and dismisses. Cancel falls back to the de_DE
 * locale and the stored API URL. setDialogFinishedListner must be called before either button is
 * pressed.
 */
package de.syritia.blaetterkatalog.customer.emp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.a.a.f;

import de.syritia.blaetterkatalog.customer.emp.R;
import de.syritia.blaetterkatalog.customer.emp.globals.Globals;
import de.syritia.blaetterkatalog.customer.emp.utils.ApiConnector;
import de.syritia.blaetterkatalog.customer.emp.utils.Translator;
import de.syritia.blaetterkatalog.customer.emp.utils.URLHelper;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.ConfigStore;

import java.net.MalformedURLException;

public class SelectDevInstanceDialog extends androidx.e.a.c_2 implements View.OnClickListener, NumberPicker.OnValueChangeListener {


    /**
     * Each constant pairs a country code with a locale and a production shop URL. The code always
     * equals the constant's name, and onValueChange depends on that when it calls valueOf on a
     * displayed code.
     */
    enum CountryEntity {
        de("de", "de_DE", "https://www.shop-de.example/"),
        com("com", "en_XX", "https://www.shop-com.example/"),
        at("at", "de_AT", "https://www.shop-at.example/"),
        ch("ch", "de_CH", "https://www.shop-ch.example/"),
        it("it", "it_IT", "https://www.shop-it.example/"),
        fi("fi", "fi_FI", "https://www.shop-fi.example/"),
        no("no", "no_NO", "https://www.shop-no.example/"),
        uk("uk", "en_GB", "https://www.shop-uk.example/"),
        ie("ie", "en_IE", "https://www.shop-ie.example/"),
        cz("cz", "cs_CZ", "https://www.shop-cz.example/"),
        es("es", "es_ES", "https://www.shop-es.example/"),
        se("se", "sv_SE", "https://www.shop-se.example/"),
        dk("dk", "da_DK", "https://www.shop-dk.example/"),
        nl("nl", "nl_NL", "https://www.shop-nl.example/"),
        be("be", "nl_BE", "https://www.shop-be.example/"),
        fr("fr", "fr_FR", "https://www.shop-fr.example/"),
        sk("sk", "sk_SK", "https://www.shop-sk.example/"),
        pl("pl", "pl_PL", "https://www.shop-pl.example/");

        private String contry;
        private String locale;
        private String url;

        CountryEntity(String contry, String locale, String url) {
            this.contry = contry;
            this.locale = locale;
            this.url = url;
        }

        public final String getContry() {
            return contry;
        }

        public final String getLocale() {
            return locale;
        }

        public final String getUrl() {
            return url;
        }
    }

    public interface DialogFinishedListener {
        void onDialogFinished();
    }

    /**
     * Shared by the prod and dev/stg country pickers, so whichever picker was moved last decides;
     * it is de until a picker moves.
     */
    private CountryEntity country = CountryEntity.de;
    /**
     * Holds stg or dev, taken from instances; it starts as stg.
     */
    private String instance;

    /**
     * instanceSelection keeps at most one of these three flags true. OK acts on the first true
     * flag in the order prod, sandbox, dev/stg.
     */
    private boolean isDevStg;
    private boolean isProd;
    private boolean isSandbox;

    private DialogFinishedListener listener;

    private String dev_stg_url_pattern = "https://%s-%s.shop.example";
    private String sandbox_url_pattern = "https://dev%s-sandbox.shop.example/s/GLB";

    private ConfigStore configStore = ConfigStore.getInstance();
    private Translator translator = Translator.getInstance();

    /**
     * The index order matters: onValueChange maps picker index 0 to stg and 1 to dev.
     */
    private static final String[] instances = {"stg", "dev"};
    private String[] countries;
    /**
     * The chosen sandbox number as text, 01 until the sandbox picker moves.
     */
    private String sandbox;
    private final String[] sandboxs;


    private DialogElements elements;


    /**
     * Starts with the stg instance and sandbox 01. The theme depends on the dark-mode flag, which
     * is read only here, so a later change of that flag does not restyle a dialog that already
     * exists.
     */
    public SelectDevInstanceDialog() {
        super();
        instance = instances[0];
        setCancelable(false);

        setStyle(0, configStore.readKeyFromStorgae(Globals.DARKMODE_ENABLED, false) ? R.style.EmpDialogFragmentTheme_Dark : R.style.EmpDialogFragmentTheme_Light);

        countries = f.a(CountryEntity.values())
                .a(CountryEntity::getContry)
                .a(String[]::new);

        sandbox ="01";
        // two-digit sandbox numbers, zero-padded below 10
        sandboxs =
                f.a().a(integer -> {
                    // For example, 5 becomes 05 and 12 stays 12, so every entry has at least two
                    // digits as the sandbox URL expects.
                    if (integer < 10) {
                        return "0" + integer;
                    }
                    return String.valueOf(integer);
                })
                .a(String[]::new);


    }

    /**
     * Attaches an empty argument bundle; callers still have to set the finish listener before the
     * buttons are used.
     */
    public static SelectDevInstanceDialog newInstance() {
        Bundle args = new Bundle();
        SelectDevInstanceDialog fragment = new SelectDevInstanceDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden picker also gives up its layout space.
     */
    int booleanToVisbility(boolean isVisible) {
        return isVisible ? View.VISIBLE : View.GONE;
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.dialog_button_ok:
                // If URLHelper throws MalformedURLException, the rest of that branch is skipped,
                // but the listener is still notified and the dialog dismissed.
                try {

                    if (isProd) {
                        String locale = country.getLocale();
                        configStore.saveKeyToStorgae(Globals.USED_LOCALE_KEY, locale);
                        translator.setLocale(locale);
                        URLHelper.resetInstance(country.getUrl());
                        configStore.saveKeyToStorgae(Globals.API_URL_KEY, country.getUrl());
                        ApiConnector.reset();
                    } else if(isSandbox) {
                        // A sandbox always uses de_DE, whatever the country pickers show.
                        configStore.saveKeyToStorgae(Globals.USED_LOCALE_KEY, "de_DE");
                        translator.setLocale("de_DE");
                        URLHelper.resetInstance(String.format(sandbox_url_pattern, sandbox));
                        configStore.saveKeyToStorgae(Globals.API_URL_KEY, String.format(sandbox_url_pattern, sandbox));
                        ApiConnector.reset();

                    } else if (isDevStg) {
                        String locale = country.getLocale();
                        configStore.saveKeyToStorgae(Globals.USED_LOCALE_KEY, locale);
                        translator.setLocale(locale);
                        // The country comes from the shared country field and the instance from
                        // jalriLio.
                        URLHelper.resetInstance(String.format(dev_stg_url_pattern, country.contry, instance));
                        configStore.saveKeyToStorgae(Globals.API_URL_KEY, String.format(dev_stg_url_pattern, country.contry, instance));
                        ApiConnector.reset();
                    } else {
                        // nothing selected: keep the dialog open
                        break;
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

                // Throws a NullPointerException if setDialogFinishedListner was never called.
                listener.onDialogFinished();
                this.dismiss();
                break;

            case R.id.dialog_button_cancel:
                // Cancel never restores an earlier locale: it always sets de_DE. It then
                // re-initialises URLHelper from the stored API URL, or from the de shop when none
                // is stored.
                configStore.saveKeyToStorgae(Globals.USED_LOCALE_KEY, "de_DE");
                translator.setLocale("de_DE");
                try {
                    URLHelper.initInstance(configStore.readKeyFromStorgae(Globals.API_URL_KEY, "https://www.shop-de.example/"));
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                listener.onDialogFinished();
                this.dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_instance_selector, container);
        // Must be created before the picker setup below, since every picker and button is reached
        // through it.
        elements = new DialogElements(view);


        // Each picker shows the strings of an array and reports an index into it, so its maximum
        // is the array length minus one; onValueChange relies on this mapping.
        elements.countryDevPicker.setEnabled(true);
        elements.countryDevPicker.setDisplayedValues(countries);
        elements.countryDevPicker.setMaxValue(countries.length - 1);

        elements.countryProdPicker.setEnabled(true);
        elements.countryProdPicker.setDisplayedValues(countries);
        elements.countryProdPicker.setMaxValue(countries.length - 1);

        elements.jalriLio.setEnabled(true);
        elements.jalriLio.setDisplayedValues(instances);
        elements.jalriLio.setMaxValue(instances.length - 1);

        elements.sandboxPicker.setEnabled(true);
        elements.sandboxPicker.setDisplayedValues(sandboxs);
        elements.sandboxPicker.setMaxValue(sandboxs.length - 1);

        // All four pickers share one listener, which tells them apart by view id.
        elements.countryDevPicker.setOnValueChangedListener(this);
        elements.countryProdPicker.setOnValueChangedListener(this);
        elements.jalriLio.setOnValueChangedListener(this);
        elements.sandboxPicker.setOnValueChangedListener(this);

        elements.dialogButtonCancel.setOnClickListener(this);
        elements.dialogButtonOk.setOnClickListener(this);


        return view;

    }



    @Override
    public void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
        // newValue is an index into the array the reporting picker displays.
        switch (numberPicker.getId()) {
            case R.id.country_prod_picker:
                // Both country cases write the same field, so the two country pickers are not
                // independent.
                country = CountryEntity.valueOf(countries[newValue]);
                break;
            case R.id.country_dev_picker:
                country = CountryEntity.valueOf(countries[newValue]);
                break;
            case R.id.instance_selector:
                instance = instances[newValue];
                break;
            case R.id.sandbox_picker:
                sandbox = sandboxs[newValue];
                break;
            default:
                // Any other picker id maps newValue to a country and resets the instance and
                // sandbox to their first entries.
                country = CountryEntity.valueOf(countries[newValue]);
                sandbox = sandboxs[0];
                instance = instances[0];
                break;

        }
    }

    /**
     * Replaces any earlier listener; onClick calls it without a null check.
     */
    public void setDialogFinishedListner (DialogFinishedListener listener) {
        this.listener = listener;
    }

    /**
     * An inner, non-static class, so instanceSelection can set the outer dialog's flags directly.
     * SelectDevInstanceDialog$DialogElements_ViewBinding assigns its view fields.
     */
    protected class DialogElements {

        @BindView(R.id.selctor_headline)
        TextView selctorHeadline;
        @BindView(R.id.prod_url)
        RadioButton prodUrl;
        @BindView(R.id.country_prod_picker)
        NumberPicker countryProdPicker;
        @BindView(R.id.devstg_url)
        RadioButton devstgUrl;
        @BindView(R.id.country_dev_picker)
        NumberPicker countryDevPicker;
        @BindView(R.id.instance_selector)
        NumberPicker jalriLio;

        @BindView(R.id.dev_stg_url_container)
        LinearLayout devStgUrlContainer;

        @BindView(R.id.sandbox_url)
        RadioButton sandboxUrl;
        @BindView(R.id.sandbox_picker)
        NumberPicker sandboxPicker;

        @BindView(R.id.dialog_button_ok)
        Button dialogButtonOk;
        @BindView(R.id.dialog_button_cancel)
        Button dialogButtonCancel;

        DialogElements (View view) {
            ButterKnife.a(this, view);
        }

        @OnCheckedChanged
        public void instanceSelection(CompoundButton compoundButton , boolean isChecked) {
            // Checking one button unchecks the other two. Each of those then calls this method
            // again with isChecked false, which clears its flag, so at most one flag stays true.
            switch (compoundButton.getId()) {
                case R.id.prod_url:
                    if (isChecked) {
                        devStgUrlContainer.setVisibility(booleanToVisbility(false));
                        countryProdPicker.setVisibility(booleanToVisbility(true));
                        sandboxPicker.setVisibility(booleanToVisbility(false));
                        devstgUrl.setChecked(false);
                        sandboxUrl.setChecked(false);
                    }
                    // Assigned even when isChecked is false, so an uncheck caused by another
                    // button clears this flag.
                    isProd = isChecked;
                    break;
                case R.id.devstg_url:
                    if (isChecked) {
                        devStgUrlContainer.setVisibility(booleanToVisbility(true));
                        countryProdPicker.setVisibility(booleanToVisbility(false));
                        sandboxPicker.setVisibility(booleanToVisbility(false));
                        prodUrl.setChecked(false);
                        sandboxUrl.setChecked(false);
                    }
                    isDevStg = isChecked;
                    break;

                case R.id.sandbox_url:
                    if (isChecked) {
                        devStgUrlContainer.setVisibility(booleanToVisbility(false));
                        countryProdPicker.setVisibility(booleanToVisbility(false));
                        sandboxPicker.setVisibility(booleanToVisbility(true));
                        prodUrl.setChecked(false);
                        devstgUrl.setChecked(false);
                    }
                    isSandbox = isChecked;
                    break;
            }
        }
    }
}
