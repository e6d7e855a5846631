/*
 * Mutable holder of the push server's endpoint URLs, one per request kind. Each field is null
 * until assigned.
 */
package app.push2;

/**
 * Endpoints of the push server.
 */
public final class PushUrls {
    public String urlRegister;
    public String urlUnregister;
    public String urlGetRegisterSwitch;
    public String urlChangeRegisterSwitch;
    public String urlChangeAllSwitch;
    public String urlSubscribeTags;
    public String urlUnsubscribeTags;
    public String urlUnsubAllTags;
    public String urlGetSubTags;
    /**
     * Used as the endpoint of the alias subscription request.
     */
    public String urlSubscribeAlias;
    public String urlUnsubscribeAlias;
}
