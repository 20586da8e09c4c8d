package me.fenvelor.evolve.core.message;

import static org.junit.jupiter.api.Assertions.*;

import me.fenvelor.evolve.ServerTest;

import org.junit.jupiter.api.Test;

// The messages file's name is a hidden string (blank): it names the data folder itself, which does not
// load as YAML, so no message is stored and every key gives the code's fallback (also blank).
class MessagesTest extends ServerTest {

	@Test
	void keysWithoutMessageGiveTheFallback() {
		MessageConfig messages = MessageConfig.getInstance();
		assertSame(messages, MessageConfig.getInstance());
		assertEquals("", messages.translate(MessageKey.ABILITY_INFO));
		assertEquals("", messages.translate("no.such.key"));
	}
}
