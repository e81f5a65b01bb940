package app.api;

/**
 * Service that ApiClient.getGrounderFeedApi binds to the grounder base. No code in the app calls
 * through it, so it declares no endpoint.
 */
public interface GrounderFeedApi {
}
