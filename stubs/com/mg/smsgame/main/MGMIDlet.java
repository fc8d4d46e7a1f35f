package com.mg.smsgame.main;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Replacement for the maker's framework base com.mg.smsgame.main.MGMIDlet: the one running
 * MIDlet, its display, quitting and opening web addresses.
 */
public abstract class MGMIDlet extends MIDlet {
	private static MGMIDlet instance;
	public Display display;

	protected MGMIDlet() {
		instance = this;
	}

	public static MGMIDlet getInstance() {
		return instance;
	}

	protected void startApp() {
		display = Display.getDisplay(this);
	}

	public void quit() {
		destroyApp(true);
		notifyDestroyed();
	}

	/** Asks the phone to open the address; the game keeps running. */
	public void openUrl(String url) throws ConnectionNotFoundException {
		platformRequest(url);
	}

	protected abstract void destroyApp(boolean unconditional);
}
