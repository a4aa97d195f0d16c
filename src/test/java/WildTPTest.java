/*
 * Drives the WildTP plug-in through the stub server and checks what it prints. Each test may write
 * a config.yml into the plug-in's data folder, then starts a server that loads the plug-in from
 * target/classes for player Steve with the given permissions. It then feeds command or move lines,
 * advancing the scheduler a set number of ticks, and captures everything printed. start and stop
 * swap System.out for a buffer and back. stop also deletes the written config, so one test's
 * settings never carry into the next.
 */
import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.*;

public class WildTPTest {
	private final File config = new File("target/WildTP/config.yml");
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream stdout = System.out;
	private Server server;

	private void start(String settings, String... permissions) throws Exception {
		// Calling stop first lets a test start a second server: System.out is restored and the old
		// config is deleted before the new settings are written.
		stop();
		if(settings != null) {
			config.getParentFile().mkdirs();
			Files.write(config.toPath(), settings.getBytes());
		}
		// Autoflush is on so each println reaches the buffer before run reads it.
		System.setOut(new PrintStream(out, true));
		server = new Server();
		server.start(new File("target/classes"), permissions);
	}

	@After
	public void stop() {
		System.setOut(stdout);
		config.delete();
		config.getParentFile().delete();
	}

	// A line as the start reads it, then ticks
	private String run(String line, int ticks) throws Exception {
		// Clearing the buffer makes the result hold only this line's output and whatever the
		// ticked tasks printed.
		out.reset();
		server.handle(line);
		for(int i = 0; i < ticks; i++) {
			// Each tick runs every scheduled task whose due tick has been reached, so a delayed
			// teleport only prints once enough ticks pass.
			server.getScheduler().tick();
		}
		return out.toString();
	}

	@Test
	public void wildAtOnceFillsTheTemplateEachTime() throws Exception {
		start("teleport-delay: 0\nminimum-x: 30\nmaximum-x: 30\nminimum-z: 0\nmaximum-z: 0\nteleported-message: '&a%blocksaway% %world%'", "wildtp.wild");
		assertEquals("Steve is at world 30.0 65.0 0.0\nSteve: \u00a7a30 world\n", run("/wild", 0));
		assertTrue(run("/wild", 0).endsWith(": \u00a7a1 world\n"));
	}

	@Test
	public void wildAfterTheDelayPassesOverWater() throws Exception {
		start("minimum-x: -100\nmaximum-x: 1", "wildtp.wild");
		assertTrue(run("/wild", 99).endsWith("Teleporting soon, do not move!\n"));
		assertTrue(run("move 0 65 0", 1).matches("(?s)Steve is at world \\d\\S* 65.0 .*"));
	}

	@Test
	public void aMoveOutOfTheBandCancelsEvenAfterASecondWild() throws Exception {
		start(null, "wildtp.wild");
		run("/wild", 0);
		run("/wild", 0);
		assertEquals("", run("move 1 65 0", 0));
		assertTrue(run("move 5 65 0", 200).endsWith("Teleport canceled.\n"));
	}

	@Test(timeout = 9000)
	public void worldRule() throws Exception {
		start("teleport-delay: 0\nenabled: true\nteleport-world: world_the_end\nteleported-message: '%world%'", "wildtp.wild");
		assertTrue(run("/wild", 0).matches("Steve is at world_the_end \\S+ 1.0 .*\nSteve: world_the_end\n"));
		start("teleport-delay: 0\ncommand-worlds: nowhere", "wildtp.wild");
		assertFalse(run("/wild", 0).contains("is at"));
	}

	@Test
	public void enableSavesTheConfigAndInfoTellsTheVersion() throws Exception {
		start(null, "wildtp.wild");
		// Equal lengths show the bundled config was copied unchanged, since start(null) writes no
		// file and stop removed any earlier one.
		assertEquals(new File("target/classes/config.yml").length(), config.length());
		assertTrue(run("/wild info", 0).endsWith("PluginDev \u00a76- Version \u00a791.0\n"));
	}

	@Test
	public void reloadNeedsItsPermissionAndAppliesTheSettings() throws Exception {
		start(null, "wildtp.wild", "wildtp.reload");
		// The saved file now holds only this key, but reloadConfig lays it over the bundled
		// values, so the other settings keep their defaults.
		Files.write(config.toPath(), "teleport-delay: 0".getBytes());
		assertTrue(run("/wild reload", 0).endsWith("Config reloaded.\n"));
		assertTrue(run("/wild", 0).startsWith("Steve is at"));
		start(null, "wildtp.wild");
		assertTrue(run("/wild reload", 0).contains("No permission"));
	}

	@Test
	public void refusalsAndBypass() throws Exception {
		start(null, "wildtp.wild", "wildtp.bypass");
		assertTrue(run("/wild", 0).startsWith("Steve is at"));
		// With no permissions, Steve lacks both wildtp.wild and wildtp.bypass.
		start(null);
		assertTrue(run("/wild", 0).contains("No permission"));
		// Without a leading slash the line comes from the console sender, which prints without the
		// "Steve: " prefix.
		assertEquals("[WildTP] You can only send commands from in-game!\n", run("wild", 0));
	}
}
