package com.mg.smsgame.main;

/**
 * Replacement for the maker's framework type com.mg.smsgame.main.Callback: what runs once a
 * purchase is confirmed.
 */
public abstract class Callback {
	public abstract void execute();
}
