package app.navigation;

/**
 * Marker of a screen that hosts the rotating banner ads of AdBannerManager.
 */
public interface AdHost {
}
