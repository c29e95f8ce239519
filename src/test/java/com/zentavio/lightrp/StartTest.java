package com.zentavio.lightrp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StartTest {
	StandIn s;

	@BeforeEach
	void start() throws Exception {
		s = new StandIn();
	}

	@AfterEach
	void stop() {
		s.stop();
	}

	@Test
	void j01_enable() throws Exception {
		assertTrue(s.all().contains("[LightRP] LightRP enabled."), s.all());
		assertTrue(Files.exists(Path.of("plugins/LightRP/config.yml")));
		assertEquals("atms,doors,jails,players", StandIn.query("SELECT group_concat(name) FROM (SELECT name FROM sqlite_master WHERE type='table' ORDER BY name)"));
	}

	@Test
	void j04_join() throws Exception {
		String out = s.run("join alice", "inv alice", "status alice");
		assertTrue(out.contains("[broadcast] alice has arrived in town."), out);
		assertTrue(out.contains("0: STICK x1 dur 0 lvl 9004 \"Keys\""), out);
		assertTrue(out.contains("armor: LEATHER_CHESTPLATE x1 dur 0 lvl 9000 colour 190,190,190"), out);
		assertTrue(out.contains("team unemployed"), out);
		assertEquals("1000", StandIn.query("SELECT money FROM players WHERE name='alice'"));
	}
}
