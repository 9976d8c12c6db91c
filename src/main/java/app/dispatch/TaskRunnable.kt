/*
 * Runs one of many callbacks picked by kind, with target and argument holding that callback's
 * objects. The three-argument secondary constructor takes them in the order argument, target,
 * kind. The listed kinds cover a messenger request timeout, applying a sign-in result, steps of a
 * measurement service, and completing tasks from continuations and Callables. Any kind not listed,
 * including 2, falls to the final branch, which drops a reference count and logs a barcode close
 * event on the last release. Every branch casts its inputs, so a wrong pairing of kind and objects
 * fails with ClassCastException.
 */
package app.dispatch

import android.content.ComponentName
import android.util.Log

import com.google.android.gms.internal.measurement.u0_2
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService

import app.util.c0_2
import app.util.s_2

import ipc.messenger.l_2
import ipc.messenger.o_2
import ipc.messenger.p_2

import app.codec.b9_2
import app.codec.j9_2
import app.codec.l9_2
import app.codec.lc_2
import app.codec.m9_2
import app.codec.tc_2
import app.codec.x9_2

import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference

import m9.d0_2
import m9.q0_2

import o9.j_2
import o9.q1_2

import ta.a5_2
import ta.k4_2
import ta.l2_2
import ta.u5_2
import ta.v5_2
import ta.y6_2

import za.k_2
import za.q_2

class TaskRunnable(val target: Any?, val kind: Int, val argument: Any?) : Runnable {
    /**
     * The provider goes in target and c in argument, under kind 0.
     */
    constructor(notificationInformationListenerProvider: t6.e_2, c: z5.a_2?) : this(notificationInformationListenerProvider, 0, c)
    constructor(arg: Any?, target: Any?, kind: Int) : this(target, kind, arg)

