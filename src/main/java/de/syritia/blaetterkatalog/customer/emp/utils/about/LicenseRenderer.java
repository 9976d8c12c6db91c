/*
 * Parses a JSON string into LicenceInfo using the app's shared Gson instance and exposes the
 * dependency list, which is the form AboutAdapter takes.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.about;

import java.util.List;

import prefs2.CrashReporting;

import app.json.GsonProvider;

public class LicenseRenderer {

    private LicenceInfo licenceInfo;

    public LicenseRenderer(String licenceInfo) {
        try {
            this.licenceInfo = GsonProvider.getGson().fromJson(licenceInfo, LicenceInfo.class);
        } catch (Exception e) {
            CrashReporting.logThrowable(e);
        }
    }

    public List<LicenceInfoModel> getData(){
        return licenceInfo.getDependencies();
    }
}
