import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.*;

public class WildTPTest {
	private final File config = new File("target/WildTP/config.yml");
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream stdout = System.out;
	private Server server;
	private Player steve;

	// Starts the plug-in from target/classes with these settings over the bundled ones.
	private void start(String settings, String... permissions) throws Exception {
		stop();
		if(settings != null) {
			config.getParentFile().mkdirs();
			Files.write(config.toPath(), settings.getBytes());
		}
		System.setOut(new PrintStream(out, true));
		server = new Server();
		steve = server.start(new File("target/classes"), permissions);
	}

	@After
	public void stop() {
		System.setOut(stdout);
		config.delete();
		config.getParentFile().delete();
	}

	// Steve's command, "move X" along the X axis or nothing, then ticks; returns what it printed.
	private String run(String line, int ticks) throws Exception {
		out.reset();
		if(line.startsWith("move ")) {
			steve.move(new Location(steve.getWorld(), Integer.parseInt(line.substring(5)), 65, 0));
		} else if(!line.isEmpty()) {
			server.dispatchCommand(steve, line);
		}
		for(int i = 0; i < ticks; i++) {
			server.getScheduler().tick();
		}
		return out.toString();
	}

	@Test
	public void wildAtOnceFillsTheTemplateEachTime() throws Exception {
		start("teleport-delay: 0\nminimum-x: 30\nmaximum-x: 30\nminimum-z: 0\nmaximum-z: 0\nteleported-message: '&a%blocksaway% %world%'", "wildtp.wild");
		assertEquals("Steve is at world 30.0 65.0 0.0\nSteve: \u00a7a30 world\n", run("wild", 0));
		assertTrue(run("wild", 0).endsWith(": \u00a7a1 world\n"));
	}

	@Test
	public void wildAfterTheDelayPassesOverWater() throws Exception {
		start("minimum-x: -100\nmaximum-x: 1", "wildtp.wild");
		assertTrue(run("wild", 99).endsWith("Teleporting soon, do not move!\n"));
		assertTrue(run("", 1).matches("(?s)Steve is at world \\d\\S* 65.0 .*"));
	}

	@Test
	public void aMoveOutOfTheBandCancelsEvenAfterASecondWild() throws Exception {
		start(null, "wildtp.wild");
		run("wild", 0);
		run("wild", 0);
		assertEquals("", run("move 1", 0));
		assertTrue(run("move 5", 200).endsWith("Teleport canceled.\n"));
	}

	@Test
	public void worldRule() throws Exception {
		start("teleport-delay: 0\nenabled: true\nteleport-world: world_nether\nteleported-message: '%world%'", "wildtp.wild");
		assertTrue(run("wild", 0).matches("Steve is at world_nether .*\nSteve: world_nether\n"));
		start("teleport-delay: 0\ncommand-worlds: nowhere", "wildtp.wild");
		assertFalse(run("wild", 0).contains("is at"));
	}

	@Test
	public void enableSavesTheConfigAndInfoTellsTheVersion() throws Exception {
		start(null, "wildtp.wild");
		assertEquals(new File("target/classes/config.yml").length(), config.length());
		assertTrue(run("wild info", 0).endsWith("PluginDev \u00a76- Version \u00a791.0\n"));
	}

	@Test
	public void reloadNeedsItsPermission() throws Exception {
		start(null, "wildtp.wild", "wildtp.reload");
		Files.write(config.toPath(), "teleport-delay: 9".getBytes());
		assertTrue(run("wild reload", 0).endsWith("Config reloaded.\n"));
		assertEquals(9, server.getPluginManager().getPlugins().get(0).getConfig().getInt("teleport-delay"));
		start(null, "wildtp.wild");
		assertTrue(run("wild reload", 0).contains("No permission"));
	}

	@Test
	public void refusalsAndBypass() throws Exception {
		start(null, "wildtp.wild", "wildtp.bypass");
		assertTrue(run("wild", 0).startsWith("Steve is at"));
		start(null);
		assertTrue(run("wild", 0).contains("No permission"));
		out.reset();
		server.dispatchCommand(new CommandSender(), "wild");
		assertEquals("[WildTP] You can only send commands from in-game!\n", out.toString());
	}
}
