/*
 * Runs the registration screen. The constructor builds the form from stored form-field
 * configuration, puts it at the top of the fragment's field container and binds the field layouts;
 * setViewSate then wires the save and privacy buttons. On save, the builder's validation rules
 * run, and only a successful validation calls startRegistration, which collects every
 * TextInputLayout into a RegistrationBody and submits it through ApiConnector. Server errors are
 * matched to fields by name, and an unsuccessful response with address suggestions opens a dialog
 * whose choice submits again. Building the body records filled/empty entries in the model, which
 * trackAction reports with an outcome status to Webtrekker.
 */
package de.syritia.blaetterkatalog.customer.emp.controllers;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.crashlytics.android.Crashlytics;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.base.Splitter;
import com.caldalin.webtrekksdk.Caldalin;

import de.syritia.blaetterkatalog.customer.emp.R;
import de.syritia.blaetterkatalog.customer.emp.activity.EMPActivity;
import de.syritia.blaetterkatalog.customer.emp.adapter.address.AddressSuggestionListAdapter;
import de.syritia.blaetterkatalog.customer.emp.fragments.RegisterFragment;
import de.syritia.blaetterkatalog.customer.emp.globals.Globals;
import de.syritia.blaetterkatalog.customer.emp.interfaces.AddressSuggestionClickListener;
import de.syritia.blaetterkatalog.customer.emp.models.RegisterFragmnetModel;
import de.syritia.blaetterkatalog.customer.emp.utils.ApiConnector;
import de.syritia.blaetterkatalog.customer.emp.utils.Translator;
import de.syritia.blaetterkatalog.customer.emp.utils.UiUtils;
import de.syritia.blaetterkatalog.customer.emp.utils.Webtrekker;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.ConfigStore;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.EmpError;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodys.RegistrationBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.FormFieldsHolder;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.Address;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.Attributes;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.User;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.loqate.ValidationResult;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ApiErrorResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.RegistrationResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.ui.FormBuilder;
import de.syritia.blaetterkatalog.customer.emp.views.SelectableTextInputEditText;

import io.github.anderscheow.validator.Validation;
import io.github.anderscheow.validator.Validator;
import io.github.anderscheow.validator.constant.Mode;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import timber.log.Timber;

public class RegisterFragmentController extends Controller<RegisterFragment> {


    private static final int MINIMAL_PASSWORD_LENGTH = 8;
    /**
     * Set by setView as the first step of the constructor, because every later constructor step
     * reads it.
     */
    RegisterFragment view;
    /**
     * These layouts are filled by ButterKnife.bind in the constructor, which searches the field
     * container after the generated form has been inserted into it.
     */
    @BindView(R.id.formfield_customer_salutation)
    TextInputLayout formFieldSalutation;
    @BindView(R.id.formfield_customer_firstName)
    TextInputLayout formFieldFirstName;
    @BindView(R.id.formfield_customer_lastName)
    TextInputLayout formFieldLastName;
    @BindView(R.id.formfield_invoice_extra)
    TextInputLayout formFieldExtra;
    @BindView(R.id.formfield_customer_birthday)
    TextInputLayout formFieldBirthday;
    @BindView(R.id.formfield_customer_email)
    TextInputLayout formFieldEmail;
    @BindView(R.id.formfield_customer_phone)
    TextInputLayout formFieldPhone;
    @BindView(R.id.formfield_customer_mobile)
    TextInputLayout formFieldMobile;
    @BindView(R.id.formfield_invoice_street)
    TextInputLayout formFieldStreet;
    @BindView(R.id.formfield_invoice_houseNumber)
    TextInputLayout formFieldHouseNUmber;
    @BindView(R.id.formfield_invoice_country)
    TextInputLayout formFieldCountry;
    @BindView(R.id.formfield_invoice_zipCode)
    TextInputLayout formFieldZipCode;
    @BindView(R.id.formfield_invoice_city)
    TextInputLayout formFieldCity;
    @BindView(R.id.formfield_invoice_contryCode)
    TextInputLayout formFieldCountryCode;
    @BindView(R.id.formfield_customer_password)
    TextInputLayout formFieldPassword;
    @BindView(R.id.formfield_customer_passwordRepeat)
    TextInputLayout formFieldPasswordRepeat;
    @BindView(R.id.formfield_invoice_province)
    TextInputLayout formFieldprovince;
    private ConfigStore configStore = ConfigStore.getInstance();
    private Translator translator = Translator.getInstance();
    private RegisterFragmnetModel model;
    private Validator formValidator;
    private FormBuilder builder;
    /**
     * Set by trackAction, so that onViewDestroyed reports "cancelled" only when no other outcome
     * was tracked first.
     */
    private boolean hasTrackAction = false;
    private ApiConnector connector = ApiConnector.getInstance();
    private Caldalin caldalinInstance;
    /**
     * Birthday text must be a two-digit day, two-digit month and four-digit year, separated by
     * dots, when the body is built; any other text, including an empty field, makes
     * LocalDate.parse throw.
     */
    private DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("dd.MM.yyyy");

