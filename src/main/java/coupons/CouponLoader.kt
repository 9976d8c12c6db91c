package coupons

import androidx.activity.k_2
import app.json.GsonProvider
import com.google.gson.Gson
import loading.CouponLoadTask
import queue.TaskQueue
import java.io.File
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

class CouponLoader @Throws(InterruptedException::class) constructor(val cacheFile: File) {
    var coupons: MutableList<CachedCoupon?> = ArrayList()

    private var loadThread: Thread? = null
    private var fetchThread: Thread? = null

    val gson: Gson

    lateinit var pendingCount: AtomicInteger

    val taskQueue: TaskQueue<*>

    init {
        this.gson = GsonProvider.getGson()

        val cachedCoupons = loadCoupons()

        // keep only the coupons that are still valid
        val validCoupons: MutableList<CachedCoupon?> = ArrayList()
        for (coupon in cachedCoupons) {
            // Only coupons whose expiry is still in the future are kept. Null entries and missing
            // dates are dropped.
            if (coupon != null && coupon.validUntil != null && coupon.validUntil!!.isAfterNow()) {
                validCoupons.add(coupon)
            }
        }

        // The counter starts at the number of coupons handed to the load task.
        this.pendingCount = AtomicInteger(validCoupons.size)

        taskQueue = TaskQueue(CouponLoadTask(validCoupons, this), 3)

        loadCoupons()
    }

    @Throws(InterruptedException::class)
    fun loadCoupons(): MutableList<CachedCoupon?> {
        val currentThread = this.fetchThread
        // This waits for any earlier fetch to finish, so at most one fetch thread runs at a time.
        currentThread?.join()

        this.fetchThread = Thread(k_2(11, this))
        this.fetchThread!!.start()
        // Blocking until the fetch ends makes this call synchronous, and it may throw
        // InterruptedException.
        this.fetchThread!!.join()

        return coupons
    }
}
