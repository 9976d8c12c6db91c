/*
 * Keeps coupon codes with their expiry times as a JSON list in the app's files directory and turns
 * them into InAppCoupon objects with server-supplied details. The constructor and getCoupons read
 * the file after waiting for any pending write. addCoupon appends to the in-memory list and
 * rewrites the whole file on a background thread. getCoupons requests details only for unexpired
 * items and emits one InAppCoupon per successful answer, finishing once every request has
 * answered.
 */
package de.syritia.blaetterkatalog.customer.emp.gutscheinpool;

import android.content.Context;
import android.os.Process;

import com.a.a.a.f;
import com.a.a.b_2;
import com.crashlytics.android.Crashlytics;
import com.google.common.base.Charsets;
import com.google.common.collect.Lists;
import com.google.common.io.j;
import com.google.common.io.k;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import d.a.a_2;

import de.syritia.blaetterkatalog.customer.emp.utils.ApiConnector;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.CouponDetailResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.json.GSONFactory;

import io.c.d.e;
import io.c.d_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.joda.time.DateTime;

public class InAppCouponCache {

    private static String FILE_NAME = "coupon_cache.bin";

    private static InAppCouponCache instance;

    private Context context;

    private Gson gson;

    /**
     * In-memory copy of the file's list; the reader replaces it wholesale, while the writer
     * appends to it and then serializes all of it.
     */
    private List<CacheItem> cacheItems;

    private Thread backgroundFileWriter;

    private Thread backgroundFileReader;

    private AtomicInteger count;

    /**
     * Blocks the calling thread until the file has been read, since readCacheFile joins its
     * reader.
     */
    public InAppCouponCache(final Context context) {
        this.gson = GSONFactory.build();
        this.cacheItems = Lists.a();
        this.context = context;
        readCacheFile();
    }

    private d_2<InAppCoupon> getCouponDetailsForCache(final List<CacheItem> cacheItems) {
        // only coupons that have not expired yet are requested from the server
        final List<CacheItem> validCacheItems =
            com.a.a.f.a(cacheItems).a((f<CacheItem>) cacheItem -> cacheItem.getExpiryDate().isAfterNow()).a(b_2.a());
        // The counter starts at the number of requests and drops once per answer, success or
        // failure; the answer that brings it to zero calls the emitter's no-argument method.
        // Example: with three items and one failing, two coupons are emitted and that call follows
        // the third answer.
        final AtomicInteger count = new AtomicInteger(validCacheItems.size());
        return d_2.a(emitter -> {
            a_2.b("%s", emitter);
            for (int index = 0; index < validCacheItems.size(); index++) {
                final CacheItem item = validCacheItems.get(index);
                getCouponDetailsFromServer(item).accept(response -> {
                    a_2.b("onSuccess");
                    final CouponDetailResponse couponDetail = response.getData();
                    count.decrementAndGet();
                    emitter.a(new InAppCoupon(couponDetail, item.getExpiryDate(), item.getCouponCode()));
                    if (count.get() == 0) {
                        emitter.a();
                    }
                }, throwable -> {
                    a_2.b("onErrorInner");
                    // A coupon the server can't answer for is left out; the others still complete.
                    Crashlytics.logException(throwable);
                    count.decrementAndGet();
                    if (count.get() == 0) {
                        emitter.a();
                    }
                });
            }
            // With no valid items no request runs and the counter is already zero, so the
            // emitter's no-argument method is called here instead.
            if (validCacheItems.isEmpty()) {
                emitter.a();
            }
        }, io.c.a_2.BUFFER);

    }

    private com.a.a.a.a_2<e<ShopResponse<CouponDetailResponse>>,e<Throwable>> getCouponDetailsFromServer(final CacheItem item) {
        return ApiConnector.getInstance().getCouponDetails(item.getCouponCode());
    }

    /**
     * Waits for any pending writer and any earlier reader, then reads on a background-priority
     * thread but joins it at once, so the call is effectively synchronous.
     */
    private List<CacheItem> readCacheFile() {
        if (backgroundFileWriter != null) {
            try {
                backgroundFileWriter.join();
            } catch (final InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (backgroundFileReader != null) {
            try {
                backgroundFileReader.join();
            } catch (final InterruptedException e) {
                e.printStackTrace();
            }
        }
        backgroundFileReader = new Thread(() -> {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            try {
                final File file = new File(context.getFilesDir(), FILE_NAME);
                if (file.exists()) {
                    final String content = k.a(file, Charsets.UTF_8).b();
                    // Gson yields null for empty content, so that case falls back to an empty list.
                    cacheItems = GSONFactory.build().fromJson(content, TypeToken.getParameterized(ArrayList.class, CacheItem.class).getType());
                    if (cacheItems == null) {
                        cacheItems = Lists.a();
                    }
                }
            } catch (final Exception e) {
                Crashlytics.logException(e);
            }
        });
        backgroundFileReader.start();
        try {
            backgroundFileReader.join();
        } catch (final InterruptedException e) {
            e.printStackTrace();
        }
        return cacheItems;
    }


    /**
     * Waits for the previous write so that two writers never touch the file at once, then adds the
     * item in memory on the calling thread before the new write starts.
     */
    private void updateCacheFile(final CacheItem item) {
        if (backgroundFileWriter != null) {
            try {
                backgroundFileWriter.join();
            } catch (final InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (cacheItems == null) {
            cacheItems = Lists.a(new CacheItem[] { item });
        } else {
            cacheItems.add(item);
        }
        backgroundFileWriter = new Thread(() -> {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            try {
                final File file = new File(context.getFilesDir(), FILE_NAME);
                // Both branches serialize the whole list, not just the new item; the missing-file
                // branch creates the file first.
                if (file.exists()) {
                    k.a(file, Charsets.UTF_8, new j[0]).a(gson.toJson(cacheItems));
                    a_2.b("Writing Coupon Done!");
                } else {
                    file.createNewFile();
                    k.a(file, Charsets.UTF_8, new j[0]).a(gson.toJson(cacheItems));
                    a_2.b("Writing Coupon Done!");
                }
            } catch (final Exception e) {
                Crashlytics.setString("coupon", item.toString());
                Crashlytics.logException(e);
            }
        });
        // The write is not joined, so addCoupon returns before it finishes; the next read or
        // update joins it.
        backgroundFileWriter.start();
    }

    /**
     * Nothing checks for duplicates or past expiry: every call adds an entry, and expired entries
     * stay in the file and are only skipped when coupons are fetched.
     */
    public void addCoupon(final String couponCode, final DateTime expiryDate)
    {
        updateCacheFile(new CacheItem(couponCode, expiryDate));
    }

    /**
     * Re-reads the file on each call, so it picks up writes made by addCoupon, then fetches
     * details for that list.
     */
    public d_2<InAppCoupon> getCoupons() {
        return getCouponDetailsForCache(readCacheFile());
    }
}
