/*
 * Builds a text input form field: the constructor inflates the layout and takes its edit text,
 * callers chain setters, and build returns the layout. setInputType reads the type and api key
 * from a FormFieldConfig. It picks the keyboard type from the type and passes a value name derived
 * from the api key to setAutoFill for autofill hints. setWeight sizes the field with fixed layout
 * params and matching minimum and maximum widths. All three widths are fractions of the display
 * width less 41 dp.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.ui;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.base.r;

import de.syritia.blaetterkatalog.customer.emp.R;
import de.syritia.blaetterkatalog.customer.emp.utils.UiUtils;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.FormFieldConfig;

import java.util.List;

public class FormTextInputLayoutFieldBuilder {
    private Context context;
    private TextInputEditText mTextInputEditText;
    private TextInputLayout mTextInputLayout;

    private FormTextInputLayoutFieldBuilder(Context context) {

        this.mTextInputLayout = (TextInputLayout) View.inflate(context, R.layout.layout_text_formfield, null);
        this.mTextInputEditText = (TextInputEditText) this.mTextInputLayout.getEditText();
        this.context = context;
    }

    public static FormTextInputLayoutFieldBuilder create(Context context) {
        return new FormTextInputLayoutFieldBuilder(context);
    }

    /**
     * Uses the real display width, including system decorations, minus 41 dp converted to pixels.
     * On a 1080 px display where 41 dp is 123 px, it returns 957.
     */
    private int getScreenSize() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        int px41dp = UiUtils.convertDpToPixel(41, context);
        return size.x - px41dp;
    }

    /**
     * Below API level 26 autofill hints are not available, so nothing is set. Phone, email and
     * password keys only set a hint. Name, address, zip code and username keys also mark the field
     * important for autofill. Unknown keys set nothing.
     */
    private void setAutoFill( String value) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        switch (value) {
            case "mobile":
            case "phone":
                mTextInputEditText.setAutofillHints(View.AUTOFILL_HINT_PHONE);
                return;
            case "email":
                mTextInputEditText.setAutofillHints(View.AUTOFILL_HINT_EMAIL_ADDRESS);
                return;
            case "firstName":
            case "lastName":
                mTextInputEditText.setAutofillHints(View.AUTOFILL_HINT_NAME);
                mTextInputEditText.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
                break;
            case "extra":
            case "street":
            case "houseNumber":
                mTextInputEditText.setAutofillHints(View.AUTOFILL_HINT_POSTAL_ADDRESS);
                mTextInputEditText.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
                break;
            case "zipCode":
                mTextInputEditText.setAutofillHints(View.AUTOFILL_HINT_POSTAL_CODE);
                mTextInputEditText.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
                break;
            case "username":
                mTextInputEditText.setAutofillHints(View.AUTOFILL_HINT_USERNAME);
                mTextInputEditText.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
                break;
            case "password":
                mTextInputEditText.setAutofillHints(View.AUTOFILL_HINT_PASSWORD);
                break;
            default:
        }
    }

    public TextInputLayout build() {
        return mTextInputLayout;
    }


    public FormTextInputLayoutFieldBuilder setEllipsize(TextUtils.TruncateAt max) {
        mTextInputEditText.setEllipsize(max);
        return this;
    }

    public FormTextInputLayoutFieldBuilder setErrorLabel(CharSequence text) {
        mTextInputLayout.setError(text);
        return this;
    }

    public FormTextInputLayoutFieldBuilder setInputType(FormFieldConfig formFieldConfig) {
        String inputType = formFieldConfig.getType();
        // Element 1 of the list built from the api key becomes the value name used for autofill
        // and for the text case below. The list must have at least two elements.
        List<String> nameValues = r.a(".").c(formFieldConfig.getApiKey());
        String valueName = nameValues.get(1);

        setAutoFill(valueName);

        // Types not listed here keep the input type from the inflated layout.
        switch (inputType) {
            case "number":
                mTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case "password":
                mTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // Password fields also get the toggle that shows or hides the typed text.
                mTextInputLayout.setPasswordVisibilityToggleEnabled(true);
                break;
            case "email":
                mTextInputEditText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
                break;
            case "phone":
                mTextInputEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case "text":
                // Matching is by substring, so a value name like mobileNumber gets a phone
                // keyboard. A name containing none of these words, such as firstName, capitalises
                // each word.
                if (valueName.contains("mobile") || valueName.contains("phone")) {
                    mTextInputEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                } else if (valueName.contains("zipCode")) {
                    mTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    mTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                }
                break;
            default:
        }
        return this;
    }

    public FormTextInputLayoutFieldBuilder setLabel(CharSequence label, CharSequence fallbackLabel) {
        // A label of one character or less falls back to fallbackLabel.
        CharSequence labelText = label.length() <= 1 ? fallbackLabel : label;
        mTextInputLayout.setHint(labelText);
        return this;
    }

    public FormTextInputLayoutFieldBuilder setLines(int i) {
        mTextInputEditText.setLines(i);
        return this;
    }

    public FormTextInputLayoutFieldBuilder setMaxLines(int i) {
        mTextInputEditText.setMaxLines(i);
        return this;
    }

    public FormTextInputLayoutFieldBuilder setText(CharSequence charSequence) {
        mTextInputEditText.setText(charSequence);
        return this;
    }

    public FormTextInputLayoutFieldBuilder setTextColor(int colorId) {
        // The argument goes to setTextColor as a color value, so it must be a resolved color int
        // rather than a resource id.
        mTextInputEditText.setTextColor(colorId);
        return this;
    }

    public FormTextInputLayoutFieldBuilder setViewId(int id) {
        mTextInputLayout.setId(id);
        return this;
    }

    public FormTextInputLayoutFieldBuilder setWeight(String weightType) {
        // maxWidth starts at 0.5, so half and unknown weights use the same factor as the default
        // branch. With a screen size of 957, big gives a layout width, minimum and maximum width
        // of 669.
        double maxWidth = 0.5;
        switch (weightType) {
            case "big":
                // Replaces any layout params set earlier with plain ViewGroup params, so margins
                // or weights set on this layout before the call are lost.
                mTextInputLayout.setLayoutParams(new ViewGroup.LayoutParams((int) (getScreenSize() * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT));
                mTextInputEditText.setMinimumWidth((int) (getScreenSize() * 0.7));
                maxWidth = 0.7;
                break;
            case "small":
                mTextInputLayout.setLayoutParams(new ViewGroup.LayoutParams((int)(getScreenSize() * 0.3), ViewGroup.LayoutParams.WRAP_CONTENT));
                mTextInputEditText.setMinimumWidth((int) (getScreenSize() * 0.3));
                maxWidth = 0.3;
                break;
            case "half":
            default:
                mTextInputLayout.setLayoutParams(new ViewGroup.LayoutParams((int)(getScreenSize() * 0.5), ViewGroup.LayoutParams.WRAP_CONTENT));
                mTextInputEditText.setMinimumWidth((int) (getScreenSize() * 0.5));

        }
        mTextInputEditText.setMaxWidth((int) (getScreenSize() * maxWidth));
        return this;
    }
}
