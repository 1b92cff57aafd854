// The routing setting for the stand-in server: the code's fixed hosts under ".example"
// stay in the code, and this sends their http(s) URLs to StandInServer on this machine.
// Installed by the start and by the tests, never by product code.
package standin;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public final class ExampleHosts {

    private static boolean installed;

    private ExampleHosts() {
    }

    public static synchronized void install() {
        if (installed) {
            return;
        }
        installed = true;
        try {
            // URLs made before the factory keep the JDK's own handlers; a URL built with
            // one of them as context reuses its handler.
            final URL http = new URL("http://127.0.0.1/");
            final URL https = new URL("https://127.0.0.1/");
            URL.setURLStreamHandlerFactory(protocol -> {
                if (!protocol.equals("http") && !protocol.equals("https")) {
                    return null;
                }
                final URL base = protocol.equals("http") ? http : https;
                return new URLStreamHandler() {
                    @Override
                    protected URLConnection openConnection(URL u) throws IOException {
                        return target(u).openConnection();
                    }

                    @Override
                    protected URLConnection openConnection(URL u, Proxy p) throws IOException {
                        return target(u).openConnection(p);
                    }

                    private URL target(URL u) throws MalformedURLException {
                        if (u.getHost().endsWith(".example")) {
                            return new URL(http, StandInServer.get().baseUrl() + u.getFile());
                        }
                        return new URL(base, u.toString());
                    }
                };
            });
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }
}
