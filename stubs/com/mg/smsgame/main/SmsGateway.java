package com.mg.smsgame.main;

/**
 * Stand-in for the maker's SMS and billing service, which is not rebuilt. It sends nothing:
 * every message fails, and every purchase answers unpaid.
 */
public class SmsGateway {
	/** Whether purchases are paid. The game never sets it; only tests may. */
	public static boolean paid;

	/** Would send an SMS to the number; nothing is sent, so it always fails. */
	public static boolean send(String number) {
		return false;
	}

	/** Would charge the player for the item by SMS; answers whether it was paid. */
	public static boolean charge(int item) {
		return paid;
	}
}
