package com.mg.smsgame.main;

/**
 * Replacement for the maker's framework type com.mg.smsgame.main.CommandListener: told when one
 * of a screen's soft-key commands fires (index is always 0).
 */
public interface CommandListener {
	void onCommand(int index, int commandId);
}
