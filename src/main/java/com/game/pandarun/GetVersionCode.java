/*
 * Prints a fixed version string to standard output and exits.
 */
package com.game.pandarun;

/**
 * 输出当前的版本号
 */

public class GetVersionCode {

	public static void main(String[] args) {
		System.out.println("1.2.20");	
	}

}
