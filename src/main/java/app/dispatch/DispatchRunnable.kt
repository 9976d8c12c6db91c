/*
 * Runs one of three jobs picked by mode. Mode 0 runs a list of tasks with every LoginTask first.
 * Mode 1 drains the queued requests of a messenger client: it records each one as pending, sets a
 * 30-second timeout and sends it as a Message. Any other mode puts a fresh ArrayDeque in cf.h_2.b
 * and then runs the payload Runnable. Mode 1's pending map and timeout work together with
 * TaskRunnable kind 1, which fails a request that is still pending when the timer fires.
 */
package app.dispatch

import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.util.Log

import ck.n_2

import ipc.messenger.l_2
import ipc.messenger.o_2

import java.util.ArrayDeque
import java.util.concurrent.TimeUnit

class DispatchRunnable(val mode: Int, val payload: Any?) : Runnable {
    constructor(list: ArrayList<*>?) : this(0, list)

    override fun run() {
        when (mode) {
            0 -> {
                // LoginTask elements run first, in list order. The rest come from n_2.l1 given the
                // full list and the login tasks, and each of them must be a Runnable or the cast
                // fails.
                val iterable = payload as List<*>
                val loginTasks = ArrayList<Any?>()
                for (element in iterable) {
                    if (element is LoginTask) {
                        loginTasks.add(element)
                    }
                }
                for (loginTask in loginTasks) {
                    (loginTask as LoginTask).run()
                }
                val others = n_2.l1(iterable, loginTasks) as List<*>
                for (task in others) {
                    (task as Runnable).run()
                }
            }
            1 -> {
                val client = payload as l_2
                var aReq: o_2? = null
                // Loops until the client's state a is no longer 2, or until its queue d is empty,
                // in which case c is called first; both exits happen under the client lock.
                while (true) {
                    synchronized(client) {
                        if (client.a != 2) return
                        if (client.d.isEmpty()) {
                            client.c()
                            return
                        }
                        aReq = client.d.poll() as o_2
                        // Storing the request under its id req.a lets the TaskRunnable timeout
                        // scheduled next find and remove it.
                        client.e.put(aReq!!.a, aReq!!)
                        // schedule timeout
                        client.f.b.schedule(TaskRunnable(client, 1, aReq), 30L, TimeUnit.SECONDS)
                    }
                    if (Log.isLoggable("MessengerIpcClient", 3)) {
                        val req = aReq!!
                        val s = req.toString()
                        val len = s.length + 8
                        StringBuilder(len)
                    }
                    val req = aReq!!
                    val context = client.f.a
                    val target = client.b
                    // The Message is built and sent outside the lock. what carries req.c, arg1 the
                    // request id and replyTo the client's b; the bundle holds the oneWay flag, the
                    // package name and req.d.
                    val msg = Message.obtain()
                    msg.what = req.c
                    msg.arg1 = req.a
                    msg.replyTo = target
                    val dataBundle = Bundle()
                    dataBundle.putBoolean("oneWay", req.b())
                    dataBundle.putString("pkg", context.packageName)
                    dataBundle.putBundle("data", req.d)
                    msg.data = dataBundle
                    try {
                        // compat.a is used when set, otherwise holder.a; with both null an
                        // IllegalStateException leaves run, since only RemoteException is caught.
                        val compat = client.c
                        val real = compat.a as Messenger?
                        if (real != null) {
                            real.send(msg)
                            continue
                        }
                        val holder = compat.b as j9.h_2?
                            ?: throw IllegalStateException("Both messengers are null")
                        val realMessenger = holder.a
                        realMessenger.send(msg)
                    } catch (e: RemoteException) {
                        // A RemoteException goes to client.a with code 2, and the loop carries on,
                        // ending at the next check if that changed the state away from 2.
                        client.a(2, e.message)
                    }
                }
            }
            else -> {
                val runnable = payload as Runnable
                cf.h_2.b.set(ArrayDeque<Runnable>())
                runnable.run()
            }
        }
    }
}
