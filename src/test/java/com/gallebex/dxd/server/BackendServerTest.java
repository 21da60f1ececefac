package com.gallebex.dxd.server;

import static org.junit.Assert.*;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The backend stand-in on its own, over plain HTTP. */
public class BackendServerTest {

    /**
     * One server is shared by the whole class; it is started before the first test and stopped
     * after the last.
     */
    static BackendServer server;

    @BeforeClass public static void start() throws Exception { server = BackendServer.start(); }

    @AfterClass public static void stop() { server.stop(); }

    /**
     * POSTs a form-encoded body to the base URL plus the method name, then parses the JSON reply.
     */
    static JsonNode call(String method, String form) throws Exception {
        HttpResponse<String> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(server.baseUrl() + method))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form)).build(), HttpResponse.BodyHandlers.ofString());
        return new ObjectMapper().readTree(response.body());
    }

    @Test
    public void answersVersionFromSeedAndRefusesUnknownMethods() throws Exception {
        assertTrue(server.baseUrl().startsWith("http://127.0.0.1:"));
        JsonNode version = call("versionUpdate", "");
        assertEquals("1", version.get("status").asText());
        assertEquals("2.9.1", version.get("data").get("new_version").asText());
        // The download URL follows the server's own address, so it tracks the random port.
        assertEquals(server.address() + "/files/dxd-2.9.1.apk", version.get("data").get("url").asText());
        JsonNode unknown = call("noSuchMethod", "a=1");
        assertEquals("0", unknown.get("status").asText());
        assertTrue(unknown.get("msg").asText().contains("noSuchMethod"));
        // An unknown method gets status "0", a message naming the method, and no data field at all
        // (get returns null for a missing field).
        assertTrue(unknown.get("data") == null);
    }
}