    /**
     * Order matters: the view must be set before the builder reads its activity, and the form must
     * be added before ButterKnife.bind so the generated field layouts can be found.
     */
    public RegisterFragmentController(RegisterFragment view) {
        setView(view);
        builder = new FormBuilder((FormFieldsHolder) configStore.readFromStorage(ConfigStore.FORMFIELDUPDATES), this.view.getActivity(), "registration");
        this.view.getLayoutFields().addView(builder.create(), 0);
        formValidator = Validator.Companion.with(this.view.getActivity());
        formValidator.setMode(Mode.CONTINUOUS);
        ButterKnife.bind(this, this.view.getLayoutFields());
        model = new RegisterFragmnetModel();
        caldalinInstance = this.view.getCaldalinInstance();
    }

    /**
     * Walks every TextInputLayout under the container, at any depth, and passes each value to
     * setValueToBody, which fills the user or address part by layout id. Layouts whose id matches
     * no case there add nothing.
     */
    private RegistrationBody createRegistrationBody(RelativeLayout registerContainer, boolean reuseAdress) {
        RegistrationBody body = new RegistrationBody(new User(), new Address(), new Attributes(), reuseAdress);
        List<TextInputLayout> textInputLayouts = new UiUtils().findViewsRecursive(TextInputLayout.class, registerContainer);
        for (TextInputLayout cl : textInputLayouts         ) {

            EditText editText = cl.getEditText();
            Editable value = null;
            if (editText != null) {
                if (editText instanceof SelectableTextInputEditText) {
                    value = ((SelectableTextInputEditText) editText).getSubValue();
                    // A selectable field with an empty sub value falls back to its visible text.
                    if (value.toString().equals("")) {
                        value = editText.getText();
                    }
                } else {
                    editText = cl.getEditText();
                    value = editText.getText();


                }

            } else {
                // A layout without an EditText still passes a non-null, empty value, so
                // setValueToBody can call toString on it and records the field as "empty".
                value = new SpannableStringBuilder("");
            }

            setValueToBody(body, cl, value);

        }
        // The terms checkbox is not a TextInputLayout, so it is read separately and sent as 1 when
        // checked and 0 otherwise.
        body.getAttributes().setTermsAccepted(view.getCheckData().isChecked() ? 1 : 0);
        return body;
    }

    /**
     * Joins first and last name with one space; two empty fields give a single space. The result
     * is passed to the suggestion list adapter.
     */
    private String getName() {
        return formFieldFirstName.getEditText().getText().toString() + " " + formFieldLastName.getEditText().getText();
    }

