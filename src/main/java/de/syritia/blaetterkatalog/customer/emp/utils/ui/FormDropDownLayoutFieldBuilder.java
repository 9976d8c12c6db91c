/*
 * Builds a drop-down form field. The constructor inflates the layout, finds the
 * SelectableTextInputEditText inside it and gives both views freshly generated ids; callers then
 * chain setters and take the layout from build(). setSelectionValues fills the item list from a
 * FormFieldConfig, and setSelectedText must come after it because it looks the value up in that
 * list. Hint, id and width setters act only on the outer layout.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.ui;

import android.content.Context;
import android.graphics.Point;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.WindowManager;

import com.google.android.material.textfield.TextInputLayout;

import de.syritia.blaetterkatalog.customer.emp.R;
import de.syritia.blaetterkatalog.customer.emp.utils.Selections;
import prefs2.Translator;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.FormFieldConfig;
import de.syritia.blaetterkatalog.customer.emp.views.SelectableTextInputEditText;

import java.util.LinkedList;

public class FormDropDownLayoutFieldBuilder {
    private Context context;
    private final TextInputLayout mTextInputLayout;
    private SelectableTextInputEditText<String> mSpinner;

    private FormDropDownLayoutFieldBuilder(Context context) {
        mTextInputLayout = (TextInputLayout) View.inflate(context, R.layout.layout_dropdown_formfield, null);
        this.context = context;
        mSpinner = mTextInputLayout.findViewById(R.id.input_field);
        // Every inflation carries the same R.id.input_field, so fresh ids keep several drop-downs
        // in one form from sharing an id. setViewId can later replace the layout's id.
        mSpinner.setId(View.generateViewId());
        mTextInputLayout.setId(View.generateViewId());
    }

    public static FormDropDownLayoutFieldBuilder create(Context context) {
        return new FormDropDownLayoutFieldBuilder(context);
    }

    private int getScreenSize() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        return size.x;
    }

    public TextInputLayout build() {
        return mTextInputLayout;
    }

    public FormDropDownLayoutFieldBuilder setLabel(CharSequence label, CharSequence fallbackLabel) {

        // A label of one character or less falls back to fallbackLabel.
        CharSequence labelText = label.length() <= 1 ? fallbackLabel : label;
        mTextInputLayout.setHint(labelText);
        return this;
    }

    FormDropDownLayoutFieldBuilder setSelectedText(String selectedValue) {
        LinkedList<String> items = mSpinner.getmItems();
        // Needs an exact match in the current items. A value not in the list, or any value before
        // setSelectionValues has filled it, gives index -1 and clears the field.
        int valueIndex = items.indexOf(selectedValue);

        if (valueIndex < 0) {
            mSpinner.setText("");
            // A disabled spinner also gets its value set directly: empty here, or the matched item
            // in the branch below.
            if (!mSpinner.isEnabled()) {
                mSpinner.setValue(SpannableStringBuilder.valueOf(""));
            }
        }
        else {
            mSpinner.setText(items.get(valueIndex));
            if (!mSpinner.isEnabled()) {
                mSpinner.setValue(
                        SpannableStringBuilder.valueOf(items.get(valueIndex)));
            }
        }
        return this;
    }

    FormDropDownLayoutFieldBuilder setSelectionValues(FormFieldConfig formFieldConfig) {
        // A new Selections is built on each call from the config's values using the shared
        // Translator instance, and its values are handed to the spinner.
        Selections selections = new Selections(Translator.instance);
        selections.addValues(formFieldConfig.getValues(), true);
        mSpinner.setItems(selections.getValues());
        return this;
    }

    public FormDropDownLayoutFieldBuilder setViewId(int id) {
        mTextInputLayout.setId(id);
        return this;
    }

    /**
     * Any weight other than big or small, including half, gets half the display width. For
     * example, small on a 1080 px display gives 324.
     */
    public FormDropDownLayoutFieldBuilder setWeight(String weightType) {
        switch (weightType) {
            case "big":
                mTextInputLayout.setMinimumWidth((int) (getScreenSize() * 0.7));
                break;
            case "small":
                mTextInputLayout.setMinimumWidth((int) (getScreenSize() * 0.3));
                break;
            case "half":
            default:
                mTextInputLayout.setMinimumWidth((int) (getScreenSize() * 0.5));

        }
        return this;
    }


}
