// Stand-in for SpigotMC's update endpoint (a site not reachable here): answers https in-process, so no run or test sends anything off this machine.
package standin;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

public final class UpdateSite extends URLStreamHandler {
    /** The version the endpoint answers; null makes it fail as an unreachable site does. */
    public static volatile String version;
    private static boolean installed;

    /** Puts the stand-in behind every https URL of this JVM; URL takes such a factory once, so later calls do nothing. */
    public static synchronized void install() {
        if (!installed) {
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new UpdateSite() : null);
            installed = true;
        }
    }

    @Override
    protected URLConnection openConnection(URL url) {
        return new URLConnection(url) {
            @Override
            public void connect() {
            }

            @Override
            public InputStream getInputStream() throws IOException {
                if (version == null || !"api.spigotmc.org".equals(url.getHost())) {
                    throw new UnknownHostException(url.getHost());
                }
                // The same answer for any path or query; SpigotMC's answer depends on the resource
                // asked.
                return new ByteArrayInputStream(version.getBytes(StandardCharsets.UTF_8));
            }
        };
    }
}