    /**
     * Maps a server field name to its layout and shows the message there. It returns true when a
     * case matched and false otherwise, and handleError then shows the message in a dialog.
     */
    private boolean setErrorValueToField(String name, String message) {
        boolean result = false;
        TextInputLayout layout;
        switch (name) {
            case "salutation":
                layout = formFieldSalutation;
                layout.setError(message);
                return true;

            case "firstName":
                layout = formFieldFirstName;
                layout.setError(message);
                return true;

            case "lastName":
                layout = formFieldLastName;
                layout.setError(message);
                return true;
            case "birthday":
                layout = formFieldBirthday;
                layout.setError(message);
                return true;
            case "email":
            // Errors for "username" go to the email field, because setValueToBody sends the email
            // text as the username.
            case "username":
                layout = formFieldEmail;
                layout.setError(message);
                return true;
            case "phone":
                layout = formFieldPhone;
                layout.setError(message);
                return true;

            case "mobile":
                layout = formFieldMobile;
                layout.setError(message);
                return true;
            case "password":
                layout = formFieldPassword;
                layout.setError(message);
                return true;

            case "passwordRepeat":
                layout = formFieldPasswordRepeat;
                layout.setError(message);
                return true;
            case "street":
                layout = formFieldStreet;
                layout.setError(message);
                return true;
            case "houseNumber":
                layout = formFieldHouseNUmber;
                layout.setError(message);
                return true;
            case "extra":
                layout = formFieldExtra;
                layout.setError(message);
                return true;
            case "zipCode":
                layout = formFieldZipCode;
                layout.setError(message);
                return true;
            case "city":
                layout = formFieldCity;
                layout.setError(message);
                return true;
            case "country":
                layout = formFieldCountry;
                layout.setError(message);
                return true;

            case "contryCode":
                layout = formFieldCountryCode;
                layout.setError(message);
                return true;

            case"province":
                layout = formFieldprovince;
                layout.setError(message);
                return true;

        }
        // Reached only when no case matched, so it returns false.
        return result;
    }

    /**
     * Status is "filled" for any non-empty text, even whitespace. For example, a city field
     * holding text stores it as the address city and records "address.city_filled"; an empty one
     * records "address.city_empty".
     */
    private void setValueToBody(RegistrationBody body, TextInputLayout inputField, Editable value) {
        String status = "empty";
        if (!value.toString().isEmpty()) {
            status = "filled";
        }
        switch (inputField.getId()) {
            case R.id.formfield_invoice_city:
                body.getAddress().setCity(value.toString());
                model.setFieldArrayEntry("address.city_" + status);
                break;
            case R.id.formfield_invoice_extra:
                body.getAddress().setExtra(value.toString());
                model.setFieldArrayEntry("address.extra_" + status);
                break;
            // Both the country and the contryCode layouts write the address country code, so when
            // both exist, the one visited later in the layout walk decides the value sent.
            case R.id.formfield_invoice_country:
                body.getAddress().setCountryCode(value.toString());
                model.setFieldArrayEntry("address.country_" + status);
                break;
            case R.id.formfield_invoice_contryCode:
                body.getAddress().setCountryCode(value.toString());
                model.setFieldArrayEntry("address.countryCode_" + status);
                break;
            case R.id.formfield_invoice_houseNumber:
                body.getAddress().setHouseNumber(value.toString());
                model.setFieldArrayEntry("address.houseNumber_" + status);
                break;
            case R.id.formfield_invoice_street:
                body.getAddress().setStreet(value.toString());
                model.setFieldArrayEntry("address.street_" + status);
                break;
            case R.id.formfield_invoice_zipCode:
                body.getAddress().setZipCode(value.toString());
                model.setFieldArrayEntry("address.zipCode_" + status);
                break;
            case R.id.formfield_customer_birthday:
                // Parsed with dateFormatter; see the rule on that field.
                body.getUser().setBirthday(LocalDate.parse(value.toString(), dateFormatter));
                model.setFieldArrayEntry("user.birthday_" + status);
                break;
            case R.id.formfield_customer_email:
                // The email field supplies the username, which the success callback later passes
                // to the mobile-engage login.
                body.getUser().setUsername(value.toString());
                model.setFieldArrayEntry("user.email_" + status);
                break;
            case R.id.formfield_customer_firstName:
                body.getUser().setFirstName(value.toString());
                model.setFieldArrayEntry("user.firstName_" + status);
                break;
            case R.id.formfield_customer_lastName:
                body.getUser().setLastName(value.toString());
                model.setFieldArrayEntry("user.lastName_" + status);
                break;
            case R.id.formfield_customer_mobile:
                body.getUser().setMobile(value.toString());
                model.setFieldArrayEntry("user.mobile_" + status);
                break;
            case R.id.formfield_customer_password:
                body.getUser().setPassword(value.toString());
                model.setFieldArrayEntry("user.Password_" + status);
                break;
            case R.id.formfield_customer_passwordRepeat:
                body.getUser().setPasswordRepeat(value.toString());
                model.setFieldArrayEntry("user.passwordRepeat_" + status);
                break;
            case R.id.formfield_customer_phone:
                body.getUser().setPhone(value.toString());
                model.setFieldArrayEntry("user.phone_" + status);
                break;
            // An empty salutation records no tracking entry at all. Otherwise the visible text is
            // turned back into a key by the translator and compared with each enum value, and the
            // first match is stored.
            case R.id.formfield_customer_salutation:
                if (!value.toString().isEmpty()) {
                    Optional<User.SalutationEnum> salutationEnumOptional = Stream.of(User.SalutationEnum.values())
                            .filter(salutationEnum -> salutationEnum.getValue().equals(translator.getKey(value.toString())))
                            .findFirst();
                    User.SalutationEnum salutationEnum = salutationEnumOptional.get();
                    body.getUser().setSalutation(salutationEnum);
                    if (salutationEnum == null) {
                        status = "empty";
                    } else {
                        status = "filled";
                    }
                    model.setFieldArrayEntry("user.salutation_" + status);
                }
                break;
        }

    }

