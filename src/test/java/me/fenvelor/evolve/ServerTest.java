package me.fenvelor.evolve;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.craftbukkit.v1_10_R1.CraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in server with the plug-in built in target/classes, as the start does with the jar. */
public abstract class ServerTest {

	@TempDir
	Path root;

	protected CraftServer server;
	protected Evolution plugin;

	@BeforeEach
	void startServer() throws IOException {
		// Storage stays off unless a test asks for it: no database answers on port 1.
		Path data = Files.createDirectories(root.resolve("plugins/Evolution"));
		Files.writeString(data.resolve("config.yml"), "storage:\n  port: " + storagePort() + "\n");
		server = CraftServer.start(root.toFile());
		plugin = (Evolution) server.load(new File("target/classes"));
	}

	protected int storagePort() {
		return 1;
	}

	@AfterEach
	void stopServer() {
		server.stop();
	}
}
