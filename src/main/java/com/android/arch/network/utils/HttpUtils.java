/*
 * Holds two independent helpers for network code. One picks a file name for a download from an
 * OkHttp response and its url. The other builds an SSL socket factory and its X509 trust manager
 * from certificate streams, putting each certificate into a fresh in-memory key store that the
 * trust manager factory is initialised with.
 */
package com.android.arch.network.utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.HttpUrl;
import okhttp3.Response;

public class HttpUtils {

    /**
     * The file name from the response's Content-Disposition header, else the last segment of the
     * url's path, else "nofilename".
     */
    public static String getNetFileName(Response response, String url) {
        String disposition = response.header("Content-Disposition");
        if (disposition != null) {
            // Matches both filename= and filename*=, an optional quote and an optional UTF-8''
            // prefix, then captures up to a quote or semicolon. Only the first match is used. For
            // example, attachment; filename="a%20b.txt" gives "a b.txt" after decoding.
            Matcher m = Pattern.compile("filename\\*?=\"?(?:UTF-8'')?([^\";]+)\"?", Pattern.CASE_INSENSITIVE).matcher(disposition);
            if (m.find()) {
                try {
                    return URLDecoder.decode(m.group(1), "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    // A malformed percent escape leaves the raw captured name.
                    return m.group(1);
                }
            }
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl != null) {
            List<String> segments = httpUrl.pathSegments();
            // A url ending in "/" has an empty last segment, as has one with no path, so both fall
            // through to "nofilename"; so does an unparseable url.
            String last = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
            if (!last.isEmpty()) {
                return last;
            }
        }
        return "nofilename";
    }

    public static class SSLParams {
        /**
         * Both pieces are returned together because OkHttp's builder takes the socket factory
         * along with its trust manager.
         */
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    /**
     * An SSL socket factory whose trust manager trusts only the given PEM or DER certificates.
     */
    public static SSLParams getSslSocketFactory(InputStream... certificates) {
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty key store, so only the certificates added below
            // are present.
            keyStore.load(null);
            int index = 0;
            for (InputStream in : certificates) {
                try {
                    Certificate certificate = factory.generateCertificate(in);
                    // Aliases are "0", "1" and so on, in stream order.
                    keyStore.setCertificateEntry(Integer.toString(index++), certificate);
                } finally {
                    // Each stream is closed even when parsing it fails; the failure then ends the
                    // whole call.
                    in.close();
                }
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            TrustManager[] trustManagers = tmf.getTrustManagers();
            // The casts below need exactly one X509 trust manager.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate; null randomness uses the default
            // source.
            sslContext.init(null, trustManagers, null);
            SSLParams params = new SSLParams();
            params.trustManager = (X509TrustManager) trustManagers[0];
            params.sSLSocketFactory = sslContext.getSocketFactory();
            return params;
        } catch (IOException | java.security.GeneralSecurityException e) {
            // Checked I/O and security failures become one unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