    /**
     * Shows the user's own address followed by the server's suggestions. Picking any entry submits
     * the registration again with reuseAdress false. If building the dialog throws, the error is
     * logged to Crashlytics and the registration is submitted directly.
     */
    private void showAddressSuggestionDialog(ShopResponse<RegistrationResponse> response, RelativeLayout layoutFields) {
        try {
            Context context = view.getContext();
            AlertDialog.Builder addressSuggestionDialog = new AlertDialog.Builder(context);
            View dialogView = LayoutInflater.from(view.getContext()).inflate(R.layout.address_suggestion_dialog_layout, null, false);
            TextView dialogTitle = (TextView) dialogView.findViewById(R.id.address_suggestion_title);
            // The text set in the layout serves as the translation key for the title and, below,
            // for the message.
            dialogTitle.setText(translator.translate(dialogTitle.getText().toString()));
            TextView dialogMessage = (TextView) dialogView.findViewById(R.id.address_suggestion_message);
            dialogMessage.setText(translator.translate(dialogMessage.getText().toString()));
            addressSuggestionDialog.setView(dialogView);
            addressSuggestionDialog.setNegativeButton(android.R.string.cancel, (dialog1, id) -> {
                dialog1.dismiss();
            });
            AlertDialog dialog = addressSuggestionDialog.create();
            RecyclerView suggestionList = (RecyclerView) dialogView.findViewById(R.id.address_suggestion_list);

            LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
            suggestionList.setLayoutManager(layoutManager);
            suggestionList.setHasFixedSize(true);
            String username = getName();
            List<ValidationResult> validationResults = response.getData().getAddressValidation().getValidationResults();
            // The wrapped user input is inserted at index 0 of the response's own list, so it is
            // listed first and marked original.
            validationResults.add(0, wrapUserInputToValidationResult());
            AddressSuggestionClickListener validationResultClick = validationResult -> {
                // Choosing the original entry leaves the fields as typed; a suggestion overwrites
                // them first.
                if (validationResult.isOriginal() == false) {
                    updateUserInputFieldsFromValidationResult(validationResult);
                }
                // startRegistration reads the fields again, so any text copied from the suggestion
                // goes into the new body.
                startRegistration(layoutFields, false);
                // The dialog is dismissed 300 ms after the click, on the looper of the thread that
                // handles the click.
                new Handler().postDelayed(() -> {
                    dialog.dismiss();
                }, 300);
            };
            AddressSuggestionListAdapter addressSuggestionListAdapter = new AddressSuggestionListAdapter(username, validationResults, validationResultClick);
            suggestionList.setAdapter(addressSuggestionListAdapter);

            // When the view is no longer live the dialog is built but not shown, and nothing is
            // submitted.
            if (view.isLive()) {
                dialog.show();
            }

        } catch (Exception e) {
            Crashlytics.logException(e);
            startRegistration(layoutFields, false);

        }

    }

