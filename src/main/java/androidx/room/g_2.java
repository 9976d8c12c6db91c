/*
 * Groups many unrelated callbacks in one class. Several methods pick their behaviour from the int
 * kind given to the constructor, so each instance serves one role. apply runs small database or
 * cursor steps, c parses one JSON object into a record, g starts setup work when a toggle reports
 * enabled, and i hands a container to a Firebase registrar. Methods that never read the kind, such
 * as a and d, act the same for every instance.
 */
package androidx.room;

import app.actions.f0_2;
import app.actions.m_2;

import android.content.Context;
import android.database.Cursor;
import android.util.Base64;
import android.util.JsonReader;

import androidx.activity.result.b_2;

import encoding.d_2;

import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

import de.syritia.blaetterkatalog.customer.emp.activity.LoginActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jd.w_2;

import app.handlers.d0_2;
import app.handlers.g0_2;
import app.handlers.t0_2;

import org.json.JSONException;
import org.json.JSONObject;

import app.library.f_2;

import qd.a0_2;
import qd.n_2;

import prefs2.k1_2;

import v7.c_2;

import za.i_2;

public final class g_2 implements l.a_2, m_2.a_2, p8.h_2, z8.q_2.a_2, f_2.a_2, jd.h_2, rd.a_2.a_3, za.h_2, b_2, ji.b_2, jd.g_2 {
    /**
     * Each switch matches only its own few values and sends the rest to its default branch. So one
     * number means different things in different methods: for example, kind 0 reads
     * isDbLockedByCurrentThread in apply but runs the crash-handler setup in g.
     */
    public final int a;

    public g_2(int kind) {
        this.a = kind;
    }

    @Override
    public List a(ComponentRegistrar componentRegistrar) {
        return componentRegistrar.getComponents();
    }

    @Override
    public Object apply(Object obj) {
        // Kinds 0 and 1 expect a w1.b_2 database, kind 6 expects a Throwable, and every other kind
        // expects a Cursor.
        switch (a) {
            case 0:
                return Boolean.valueOf(((w1.b_2) obj).isDbLockedByCurrentThread());
            case 1:
                return Long.valueOf(((w1.b_2) obj).getPageSize());
            case 6:
                Throwable cause = (Throwable) obj;
                p8.b_2 encoding = z8.q_2.f;
                // Kind 6 never returns: it wraps the given cause in a9.a_2 with a lock-timeout
                // message and throws it.
                throw new a9.a_2("Timed out while trying to acquire the lock.", cause);
            default:
                // Advances the cursor and reports whether a row is now current, so repeated calls
                // step through the result set.
                return Boolean.valueOf(((Cursor) obj).moveToNext());
        }
    }

    @Override
    public void b(Exception exc) {
    }

