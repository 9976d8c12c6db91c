/*
 * Models a person's registration data as a Gson-mapped bean: nine fields, each bound to the JSON
 * key of the same name, plus a nested enum for salutations with numeric codes. Fields can be set
 * one by one through setters, all at once through the full constructor, or by key string through
 * setValueForNamw, which also parses salutation and birthday from text. equals and hashCode both
 * cover all nine fields, so a new field has to be added to both, and toString masks both password
 * fields.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Arrays;

import org.joda.time.LocalDate;

public class User {

    /**
     * Each constant carries a numeric code, used by the adapter when writing, and a display text.
     * The SerializedName annotations make Gson's built-in enum handling use "0", "1" and "2" as
     * the JSON names.
     */
    public enum SalutationEnum {

        @SerializedName("0")
        Mr(0, "Mr."),
        @SerializedName("1")
        Ms(1, "Ms."),
        @SerializedName("2")
        Company(2, "Company");

        /**
         * Maps salutations to and from bare JSON integers instead of the quoted names the
         * annotations give. It takes effect only where a Gson instance is given this adapter.
         */
        public static class SalutationTypeadapter extends TypeAdapter<SalutationEnum> {

            @Override
            public SalutationEnum read(JsonReader in) throws IOException {
                // nextInt also accepts a quoted number such as "1", and throws
                // NumberFormatException for text that is not an integer.
                int nextInt = in.nextInt();
                switch (nextInt) {
                    case 0:
                        return Mr;
                    case 1:
                        return Ms;
                    case 2:
                        return Company;
                    // Any code other than 0, 1 or 2 reads as Ms rather than failing, so an input
                    // of 7 becomes Ms and would be written back out as 1.
                    default:
                        return Ms;
                }
            }

            @Override
            public void write(JsonWriter out, SalutationEnum ord) throws IOException {
                // Writes the code, not the display text, so Company becomes 2.
                out.value(ord.getCode());
            }
        };
        int code;
        String value;

        SalutationEnum(int code, String value) {
            this.code = code;
            this.value = value;
        }

        public final int getCode() {
            return code;
        }

        public final String getValue() {
            return value;
        }
    };

    @SerializedName("salutation")
    private SalutationEnum salutation;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("birthday")
    private LocalDate birthday;
    @SerializedName("username")
    private String username;
    /**
     * Kept as plain text and compared in equals and hashCode like every other field.
     */
    @SerializedName("password")
    private String password;
    @SerializedName("passwordRepeat")
    private String passwordRepeat;
    @SerializedName("phone")
    private String phone;
    @SerializedName("mobile")
    private String mobile;


    public User() {
    }

    /**
     * Stores the arguments as given, with no check that password and passwordRepeat agree.
     */
    public User(SalutationEnum salutation, String firstName, String lastName, LocalDate birthday, String username, String password, String passwordRepeat, String phone, String mobile) {
        this.salutation = salutation;
        this.firstName = firstName;
        this.lastName = lastName;
        this.birthday = birthday;
        this.username = username;
        this.password = password;
        this.passwordRepeat = passwordRepeat;
        this.phone = phone;
        this.mobile = mobile;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final User other = (User) obj;
        // Enum constants are singletons, so identity comparison is enough here. The remaining
        // fields use the null-safe Objects.equal, so two nulls count as equal.
        if (salutation != other.salutation) {
            return false;
        }
        if (!Objects.equal(firstName, other.firstName)) {
            return false;
        }
        if (!Objects.equal(lastName, other.lastName)) {
            return false;
        }
        if (!Objects.equal(birthday, other.birthday)) {
            return false;
        }
        if (!Objects.equal(username, other.username)) {
            return false;
        }
        if (!Objects.equal(password, other.password)) {
            return false;
        }
        if (!Objects.equal(passwordRepeat, other.passwordRepeat)) {
            return false;
        }
        if (!Objects.equal(phone, other.phone)) {
            return false;
        }
        if (!Objects.equal(mobile, other.mobile)) {
            return false;
        }
        return true;
    }

    /**
     * Get the value of birthday
     *
     * @return the value of birthday
     */
    public LocalDate getBirthday() {
        return birthday;
    }

    /**
     * Get the value of firstName
     *
     * @return the value of firstName
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * Get the value of lastName
     *
     * @return the value of lastName
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * Get the value of mobile
     *
     * @return the value of mobile
     */
    public String getMobile() {
        return mobile;
    }

    /**
     * Get the value of password
     *
     * @return the value of password
     */
    public String getPassword() {
        return password;
    }

    /**
     * Get the value of passwordRepeat
     *
     * @return the value of passwordRepeat
     */
    public String getPasswordRepeat() {
        return passwordRepeat;
    }

    /**
     * Get the value of phone
     *
     * @return the value of phone
     */
    public String getPhone() {
        return phone;
    }

    public SalutationEnum getSalutation() {
        return salutation;
    }

    /**
     * Get the value of username
     *
     * @return the value of username
     */
    public String getUsername() {
        return username;
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares, in declaration order. A null element
        // contributes 0, so unset fields never cause an exception here.
        return Arrays.hashCode(
                        new Object[] {
                            salutation,
                            firstName,
                            lastName,
                            birthday,
                            username,
                            password,
                            passwordRepeat,
                            phone,
                            mobile });
    }

    /**
     * Set the value of birthday
     *
     * @param birthday
     */
    public void setBirthday(LocalDate birthday) {
        this.birthday = birthday;
    }

    /**
     * Set the value of firstName
     *
     * @param firstName
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * Set the value of lastName
     *
     * @param lastName
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Set the value of mobile
     *
     * @param mobile
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Set the value of password
     *
     * @param password
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Set the value of passwordRepeat
     *
     * @param passwordRepeat
     */
    public void setPasswordRepeat(String passwordRepeat) {
        this.passwordRepeat = passwordRepeat;
    }

    /**
     * Set the value of phone
     *
     * @param phone
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Set the value of salutation
     *
     * @param salutation
     */
    public void setSalutation(SalutationEnum salutation) {
        this.salutation = salutation;
    }

    /**
     * Set the value of username
     *
     * @param username
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Sets the field whose JSON key matches name. An unknown name leaves the object unchanged, and
     * a null name throws NullPointerException from the string switch.
     */
    public void setValueForNamw(String name, String value) {
        switch (name) {
            case "salutation":
                // valueOf expects the constant name such as "Mr", not the numeric code or the
                // display text "Mr.". It throws IllegalArgumentException for anything else.
                salutation = SalutationEnum.valueOf(value);
                break;
            case "firstName":
                firstName = value;
                break;
            case "lastName":
                lastName = value;
                break;
            case "birthday":
                // Parses ISO text such as "1990-04-12"; text in another format makes parse throw.
                birthday = LocalDate.parse(value);
                break;
            case "username":
                username = value;
                break;
            case "phone":
                phone = value;
                break;
            case "mobile":
                mobile = value;
                break;
            case "password":
                password = value;
                break;
            case "passwordRepeat":
                passwordRepeat = value;
                break;
        }
    }

    @Override
    public String toString() {
        // The password fields show "****" when set and null when unset. Logs therefore reveal
        // whether a password is present but never its text.
        MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(this).add("salutation",
                                                  salutation)
                .add("firstName", firstName)
                .add("lastName", lastName)
                .add("birthday", birthday)
                .add("username", username).add(
                        "password",
                        password == null ? null : "****")
                .add("passwordRepeat",
                   passwordRepeat == null ? null : "****")
                .add("phone", phone).add("mobile",
                                     mobile);
        return helper.toString();
    }

}
