/*
 * Keeps the connection settings and, after connect, holds one JDBC connection to a MariaDB server,
 * which query and getConnection hand out until close.
 */
package me.fenvelor.evolve.core;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The storage of the player stats: a MariaDB/MySQL database reached through JDBC. Every table
 * name starts with the prefix.
 */
public class Database {

	private final String host;
	private final int port;
	private final String database;
	private final String user;
	private final String password;
	private final String prefix;

	/**
	 * Null until connect succeeds, so query needs a successful connect first.
	 */
	private Connection connection;

	public Database(String host, int port, String database, String user, String password, String prefix) {
		this.host = host;
		this.port = port;
		this.database = database;
		this.user = user;
		this.password = password;
		this.prefix = prefix;
	}

	public boolean connect() {
		try {
			connection = DriverManager.getConnection("jdbc:mariadb://" + host + ":" + port + "/" + database, user, password);
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	public void close() {
		try {
			if (connection != null)
				connection.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public ResultSet query(String sql) throws SQLException {
		// Each call opens a new Statement, and the caller owns the ResultSet and must close it.
		return connection.createStatement().executeQuery(sql);
	}

	public String getPrefix() {
		return prefix;
	}

	public Connection getConnection() {
		return connection;
	}
}