    @Override
    public Object c(JsonReader jsonReader) throws IOException {
        switch (a) {
            case 11: {
                d_2 encoder = rd.a_2.a;
                jsonReader.beginObject();
                byte[] contents = null;
                String filename = null;
                while (jsonReader.hasNext()) {
                    String nextName = jsonReader.nextName();
                    if (nextName.equals("filename")) {
                        filename = jsonReader.nextString();
                        if (filename == null) {
                            throw new NullPointerException("Null filename");
                        }
                    } else if (!nextName.equals("contents")) {
                        jsonReader.skipValue();
                    } else {
                        // Flag 2 is Base64.NO_WRAP. Malformed Base64 makes decode throw
                        // IllegalArgumentException.
                        contents = Base64.decode(jsonReader.nextString(), 2);
                        if (contents == null) {
                            throw new NullPointerException("Null contents");
                        }
                    }
                }
                jsonReader.endObject();
                // Collects the names of every absent field so a single exception reports them all.
                // For example, an object with only filename fails with "Missing required
                // properties: contents".
                StringBuilder missing = new StringBuilder();
                if (filename == null) {
                    missing.append(" filename");
                }
                if (contents == null) {
                    missing.append(" contents");
                }
                if (missing.length() == 0) {
                    return new qd.f_2(filename, contents);
                }
                throw new IllegalStateException("Missing required properties:".concat(String.valueOf(missing)));
            }
            default: {
                d_2 encoder = rd.a_2.a;
                // Each recognised key sets one builder field; keys absent from the JSON leave that
                // field as the builder holds it when builder.a() runs.
                n_2.a_2 builder = new n_2.a_2();
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String nextName = jsonReader.nextName();
                    switch (nextName) {
                        case "name": {
                            String name = jsonReader.nextString();
                            if (name == null) {
                                throw new NullPointerException("Null name");
                            }
                            builder.c = name;
                            break;
                        }
                        case "size":
                            builder.b = jsonReader.nextLong();
                            break;
                        case "uuid":
                            // The uuid arrives as Base64 text; its decoded bytes become a String
                            // using the charset held in a0_2.a.
                            builder.d = new String(Base64.decode(jsonReader.nextString(), 2), a0_2.a);
                            break;
                        case "baseAddress":
                            builder.a = jsonReader.nextLong();
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                return builder.a();
            }
        }
    }

    @Override
    public String d(Context context) {
        // Returns an empty string when the package manager reports no installer; otherwise the
        // installer's name is passed through FirebaseCommonRegistrar.a.
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
    }

    @Override
    public void e(Object obj) {
        androidx.activity.result.a_2 result = (androidx.activity.result.a_2) obj;
        int loginValue = LoginActivity.D;
    }

    @Override
    public void f() {
        boolean flag = k1_2.a;
    }

    @Override
    public void g(boolean enabled) {
        switch (a) {
            case 2:
                if (enabled) {
                    l7.a0_2.n = true;
                } else {
                    l7.a0_2 sdk = l7.a0_2.a;
                }
                return;
            case 3:
                if (enabled) {
                    c_2 instance = c_2.a;
                    // This work runs only when f8.a_2.b returns false for c_2. Any Throwable is
                    // passed to f8.a_2.a instead of propagating, and an Exception from submitting
                    // the task to the executor is swallowed.
                    if (!f8.a_2.b(c_2.class)) {
                        try {
                            s3.b_2 task = new s3.b_2(4);
                            f0_2 utility = f0_2.a;
                            try {
                                l7.a0_2.c().execute(task);
                            } catch (Exception e) {
                            }
                        } catch (Throwable th) {
                            f8.a_2.a(c_2.class, th);
                        }
                    }
                }
                return;
            default:
                if (enabled) {
                    synchronized (e8.c_2.b) {
                        l7.a0_2 sdk = l7.a0_2.a;
                        if (t0_2.b()) {
                            e8.c_2.a_2.a();
                        }
                        // Holding the e8.c_2.b lock, the null check installs the handler only
                        // once. The new e8.c_2 wraps the previous default uncaught-exception
                        // handler and is stored in e8.c_2.c, so later calls skip this step.
                        if (e8.c_2.c == null) {
                            Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
                            Thread.setDefaultUncaughtExceptionHandler(e8.c_2.c = new e8.c_2(defaultUncaughtExceptionHandler));
                        }
                    }
                    m_2 features = m_2.a;
                    // The report upload runs only when CrashShield is on. f8.a_2.b is set to true
                    // at the end of this block whether or not anything was sent.
                    if (m_2.c(m_2.b_2.CrashShield)) {
                        mk.j_2.a = true;
                        if (t0_2.b() && !f0_2.y()) {
                            File reportDir = bd.a_2.E();
                            // A missing directory and a null from listFiles both become an empty
                            // array, so the loop then runs zero times.
                            File[] files = reportDir == null ? new File[0] : reportDir.listFiles(new c8.c_2(0));
                            if (files == null) {
                                files = new File[0];
                            }
                            ArrayList<d0_2> requests = new ArrayList<>();
                            int length = files.length;
                            int index = 0;
                            while (index < length) {
                                File file = files[index];
                                index++;
                                c8.a_2 instrument = new c8.a_2(file);
                                // Only instruments whose b() returns true are sent. Each becomes
                                // one request whose JSON body carries the instrument's toString()
                                // under crash_shield, posted to the value of l7.a0_2.b() followed
                                // by /instruments. A JSONException skips only that file.
                                if (instrument.b()) {
                                    JSONObject params = new JSONObject();
                                    try {
                                        params.put("crash_shield", instrument.toString());
                                        String requestConstant = d0_2.j;
                                        String path = String.format("%s/instruments", Arrays.copyOf(new Object[]{l7.a0_2.b()}, 1));
                                        requests.add(d0_2.c_2.h(null, path, params, new l7.d_2(2, instrument)));
                                    } catch (JSONException unused) {
                                    }
                                }
                            }
                            // All requests go out as one g0_2 batch, and only when at least one
                            // was built. a8.g0_2.c sees the batch before it is executed on the
                            // l7.a0_2.c() executor.
                            if (!requests.isEmpty()) {
                                g0_2 batch = new g0_2(requests);
                                String requestConstant = d0_2.j;
                                a8.g0_2.c(batch);
                                new l7.f0_2(batch).executeOnExecutor(l7.a0_2.c(), new Void[0]);
                            }
                        }
                        f8.a_2.b = true;
                    }
                    m_2 featureManager = m_2.a;
                    if (m_2.c(m_2.b_2.ThreadCheck)) {
                        int threadCheckState = h8.a_2.a;
                    }
                }
                return;
        }
    }

    @Override
    public Object i(w_2 container) {
        switch (a) {
            case 0:
                return FirebaseInstallationsRegistrar.a(container);
            default:
                return RemoteConfigRegistrar.a(container);
        }
    }

    @Override
    public i_2 j(Object obj) {
        // The argument is only cast, so a non-re.c_2 value throws ClassCastException. Its content
        // never affects the result, which is za.l_2.e(null) for every call.
        re.c_2 value = (re.c_2) obj;
        return za.l_2.e(null);
    }
}
