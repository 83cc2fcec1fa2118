/*
 * Starts a JDK HttpServer on loopback port 15050 at /cb. For each request it records the method,
 * the body and the Cookie header in a queue, then answers "<ok/>" with a new session cookie. The
 * test runs cb_http and checks both sides: the request the workflow sent, and the reply and cookie
 * stored in its case packet. Cleanup runs from the inside out: first the job, then the server.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.hp.ov.activator.mwfm.CasePacket;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.engine.EngineFixture;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** Workflow cb_http: HTTPRequest through the HTTPSenderModule cb_http (http://127.0.0.1:15050/cb). */
class HttpNodesTest {

    @Test
    void postAnswerAndCookieReachTheCasePacket() throws Exception {
        BlockingQueue<String> requests = new ArrayBlockingQueue<String>(4);
        // A backlog of 0 lets the system choose its default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 15050), 0);
        server.createContext("/cb", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(exchange.getRequestMethod() + " " + body + " cookie=" + exchange.getRequestHeaders().getFirst("Cookie"));
            byte[] answer = "<ok/>".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Set-Cookie", "session=new");
            // The content length is sent before the body, and closing the exchange completes the
            // response.
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            WFManager session = EngineFixture.session();
            long job = session.startJob("cb_http");
            try {
                // poll waits up to 20 seconds for the first request and returns null on timeout,
                // which then fails the comparison.
                assertEquals("POST <order id=\"1\"/> cookie=session=old", requests.poll(20, TimeUnit.SECONDS));
                CasePacket cp = ResourceNodesTest.held(session, job);
                assertEquals("<ok/>", cp.getCPVariableValue("reply"));
                assertEquals("session=new", cp.getCPVariableValue("cookie"));
                ResourceNodesTest.answer(session, job, "done", "yes");
            } finally {
                ResourceNodesTest.cleanUp(session, job);
            }
        } finally {
            // stop(0) closes the server at once, without waiting for running exchanges.
            server.stop(0);
        }
    }
}
