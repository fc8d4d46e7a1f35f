package com.mg.smsgame.main;

/**
 * Replacement for the maker's framework type com.mg.smsgame.main.CommandHandler: a command
 * listener registered with setCommandHandler.
 */
public interface CommandHandler extends CommandListener {
}
