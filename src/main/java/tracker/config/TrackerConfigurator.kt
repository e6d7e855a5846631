/*
 * Copies network and emitter settings from a ServiceProvider onto an Emitter, or applies one of
 * several small adapters to its argument, as chosen by kind. Kind 0 does the copying and returns
 * Unit. Every connection rebuild in it reads the emitter's fields as they are at that moment, so
 * the order of the assignments decides which settings each rebuilt OkHttpNetworkConnection
 * carries. The other kinds format an element, forward an Int, report a path, call a no-argument
 * function, or unpack a pair into a two-argument function, with target as the object they act on.
 */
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
     * Wraps a Function0 as kind 5, so invoke ignores its argument and returns the wrapped
     * function's result.
     */
    constructor(target: Function0<*>) : this(target as Any, 5)

    /**
     * There is no branch for kind 3, so kind 3, negative kinds and any kind above 5 all reach the
     * pair branch. For example, kind 3 with a Pair argument calls target as a Function2.
     */
    override fun invoke(argument: Any?): Any? {
        return when (kind) {
            0 -> {
                // Both casts throw ClassCastException if argument is not an Emitter or target is
                // not a ServiceProvider, and then nothing on the emitter is changed.
                val emitter = argument as Emitter
                val serviceProvider: ServiceProvider = target as ServiceProvider
                
                
                // Each setting below that shapes the connection is followed by a rebuild, because
                // OkHttpNetworkConnection takes its settings at construction. A rebuild happens
                // only while isCustomNetworkConnection is false and isEmitterReady is true.
                emitter.httpMethod = serviceProvider.networkConfiguration.method

                // Rebuild the network connection with the new settings
                if (!emitter.isCustomNetworkConnection) {
                    // With no emitTimeout, the connection is cleared to null instead of being
                    // built.
                    if (emitter.isEmitterReady) {
                        if (emitter.emitTimeout != null) {
                            // The builder reads method, protocol, post path, client, cookie jar,
                            // anonymisation and headers from the emitter now, so values assigned
                            // further down are not in this connection until a later rebuild.
                            emitter.networkConnection = OkHttpNetworkConnection(OkHttpNetworkConnectionBuilder(emitter.emitterUri, emitter.context).apply {
                                method(emitter.httpMethod)
                                tls(emitter.requestSecurity)
                                timeout(emitter.emitTimeout!!.toInt())
                                customPostPath(emitter.customPostPath)
                                client(emitter.client)
                                cookieJar(emitter.cookieJar)
                                serverAnonymisation(emitter.serverAnonymisation)
                                requestHeaders(emitter.requestHeaders)
                            })
                        } else {
                            emitter.networkConnection = null
                        }
                    }
                }
                
                // With a null protocol, requestSecurity keeps its previous value and no rebuild
                // happens at this step.
                if (serviceProvider.networkConfiguration.protocol != null) {
                    emitter.requestSecurity = serviceProvider.networkConfiguration.protocol as Protocol
                    
                    if (!emitter.isCustomNetworkConnection) {
                        if (emitter.isEmitterReady) {
                            if (emitter.emitTimeout != null) {
                                emitter.networkConnection = OkHttpNetworkConnection(OkHttpNetworkConnectionBuilder(emitter.emitterUri, emitter.context).apply {
                                    method(emitter.httpMethod)
                                    tls(emitter.requestSecurity)
                                    timeout(emitter.emitTimeout!!.toInt())
                                    customPostPath(emitter.customPostPath)
                                    client(emitter.client)
                                    cookieJar(emitter.cookieJar)
                                    serverAnonymisation(emitter.serverAnonymisation)
                                    requestHeaders(emitter.requestHeaders)
                                })
                            } else {
                                emitter.networkConnection = null
                            }
                        }
                    }
                }
                
                // The configured connection is installed directly. The rebuilds at the endpoint
                // and header steps replace it whenever isCustomNetworkConnection is false and
                // isEmitterReady is true, so it only stays otherwise.
                emitter.networkConnection = (serviceProvider.networkConfiguration.networkConnection)

                // The post path is copied even when it is null, and it reaches the connection only
                // through the rebuild that follows.
                emitter.customPostPath = serviceProvider.networkConfiguration.customPostPath

                if (!emitter.isCustomNetworkConnection) {
                    if (emitter.isEmitterReady) {
                        // The if-else yields either a new connection or null, so a ready emitter
                        // without emitTimeout loses the connection assigned just above.
                        emitter.networkConnection = (if (emitter.emitTimeout != null) {
                            OkHttpNetworkConnection(OkHttpNetworkConnectionBuilder(emitter.emitterUri, emitter.context).apply {
                                method(emitter.httpMethod)
                                tls(emitter.requestSecurity)
                                timeout(emitter.emitTimeout!!.toInt())
                                customPostPath(emitter.customPostPath)
                                client(emitter.client)
                                cookieJar(emitter.cookieJar)
                                serverAnonymisation(emitter.serverAnonymisation)
                                requestHeaders(emitter.requestHeaders)
                            })
                        } else {
                            null
                        })
                    }
                }

                // The client and cookie jar are read from the configuration even when
                // isEmitterReady is true and they are then not applied.
                val okHttpClient: OkHttpClient? = serviceProvider.networkConfiguration.okHttpClient
                // Client and cookie jar are only taken over while isEmitterReady is false; otherwise the
                // existing values stay.
                if (!emitter.isEmitterReady) {
                    emitter.client = okHttpClient
                }

                val okHttpCookieJar: CookieJar? = serviceProvider.networkConfiguration.okHttpCookieJar
                if (!emitter.isEmitterReady) {
                    emitter.cookieJar = okHttpCookieJar
                }

                // With a null timeout, emitTimeout keeps its previous value and this step does not
                // rebuild.
                if (serviceProvider.networkConfiguration.timeout != null) {
                    emitter.emitTimeout = serviceProvider.networkConfiguration.timeout

                    // No null branch is needed here because emitTimeout was just set from a non-null
                    // timeout.
                    if (!emitter.isCustomNetworkConnection) {
                        if (emitter.isEmitterReady) {
                            // The rebuild only runs while isEmitterReady is true, and the client
                            // and cookie jar change only while it is false, so the client and
                            // cookie jar it uses are the ones the emitter already held.
                            emitter.networkConnection = OkHttpNetworkConnection(OkHttpNetworkConnectionBuilder(emitter.emitterUri, emitter.context).apply {
                                method(emitter.httpMethod)
                                tls(emitter.requestSecurity)
                                timeout(emitter.emitTimeout!!.toInt())
                                customPostPath(emitter.customPostPath)
                                client(emitter.client)
                                cookieJar(emitter.cookieJar)
                                serverAnonymisation(emitter.serverAnonymisation)
                                requestHeaders(emitter.requestHeaders)
                            })
                        }
                    }
                }

                // Emit range and byte limits are applied whatever the state of isEmitterReady and
                // isCustomNetworkConnection.
                emitter.emitRange = serviceProvider.emitterConfiguration.emitRange

                // The option is read whether or not it is applied. While the emitter is running,
                // the new value is dropped.
                val bufferOption: BufferOption = serviceProvider.emitterConfiguration.bufferOption
                // The buffer option only changes while the emitter is not running.
                if (!emitter.isRunning) {
                    emitter.bufferOption = bufferOption
                }

                // Both byte limits are copied as given, and no rebuild follows because they are
                // not connection settings.
                emitter.byteLimitPost = serviceProvider.emitterConfiguration.byteLimitPost
                emitter.byteLimitGet = serviceProvider.emitterConfiguration.byteLimitGet

                // The thread pool size only changes before the emitter is ready; afterwards the
                // configured value is ignored.
                if (!emitter.isEmitterReady) {
                    emitter.threadPoolSize = serviceProvider.emitterConfiguration.threadPoolSize
                }
                
                // The callback is replaced as given, including with null.
                emitter.requestCallback = serviceProvider.emitterConfiguration.requestCallback
                
                // A null map of retry status codes becomes an empty HashMap, so customRetryForStatusCodes never holds
                // null.
                emitter.customRetryForStatusCodes = serviceProvider.emitterConfiguration.customRetryForStatusCodes ?: HashMap<Int, Boolean>()

                // Pass the change on to the current network connection
                emitter.serverAnonymisation = serviceProvider.emitterConfiguration.serverAnonymisation

                if (!emitter.isCustomNetworkConnection) {
                    if (emitter.isEmitterReady) {
                        // A null connection or one of another type is left alone; an
                        // OkHttpNetworkConnection is updated in place instead of being rebuilt.
                        if (emitter.networkConnection is OkHttpNetworkConnection) {
                            (emitter.networkConnection as OkHttpNetworkConnection).serverAnonymisation = emitter.serverAnonymisation
                        }
                    }
                }
                // The headers are taken at construction, so they reach the connection only through
                // the rebuild below.
                emitter.requestHeaders = serviceProvider.networkConfiguration.requestHeaders

                // This is the last rebuild, so a ready emitter without a custom connection ends up
                // with a connection that holds every setting copied above, or with null when
                // emitTimeout is null.
                if (!emitter.isCustomNetworkConnection) {
                    if (emitter.isEmitterReady) {
                        emitter.networkConnection = (if (emitter.emitTimeout != null) {
                            OkHttpNetworkConnection(OkHttpNetworkConnectionBuilder(emitter.emitterUri, emitter.context).apply {
                                method(emitter.httpMethod)
                                tls(emitter.requestSecurity)
                                timeout(emitter.emitTimeout!!.toInt())
                                customPostPath(emitter.customPostPath)
                                client(emitter.client)
                                cookieJar(emitter.cookieJar)
                                serverAnonymisation(emitter.serverAnonymisation)
                                requestHeaders(emitter.requestHeaders)
                            })
                        } else {
                            null
                        })
                    }
                }

                // These three settings are copied last and take no rebuild, because none of them
                // is passed to the connection builder.
                emitter.retryFailedRequests = serviceProvider.emitterConfiguration.retryFailedRequests
                emitter.maxEventStoreAge = serviceProvider.emitterConfiguration.maxEventStoreAge
                emitter.maxEventStoreSize = serviceProvider.emitterConfiguration.maxEventStoreSize
                // Kind 0 returns Unit, not the emitter.
                Unit
            }
            1 -> {
                val element = argument
                // The identity check (===) prints a collection that contains itself as a fixed
                // marker and keeps toString from recursing into target. A null element gives
                // "null" through Kotlin's nullable toString.
                if (element === target) {
                    return "(this Collection)"
                } else {
                    return element.toString()
                }
            }
            2 -> {
                // A null or non-Int argument throws at this cast before target is called.
                // Otherwise the result of target is returned unchanged.
                val value = argument as Int
                (target as Function1<Int, *>).invoke(
                    value)
            }
            4 -> {
                // The path is passed to onPathResult with the fixed operation name
                // "listRecursively", and that call's result is returned.
                val path = argument as okio.Path
                (target as okio.ForwardingFileSystem).onPathResult(path, "listRecursively")
            }
            5 -> {
                // The argument is not used.
                return (target as Function0<*>).invoke()
            }
            else -> {
                // The argument must be a Pair, and the function's result must be a Boolean, or the
                // casts throw ClassCastException.
                val pair = (argument as Pair<*, *>)
                // Unpacks the pair's first and second into the two-argument function and returns its result
                // as a Boolean.
                return (target as Function2<Any?, Any?, *>).invoke(pair.first, pair.second) as Boolean
            }
        }
    }

}
