package tracker.config

import com.snowplowanalytics.core.emitter.Emitter
import com.snowplowanalytics.core.tracker.ServiceProvider
import com.snowplowanalytics.snowplow.emitter.BufferOption
import com.snowplowanalytics.snowplow.network.OkHttpNetworkConnection
import com.snowplowanalytics.snowplow.network.OkHttpNetworkConnection.OkHttpNetworkConnectionBuilder
import com.snowplowanalytics.snowplow.network.Protocol
import java.io.IOException
import okhttp3.CookieJar
import okhttp3.OkHttpClient

// Applies one of several small functions to its argument, chosen by kind.
class TrackerConfigurator(val target: Any?, val kind: Int) : Function1<Any?, Any?> {

    /**
     * Fixes kind 5, so invoke ignores its argument and returns whatever the wrapped no-argument
     * function returns.
     */
    constructor(target: Function0<*>) : this(target as Any, 5)

    override fun invoke(argument: Any?): Any? {
        return when (kind) {
            0 -> {
                val arg0 = argument as Emitter
                val loadingDialog: ServiceProvider = target as ServiceProvider
                
                
                // Each setting below that shapes the connection is followed by a rebuild, because
                // OkHttpNetworkConnection takes its settings at construction. A rebuild happens
                // only while isCustomNetworkConnection is false and isEmitterReady is true.
                arg0.httpMethod = loadingDialog.networkConfiguration.method

                // Rebuild the network connection with the new settings
                if (!arg0.isCustomNetworkConnection) {
                    // With no emitTimeout, the connection is cleared to null instead of being
                    // built.
                    if (arg0.isEmitterReady) {
                        if (arg0.emitTimeout != null) {
                            arg0.networkConnection = OkHttpNetworkConnection(OkHttpNetworkConnectionBuilder(arg0.emitterUri, arg0.context).apply {
                                method(arg0.httpMethod)
                                tls(arg0.requestSecurity)
                                timeout(arg0.emitTimeout!!.toInt())
                                customPostPath(arg0.customPostPath)
                                client(arg0.client)
                                cookieJar(arg0.cookieJar)
                                serverAnonymisation(arg0.serverAnonymisation)
                                requestHeaders(arg0.requestHeaders)
                            })
                        } else {
                            arg0.networkConnection = null
                        }
                    }
                }
                
                if (loadingDialog.networkConfiguration.protocol != null) {
                    arg0.requestSecurity = loadingDialog.networkConfiguration.protocol as Protocol
                    
                    if (!arg0.isCustomNetworkConnection) {
                        if (arg0.isEmitterReady) {
                            if (arg0.emitTimeout != null) {
                                arg0.networkConnection = OkHttpNetworkConnection(OkHttpNetworkConnectionBuilder(arg0.emitterUri, arg0.context).apply {
                                    method(arg0.httpMethod)
                                    tls(arg0.requestSecurity)
                                    timeout(arg0.emitTimeout!!.toInt())
                                    customPostPath(arg0.customPostPath)
                                    client(arg0.client)
                                    cookieJar(arg0.cookieJar)
                                    serverAnonymisation(arg0.serverAnonymisation)
                                    requestHeaders(arg0.requestHeaders)
                                })
                            } else {
                                arg0.networkConnection = null
                            }
                        }
                    }
                }
                
                // The configured connection is installed directly. The rebuilds at the endpoint
                // and header steps replace it whenever isCustomNetworkConnection is false and
                // isEmitterReady is true, so it only stays otherwise.
                arg0.networkConnection = (loadingDialog.networkConfiguration.networkConnection)

                arg0.customPostPath = loadingDialog.networkConfiguration.customPostPath

                if (!arg0.isCustomNetworkConnection) {
                    if (arg0.isEmitterReady) {
                        arg0.networkConnection = (if (arg0.emitTimeout != null) {
                            OkHttpNetworkConnection(OkHttpNetworkConnectionBuilder(arg0.emitterUri, arg0.context).apply {
                                method(arg0.httpMethod)
                                tls(arg0.requestSecurity)
                                timeout(arg0.emitTimeout!!.toInt())
                                customPostPath(arg0.customPostPath)
                                client(arg0.client)
                                cookieJar(arg0.cookieJar)
                                serverAnonymisation(arg0.serverAnonymisation)
                                requestHeaders(arg0.requestHeaders)
                            })
                        } else {
                            null
                        })
                    }
                }

                val okHttpClient: OkHttpClient? = loadingDialog.networkConfiguration.okHttpClient
                // Client and cookie jar are only taken over while isEmitterReady is false; otherwise the
                // existing values stay.
                if (!arg0.isEmitterReady) {
                    arg0.client = okHttpClient
                }

                val okHttpCookieJar: CookieJar? = loadingDialog.networkConfiguration.okHttpCookieJar
                if (!arg0.isEmitterReady) {
                    arg0.cookieJar = okHttpCookieJar
                }

                if (loadingDialog.networkConfiguration.timeout != null) {
                    arg0.emitTimeout = loadingDialog.networkConfiguration.timeout

                    // No null branch is needed here because emitTimeout was just set from a non-null
                    // timeout.
                    if (!arg0.isCustomNetworkConnection) {
                        if (arg0.isEmitterReady) {
                            arg0.networkConnection = OkHttpNetworkConnection(OkHttpNetworkConnectionBuilder(arg0.emitterUri, arg0.context).apply {
                                method(arg0.httpMethod)
                                tls(arg0.requestSecurity)
                                timeout(arg0.emitTimeout!!.toInt())
                                customPostPath(arg0.customPostPath)
                                client(arg0.client)
                                cookieJar(arg0.cookieJar)
                                serverAnonymisation(arg0.serverAnonymisation)
                                requestHeaders(arg0.requestHeaders)
                            })
                        }
                    }
                }

                // Emit range and byte limits are applied whatever the state of isEmitterReady and
                // isCustomNetworkConnection.
                arg0.emitRange = loadingDialog.emitterConfiguration.emitRange

                val bufferOption: BufferOption = loadingDialog.emitterConfiguration.bufferOption
                // The buffer option only changes while the emitter is not running.
                if (!arg0.isRunning) {
                    arg0.bufferOption = bufferOption
                }

                arg0.byteLimitPost = loadingDialog.emitterConfiguration.byteLimitPost
                arg0.byteLimitGet = loadingDialog.emitterConfiguration.byteLimitGet

                if (!arg0.isEmitterReady) {
                    arg0.threadPoolSize = loadingDialog.emitterConfiguration.threadPoolSize
                }
                
                arg0.requestCallback = loadingDialog.emitterConfiguration.requestCallback
                
                // A null map of retry status codes becomes an empty HashMap, so customRetryForStatusCodes never holds
                // null.
                arg0.customRetryForStatusCodes = loadingDialog.emitterConfiguration.customRetryForStatusCodes ?: HashMap<Int, Boolean>()

                // Pass the change on to the current network connection
                arg0.serverAnonymisation = loadingDialog.emitterConfiguration.serverAnonymisation

                // Server anonymisation is written into the existing OkHttp connection instead of
                // rebuilding it. Other connection types keep their own setting.
                if (!arg0.isCustomNetworkConnection) {
                    if (arg0.isEmitterReady) {
                        if (arg0.networkConnection is OkHttpNetworkConnection) {
                            (arg0.networkConnection as OkHttpNetworkConnection).serverAnonymisation = arg0.serverAnonymisation
                        }
                    }
                }
                arg0.requestHeaders = loadingDialog.networkConfiguration.requestHeaders

                if (!arg0.isCustomNetworkConnection) {
                    if (arg0.isEmitterReady) {
                        arg0.networkConnection = (if (arg0.emitTimeout != null) {
                            OkHttpNetworkConnection(OkHttpNetworkConnectionBuilder(arg0.emitterUri, arg0.context).apply {
                                method(arg0.httpMethod)
                                tls(arg0.requestSecurity)
                                timeout(arg0.emitTimeout!!.toInt())
                                customPostPath(arg0.customPostPath)
                                client(arg0.client)
                                cookieJar(arg0.cookieJar)
                                serverAnonymisation(arg0.serverAnonymisation)
                                requestHeaders(arg0.requestHeaders)
                            })
                        } else {
                            null
                        })
                    }
                }

                arg0.retryFailedRequests = loadingDialog.emitterConfiguration.retryFailedRequests
                arg0.maxEventStoreAge = loadingDialog.emitterConfiguration.maxEventStoreAge
                arg0.maxEventStoreSize = loadingDialog.emitterConfiguration.maxEventStoreSize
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
                (target as Function1<Int, *>).invoke(
                    arg0)
            }
            4 -> {
                val arg0 = argument as okio.Path
                (target as okio.ForwardingFileSystem).onPathResult(arg0, "listRecursively")
            }
            5 -> {
                return (target as Function0<*>).invoke()
            }
            else -> {
                val arg0 = (argument as Pair<*, *>)
                // Unpacks the pair's first and second into the two-argument function and returns its result
                // as a Boolean.
                return (target as Function2<Any?, Any?, *>).invoke(arg0.first, arg0.second) as Boolean
            }
        }
    }

}
