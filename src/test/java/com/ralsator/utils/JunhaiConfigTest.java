/*
 * Checks that a known channel id maps to its fixed prefix and an unknown one to "jh", the id and
 * "_".
 */
package com.ralsator.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JunhaiConfigTest {
	@Test
	public void knownAndUnknownChannels() {
		assertEquals("xm_", JunhaiConfig.getShortName("14"));
		assertEquals("jh999_", JunhaiConfig.getShortName("999"));
	}
}
