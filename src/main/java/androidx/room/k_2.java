/*
 * Another kind-dispatched callback holder. apply runs database or cursor steps or serialises a
 * report, c chooses one of two rd.a_2 JSON readers, and g starts monitoring work when a toggle
 * reports enabled. b, d and k ignore the kind. Values not matched fall to each switch's default,
 * so one number selects unrelated behaviour in different methods.
 */
package androidx.room;

import app.actions.f0_2;
import app.actions.m_2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.util.Base64;
import android.util.JsonReader;

import de.syritia.blaetterkatalog.customer.emp.EmpApplication;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.handlers.t0_2;

import p8.e_2;

import app.library.f_2;

import qd.a0_2;

import app.bootstrap.c_2;

import prefs2.k1_2;

import w1.b_2;

import za.d_2;
import za.i_2;

public final class k_2 implements l.a_2, m_2.a_2, z8.q_2.a_2, f_2.a_2, rd.a_2.a_3, e_2, za.a_2, d_2 {
    public final int a;

    public k_2(int kind) {
        this.a = kind;
    }

    @Override
    public void b(i_2 task) {
        int appValue = EmpApplication.b;
        // When task.m() is false, the method only calls task.h() and stops. Otherwise task.i()
        // must be a String, which is handed to c_2.b().d.
        if (!task.m()) {
            task.h();
            boolean flag = k1_2.a;
            return;
        }
        String token = (String) task.i();
        c_2.b().d(token);
        boolean flag = k1_2.a;
    }

    @Override
    public Object c(JsonReader jsonReader) {
        // Kind 15 reads with rd.a_2.b; every other kind reads with rd.a_2.a.
        switch (a) {
            case 15:
                return rd.a_2.b(jsonReader);
            default:
                return rd.a_2.a(jsonReader);
        }
    }

    @Override
    public String d(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Gives the app's declared minimum SDK level as decimal text, for example "21", or an
        // empty string when no ApplicationInfo is returned.
        return applicationInfo != null ? String.valueOf(applicationInfo.minSdkVersion) : "";
    }

    @Override
    public Object apply(Object obj) {
        // The default label sits before cases 10 to 12, but Java matches labels regardless of
        // their order and every branch returns. So kinds 10, 11 and 12 never reach the report
        // encoder.
        switch (a) {
            case 0:
                return ((b_2) obj).getAttachedDbs();
            case 1:
                return Boolean.valueOf(((b_2) obj).isDatabaseIntegrityOk());
            case 2:
                return ((b_2) obj).getPath();
            case 3:
                return Integer.valueOf(((w1.f_2) obj).executeUpdateDelete());
            case 4:
                return Long.valueOf(((w1.f_2) obj).simpleQueryForLong());
            default: {
                // Any kind not listed encodes an a0_2 report as JSON through rd.a_2.a and returns
                // its UTF-8 bytes. An IOException is swallowed, leaving whatever had been written,
                // possibly an empty array.
                a0_2 report = (a0_2) obj;
                be.d_2 encoder = rd.a_2.a;
                StringWriter stringWriter = new StringWriter();
                try {
                    encoder.a(stringWriter, report);
                } catch (IOException unused) {
                }
                byte[] bytes = stringWriter.toString().getBytes(Charset.forName("UTF-8"));
                return bytes;
            }
            case 10: {
                Cursor cursor = (Cursor) obj;
                p8.b_2 encoding = z8.q_2.f;
                // Returns column 0 of the first row as a Long, or 0 when the cursor has no row.
                return Boolean.valueOf(cursor.moveToNext()) ? Long.valueOf(cursor.getLong(0)) : 0L;
            }
            case 11: {
                Cursor cursor = (Cursor) obj;
                p8.b_2 encoding = z8.q_2.f;
                ArrayList arrayList = new ArrayList();
                // Builds one record per row from columns 1, 2 and 3; column 0 is not read. Column
                // 2 goes through c9.a_2.b. Column 3 is Base64 text decoded with default flags, and
                // a null column stays null.
                while (cursor.moveToNext()) {
                    s8.j_2.a_2 builder = s8.s_2.a();
                    builder.b(cursor.getString(1));
                    builder.c(c9.a_2.b(cursor.getInt(2)));
                    String string = cursor.getString(3);
                    builder.b = string == null ? null : Base64.decode(string, 0);
                    arrayList.add(builder.a());
                }
                return arrayList;
            }
            case 12: {
                Cursor cursor = (Cursor) obj;
                p8.b_2 encoding = z8.q_2.f;
                ArrayList chunks = new ArrayList();
                int total = 0;
                // The first pass collects the column 0 blobs and sums their lengths, so the result
                // can be allocated once at its exact size.
                while (cursor.moveToNext()) {
                    byte[] blob = cursor.getBlob(0);
                    chunks.add(blob);
                    total += blob.length;
                }
                byte[] result = new byte[total];
                int offset = 0;
                // The second pass appends each blob after the previous one. For example, blobs of
                // 3 and 2 bytes give a 5-byte array, with the second blob copied at offset 3. An
                // empty cursor yields a zero-length array.
                for (int index = 0; index < chunks.size(); index++) {
                    byte[] chunk = (byte[]) chunks.get(index);
                    System.arraycopy(chunk, 0, result, offset, chunk.length);
                    offset += chunk.length;
                }
                return result;
            }
        }
    }

