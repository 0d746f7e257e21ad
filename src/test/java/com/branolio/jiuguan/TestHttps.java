package com.branolio.jiuguan;

import java.io.FileInputStream;
import java.net.InetAddress;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.mockwebserver.MockWebServer;

/** A test's own HTTPS server on 127.0.0.1:443, with the certificate the hosts file and trust store are set up for. */
public final class TestHttps {

    private TestHttps() {
    }

    public static MockWebServer start() throws Exception {
        char[] password = "stubpass".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("stubs/server/server.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        // Only key managers are given; the null trust managers and random source leave those to
        // the JDK defaults.
        ssl.init(kmf.getKeyManagers(), null, null);
        MockWebServer server = new MockWebServer();
        // The false argument means the server does not act as a tunnelling proxy.
        server.useHttps(ssl.getSocketFactory(), false);
        server.start(InetAddress.getByName("127.0.0.1"), 443);
        return server;
    }
}
