/*
 * Keeps one process-wide key-value store backed by the Paper book named "storage", with typed
 * read, write and delete operations keyed by the getValue() string of a Global constant. The book
 * handle is a static field shared by every ConfigStore object. getInstance creates the singleton
 * on its first call and reopens the book on later calls. Each accessor calls getInstance first
 * whenever the handle is null, as it is after nuke. deleteFromStorgae, saveToStorage and
 * updateStorage accept only the constants listed in chapters, while the other accessors take any
 * Global.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.collect.Lists;

import de.syritia.blaetterkatalog.customer.emp.globals.Global;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.InstanceByResponse;

import io.paperdb.Book;
import io.paperdb.Paper;

import java.util.List;

public class ConfigStore {


    /**
     * Shared by all instances and reassigned by the constructor, getInstance and nuke; it is null
     * before the first construction and again after nuke until the next getInstance.
     */
    private static Book storage;
    /**
     * Each accessor uses a constant's getValue() as the Paper key, so two constants with equal
     * values would address the same stored entry.
     */
    public static final Global APPMENUUPDATE = new Global("appmenuupdate", "appmenuupdate");
    public static final Global AVAILABLEINSTANCES = new Global("availableinstances", "availableinstances");
    public static final Global BASECONFIGUPDATES = new Global("baseconfigupdates ", "baseconfigupdates");
    public static final Global BASICUSERDATA = new Global("basicuserdata", "basicuserdata");
    public static final Global DEVICEAUTH = new Global("deviceauth", "deviceauth");
    public static final Global FORMFIELDUPDATES = new Global("formfieldupdates", "formfieldupdates");
    public static final Global INSTANCEBYLOCALE = new Global("instancebylocale", "instancebylocale");
    public static final Global LOCALES = new Global("locales", "locales");
    public static final Global LOGIN = new Global("login", "login");
    public static final Global LOGOUT = new Global("logout", "logout");
    public static final Global ORDERLIST = new Global("orderlist", "orderlist");
    public static final Global REFRESHAUTH = new Global("refreshauth", "refreshauth");
    public static final Global REGISTRATION = new Global("registration", "registration");
    public static final Global COUPNCODE = new Global("couponcode", "couponcode");
    public static final Global TRANSLATIONREPONSE = new Global("translationreponse", "translationreponse");
    public static final Global USERADDRESS = new Global("useraddress", "useraddress");
    public static final Global USERAUTH = new Global("userauth", "userauth");
    public static final Global GETALLUPDATES = new Global("getallupdates", "getallupdates");

    public static final Global AVAILABLECOUNTRIES = new Global("availablecountries", "availableCountries");
    public static final Global GETBASKETCOUNTER = new Global("basketcounter", "basketcounter");
    public static final Global PUSHCATEGORIES = new Global("pushcategories", "pushcategories");
    public static final Global VERSION = new Global("version", "version");



    private static ConfigStore instance = null;
    /**
     * Membership list checked by deleteFromStorgae and saveToStorage, and so by updateStorage;
     * COUPNCODE and GETBASKETCOUNTER are not in it, so those methods reject them with
     * IllegalArgumentException while the Key variants still accept them.
     */
    private final List<Global> chapters = Lists.newArrayList(APPMENUUPDATE,
            AVAILABLEINSTANCES, BASECONFIGUPDATES, BASICUSERDATA, DEVICEAUTH, FORMFIELDUPDATES,
            INSTANCEBYLOCALE, LOCALES, LOGIN, LOGOUT, ORDERLIST, REFRESHAUTH, REGISTRATION,
            TRANSLATIONREPONSE, USERAUTH, USERADDRESS, GETALLUPDATES, AVAILABLECOUNTRIES, PUSHCATEGORIES, VERSION);

    /**
     * Only getInstance constructs; opening the book here sets the static handle for every existing
     * object as well.
     */
    private ConfigStore() {
        storage = Paper.book("storage");
        storage.setLogLevel(6);
    }


    /**
     * Returns the same object until nuke clears it; every call after the first opens the book
     * again and replaces the static handle.
     */
    public static ConfigStore getInstance() {
        if (instance == null) {
            instance = new ConfigStore();
            return instance;
        } else {
            storage = Paper.book("storage");
            return instance;
        }
    }

    /**
     * Deletes every entry in the book and drops both the singleton and the handle; the next
     * getInstance builds a fresh object, and objects callers still hold reconnect through the null
     * check in each accessor.
     */
    public static void nuke() {
        instance = null;
        storage.destroy();
        storage = null;
    }

    public void deleteFromStorgae(Global chapter) {
        // A null chapter also fails here with IllegalArgumentException, since the list contains no
        // null.
        checkArgument(chapters.contains(chapter));
        // The return value of getInstance is not needed because it refills the static handle
        // directly.
        if (storage == null)
            getInstance();
        storage.delete(chapter.getValue());
    }


    /**
     * Delete the Key directly from the Storage
     *
     * @param chapter Global constant
     */
    public void deleteKeyFromStorage(Global chapter) {
        // Unlike deleteFromStorgae, any non-null Global is accepted, including ones absent from
        // chapters.
        checkNotNull(chapter);

        if (storage == null)
            getInstance();
        storage.delete(chapter.getValue());
    }

    public void deleteKeysFromStorage(Global... chapters) {
        checkNotNull(chapters);
        // An empty call throws IllegalArgumentException; a null element passes these checks and
        // fails with NullPointerException at getValue inside the loop, after the earlier keys are
        // already deleted.
        checkArgument(chapters.length > 0);

        if (storage == null)
            getInstance();

        for (Global chapter : chapters)
            storage.delete(chapter.getValue());
    }

    /**
     * Needs an InstanceByResponse saved under INSTANCEBYLOCALE: with none stored the read returns
     * null and isBsc throws NullPointerException, and a value of another type fails the implicit
     * cast with ClassCastException.
     */
    public boolean isBSCAviliable() {
        InstanceByResponse instanceByResponse = readFromStorage(ConfigStore.INSTANCEBYLOCALE);
        return instanceByResponse.isBsc();
    }

    /**
     * T is inferred from the call site, so the cast is unchecked and a type mismatch surfaces only
     * where the result is assigned; chapter is neither null-checked nor checked against chapters,
     * and an absent key yields null.
     */
    public <T> T readFromStorage(Global chapter) {
        if (storage == null)
            getInstance();
        return storage.read(chapter.getValue());
    }

    /**
     * read a direct KEy from the Storgae
     *
     * @param chapter Global Field Constant
     * @param <T>     Any Type
     * @return Content as Type from Storage, returns null if the key dose'nt exsist
     */
    public <T> T readKeyFromStorgae(Global chapter) {
        checkNotNull(chapter);
        if (storage == null)
            getInstance();
        return storage.read(chapter.getValue());
    }

    /**
     * Same as readFromStorgae , only with default Value
     *
     * @param chapter      Glboal Constant
     * @param defaultValue Defualt Value if the key dose'nt exsist
     * @param <T>          Generic
     * @return The value or the default Value
     */
    public <T> T readKeyFromStorgae(Global chapter, T defaultValue) {
        checkNotNull(chapter);

        if (storage == null)
            getInstance();
        // Paper hands back defaultValue when the key is absent.
        return storage.read(chapter.getValue(), defaultValue);
    }


    /**
     * Save any Object DIerectyl to the Storage
     *
     * @param chapter Globaö COnstant
     * @param t       Content (Any Type)
     * @param <T>     Any Generic Type
     */
    public <T> void saveKeyToStorgae(Global chapter, T t) {
        checkNotNull(chapter);
        checkNotNull(t);

        if (storage == null)
            getInstance();
        // The key is deleted unconditionally before the write, so the entry is briefly absent
        // between the two calls.
        storage.delete(chapter.getValue());
        storage.write(chapter.getValue(), t);
    }

    public <T> void saveToStorage(Global chapter, T content) {
        checkNotNull(content);
        checkNotNull(chapter);
        // Null content or chapter throws NullPointerException, and a chapter outside chapters
        // throws IllegalArgumentException, all before the book is touched.
        checkArgument(chapters.contains(chapter));

        if (storage == null)
            getInstance();
        // Delete runs only when an entry exists; either way the new content replaces any old value
        // under this key.
        if (storage.contains(chapter.getValue())) {
            storage.delete(chapter.getValue());
        }

        storage.write(chapter.getValue(), content);
    }

    public <T> void updateStorage(Global chapter, T content) {
        if (storage == null)
            getInstance();

        // The validation and the overwrite both happen in saveToStorage; this method adds only the
        // handle check.
        saveToStorage(chapter, content);
    }


}
