package app.transport;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.core.content.FileProvider;
import androidx.fragment.app.x0_2;
import androidx.lifecycle.LifecycleOwner;

import com.selviren.mobile.sdk.api.OnCompletion;
import com.selviren.mobile.sdk.core.communication.WebViewMessage;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.AppDataBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.RegistrationBody;

import api.ApiClient;
import api.AppDataErrorMapper;
import api.RegistrationErrorMapper;

import ki.Base64Attachment;

import callback.ResultCallback;

import ek.f_2;

import gj.o_2;
import gj.v_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.rx3.RxObservableKt;

import lk.p_2;

import mapping.AppDataResponseMapper;
import mapping.RegistrationResponseMapper;

import mk.k_2;

import app.restricted.h_2;

import s8.n_2;
import s8.s_2;

import prefs2.ResponseHandler;
import prefs2.ResultHandler;
import prefs2.SessionManager;

import z8.e_2;
import z8.q_2;

import za.i_2;

/**
 * Deferred action; {@code kind} tells which of the implemented callbacks an instance serves.
 */
public final class SchedulerAction implements a9.b_2.a_2, q_2.a_2, za.a_2, OnCompletion, v_2, o_2 {
    /**
     * submit handles 5 as app data and anything else as registration. The three-argument
     * constructor sets 1.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public /* synthetic */ SchedulerAction(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void a(pj.b_2.a_2 sink) {
        RxObservableKt.a((CoroutineScope) first, (f_2) second, (p_2) third, sink);
    }

    @Override
    public Object apply(Object o) {
        final q_2 this_ = (q_2) first;
        final n_2 event = (n_2) third;
        final s_2 transportContext = (s_2) second;
        final SQLiteDatabase db = (SQLiteDatabase) o;
        p8.b_2 type = q_2.f;
        // The database size in bytes is page_count * page_size. For example, 1000 pages * 4096 =
        // 4,096,000 bytes.
        long page_count = this_.e().compileStatement("PRAGMA page_count").simpleQueryForLong();
        long page_size = this_.e().compileStatement("PRAGMA page_size").simpleQueryForLong();
        long size = page_count * page_size;
        e_2 flags = this_.d;
        // At or above the limit the event is not stored. A CACHE_FULL drop is recorded and -1 is
        // returned instead of a row id.
        if (size >= flags.e()) {
            this_.a(1L, v8.c_2.a_2.CACHE_FULL, event.g());
            return -1L;
        } else {
            // An existing transport context row is reused. Otherwise a new row is inserted with
            // next_request_ms 0.
            Long existingTransportContextId = q_2.f(db, transportContext);
            long contextId = existingTransportContextId != null ? existingTransportContextId : -1L;
            if (existingTransportContextId == null) {
                ContentValues values = new ContentValues();
                values.put("backend_name", transportContext.b());
                values.put("priority", Integer.valueOf(c9.a_2.a(transportContext.d())));
                values.put("next_request_ms", 0);
                if (transportContext.c() != null) {
                    values.put("extras", Base64.encodeToString(transportContext.c(), 0));
                }
                contextId = db.insert("transport_contexts", null, values);
            }
            int maxBlobSize = flags.d();
            final byte[] byteArray = event.d().b;
            // Payloads up to maxBlobSize bytes stay inline. Larger ones leave an empty payload
            // column and go to event_payloads.
            boolean shouldInsertPayloadInTable = byteArray.length <= maxBlobSize;
            ContentValues values2 = new ContentValues();
            values2.put("context_id", contextId);
            values2.put("transport_name", event.g());
            values2.put("timestamp_ms", event.e());
            values2.put("uptime_ms", event.h());
            values2.put("payload_encoding", event.d().a.a);
            values2.put("code", event.c());
            values2.put("num_attempts", 0);
            values2.put("inline", Boolean.valueOf(shouldInsertPayloadInTable));
            values2.put("payload", shouldInsertPayloadInTable ? byteArray : new byte[0]);
            long eventId = db.insert("events", null, values2);
            if (!shouldInsertPayloadInTable) {
                // Payloads larger than the limit are split into numbered chunks.
                int numFragments = (int) Math.ceil((double) byteArray.length / maxBlobSize);
                // sequence_num starts at 1. For 2500 bytes and a limit of 1000 there are 3 chunks:
                // [0,1000), [1000,2000), [2000,2500).
                int i = 1;
                while (i <= numFragments) {
                    int previous = i - 1;
                    int end = i * maxBlobSize;
                    byte[] bytes = Arrays.copyOfRange(byteArray, previous * maxBlobSize, Math.min(end, byteArray.length));
                    ContentValues values3 = new ContentValues();
                    values3.put("event_id", eventId);
                    values3.put("sequence_num", i);
                    values3.put("bytes", bytes);
                    db.insert("event_payloads", null, values3);
                    i++;
                }
            }
            // One event_metadata row is written per metadata entry.
            for (Map.Entry entry : Collections.unmodifiableMap(event.b()).entrySet()) {
                ContentValues values4 = new ContentValues();
                values4.put("event_id", eventId);
                values4.put("name", (String) entry.getKey());
                values4.put("value", (String) entry.getValue());
                db.insert("event_metadata", null, values4);
            }
            return eventId;
        }
    }

    /**
     * Posts app data for kind 5 and registration otherwise. The subscription is scoped to the
     * owner's lifecycle, so results stop when that lifecycle ends.
     */
    public void submit(Object data, Object error) {
        int kind = this.kind;
        Object ownerObject = this.third;
        Object payload = this.second;
        Object sessionObject = this.first;
        switch (kind) {
            case 5: {
                final SessionManager this_ = (SessionManager) sessionObject;
                final String appData = (String) payload;
                final LifecycleOwner lifecycleOwner = (LifecycleOwner) ownerObject;
                ResultCallback successCallback = (ResultCallback) data;
                final ResultCallback errorCallback2 = (ResultCallback) error;
                this_.getClass();
                ResultHandler responseHandler = new ResultHandler(this_, successCallback, 0);
                ApiClient apiClient = this_.apiClient;
                String token = this_.getAuthHeader();
                AppDataBody body = new AppDataBody(appData);
                apiClient.getClass();
                // The auth header must be non-null before the request is built.
                k_2.f(token, "authHeader");
                pj.s_2 observeOn = apiClient.service
                        .postAppData(" Bearer ".concat(token), body).k(AppDataResponseMapper.INSTANCE).i(AppDataErrorMapper.INSTANCE)
                        .o(zj.a_2.b).l(fj.b_2.a()).p(zj.a_2.b);
                bd.a_2.l(new autodispose2.androidx.lifecycle.a_2(lifecycleOwner.getLifecycle())).a(observeOn).e(responseHandler, this_.errorHandler(errorCallback2));
                return;
            }

            default: {
                final SessionManager this_2 = (SessionManager) sessionObject;
                final RegistrationBody body2 = (RegistrationBody) payload;
                final LifecycleOwner lifecycleOwner3 = (LifecycleOwner) ownerObject;
                ResultCallback successCallback2 = (ResultCallback) data;
                final ResultCallback errorCallback3 = (ResultCallback) error;
                this_2.getClass();
                ResponseHandler responseHandler2 = new ResponseHandler(this_2, 1, successCallback2);
                ApiClient apiClient = this_2.apiClient;
                String token2 = this_2.getAuthHeader();
                apiClient.getClass();
                k_2.f(token2, "authHeader");
                pj.s_2 observeOn2 = apiClient.service
                        .postRegistration(" Bearer ".concat(token2), body2).k(RegistrationResponseMapper.INSTANCE).i(RegistrationErrorMapper.INSTANCE)
                        .l(fj.b_2.a())
                        .o(zj.a_2.b).p(zj.a_2.b);
                bd.a_2.l(new autodispose2.androidx.lifecycle.a_2(lifecycleOwner3.getLifecycle())).a(observeOn2).e(responseHandler2, this_2.errorHandler(errorCallback3));
                return;
            }
        }
    }

    /**
     * The event is stored before work is scheduled, so the scheduled work can find it.
     */
    @Override
    public Object execute() {
        TransportScheduler this_ = (TransportScheduler) first;
        s_2 transportContext = (s_2) second;
        n_2 event = (n_2) third;
        this_.eventStore.U(transportContext, event);
        this_.workScheduler.b(transportContext, 1);
        return null;
    }

    @Override
    public void g(qj.a_2.a_3 emitter) {
        Base64Attachment dataLink = (Base64Attachment) first;
        ContentResolver contentResolver = (ContentResolver) second;
        Context context = (Context) third;
        k_2.f(dataLink, "$dataLink");
        k_2.f(contentResolver, "$contentResolver");
        k_2.f(context, "$context");
        try {
            byte[] data = dataLink.data;
            Uri fileUri = null;
            OutputStream outputStream = null;
            // On API 29+ the file is written through MediaStore Downloads. Older versions write to
            // the app's external "returns" directory.
            if (Build.VERSION.SDK_INT >= 29) {
                ContentValues values = new ContentValues();
                values.put("_display_name", dataLink.getFileName());
                values.put("mime_type", dataLink.mimeType);
                values.put("date_added", Long.valueOf(dataLink.timestamp));
                values.put("relative_path", Environment.DIRECTORY_DOWNLOADS);

                fileUri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                if (fileUri != null) {
                    outputStream = contentResolver.openOutputStream(fileUri);
                }
            } else {
                File file = new File(context.getExternalFilesDir("returns"), dataLink.getFileName());
                outputStream = new FileOutputStream(file);
                // The authority is package name + ".provider" and must match the declared
                // FileProvider.
                fileUri = FileProvider.a(context, context.getPackageName() + ".provider").b(file);
            }

            if (outputStream != null) {
                outputStream.write(data);
                outputStream.close();
                if (fileUri != null) {
                    emitter.b(fileUri);
                }
            } else if (!emitter.a()) {
                IOException exception = new IOException("Failed to write data... FileOutputStream is null!");
                if (!emitter.c(exception)) {
                    yj.a_2.a(exception);
                }
            }
        } catch (Exception e) {
            // Errors the emitter cannot take, because it is disposed or rejects them, are passed
            // to yj.a_2.a.
            if (!emitter.a() && !emitter.c(e)) {
                yj.a_2.a(e);
            }
        }
    }

    @Override
    public Object k(i_2 task) {
        qe.b_2 this_ = (qe.b_2) first;
        i_2 currentVersionTask = (i_2) second;
        i_2 latestVersionTask = (i_2) third;
        this_.getClass();
        // Resolves FALSE when the current version is unavailable. It also resolves FALSE when the
        // latest version's c equals the current one's.
        if (currentVersionTask.m() && currentVersionTask.i() != null) {
            re.c_2 currentVersion = (re.c_2) currentVersionTask.i();
            if (latestVersionTask.m()) {
                re.c_2 latestVersion = (re.c_2) latestVersionTask.i();
                if (latestVersion != null && currentVersion.c.equals(latestVersion.c)) {
                    return za.l_2.e(Boolean.FALSE);
                }
            }
            // A failed latest-version task does not block the fetch. Only a matching c skips it.
            i_2 fetchTask = this_.e.c(currentVersion);
            x0_2 continuation = new x0_2(12, this_);
            return fetchTask.e(this_.c, continuation);
        }
        return za.l_2.e(Boolean.FALSE);
    }

    @Override
    public void run() {
        final com.selviren.mobile.sdk.core.natives.f_2 nativeFunctionsController = (com.selviren.mobile.sdk.core.natives.f_2) first;
        final WebViewMessage message = (WebViewMessage) second;
        final com.selviren.mobile.sdk.core.natives.delegates.o_2 this_ = (lg.d_2) third;
        h_2<Object>[] all = lg.d_2.f;
        k_2.f(nativeFunctionsController, "$nativeFunctionsController");
        k_2.f(message, "$message");
        k_2.f(this_, "this$0");
        // T runs before h, so h sees the message already handled by the controller.
        nativeFunctionsController.T(message);
        this_.h(true, message, nativeFunctionsController);
    }

    /**
     * Fixes kind 1 and stores the event in third and the context in second, matching the casts in
     * apply().
     */
    public SchedulerAction(q_2 store, n_2 event, s_2 transportContext) {
        this.kind = 1;
        this.first = store;
        this.third = event;
        this.second = transportContext;
    }
}
