/*
 * Adapts the platform android.net.http status listener to a Cronet status listener by passing
 * every status code unchanged to the delegate.
 */
package unnamed;

import org.chromium.net.UrlRequest;

public final class StatusListenerAdapter implements android.net.http.UrlRequest.StatusListener {

    public final UrlRequest.StatusListener delegate;

    public StatusListenerAdapter(UrlRequest.StatusListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onStatus(int status) {
        delegate.onStatus(status);
    }
}
