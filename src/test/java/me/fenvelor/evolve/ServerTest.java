package me.fenvelor.evolve;

import java.io.File;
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
	void startServer() {
		server = CraftServer.start(root.toFile());
		plugin = (Evolution) server.load(new File("target/classes"));
	}

	@AfterEach
	void stopServer() {
		server.stop();
	}
}
