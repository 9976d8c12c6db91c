/*
 * Request body for creating an account, serialized by Gson under the key names given in
 * @SerializedName, including device_id, recaptcha and didContradictMailAdvertising. Both
 * constructors set os to "android", and it has no setter. Salutation is a nested enum with a
 * numeric code and a display text, plus a TypeAdapter that reads and writes the bare code.
 * toString hides both password values, so printing the body shows only whether they are present.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies;

import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.util.Arrays;

import com.google.common.base.Objects;

import com.google.gson.annotations.SerializedName;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import com.google.common.base.MoreObjects;

public class RegistrationBody {

    @SerializedName("salutation")
    private SalutationEnum salutation;

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("birthday")
    private long birthday;

    @SerializedName("email")
    private String email;

    @SerializedName("password")
    private String password;

    @SerializedName("passwordRepeat")
    private String passwordRepeat;

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("termsAccepted")
    private boolean termsAccepted;

    @SerializedName("termsVersion")
    private int termsVersion;

    @SerializedName("recaptcha")
    private String recaptcha;

    @SerializedName("didContradictMailAdvertising")
    private boolean contradictMailAds;

    @SerializedName("os")
    private final String os;

    public RegistrationBody(){
        // A body built empty starts with a birthday of -1 rather than the primitive default of 0.
        // termsAccepted stays false, termsVersion stays 0, and every string field stays null until
        // set.
        this.birthday = -1L;
        this.os = "android";
    }

    public RegistrationBody(
            SalutationEnum salutation,
            String firstName,
            String lastName,
            long birthday,
            String email,
            String password,
            String passwordRepeat,
            boolean termsAccepted,
            int termsVersion
    ) {
        // deviceId, recaptcha and the mail-advertising flag are not constructor arguments; they
        // stay null or false until setDeviceId, setRecaptcha and setContradictMailAds run.
        this.os = "android";
        this.salutation = salutation;
        this.firstName = firstName;
        this.lastName = lastName;
        this.birthday = birthday;
        this.email = email;
        this.password = password;
        this.passwordRepeat = passwordRepeat;
        this.termsAccepted = termsAccepted;
        this.termsVersion = termsVersion;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RegistrationBody that = (RegistrationBody) o;
        // Enum constants are singletons, so == is enough for salutation. Objects.equal boxes the
        // primitive fields and compares them by value; for example, birthday 0L equals 0L.
        return salutation == that.salutation && Objects.equal(firstName, that.firstName) && Objects.equal(lastName, that.lastName) && Objects.equal(birthday, that.birthday) && Objects.equal(email, that.email) && Objects.equal(password, that.password) && Objects.equal(passwordRepeat, that.passwordRepeat) && Objects.equal(termsAccepted, that.termsAccepted) && Objects.equal(termsVersion, that.termsVersion) && Objects.equal(deviceId, that.deviceId) && Objects.equal(recaptcha, that.recaptcha);
    }

    public long getBirthday() {
        return this.birthday;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getEmail() {
        return this.email;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getOs() {
        return this.os;
    }

    public String getPassword() {
        return this.password;
    }

    public String getPasswordRepeat() {
        return this.passwordRepeat;
    }

    public String getRecaptcha() {
        return this.recaptcha;
    }

    public SalutationEnum getSalutation() {
        return this.salutation;
    }

    public boolean getTermsAccepted() {
        return this.termsAccepted;
    }

    public int getTermsVersion() {
        return this.termsVersion;
    }

    @Override
    public int hashCode() {
        // The primitives are boxed for Arrays.hashCode, which combines the eleven values in order
        // using the factor 31; termsAccepted contributes 1231 when true and 1237 when false.
        return Arrays.hashCode(new Object[]{salutation, firstName, lastName, Long.valueOf(birthday), email, password, passwordRepeat, Boolean.valueOf(termsAccepted), Integer.valueOf(termsVersion), recaptcha, os});
    }

    public boolean isContradictMailAds() {
        return this.contradictMailAds;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setContradictMailAds(boolean contradictMailAds) {
        this.contradictMailAds = contradictMailAds;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordRepeat(String passwordRepeat) {
        this.passwordRepeat = passwordRepeat;
    }

    public void setRecaptcha(String recaptcha) {
        this.recaptcha = recaptcha;
    }

    public void setSalutation(SalutationEnum salutation) {
        this.salutation = salutation;
    }

    public void setTermsAccepted(boolean termsAccepted) {
        this.termsAccepted = termsAccepted;
    }

    public void setTermsVersion(int termsVersion) {
        this.termsVersion = termsVersion;
    }

    @Override
    public String toString() {
        MoreObjects.ToStringHelper stringHelper = MoreObjects.toStringHelper(this);
        stringHelper.add("salutation", this.salutation);
        stringHelper.add("firstName", this.firstName);
        stringHelper.add("lastName", this.lastName);
        stringHelper.add("birthday", this.birthday);
        stringHelper.add("email", this.email);
        // A set password prints as ****, and a missing one prints as null.
        stringHelper.add("password", this.password == null ? null : "****");
        stringHelper.add("passwordRepeat", this.passwordRepeat == null ? null : "****");
        stringHelper.add("termsAccepted", this.termsAccepted);
        stringHelper.add("termsVersion", this.termsVersion);
        stringHelper.add("recaptcha", this.recaptcha);
        stringHelper.add("os", this.os);
        return stringHelper.toString();
    }

    /**
     * Three salutations, each with a numeric code used in JSON and a display text.
     */
    public enum SalutationEnum {
        /**
         * These names let Gson's built-in enum handling write and read the constants as the
         * strings "0", "1" and "2" wherever SalutationTypeAdapter is not in use.
         */
        @SerializedName(value = "0")
        Company(0,"Company"),
        @SerializedName(value = "1")
        Mr(1,"Mr."),
        @SerializedName(value = "2")
        Ms(2,"Ms.");

        int code;
        String value;
        SalutationEnum(int code,String value) {
            this.code = code;
            this.value = value;
        }

        public int getCode() {
            return code;
        }

        public String getValue() {
            return value;
        }

        /**
         * Reads and writes a salutation as a plain JSON number instead of a string; it takes
         * effect only where it is registered with Gson.
         */
        static public class SalutationTypeAdapter extends TypeAdapter<SalutationEnum> {

            @Override
            public SalutationEnum read(final JsonReader jsonReader) throws IOException {
                // nextInt throws an exception when the next token cannot be read as an int, such
                // as a JSON null or a word.
                int value = jsonReader.nextInt();
                switch (value) {
                    case 0:
                        return Company;
                    case 1:
                        return Mr;
                    case 2:
                        return Ms;
                }
                // Any number outside 0 to 2 falls through to Ms; for example, 7 is read as Ms, the
                // same as 2.
                return Ms;
            }

            @Override
            public void write(final JsonWriter jsonWriter, final SalutationEnum enumeration) throws IOException {
                // Writes the numeric code, so Mr becomes 1 and Company becomes 0.
                jsonWriter.value(enumeration.getCode());
            }

        }

    }


}
