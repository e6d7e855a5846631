/*
 * Base type sharing one FederationToken field, volatile so a write is seen by other threads.
 */
package app.session;

import app.crypto.FederationToken;

public abstract class ApiHolder {
    public volatile FederationToken apiService;
}
