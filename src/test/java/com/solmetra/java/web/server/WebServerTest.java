/*
 * Starts a real server on a free port and talks to it over raw sockets. A file request must return
 * the 200 header plus the file's text, and a missing path only the 404 header. While Paused, a new
 * connection must be closed without data; Running restores service, and Stoped closes the
 * listening socket.
 */
package com.solmetra.java.web.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;

public class WebServerTest {
    /**
     * readAllBytes returns only at end of stream, so each call depends on the server closing the
     * connection after one response.
     */
    private String get(int port, String path) throws Exception {
        try (Socket s = new Socket("127.0.0.1", port)) {
            s.getOutputStream().write(("GET " + path + " HTTP/1.0\r\n\r\n").getBytes());
            return new String(s.getInputStream().readAllBytes());
        }
    }

    @Test(timeout = 9000)
    public void servesFilesAndObeysStatus() throws Exception {
        WebServer server = new WebServer();
        server.start(0);
        int port = server.getServerSocket().getLocalPort();
        String ok = "HTTP/1.0 200 OK\r\n\r\n" + Files.readString(Path.of("pom.xml"));
        assertEquals(ok, get(port, "/pom.xml"));
        assertEquals("HTTP/1.0 404 Not Found\r\n\r\n", get(port, "/missing"));
        server.setStatus(WebServer.Status.Paused);
        try (Socket s = new Socket("127.0.0.1", port)) {
            // A read of -1 means end of stream: the paused server is expected to close the
            // connection without sending anything.
            assertEquals(-1, s.getInputStream().read());
        }
        server.setStatus(WebServer.Status.Running);
        assertEquals(ok, get(port, "/pom.xml"));
        server.setStatus(WebServer.Status.Stoped);
        assertTrue(server.getServerSocket().isClosed());
    }
}
