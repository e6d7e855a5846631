package tracker.config

import com.snowplowanalytics.core.emitter.Emitter
import com.snowplowanalytics.core.tracker.ServiceProvider
import com.snowplowanalytics.snowplow.controller.GlobalContextsController
import com.snowplowanalytics.snowplow.controller.TrackerController

// Creates one of several service objects for the given service provider, chosen by kind.
class ServiceFactory(val serviceProvider: ServiceProvider, val kind: Int) : Function0<Any?> {

    /**
     * Kind 0 ignores the service provider, and any kind other than 0 or 1 builds an Emitter.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 ->
                GlobalContextsController()
            1 ->
                TrackerController(serviceProvider)
            else -> {
                val instance = Emitter(serviceProvider.context, serviceProvider.networkConfiguration.endpoint)
                LinkedHashMap<Any?, Any?>()
                instance
            }
        }
    }

}
