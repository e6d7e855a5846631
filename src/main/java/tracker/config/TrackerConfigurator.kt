package tracker.config

import com.snowplowanalytics.snowplow.emitter.BufferOption
import com.snowplowanalytics.snowplow.network.OkHttpNetworkConnection
import com.snowplowanalytics.snowplow.network.Protocol
import java.io.IOException
import okhttp3.CookieJar
import okhttp3.OkHttpClient
import okhttp3.internal.cache.DiskLruCache

// Applies one of several small functions to its argument, chosen by kind.
class TrackerConfigurator(val target: Any?, val kind: Int) : tc.l_2 {

    /**
     * Fixes kind 5, so invoke ignores its argument and returns whatever the wrapped no-argument
     * function returns.
     */
    constructor(target: tc.a_2) : this(target as Any, 5)

    override fun invoke(argument: Any?): Any? {
        return when (kind) {
            0 -> {
                val arg0 = argument as ab.c
                val loadingDialog: ib.n_2 = target as ib.n_2
                
                
                // Each setting below that shapes the connection is followed by a rebuild, because
                // OkHttpNetworkConnection takes its settings at construction. A rebuild happens
                // only while e is false and b is true.
                arg0.t = loadingDialog.h.method

                // Rebuild the network connection with the new settings
                if (!arg0.e) {
                    // With no timeout in w, the connection is cleared to null instead of being
                    // built.
                    if (arg0.b) {
                        if (arg0.w != null) {
                            arg0.d(OkHttpNetworkConnection(qb.c(arg0.g, arg0.f).apply {
                                a(arg0.t)
                                b(arg0.o)
                                e = arg0.w!!.toInt()
                                h = arg0.x
                                f = arg0.m
                                g = arg0.k
                                i = arg0.z
                                j = arg0.C
                            }))
                        } else {
                            arg0.d(null)
                        }
                    }
                }
                
                if (loadingDialog.h.protocol != null) {
                    arg0.v = loadingDialog.h.protocol as Protocol
                    
                    if (!arg0.e) {
                        if (arg0.b) {
                            if (arg0.w != null) {
                                arg0.d(OkHttpNetworkConnection(qb.c(arg0.g, arg0.f).apply {
                                    a(arg0.t)
                                    b(arg0.o)
                                    e = arg0.w!!.toInt()
                                    h = arg0.x
                                    f = arg0.m
                                    g = arg0.k
                                    i = arg0.z
                                    j = arg0.C
                                }))
                            } else {
                                arg0.d(null)
                            }
                        }
                    }
                }
                
                // The configured connection is installed directly. The rebuilds at the endpoint
                // and header steps replace it whenever e is false and b is true, so it only stays
                // when e is true or b is false.
                arg0.d(loadingDialog.h.networkConnection)

                arg0.x = loadingDialog.h.customPostPath

                if (!arg0.e) {
                    if (arg0.b) {
                        arg0.d(if (arg0.w != null) {
                            OkHttpNetworkConnection(qb.c(arg0.g, arg0.f).apply {
                                a(arg0.t)
                                b(arg0.o)
                                e = arg0.w!!.toInt()
                                h = arg0.x
                                f = arg0.m
                                g = arg0.k
                                i = arg0.z
                                j = arg0.C
                            })
                        } else {
                            null
                        })
                    }
                }

                val okHttpClient: OkHttpClient? = loadingDialog.h.okHttpClient
                // Client and cookie jar are only taken over while b is false; otherwise the
                // existing values stay.
                if (!arg0.b) {
                    arg0.m = okHttpClient
                }

                val okHttpCookieJar: CookieJar? = loadingDialog.h.okHttpCookieJar
                if (!arg0.b) {
                    arg0.k = okHttpCookieJar
                }

                if (loadingDialog.h.timeout != null) {
                    arg0.w = loadingDialog.h.timeout

                    // No null branch is needed here because w was just set from a non-null
                    // timeout.
                    if (!arg0.e) {
                        if (arg0.b) {
                            arg0.d(OkHttpNetworkConnection(qb.c(arg0.g, arg0.f).apply {
                                a(arg0.t)
                                b(arg0.o)
                                e = arg0.w!!.toInt()
                                h = arg0.x
                                f = arg0.m
                                g = arg0.k
                                i = arg0.z
                                j = arg0.C
                            }))
                        }
                    }
                }

                // Emit range and byte limits are applied whatever the state of b and e.
                arg0.q = loadingDialog.j.emitRange

                val bufferOption: BufferOption = loadingDialog.j.bufferOption
                // The buffer option only changes while the c_3 flag is unset.
                if (!arg0.c_3.get()) {
                    arg0.u = bufferOption
                }

                arg0.s = loadingDialog.j.byteLimitPost
                arg0.r = loadingDialog.j.byteLimitGet

                if (!arg0.b) {
                    arg0.l = loadingDialog.j.threadPoolSize
                }
                
                loadingDialog.j.requestCallback
                
                // A null map of retry status codes becomes an empty HashMap, so A never holds
                // null.
                arg0.A.set(loadingDialog.j.customRetryForStatusCodes ?: HashMap<Int, Boolean>())

                // Pass the change on to the current network connection
                arg0.z = loadingDialog.j.serverAnonymisation

                // Server anonymisation is written into the existing OkHttp connection instead of
                // rebuilding it. Other connection types keep their own setting.
                if (!arg0.e) {
                    if (arg0.b) {
                        if (arg0.y.get() is OkHttpNetworkConnection) {
                            (arg0.y.get() as OkHttpNetworkConnection).e = arg0.z
                        }
                    }
                }
                arg0.C = loadingDialog.h.requestHeaders

                if (!arg0.e) {
                    if (arg0.b) {
                        arg0.d(if (arg0.w != null) {
                            OkHttpNetworkConnection(qb.c(arg0.g, arg0.f).apply {
                                a(arg0.t)
                                b(arg0.o)
                                e = arg0.w!!.toInt()
                                h = arg0.x
                                f = arg0.m
                                g = arg0.k
                                i = arg0.z
                                j = arg0.C
                            })
                        } else {
                            null
                        })
                    }
                }

                arg0.B.set(loadingDialog.j.retryFailedRequests)
                arg0.E = loadingDialog.j.maxEventStoreAge
                arg0.D = loadingDialog.j.maxEventStoreSize
                Unit
            }
            1 -> {
                val arg0 = argument
                if (arg0 === target) {
                    // A collection that contains itself prints this marker, so building its string
                    // cannot recurse forever.
                    return "(this Collection)"
                } else {
                    return arg0.toString()
                }
            }
            2 -> {
                val arg0 = argument as Int
                val charSequence: kotlin.text.i_2 = target as kotlin.text.i_2

                (charSequence).a(
                    arg0)
            }
            3 -> {
                val arg0 = argument as IOException
                DiskLruCache.a(target as DiskLruCache,
                    arg0)
            }
            4 -> {
                val arg0 = argument as pd.h0
                (target as pd.u_2).onPathResult(arg0, "listRecursively")
            }
            5 -> {
                return (target as tc.a_2).invoke()
            }
            else -> {
                val arg0 = (argument as ic.t)
                // Unpacks the pair's a and b into the two-argument function and returns its result
                // as a Boolean.
                return (target as tc.p_2).invoke(arg0.a, arg0.b) as Boolean
            }
        }
    }

}
