/*
 * Listens on the port given as the first argument, or 8080, and hands this instance to a
 * ServerThread. It then reads status names from standard input until the status is Stoped or input
 * ends. Setting Stoped also closes the listening socket.
 */
package com.solmetra.java.web.server;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Scanner;

/**
 * 主服务器类，读取标准输入的命令
 */
public class WebServer {
    public enum Status { Running, Paused, Stoped }

    private ServerSocket serverSocket;
    /**
     * Volatile so that threads other than the one calling setStatus see the latest value through
     * getStatus.
     */
    private volatile Status status;

    public ServerSocket getServerSocket() {
        return serverSocket;
    }

    public Status getStatus() {
        return status;
    }

    // 停止时关闭服务器套接字
    public void setStatus(Status status) throws IOException {
        this.status = status;
        if (status == Status.Stoped) {
            serverSocket.close();
        }
    }

    /**
     * The socket and status are set before the ServerThread starts, because that thread receives
     * this instance; port 0 picks a free port, readable through getLocalPort.
     */
    public void start(int port) throws IOException {
        serverSocket = new ServerSocket(port);
        status = Status.Running;
        new ServerThread(this).start();
    }

    public void err(Exception e) {
        System.err.println(e);
    }

    public static void main(String[] args) throws IOException {
        WebServer webServer = new WebServer();
        webServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Scanner in = new Scanner(System.in);
        while (webServer.getStatus() != Status.Stoped && in.hasNextLine()) {
            try {
                // valueOf is case-sensitive, so "stoped" or a blank line falls into the catch,
                // which prints the accepted names.
                webServer.setStatus(Status.valueOf(in.nextLine()));
            } catch (IllegalArgumentException e) {
                System.out.println("Running, Paused, Stoped");
            }
        }
    }
}
