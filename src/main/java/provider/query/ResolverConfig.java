/*
 * Groups a ContentResolver, a ProviderQuery, a SessionHolder and a raw listener list under final
 * references.
 */
package provider.query;

import android.content.ContentResolver;

import app.session.SessionHolder;

import java.util.ArrayList;

/**
 * ContentResolver参数
 */
public final class ResolverConfig {
	
	public final ContentResolver resolver;
	public final ProviderQuery settings;
	public final SessionHolder callback;
	public final ArrayList listeners;
	
	/**
	 * Parameter order differs from field order; the listener list is stored by reference, not
	 * copied.
	 */
	public ResolverConfig(ArrayList listeners, ProviderQuery settings, SessionHolder callback, ContentResolver resolver) {
		this.settings = settings;
		this.callback = callback;
		this.resolver = resolver;
		this.listeners = listeners;
	}
}
