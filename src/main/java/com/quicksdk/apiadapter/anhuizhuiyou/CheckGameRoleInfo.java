package com.quicksdk.apiadapter.anhuizhuiyou;

import com.quicksdk.entity.GameRoleInfo;

/**
 * Keeps the last role the game handed in, with a role report or a payment.
 */
public class CheckGameRoleInfo {

	private static GameRoleInfo gameRoleInfo;

	public static void setGameRoleInfo(GameRoleInfo roleInfo) {
		// Each call replaces the previous role. Passing null clears it.
		gameRoleInfo = roleInfo;
	}
}
