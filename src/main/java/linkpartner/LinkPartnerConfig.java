package linkpartner;

/**
 * Settings of the link-partner module: the application it starts in.
 */
public class LinkPartnerConfig {
    public Object application;
}