    @Override
    public void g(boolean enabled) {
        // Kinds 5, 6 and 7 have their own branches; every other kind runs default. No branch
        // starts work when enabled is false.
        switch (a) {
            case 5: {
                l7.a0_2 sdk = l7.a0_2.a;
                if (enabled) {
                    int state = m7.k_2.a;
                    // Runs only when f8.a_2.b returns false for m7.k_2. The m7.j_2 callback is
                    // added to a8.q_2.e before a8.q_2.c() is called, and any Throwable goes to
                    // f8.a_2.a.
                    if (!f8.a_2.b(m7.k_2.class)) {
                        try {
                            m7.j_2 callback = new m7.j_2();
                            a8.q_2.e.add(callback);
                            a8.q_2.c();
                        } catch (Throwable th) {
                            f8.a_2.a(m7.k_2.class, th);
                        }
                    }
                }
                return;
            }
            case 6:
                if (enabled) {
                    n7.b_2 instance = n7.b_2.a;
                    if (!f8.a_2.b(n7.b_2.class)) {
                        try {
                            try {
                                // An Exception from submitting n7.a_2 to the executor is caught
                                // here, and the task is not resubmitted.
                                l7.a0_2.c().execute(new n7.a_2(0));
                            } catch (Exception e) {
                                f0_2 utility = f0_2.a;
                                l7.a0_2 sdk = l7.a0_2.a;
                            }
                        } catch (Throwable th) {
                            f8.a_2.a(n7.b_2.class, th);
                        }
                    }
                }
                return;
            case 7:
                if (enabled) {
                    s7.i_2 instance = s7.i_2.a;
                    if (!f8.a_2.b(s7.i_2.class)) {
                        try {
                            // s7.i_2.b is set to true before s7.i_2.a() runs.
                            s7.i_2.b.set(true);
                            s7.i_2.a();
                        } catch (Throwable th) {
                            f8.a_2.a(s7.i_2.class, th);
                        }
                    }
                }
                return;
            default:
                if (enabled) {
                    AtomicBoolean started = d8.c_2.a;
                    synchronized (d8.c_2.class) {
                        if (f8.a_2.b(d8.c_2.class)) {
                            return;
                        }
                        try {
                            // getAndSet lets only the first enabled call get past this point.
                            // Later calls find the flag already true and return at once, so the
                            // detector is never scheduled twice.
                            if (d8.c_2.a.getAndSet(true)) {
                                return;
                            }
                            l7.a0_2 sdk = l7.a0_2.a;
                            if (t0_2.b()) {
                                d8.c_2.a();
                            }
                            int detectorState = d8.a_2.a;
                            if (!f8.a_2.b(d8.a_2.class)) {
                                try {
                                    // Runs d8.a_2.d on d8.a_2.b immediately and then every 500
                                    // milliseconds.
                                    d8.a_2.b.scheduleAtFixedRate(d8.a_2.d, 0L, 500, TimeUnit.MILLISECONDS);
                                } catch (Throwable th) {
                                    f8.a_2.a(d8.a_2.class, th);
                                }
                            }
                            return;
                        } catch (Throwable th) {
                            f8.a_2.a(d8.c_2.class, th);
                        }
                    }
                }
                return;
        }
    }

    @Override
    public Object k(i_2 task) {
        // Returns 403 boxed as an Integer for every call; the task argument is not read.
        Object obj = ne.j_2.c;
        return (Integer) 403;
    }
}
