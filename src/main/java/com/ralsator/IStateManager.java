package com.ralsator;

public interface IStateManager {
	/** Leaves the current state and enters the state with this ID. */
	void managerState(int id);
}
