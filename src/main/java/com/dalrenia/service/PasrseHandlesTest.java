/*
 * Manual entry point that runs getResultInfo on one fixed local file and prints the stack trace of
 * any exception.
 */
package com.dalrenia.service;

import java.io.File;

public class PasrseHandlesTest {
	public static void main(String args[]) {
		try {
			PasrseHandlers.getResultInfo(new File(
					"D:/LsRemoteScan.xml"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
