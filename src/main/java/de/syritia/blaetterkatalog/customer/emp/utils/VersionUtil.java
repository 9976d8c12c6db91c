package de.syritia.blaetterkatalog.customer.emp.utils;

import androidx.annotation.NonNull;

import com.google.common.base.Splitter;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.ConfigStore;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.Version;

import java.util.Iterator;
import java.util.regex.Pattern;

public class VersionUtil {

    private final int major = 0;
    private final int minor = 1;
    private final int patch = 2;
    private final int bugfix = 3;

    public VersionUtil() {
    }

    /**
     * Compares checkVersion with "19.22.8" part by part, splitting on '.' and '-'. Parts past the
     * shorter list count as equal. A non-numeric part in checkVersion throws. A version higher in
     * major, minor and patch taken in that order gives 2: "19.23.0" gives {0,1,-1,0} and
     * "20.0.0" gives {1,-1,-1,0}. "19.22.8" gives {0,0,0,0}, so minor is not greater but patch
     * is, and the result is 1.
     */
    private int isHigherThanVersion(String checkVersion) {

        if (checkVersion == null) {
            return 0;
        }

        final int[] values = {0, 0, 0, 0};
        final int major = 0;
        final int minor = 1;
        final int patch = 2;
        final int bugfix = 3;

        Iterator<String> originalValuesIt = Splitter.on(Pattern.compile("[.-]")).omitEmptyStrings().split("19.22.8").iterator();
        Iterator<String> checkValuesIt = Splitter.on(Pattern.compile("[.-]")).omitEmptyStrings().split(checkVersion).iterator();

        int pos = 0;
        int tmpValue = 0;
        while (originalValuesIt.hasNext() && checkValuesIt.hasNext()) {
            try {
                tmpValue = Integer.parseInt(originalValuesIt.next());
            } catch (NumberFormatException e) {
                tmpValue = 0;
            }
            values[pos] = Integer.valueOf(Integer.parseInt(checkValuesIt.next())).compareTo(tmpValue);
            pos++;
        }

        boolean greaterMajor = values[major] >= 0;
        boolean greaterMinor = values[minor] > 0;
        boolean greaterPatch = values[patch] >= 0;
        boolean greaterBugfix = values[bugfix] > 0;

        if (values[major] > 0 || (values[major] == 0 && (greaterMinor || (values[minor] == 0 && values[patch] > 0)))) {
            return 2;
        } else if (greaterMajor && values[minor] >= 0 && (greaterPatch || greaterBugfix)) {
            return 1;
        }
        return 0;
    }

    public int compareCurrentVersion(@NonNull ConfigStore configStore) {
        return compareCurrentVersion((Version) configStore.readKeyFromStorgae(ConfigStore.VERSION));
    }

    /**
     * Returns 0 when the minimum check gives 2, 1 when the current check gives 1 or 2, and -1
     * otherwise, including for a null version.
     */
    public int compareCurrentVersion(Version version) {
        if (version != null) {
            if (isHigherThanVersion(version.getMinimumVersion()) == 2) {
                return 0;
            }
            if (isHigherThanVersion(version.getCurrentVersion()) >= 1) {
                return 1;
            }
        }
        return -1;
    }
}
