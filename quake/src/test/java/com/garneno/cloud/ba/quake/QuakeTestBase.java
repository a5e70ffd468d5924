/*
 * Gives every integration test a running service, a TestRestTemplate bound to its port, a
 * JdbcTemplate on the test database, and one StandInServer that the service reaches through
 * QUAKE_STANDIN_URL.
 */
package com.garneno.cloud.ba.quake;

import java.io.IOException;
import java.nio.file.Paths;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import standin.StandInServer;

/**
 * Starts the whole service on a random port against MariaDB (database quake_test) and Redis, with the
 * stand-in server on a free port serving stubs/data/standin-data.json.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = {"QUAKE_DB_NAME=quake_test"})
public abstract class QuakeTestBase {
    // Started when the class loads, so the server runs and its port is known before Spring asks
    // for dynamic properties; one instance serves every subclass.
    protected static final StandInServer STANDIN = startStandIn();

    @Autowired
    protected TestRestTemplate rest;
    @Autowired
    protected JdbcTemplate jdbc;

    @DynamicPropertySource
    static void standInUrl(DynamicPropertyRegistry registry) {
        // The supplier is read while the context is built and points the service at the port the
        // OS chose.
        registry.add("QUAKE_STANDIN_URL", () -> "http://127.0.0.1:" + STANDIN.port());
    }

    private static StandInServer startStandIn() {
        try {
            // Port 0 asks the OS for a free port; the data path resolves against the working
            // directory's parent.
            StandInServer server = new StandInServer(0, Paths.get("..", "stubs", "data", "standin-data.json"));
            server.start();
            return server;
        } catch (IOException e) {
            // Wrapping lets the static initialiser fail class loading on a start error.
            throw new IllegalStateException(e);
        }
    }
}
