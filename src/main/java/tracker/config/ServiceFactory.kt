package tracker.config

// Creates one of several service objects for the given service provider, chosen by kind.
class ServiceFactory(val serviceProvider: ib.n_2, val kind: Int) : tc.a_2 {

    /**
     * Kind 0 ignores the service provider, and any kind other than 0 or 1 builds an eb.a_2.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 ->
                za.a_2()
            1 ->
                ib.k_2(serviceProvider)
            else -> {
                val instance = eb.a_2(serviceProvider)
                LinkedHashMap<Any?, Any?>()
                instance
            }
        }
    }

}
