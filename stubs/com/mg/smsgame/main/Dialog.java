package com.mg.smsgame.main;

/**
 * Replacement for the maker's framework type com.mg.smsgame.main.Dialog: a pop-up dialog.
 */
public interface Dialog {
}
