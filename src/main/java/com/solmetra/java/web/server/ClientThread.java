/*
 * Serves one accepted connection. It reads the request's first line and treats its second
 * space-separated token as a path under the working directory. It then writes either a 200 header
 * followed by the file's bytes or a bare 404 header.
 */
package com.solmetra.java.web.server;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Scanner;

/**
 * 客户端线程类，返回请求的文件
 */
public class ClientThread extends Thread {
    private WebServer webServer;
    private Socket socket;

    public ClientThread(WebServer webServer, Socket socket) {
        this.webServer = webServer;
        this.socket = socket;
    }

    @Override
    public void run() {
        // Try-with-resources closes the socket on every exit, including the early return; the
        // close also marks the end of the body, since no length header is sent.
        try (Socket s = socket) {
            Scanner in = new Scanner(s.getInputStream());
            if (!in.hasNextLine()) {
                return;
            }
            // For "GET /pom.xml HTTP/1.0" the token is "/pom.xml", giving the file "./pom.xml".
            File file = new File("." + in.nextLine().split(" ")[1]);
            if (file.isFile()) {
                s.getOutputStream().write("HTTP/1.0 200 OK\r\n\r\n".getBytes());
                s.getOutputStream().write(Files.readAllBytes(file.toPath()));
            } else {
                s.getOutputStream().write("HTTP/1.0 404 Not Found\r\n\r\n".getBytes());
            }
        } catch (IOException e) {
            webServer.err(e);
        }
    }
}