    /**
     * Copies a suggestion into the fields. The street is address1 with the premise text removed.
     * For example, "Main Street 12" with premise "12" gives "Main Street " with its trailing
     * space, because replace does not trim.
     */
    private void updateUserInputFieldsFromValidationResult(ValidationResult validationResult) {
        formFieldStreet.getEditText().setText(validationResult.getAddress1().replace(validationResult.getPremise(), ""));
        formFieldHouseNUmber.getEditText().setText(validationResult.getPremise());
        formFieldZipCode.getEditText().setText(validationResult.getPostalCode());
        formFieldCity.getEditText().setText(validationResult.getLocality());
        // The contryCode field receives the country name, the same kind of value the wrapped user
        // input carries.
        formFieldCountryCode.getEditText().setText(validationResult.getCountryName());

    }

    /**
     * Packs the current field text into a ValidationResult marked original. For example, street
     * "Main Street" and number "12" become address1 "Main Street 12", and the zip code and city
     * form address2, also joined by a space.
     */
    private ValidationResult wrapUserInputToValidationResult() {
        ValidationResult result = new ValidationResult();
        result.setOriginal(true);
        result.setAddress1(formFieldStreet.getEditText().getText().toString() + " " + formFieldHouseNUmber.getEditText().getText().toString());
        result.setAddress2(formFieldZipCode.getEditText().getText().toString() + " " + formFieldCity.getEditText().getText().toString());
        result.setCountryName(formFieldCountryCode.getEditText().getText().toString());
        return result;
    }

    @Override
    public RegisterFragment getView() {
        return view;
    }

    @Override
    public void setView(RegisterFragment view) {
        this.view = view;
    }

    /**
     * Wires the buttons and translates their texts, using each current text as the translation
     * key. The save button submits nothing by itself; it only starts validation.
     */
    @Override
    public void setViewSate() {

        String onlyVisibleFields = translator.translate("Password");
        String msg = translator.translate("ERROR:30402");
        translator.fillLabel(view.getFragmentHeader());
        String message = msg.replace("%fieldname%", onlyVisibleFields);

        // The rules are fetched once here and reused on every click.
        List<Validation> listValidations = builder.getFormValidationRules();
        view.getSaveButton().setOnClickListener(v -> {
            InputMethodManager imm = (InputMethodManager) view.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the soft keyboard before validation.
            imm.hideSoftInputFromWindow(view.getSaveButton().getWindowToken(), 0);
            // The listener is set again on each click before validate is called.
            formValidator.setListener(new Validator.OnValidateListener() {
                @Override
                public void onValidateFailed() {
                    // A failed validation only logs; no request is sent.
                    Timber.d("failed");


                }

                @Override
                public void onValidateSuccess(List<String> values) throws IndexOutOfBoundsException {
                    Timber.d("sucess");
                    // Registration starts only from here, with the fields read as they are at this
                    // moment.
                    startRegistration(view.getLayoutFields(), false);
                }
            });
            formValidator.validate(listValidations.toArray(new Validation[0]));

        });
        view.getSaveButton().setText(translator.translate(view.getSaveButton().getText().toString()));
        view.getDataButton().setOnClickListener(v -> {
            // Tracks the privacy link under the registration category before opening it.
            Webtrekker.trackAction(caldalinInstance, "registration", "datenschutz");
            // The URL to open is itself the translation of this key.
            view.openBrowser(translator.translate("MENULINK_DATAPROTECTION"));
        });
        view.getCheckData().setText(translator.translate(view.getCheckData().getText().toString()));
    }

    /**
     * Builds the body from the given container and submits it. The progress view is shown right
     * after the call is started, and both callbacks hide it again.
     */
    public void startRegistration(RelativeLayout layoutFields, boolean reuseAdress) {
        RegistrationBody body = createRegistrationBody(layoutFields, reuseAdress);
        // Only two outcomes are handled: success moves on to the account screen, and failure is
        // acted on only when address suggestions are present. Any other unsuccessful response
        // only hides the progress view here.
        Consumer<ShopResponse> success = context -> {
            if (context.isSuccess()) {
                // The username is the email text; fromNullable wraps it so that a null value is
                // also accepted.
                UiUtils.handleMobileEngageLogin(configStore, com.google.common.base.Optional.fromNullable(body.getUser().getUsername()));
                view.hideProgressView();
                // The stored shop flag is read with true as its default.
                view.goToAccount(configStore.readKeyFromStorgae(Globals.IS_BSC_SHOP_KEY, true));
                // Marks an outcome as tracked, so destroying the view afterwards does not also
                // report "cancelled".
                trackAction("confirmed");

            } else {
                view.hideProgressView();
                // The generic response data is cast to RegistrationResponse to check for
                // suggestions.
                if (((RegistrationResponse) context.getData()).hasAddressSuggestions()) {
                    showAddressSuggestionDialog(context, layoutFields);
                }

            }
        };
        Consumer<Throwable> errorCallback = throwable -> {
            // On any error, whatever its type, the stored access-token expiry is first reset to 0.
            configStore.saveKeyToStorgae(Globals.KEY_SETTINGS_ACCESS_TOKEN_EXPIRES, 0l);
            view.hideProgressView();
            // Only EmpError carries a server error response with field messages; any other
            // throwable just hides the progress view.
            if (throwable instanceof EmpError) {
                EmpError empError = (EmpError) throwable;
                ApiErrorResponse response = empError.errorResponse();
                view.hideProgressView();
                handleError(response);


            }


        };
        connector.doRegistration(body).accept(success, errorCallback);
        view.showProgressView(true);

    }

