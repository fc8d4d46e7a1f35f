package com.mg.smsgame.main;

/**
 * Replacement for the maker's framework type com.mg.smsgame.main.GameListener: told when a
 * command of a screen or dialog fires (group is always 0).
 */
public interface GameListener {
	void handleCommand(int group, int commandId);
}
