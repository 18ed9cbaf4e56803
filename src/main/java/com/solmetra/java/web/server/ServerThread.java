/*
 * Accepts TCP connections on the web server's listening socket in a loop, handing each to a new
 * ClientThread while the server reports Running and closing it otherwise. The loop ends once the
 * status is Stoped, whether that is seen before an accept or after accept throws.
 */
package com.solmetra.java.web.server;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * 服务器线程类，用于监听客户端连接并创建ClientThread处理客户端请求
 */
public class ServerThread extends Thread {
    // 引用主服务器对象
    private WebServer webServer;
    // 服务器套接字，用于监听客户端连接
    private ServerSocket serverSocket;

    /**
     * 构造方法，初始化服务器线程
     * @param webServer 主服务器对象引用
     */
    public ServerThread(WebServer webServer) {
        this.webServer = webServer;
        // The listening socket is captured once here, so this thread keeps using the server's
        // socket as it was at construction.
        this.serverSocket = webServer.getServerSocket();
    }

    /**
     * 线程运行方法，监听客户端连接并创建客户端处理线程
     */
    @Override
    public void run() {
        // 循环监听客户端连接
        while (true) {
            // 检查服务器状态
            if (webServer.getStatus() == WebServer.Status.Stoped) {
                // The status is only checked between accepts, so a thread blocked in accept() sees
                // a stop only after accept returns or throws.
                break;
            }
            try {
                // 等待客户端连接
                Socket socket = serverSocket.accept();
                // 如果服务器处于运行状态，创建客户端处理线程
                if (webServer.getStatus() == WebServer.Status.Running) {
                    // Each connection gets its own thread, so requests run concurrently and this
                    // loop goes straight back to accept().
                    ClientThread clientThread = new ClientThread(webServer, socket);
                    clientThread.start();
                } else {
                    // 如果服务器处于暂停或停止状态，关闭连接
                    socket.close();
                }
            } catch (IOException e) {
                // 服务器未停止时记录异常，否则退出循环
                if (webServer.getStatus() != WebServer.Status.Stoped) {
                    webServer.err(e);
                } else {
                    // An IOException after stopping, such as one raised when the listening socket
                    // is closed, ends the loop without being reported.
                    break;
                }
            }
        }
    }
}