    /**
     * Tracks "error" first. Then, for each entry of the server's message map, it builds a
     * translated text and shows it on the matching field or, when no field matches, in a dialog.
     * Any exception ends the loop and is only printed, so entries after a failing one are skipped.
     */
    public void handleError(ApiErrorResponse response) {
        trackAction("error");
        try {
            Stream.of(response.getMessage()).forEach(entry -> {
                String key = entry.getKey();
                // quoted value inside the server message, e.g. 'abc'
                Pattern p = Pattern.compile(".*('.*').*");
                // Only the first message of each entry is read. The captured group keeps its
                // quotes, and with several quoted parts the greedy prefix makes it run from the
                // second-to-last quote to the last. A message with no quote pair yields "".
                Matcher m = p.matcher(entry.getValue()[0].getMessage());
                String field = m.matches() ? m.group(1) : "";
                // the key has the form "<group>.<fieldName>"
                String fieldName = Splitter.on('.').splitToList(key).get(1);
                // The template depends only on the response code, so every entry starts from the
                // same text.
                String test = translator.translate("ERROR:" + response.getCode());
                // The quoted value is filled in when the template mentions fieldvalue. Otherwise,
                // a fieldname template gets the translated field name. In every case the result is
                // passed through the translator once more.
                if (test.contains("fieldvalue")) {
                    test = test.replace("%fieldvalue%", field);
                    test = translator.translate(test);
                } else if (test.contains("fieldname")) {
                    test = test.replace("%fieldname%", translator.translate(fieldName));
                    test = translator.translate(test);
                } else {
                    test = translator.translate(test);

                }
                // Names with no matching layout are shown in an alert titled with the translated
                // "Error", but only while the activity is live. Both buttons just dismiss it.
                if (!setErrorValueToField(fieldName, test)) {
                    EMPActivity activity = (EMPActivity) view.getActivity();
                    if (activity.isLive()) {
                        String title = translator.translate("Error");
                        UiUtils.getSimpleAlertDialog(view.getContext(), title, test,
                                (dialog1, which) -> {
                                    dialog1.dismiss();
                                }, (dialog1, which) -> {
                                    dialog1.dismiss();
                                }).show();

                    }
                }


            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports "cancelled" only if the screen closes before any outcome was tracked.
     */
    public void onViewDestroyed() {
        if (!hasTrackAction) {
            trackAction("cancelled");
        }


    }

    /**
     * Sends each field entry recorded while building bodies, then the outcome status, then whether
     * the terms were accepted.
     */
    public void trackAction(String status) {
        hasTrackAction = true;
        for (String entry : model.getFieldArray()) {
            Webtrekker.trackAction(caldalinInstance, "registration", entry);

        }
        Webtrekker.trackAction(caldalinInstance, "registration", "regstatus_" + status);
        // If the view or its checkbox is missing, the terms are reported as empty, just as when
        // the box is unchecked.
        if (view != null && view.getCheckData() != null && view.getCheckData().isChecked()) {
            Webtrekker.trackAction(caldalinInstance, "registration", "attributes.termsAccepted_filled");
        } else {
            Webtrekker.trackAction(caldalinInstance, "registration", "attributes.termsAccepted_empty");
        }
    }
}
