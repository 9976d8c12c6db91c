package coupons

import app.json.GsonProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import loading.CouponLoadTask
import prefs2.CrashReporting
import java.io.File
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

class CouponLoader @Throws(InterruptedException::class) constructor(val cacheFile: File) {
    var coupons: MutableList<CouponItem?> = ArrayList()

    // The last save, shared by all loaders, so that a later read waits for it.
    var thread: Thread?
        get() = lastSave
        set(value) {
            lastSave = value
        }
    private var fetchThread: Thread? = null

    val gson: Gson

    lateinit var pendingCount: AtomicInteger

    val taskQueue: Flowable<Coupon>

    init {
        this.gson = GsonProvider.getGson()

        val cachedCoupons = loadCoupons()

        // keep only the coupons that are still valid
        val validCoupons: MutableList<CouponItem?> = ArrayList()
        for (coupon in cachedCoupons) {
            // Only coupons whose expiry is still in the future are kept. Null entries and missing
            // dates are dropped.
            if (coupon != null && coupon.expiryDate != null && coupon.expiryDate!!.isAfterNow()) {
                validCoupons.add(coupon)
            }
        }

        // The counter starts at the number of coupons handed to the load task.
        this.pendingCount = AtomicInteger(validCoupons.size)

        taskQueue = Flowable.create(CouponLoadTask(validCoupons, this), BackpressureStrategy.BUFFER)

        loadCoupons()
    }

    @Throws(InterruptedException::class)
    fun loadCoupons(): MutableList<CouponItem?> {
        val currentThread = this.fetchThread
        // This waits for any earlier fetch to finish, so at most one fetch thread runs at a time.
        currentThread?.join()
        thread?.join()

        this.fetchThread = Thread {
            // The stored vouchers are a JSON list in coupon_cache.bin; a missing or unreadable
            // file leaves the list as it was.
            try {
                val file = File(cacheFile, "coupon_cache.bin")
                if (file.exists()) {
                    coupons = gson.fromJson(file.readText(), object : TypeToken<ArrayList<CouponItem?>>() {}.type) ?: coupons
                }
            } catch (e: Exception) {
                CrashReporting.logThrowable(e)
            }
        }
        this.fetchThread!!.start()
        // Blocking until the fetch ends makes this call synchronous, and it may throw
        // InterruptedException.
        this.fetchThread!!.join()

        return coupons
    }

    /** Writes the coupon list to coupon_cache.bin, where loadCoupons reads it. */
    fun saveCoupons() {
        try {
            File(cacheFile, "coupon_cache.bin").writeText(gson.toJson(coupons))
        } catch (e: Exception) {
            CrashReporting.logThrowable(e)
        }
    }

    companion object {
        @Volatile
        private var lastSave: Thread? = null
    }
}
