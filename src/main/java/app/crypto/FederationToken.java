package app.crypto;

/**
 * The storage service's temporary credentials (InitParams kind 1): access key id, secret,
 * security token and expiration; or, made empty, the accelerate-cache state (kind 0).
 */
public class FederationToken extends InitParams {

    public FederationToken(String accessKeyId, String secretKey, String securityToken, String expirationText) {
        super(accessKeyId, secretKey, securityToken, expirationText);
    }

    public FederationToken() {
        super();
    }
}
