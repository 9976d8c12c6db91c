/*
 * Assigns seventeen TextInputLayout fields of a RegisterFragmentController from a root view when
 * the binding is constructed, and sets them back to null in unbind. The constructor keeps the
 * controller as target. Because unbind nulls target before clearing the fields, a second unbind
 * finds target null and throws IllegalStateException.
 */
package de.syritia.blaetterkatalog.customer.emp.controllers;

import android.view.View;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.google.android.material.textfield.TextInputLayout;

import de.syritia.blaetterkatalog.customer.emp.R;

public class RegisterFragmentController_ViewBinding implements Unbinder {
  /**
   * The controller whose fields are filled and later cleared; null after unbind, which is how a
   * repeated unbind is detected.
   */
  private RegisterFragmentController target;

  public RegisterFragmentController_ViewBinding(RegisterFragmentController target, View view) {
    this.target = target;

    // Each assignment passes the root view, a layout id, a label naming the field, and
    // TextInputLayout.class as the expected type to b_2.a.
    target.formFieldSalutation = b_2.a(view, R.id.formfield_customer_salutation, "field 'formFieldSalutation'", TextInputLayout.class);
    target.formFieldFirstName = b_2.a(view, R.id.formfield_customer_firstName, "field 'formFieldFirstName'", TextInputLayout.class);
    target.formFieldLastName = b_2.a(view, R.id.formfield_customer_lastName, "field 'formFieldLastName'", TextInputLayout.class);
    target.formFieldBirthday = b_2.a(view, R.id.formfield_customer_birthday, "field 'formFieldBirthday'", TextInputLayout.class);
    target.formFieldEmail = b_2.a(view, R.id.formfield_customer_email, "field 'formFieldEmail'", TextInputLayout.class);
    target.formFieldPhone = b_2.a(view, R.id.formfield_customer_phone, "field 'formFieldPhone'", TextInputLayout.class);
    target.formFieldMobile = b_2.a(view, R.id.formfield_customer_mobile, "field 'formFieldMobile'", TextInputLayout.class);
    target.formFieldPassword = b_2.a(view, R.id.formfield_customer_password, "field 'formFieldPassword'", TextInputLayout.class);
    target.formFieldPasswordRepeat = b_2.a(view, R.id.formfield_customer_passwordRepeat, "field 'formFieldPasswordRepeat'", TextInputLayout.class);
    target.formFieldStreet = b_2.a(view, R.id.formfield_invoice_street, "field 'formFieldStreet'", TextInputLayout.class);
    // The field name formFieldHouseNUmber is used exactly as declared, and the label string
    // repeats it the same way.
    target.formFieldHouseNUmber = b_2.a(view, R.id.formfield_invoice_houseNumber, "field 'formFieldHouseNUmber'", TextInputLayout.class);
    target.formFieldExtra = b_2.a(view, R.id.formfield_invoice_extra, "field 'formFieldExtra'", TextInputLayout.class);
    target.formFieldZipCode = b_2.a(view, R.id.formfield_invoice_zipCode, "field 'formFieldZipCode'", TextInputLayout.class);
    target.formFieldCity = b_2.a(view, R.id.formfield_invoice_city, "field 'formFieldCity'", TextInputLayout.class);
    target.formFieldprovince = b_2.a(view, R.id.formfield_invoice_province, "field 'formFieldprovince'", TextInputLayout.class);
    target.formFieldCountry = b_2.a(view, R.id.formfield_invoice_country, "field 'formFieldCountry'", TextInputLayout.class);
    // The id is R.id.formfield_invoice_contryCode, so the layout must define an id with exactly
    // that spelling.
    target.formFieldCountryCode = b_2.a(view, R.id.formfield_invoice_contryCode, "field 'formFieldCountryCode'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    RegisterFragmentController target = this.target;
    // A binding can be unbound once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so even a call that fails part-way leaves the binding
    // marked as cleared.
    this.target = null;

    // Clearing each field leaves the controller holding no references to these views after unbind.
    target.formFieldSalutation = null;
    target.formFieldFirstName = null;
    target.formFieldLastName = null;
    target.formFieldBirthday = null;
    target.formFieldEmail = null;
    target.formFieldPhone = null;
    target.formFieldMobile = null;
    target.formFieldPassword = null;
    target.formFieldPasswordRepeat = null;
    target.formFieldStreet = null;
    target.formFieldHouseNUmber = null;
    target.formFieldExtra = null;
    target.formFieldZipCode = null;
    target.formFieldCity = null;
    target.formFieldprovince = null;
    target.formFieldCountry = null;
    target.formFieldCountryCode = null;
  }
}
