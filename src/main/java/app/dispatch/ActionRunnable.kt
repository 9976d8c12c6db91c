/*
 * Runs one of six actions picked by the integer code, with payload and extra holding that action's
 * inputs. Each secondary constructor fixes the code and the order of its arguments. Code 3 and any
 * value other than 0 to 4 can be reached only through the primary constructor. Code 0 starts an
 * activity and reports any failure. Codes 1 and 2 pass the payload to a method of the extra
 * object. Code 3 completes a deferred value from a Callable, and code 4 starts a FirebaseAuth
 * token refresh. The last branch runs a Runnable while the current thread is recorded on an
 * executor.
 */
package app.dispatch

import android.content.Context
import android.content.Intent

import cf.l_2

import ck.t_2

import com.google.android.gms.internal.firebase_auth_api.af_2
import com.google.android.gms.internal.firebase_auth_api.xf_2
import com.google.firebase.auth.FirebaseAuth

import hd.e0_2

import java.util.concurrent.Callable

import o9.p_2

import za.c0_2
import za.u_2

/**
 * run casts payload and extra according to the code, so a mismatched pair fails there with
 * ClassCastException, not at construction.
 */
class ActionRunnable(val payload: Any?, val code: Int, val extra: Any?) : Runnable {
    constructor(context: Context, intent: Intent?) : this(intent, 0, context)

    constructor(u: u_2?, i: za.i_2?) : this(i, 2, u)

    constructor(i: id.i_2?, b: String?) : this(b, 4, i) {
        p_2.e(b)
    }

    constructor(c: t6.f_2?, b: Intent?) : this(b, 1, c) {
        bd.a_2.Q(c, "PushInternal must not be null!")
    }

    override fun run() {
        when (code) {
            0 -> {
                val intent = payload as Intent?
                try {
                    (extra as Context).startActivity(intent)
                } catch (e: Exception) {
                    // A failure is reported, not rethrown: the caller method name from a7.b_2.G
                    // and a map of the intent and the exception go into a k5.d_2 record.
                    val callerMethod: String = a7.b_2.G()
                    val cls = ActionRunnable::class.java
                    val params = arrayOf(
                        bk.f_2<String, Any?>("intent", intent),
                        bk.f_2<String, Any?>("exception", e)
                    )
                    val map = t_2.K(*params)
                    j5.e_2.a_2.a(k5.d_2(cls, callerMethod, map), false)
                }
            }
            1 -> {
                val u = extra as t6.f_2
                val intent = payload as Intent?
                u.e(intent)
            }
            2 -> {
                val u = extra as u_2
                // u.c is read and called only while holding u.b, and the call is skipped when u.c
                // is null at that moment.
                synchronized(u.b) {
                    val l = u.c
                    l?.b(payload as za.i_2?)
                }
            }
            3 -> {
                val deferred = payload as c0_2<Any?>
                val callable = extra as Callable<*>
                // An Exception goes to r as it is, and any other Throwable is wrapped in
                // RuntimeException first, so r always receives an Exception and nothing escapes
                // run.
                try {
                    val v = callable.call()
                    deferred.s(v)
                } catch (e: Exception) {
                    deferred.r(e)
                } catch (t: Throwable) {
                    deferred.r(RuntimeException(t))
                }
            }
            4 -> {
                val b = payload as String?
                val auth = FirebaseAuth.getInstance(bd.e_2.e(b))
                val user = auth.f
                // With no current user, nothing happens.
                if (user != null) {
                    val sgAuth = user.D0()
                    sgAuth.y0()
                    val token = sgAuth.a
                    val callback = e0_2(auth)
                    val api = auth.e
                    // The request is built from the user's token and the app in auth.a, with one
                    // e0_2 callback set as both e and f.
                    val sgRequest: xf_2 = af_2(token)
                    sgRequest.d(auth.a)
                    sgRequest.d = user
                    sgRequest.e = callback
                    sgRequest.f = callback
                    val result = api.a(sgRequest)
                    id.i_2.e.e("Token refreshing started")
                    // A d.n_2 continuation that holds this runnable is attached to the result
                    // through result.c with za.k_2.a.
                    val continuationHandler = d.n_2(12, this)
                    result.c(za.k_2.a, continuationHandler)
                }
            }
            else -> {
                val executor = payload as l_2
                val op = extra as Runnable
                // Claims the executor for this thread: getAndSet returns the previous owner, and
                // p_2.k receives true only when no thread held it.
                val previous = executor.d.getAndSet(Thread.currentThread()) as Thread?
                val allowed = previous == null
                p_2.k(allowed)
                try {
                    op.run()
                } catch (primaryEx: Throwable) {
                    // On failure the claim is still cleared and b still runs before the original
                    // exception is rethrown.
                    try {
                        executor.d.set(null)
                        executor.b()
                    } catch (inner: Throwable) {
                        // A failure during cleanup is attached to the primary exception through an
                        // addSuppressed method looked up reflectively. If that lookup or call
                        // fails, it is dropped, so primaryEx is still the one thrown.
                        try {
                            val m = Throwable::class.java.getDeclaredMethod("addSuppressed", Throwable::class.java)
                            m.invoke(primaryEx, inner)
                        } catch (ignored: Exception) {
                        }
                    }
                    throw primaryEx
                }
                // On success the same release happens: d is emptied, so the next claim sees null,
                // then b is called.
                executor.d.set(null)
                executor.b()
            }
        }
    }
}
