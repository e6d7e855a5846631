package app.tasks;

/**
 * Holds the shared SDK configuration.
 */
public abstract class ConfigHolder {

	/**
	 * Shared configuration, created with {@code enabled} set to false.
	 */
	public static final SdkConfig settings;

	static {
		// Filled in locally first, then published through the final static field.
		SdkConfig config = new SdkConfig();
		config.enabled = false;
		settings = config;
	}

}