    override fun run() {
        when (kind) {
            0 -> {
                target as t6.e_2
            }
            1 -> {
                val client = target as l_2
                val req = argument as o_2
                val reqId = req.a
                // Under the client lock the request is failed only if it is still in the pending
                // map e; otherwise the timeout does nothing. After failing it, client.c is called,
                // as the drain loop does when the queue empties.
                synchronized(client) {
                    val found = client.e.get(reqId) as o_2?
                    if (found != null) {
                        client.e.remove(reqId)
                        found.c(p_2("Timed out waiting for response", null))
                        client.c()
                    }
                }
            }
            3 -> {
                val q0 = argument as q0_2
                val l = target as xa.l_2
                q0_2.h
                val signInResult = l.b
                // A status b of 0 on l.b takes the success path; any other status is passed to the
                // coordinator's d0_2 unchanged.
                if (signInResult.b == 0) {
                    val result = l.c
                    o9.p_2.h(result)
                    val c2 = result.c
                    // Even after sign-in succeeds, a non-zero status in the resolve-account result
                    // c2 is reported as a failure and the client is disconnected before returning.
                    if (c2.b != 0) {
                        val ex = Exception()
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: $c2", ex)
                        (q0.g as d0_2).b(c2)
                        q0.f.disconnect()
                        return
                    }
                    val g = q0.g
                    val resultInner = result.b
                    var aq: j_2? = null
                    if (resultInner != null) {
                        j_2.a_2.a
                        val descriptor = "com.google.android.gms.common.internal.IAccountAccessor"
                        // The binder is used directly when it answers the IAccountAccessor
                        // descriptor locally, and is otherwise wrapped in q1_2.
                        val local = resultInner.queryLocalInterface(descriptor)
                        aq = if (local is j_2) local else q1_2(resultInner)
                    }
                    val d = g as d0_2
                    val scopes = q0.d
                    // The accessor and scopes are stored on d and passed to d.a.l only when d.e is
                    // set; if either is missing, k9.b_2(4) is reported instead.
                    if (aq != null && scopes != null) {
                        d.c = aq
                        d.d = scopes
                        if (d.e) {
                            d.a.l(aq, scopes)
                        }
                    } else {
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", Exception())
                        d.b(k9.b_2(4))
                    }
                } else {
                    (q0.g as d0_2).b(signInResult)
                }
                // Every path disconnects q0.f: here, or in the early return above.
                q0.f.disconnect()
            }
            4 -> {
                val req = argument as k4_2
                // A null cvh.c.w0() selects n, otherwise q is used. Both need a non-null appId and
                // do nothing when service.y finds no data for it.
                req.a.a()
                val cvh = target as ta.c_2
                if (cvh.c.w0() == null) {
                    val service = req.a
                    val appId = cvh.a
                    o9.p_2.h(appId)
                    val data = service.y(appId)
                    if (data != null) {
                        service.n(cvh, data)
                    }
                } else {
                    val service = req.a
                    val appId = cvh.a
                    o9.p_2.h(appId)
                    val data = service.y(appId)
                    if (data != null) {
                        service.q(cvh, data)
                    }
                }
                return
            }
            5 -> {
                val req = argument as k4_2
                req.a.a()
                val self = req.a
                val px = target as y6_2
                self.b().g()
                self.g()
                o9.p_2.e(px.a)
                // The requested consent is derived from px.v and stored for px.a. p is called only
                // when desired.g returns true when it compares desired with the value read before
                // storing, over every key of desired.a.
                val desired = ta.h_2.b(px.v)
                val key = px.a
                val actual = self.K(key)
                val m = self.d().n
                m.c(key, "Setting consent, package, consent", desired)
                self.r(key, desired)
                val diff = desired.g(actual, *desired.a.keys.toTypedArray())
                if (diff) {
                    self.p(px)
                }
                return
            }
            6 -> {
                val ref = target as AtomicReference<Any?>
                // The call runs while holding ref's monitor. notify in finally wakes one thread
                // waiting on ref even if the call throws, in which case ref keeps its old value.
                synchronized(ref) {
                    try {
                        val service = argument as a5_2
                        ref.set(
                            service.a.g.i(
                                service.a.p().l(),
                                l2_2.N
                            )
                        )
                    } finally {
                        (ref as java.lang.Object).notify()
                    }
                }
                return
            }
            7 -> {
                val mdi = argument as AppMeasurementDynamiteService
                val ids = mdi.a.t()
                val listener = target as u0_2
                ids.g()
                ids.h()
                // ids.p(false) is computed on this thread, and the result goes with the listener
                // into a kind-3 ServiceCallRunnable handed to ids.s.
                val prep = ids.p(false)
                ids.s(ServiceCallRunnable(ids, prep, listener, 3))
                return
            }
            8 -> {
                val sci = argument as u5_2
                val cn = target as ComponentName
                v5_2.u(sci.c, cn)
                return
            }
            9 -> {
                val queue = target as za.i_2
                val task = argument as q_2
                // When queue.k() is true the continuation is skipped and task.c.t() is called
                // instead.
                if (queue.k()) {
                    task.c.t()
                } else {
                    val success: Any?
                    try {
                        success = (task.d as za.a_2).k(queue)
                    } catch (wrapped: za.g_2) {
                        val cause = wrapped.cause
                        if (cause is Exception) {
                            task.c.r(cause)
                        } else {
                            task.c.r(wrapped)
                        }
                        return
                    } catch (ex: Exception) {
                        task.c.r(ex)
                        return
                    }
                    task.c.s(success)
                }
                return
            }
            10 -> {
                val task = argument as q_2
                val queue = target as za.i_2
                val loggerTask: za.i_2?
                try {
                    loggerTask = (task.d as za.h_2).j(queue.i())
                } catch (wrapped: za.g_2) {
                    val cause = wrapped.cause
                    if (cause is Exception) {
                        task.f(cause)
                    } else {
                        task.f(wrapped)
                    }
                    return
                } catch (cancel: CancellationException) {
                    task.c()
                    return
                } catch (ex: Exception) {
                    task.f(ex)
                    return
                }
                // A null continuation result is a failure. Otherwise task is registered on the
                // returned task three times, through d, c and a, each with executor k_2.b.
                if (loggerTask == null) {
                    task.f(NullPointerException("Continuation returned null"))
                } else {
                    loggerTask.d(k_2.b, task)
                    loggerTask.c(k_2.b, task)
                    loggerTask.a(k_2.b, task)
                }
                return
            }
            11 -> {
                val r = target as Callable<*>
                val e = argument as za.j_2
                val point: Any?
                try {
                    point = r.call()
                } catch (ce: ye.a_2) {
                    e.a(ce)
                    return
                } catch (ex: Exception) {
                    e.a(ye.a_2("Internal error has occurred when executing ML Kit tasks", ex))
                    return
                }
                e.b(point)
                return
            }
            else -> {
                val i = target as cf.i_2
                val ee = argument as za.j_2
                // Each run drops one reference, and p_2.k receives whether n stayed at zero or
                // above. Example: with b at 2, the first run leaves 1 and skips the close, and the
                // second reaches 0 and closes.
                val n = i.b.decrementAndGet()
                o9.p_2.k(n >= 0)
                if (n == 0) {
                    val impl = i as if_.e_2
                    synchronized(impl) {
                        val logger = impl.e
                        logger.e()
                        if_.e_2.k = true
                        val task = impl.f
                        val events = m9_2()
                        // The close event is marked thick or thin by impl.i and carries a b9_2
                        // built from impl.d. It runs on cf.o_2.INSTANCE with the result of
                        // impl.f's c().
                        val b = if (impl.i) j9_2.TYPE_THICK else j9_2.TYPE_THIN
                        events.c = b
                        val ad = b9_2(1)
                        ad.c = if_.a_2.a(impl.d)
                        events.d = x9_2(ad)
                        val me = tc_2(events, 0)
                        val k = l9_2.ON_DEVICE_BARCODE_CLOSE
                        val s = task.c()
                        cf.f_2.b
                        cf.o_2.INSTANCE.execute(lc_2(task, me, k, s))
                    }
                    // i.c is set to false only after the lock on impl is released.
                    i.c.set(false)
                }
                // Whether or not the count reached 0, s_2.a and c0_2.a are cleared and ee
                // completes with null.
                s_2.a.clear()
                c0_2.a.clear()
                ee.b(null)
                return
            }
        }
    }
}
