/*
 * Gathers a base configuration, an app menu holder, a form fields holder, available countries,
 * translations, a Version and push category names into one value, each held as given. Equals and
 * hashCode treat the two array fields by content rather than by identity, while every other member
 * is compared through its own equals.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.AvailableCountries;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.Version;

import java.util.Arrays;

public class GetUpdatesData {
    public GetUpdatesData() {
    }

    /**
     * Parameter names match the capitalized field names; each argument, including both arrays, is
     * stored by reference.
     */
    public GetUpdatesData(BaseConfigHolder BaseConfig, AppMenuHolder AppMenu, FormFieldsHolder FormFields, AvailableCountries[] availableCountries, TranslationsHolder Translations, Version Version, String[] PushCategories) {
        this.BaseConfig = BaseConfig;
        this.AppMenu = AppMenu;
        this.FormFields = FormFields;
        this.availableCountries = availableCountries;
        this.Translations = Translations;
        this.Version = Version;
        this.PushCategories = PushCategories;
    }

    /**
     * Inside this class a plain Version in an expression means the field, not the type, because
     * Java prefers a variable over a type of the same name, so reaching the type's static members
     * here needs its full name.
     */
    private BaseConfigHolder BaseConfig;
    private AppMenuHolder AppMenu;
    private FormFieldsHolder FormFields;
    private AvailableCountries[] availableCountries;
    private TranslationsHolder Translations;
    private Version Version;
    private String[] PushCategories;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetUpdatesData that = (GetUpdatesData) o;
        // Arrays.equals compares availableCountries and PushCategories element by element, so two
        // distinct arrays with equal contents in the same order match, and two null arrays match
        // too.
        return Objects.equal(BaseConfig, that.BaseConfig) &&
                Objects.equal(AppMenu, that.AppMenu) &&
                Objects.equal(FormFields, that.FormFields) &&
                Arrays.equals(availableCountries, that.availableCountries) &&
                Objects.equal(Translations, that.Translations) &&
                Objects.equal(Version, that.Version) &&
                Arrays.equals(PushCategories, that.PushCategories);
    }

    public AppMenuHolder getAppMenu() {
        return AppMenu;
    }

    public AvailableCountries[] getAvailableCountries() {
        // Returns the stored array itself, so writing into it changes this object's equals and
        // hashCode results.
        return availableCountries;
    }

    public BaseConfigHolder getBaseConfig() {
        return BaseConfig;
    }

    public FormFieldsHolder getFormFields() {
        return FormFields;
    }

    public String[] getPushCategories() {
        // Likewise returns the live array, not a copy.
        return PushCategories;
    }

    public TranslationsHolder getTranslations() {
        return Translations;
    }

    public Version getVersion() {
        return Version;
    }

    @Override
    public int hashCode() {
        // deepHashCode hashes the two arrays by their contents, matching the content comparison in
        // equals; the plain Arrays.hashCode used by the other classes would hash an array element
        // by identity.
        return Arrays.deepHashCode(new Object[]{BaseConfig, AppMenu, FormFields, availableCountries, Translations, Version, PushCategories});
    }

    public void setAppMenu(AppMenuHolder AppMenu) {
        this.AppMenu = AppMenu;
    }

    public void setAvailableCountries(AvailableCountries[] availableCountries) {
        this.availableCountries = availableCountries;
    }

    public void setBaseConfig(BaseConfigHolder BaseConfig) {
        this.BaseConfig = BaseConfig;
    }

    public void setFormFields(FormFieldsHolder FormFields) {
        this.FormFields = FormFields;
    }

    public void setPushCategories(String[] PushCategories) {
        this.PushCategories = PushCategories;
    }

    public void setTranslations(TranslationsHolder Translations) {
        this.Translations = Translations;
    }

    public void setVersion(Version Version) {
        this.Version = Version;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("BaseConfig", BaseConfig)
                .add("AppMenu", AppMenu)
                .add("FormFields", FormFields)
                .add("availableCountries", availableCountries)
                .add("Translations", Translations)
                .add("Version", Version)
                .add("PushCategories", PushCategories)
                .toString();
    }
}
