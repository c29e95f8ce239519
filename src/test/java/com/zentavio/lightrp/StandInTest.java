package com.zentavio.lightrp;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.Material;
import org.bukkit.StandInServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Each test starts the stand-in server with the built plugin jar on a fresh data folder, acts through
 * its console and reads what it printed or stored.
 */
abstract class StandInTest {
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	StandInServer server;

	@BeforeEach
	void start() throws IOException {
		Path plugins = Path.of("plugins");
		if (Files.exists(plugins)) {
			try (Stream<Path> files = Files.walk(plugins)) {
				files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
		server = new StandInServer(new File(System.getProperty("lightrp.jar")), new PrintStream(bytes, true, StandardCharsets.UTF_8));
		server.getServer().enable();
	}

	@AfterEach
	void stop() {
		server.getServer().disable();
	}

	/** Performs the actions and returns what was printed meanwhile. */
	String run(String... actions) {
		int start = bytes.size();
		for (String a : actions) server.perform(a);
		return bytes.toString(StandardCharsets.UTF_8).substring(start);
	}

	/** Everything printed since the start. */
	String all() {
		return bytes.toString(StandardCharsets.UTF_8);
	}

	Material block(int x, int y, int z) {
		return server.getServer().getWorld("world").getType(x, y, z);
	}

	static void has(String out, String... lines) {
		for (String l : lines) assertTrue(out.contains(l), "missing <" + l + "> in:\n" + out);
	}

	static void lacks(String out, String... lines) {
		for (String l : lines) assertFalse(out.contains(l), "unexpected <" + l + "> in:\n" + out);
	}

	/** The first column of the first row of a query on the plugin's database, or null. */
	static String query(String sql) throws SQLException {
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:plugins/LightRP/LightRP.db"); ResultSet rs = c.createStatement().executeQuery(sql)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}
}
