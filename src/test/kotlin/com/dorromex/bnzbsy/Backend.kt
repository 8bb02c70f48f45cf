package com.dorromex.bnzbsy

import java.io.File
import java.net.InetSocketAddress
import java.net.Socket

/** Starts the backend stand-in (stubs/server) once per test JVM, unless one already listens. */
object Backend {
    @Synchronized
    fun ensureStarted() {
        // Any listener on port 443 counts, so a server started by an earlier test class is reused.
        if (listening()) return
        val build = System.getProperty("backend.dir", "target")
        val process = ProcessBuilder("java", "-cp", "$build/server-classes", "server.Server",
                "stubs/server/data.json", "$build/tls/server.p12")
                .redirectErrorStream(true).redirectOutput(File("$build/server.log")).start()
        // The process is killed when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val until = System.currentTimeMillis() + 20000
        while (!listening()) {
            // Fails if the process dies or 20 s pass. The message points to the log that holds its
            // output.
            check(process.isAlive && System.currentTimeMillis() < until) { "backend stand-in did not start: $build/server.log" }
            Thread.sleep(100)
        }
    }

    private fun listening() = try {
        // Each probe gives up after 500 ms. Any failure counts as not listening.
        Socket().use { it.connect(InetSocketAddress("127.0.0.1", 443), 500) }
        true
    } catch (e: Exception) {
        false
    }
}
