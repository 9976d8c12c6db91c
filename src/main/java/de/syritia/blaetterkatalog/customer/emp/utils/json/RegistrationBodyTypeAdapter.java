/*
 * Writes a RegistrationBody as a flat JSON object of its fields; reading is not supported, and
 * read always returns null.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.RegistrationBody;

import java.io.IOException;

public class RegistrationBodyTypeAdapter extends TypeAdapter<RegistrationBody> {

    @Override
    public RegistrationBody read(JsonReader reader) throws IOException {
        // Returns without consuming anything from the reader.
        return null;
    }

    @Override
    public void write(JsonWriter writer, RegistrationBody _RegistrationBody) throws IOException {
        writer.beginObject();
        // Writes the salutation's code rather than the salutation object, and needs getSalutation
        // to be non-null.
        writer.name("salutation").value(_RegistrationBody.getSalutation().getCode());
        writer.name("firstName").value(_RegistrationBody.getFirstName());
        writer.name("lastName").value(_RegistrationBody.getLastName());
        // A negative birthday such as -1 leaves the member out; zero and above are written.
        if (_RegistrationBody.getBirthday() >= 0) {
            writer.name("birthday").value(_RegistrationBody.getBirthday());
        }
        writer.name("email").value(_RegistrationBody.getEmail());
        // The JSON name didContradictMailAdvertising differs from the getter name
        // isContradictMailAds.
        writer.name("didContradictMailAdvertising").value(_RegistrationBody.isContradictMailAds());
        writer.name("password").value(_RegistrationBody.getPassword());
        writer.name("termsAccepted").value(_RegistrationBody.getTermsAccepted());
        writer.name("termsVersion").value(_RegistrationBody.getTermsVersion());
        writer.name("os").value(_RegistrationBody.getOs());

        // recaptcha is written only when it is set.
        if (_RegistrationBody.getRecaptcha() != null) {
            writer.name("recaptcha").value(_RegistrationBody.getRecaptcha());
        }

        writer.endObject();
    }
}
