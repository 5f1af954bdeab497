/*
 * A start-up step; enter on arrival, exit on leaving.
 */
package com.ralsator;

public interface IGActivityState {
	void enter();

	void exit();
}
