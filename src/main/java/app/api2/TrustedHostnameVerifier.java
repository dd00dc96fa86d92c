/*
 * Accepts a TLS host only when OkHttp's standard check matches the certificate to the hostname and
 * the hostname equals, or ends in a subdomain of, an entry in ServiceLocator.allowedDomains. Null
 * arguments throw NullPointerException.
 */
package app.api2;

import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.internal.tls.OkHostnameVerifier;

public final class TrustedHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        OkHostnameVerifier okHostnameVerifier = OkHostnameVerifier.INSTANCE;
        Objects.requireNonNull(hostname);
        Objects.requireNonNull(session);

        if (okHostnameVerifier.verify(hostname, session)) {
            Iterable trustedDomains = (Iterable) ServiceLocator.allowedDomains;

            // An empty collection rejects every host.
            if (!(trustedDomains instanceof Collection) || !((Collection) trustedDomains).isEmpty()) {
                Iterator iterator = trustedDomains.iterator();

                while (iterator.hasNext()) {
                    String next = (String) iterator.next();
                    // The leading dot blocks lookalikes: with "example.com" listed,
                    // "api.example.com" passes but "badexample.com" does not.
                    if (Objects.equals(hostname, next) || hostname.endsWith("." + next)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
