/*
 * Builds a form field whose text can only be filled through a date picker dialog. The constructor
 * inflates the layout, enables the inner edit field and attaches click, focus and text listeners;
 * callers then chain setters and take the view from build(). Clicking or focusing the field opens
 * a DatePickerDialog, and a chosen date is written into the field as dd.MM.yyyy. The
 * isDatePickerActive flag is shared by the picker callback, setText and the text watcher, so text
 * the code writes itself is kept, while any other change is cleared and the picker is reopened.
 * The picked date is kept in selectedDateCalendar and seeds the month and day of the next dialog.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Point;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.base.MoreObjects;

import de.syritia.blaetterkatalog.customer.emp.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.joda.time.DateTime;

public class FormDateInputLayoutFieldBuilder {

    private Context ctx;
    private TextInputLayout mDateInputLayout;
    private TextInputEditText mDateInputField;
    /**
     * Holds the last picked date. A later dialog takes its month and day from here, while
     * showDatePicker sets the year separately.
     */
    private Calendar selectedDateCalendar = Calendar.getInstance();
    /**
     * Uses the device's default locale and all-numeric fields, so day 5 with monthOfYear 2 becomes
     * 05.03 followed by the four-digit year.
     */
    private SimpleDateFormat dateFormatter = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
    private boolean enabled = true;
    /**
     * True only around code-driven writes, so the text watcher leaves that text in place. It is
     * package-private, so code in the same package can also read or change it.
     */
    boolean isDatePickerActive;

    private FormDateInputLayoutFieldBuilder(Context context) {
        ctx = context;
        // The layout is inflated with no parent, so the caller must add the returned layout to a
        // container. The edit field is taken from the layout rather than looked up by id.
        mDateInputLayout = (TextInputLayout) View.inflate(context, R.layout.layout_dateseletor_formfield, null);
        this.mDateInputField = (TextInputEditText) mDateInputLayout.getEditText();
        mDateInputField.setEnabled(enabled);
        // Listeners are attached once, here, using the value enabled has at construction time.
        addListenerToDateField();
    }

    public static FormDateInputLayoutFieldBuilder create(Context context) {
        return new FormDateInputLayoutFieldBuilder(context);
    }

    /**
     * Returns only the display width in pixels, which setWeight scales into minimum widths.
     */
    private int getScreenSize() {
        WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        return size.x;
    }

    public void addListenerToDateField() {
        if (enabled) {
            mDateInputField.setOnClickListener(view -> {
                showDatePicker();
                mDateInputLayout.setErrorEnabled(false);
            });
            // Focus also opens the picker. The soft keyboard is hidden first so the field is not
            // typed into.
            mDateInputField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        hideKeyboardFromDateField();
                        showDatePicker();
                    }
                }
            });
            mDateInputField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    hideKeyboardFromDateField();
                    // text not set by the picker is discarded and the picker is reopened
                    if (!isDatePickerActive && mDateInputField != null && mDateInputField.getText().length() > 0) {
                        // Clearing the text fires this watcher again, but the length is then 0, so
                        // the condition fails and nothing loops. The reopened picker is the only
                        // way left to enter a date.
                        mDateInputField.setText("");
                        showDatePicker();
                    }
                }
            });
        }
    }

    public TextInputLayout build() {
        return mDateInputLayout;
    }

    public void hideKeyboardFromDateField() {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mDateInputField.getWindowToken(), 0);
    }

    public FormDateInputLayoutFieldBuilder setEllipsize(TextUtils.TruncateAt max) {
        mDateInputField.setEllipsize(max);
        return this;
    }

    public FormDateInputLayoutFieldBuilder setLabel(CharSequence label, CharSequence s) {
        // A label of length 0 or 1, such as an empty string or a single marker character, is
        // replaced by the second argument s.
        mDateInputLayout.setHint(label.length() <= 1 ? s : label);
        return this;
    }

    public FormDateInputLayoutFieldBuilder setLines(int i) {
        mDateInputField.setLines(i);
        return this;
    }

    public FormDateInputLayoutFieldBuilder setMargins(LinearLayout.LayoutParams layoutParams, int startMargin, int topMargin, int endMargin, int bottomMargin) {
        // Only changes the given params object and leaves this builder's views untouched. The
        // caller must still apply the params to a view.
        layoutParams.setMargins(MoreObjects.firstNonNull(startMargin, 0), MoreObjects.firstNonNull(topMargin, 0), MoreObjects.firstNonNull(endMargin, 0), MoreObjects.firstNonNull(bottomMargin, 0));
        return this;
    }

    public FormDateInputLayoutFieldBuilder setMaxLines(int i) {
        mDateInputField.setMaxLines(i);
        return this;
    }


    /**
     * Raising the flag around the write keeps the watcher from treating this preset value as typed
     * text and clearing it.
     */
    public FormDateInputLayoutFieldBuilder setText(CharSequence charSequence) {
        isDatePickerActive = true;
        mDateInputField.setText(charSequence);
        isDatePickerActive = false;
        return this;
    }

    public FormDateInputLayoutFieldBuilder setViewId(int id) {
        mDateInputLayout.setId(id);
        return this;
    }

    /**
     * Widths are fractions of the display width. On a 1000 px display, big gives 700, small 300,
     * half 500, and any other string the full 1000.
     */
    public FormDateInputLayoutFieldBuilder setWeight(String weightType) {
        switch (weightType) {
            case "big":
                mDateInputLayout.setMinimumWidth((int) (getScreenSize() * 0.7));
                break;
            case "small":
                mDateInputLayout.setMinimumWidth((int) (getScreenSize() * 0.3));
                break;
            case "half":
                mDateInputLayout.setMinimumWidth((int) (getScreenSize() * 0.5));
                break;
            default:
                mDateInputLayout.setMinimumWidth(getScreenSize());

        }
        return this;
    }

    public void showDatePicker() {
        // The dialog opens on the year twelve before the current one, not the stored year, so
        // reopening after a pick shows that year with the picked month and day.
        DatePickerDialog datePickerDialog = new DatePickerDialog(ctx, R.style.EmpAlertDialogTheme,
                (view, year, monthOfYear, dayOfMonth) -> {
                    // Stores the pick for the next dialog. monthOfYear arrives zero-based, which
                    // is what Calendar.set expects.
                    selectedDateCalendar.set(year, monthOfYear, dayOfMonth);
                    // The flag is raised before the write so the text watcher keeps the formatted
                    // date instead of clearing it.
                    isDatePickerActive = true;
                    if (mDateInputField != null) {
                        mDateInputField.setText(dateFormatter.format(selectedDateCalendar.getTime()));
                    }
                    isDatePickerActive = false;
                }, DateTime.now().getYear() - 12, selectedDateCalendar.get(Calendar.MONTH),
                selectedDateCalendar.get(Calendar.DAY_OF_MONTH));
        // Cancelling leaves the text as it was and only hides the soft keyboard.
        datePickerDialog.setOnCancelListener(dialogInterface -> {
            if (mDateInputField != null) {
                InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(mDateInputField.getWindowToken(), 0);
                }
            }
        });
        datePickerDialog.show();
    }

}
