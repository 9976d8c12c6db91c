package de.syritia.blaetterkatalog.customer.emp.utils.json;

import com.google.gson.TypeAdapter;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.RegistrationBody;

import java.io.IOException;

public class RegistrationBodyTypeAdapter extends TypeAdapter<RegistrationBody> {

    @Override
    public RegistrationBody read(xe.a_2 reader) throws IOException {
        return null;
    }

    @Override
    public void write(xe.b_2 writer, RegistrationBody _RegistrationBody) throws IOException {
        writer.c();
        // Salutation is sent as its code.
        writer.g("salutation").q(_RegistrationBody.getSalutation().getCode());
        writer.g("firstName").t(_RegistrationBody.getFirstName());
        writer.g("lastName").t(_RegistrationBody.getLastName());
        // A negative birthday means none and omits the key; zero and above are written.
        if (_RegistrationBody.getBirthday() >= 0) {
            writer.g("birthday").q(_RegistrationBody.getBirthday());
        }
        writer.g("email").t(_RegistrationBody.getEmail());
        writer.g("didContradictMailAdvertising").u(_RegistrationBody.isContradictMailAds());
        writer.g("password").t(_RegistrationBody.getPassword());
        writer.g("termsAccepted").u(_RegistrationBody.getTermsAccepted());
        writer.g("termsVersion").q(_RegistrationBody.getTermsVersion());
        writer.g("os").t(_RegistrationBody.getOs());

        // Recaptcha is left out entirely when null, rather than written as null.
        if (_RegistrationBody.getRecaptcha() != null) {
            writer.g("recaptcha").t(_RegistrationBody.getRecaptcha());
        }

        writer.f();
    }
}
