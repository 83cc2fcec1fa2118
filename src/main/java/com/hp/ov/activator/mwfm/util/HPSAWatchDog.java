/*
 * Keeps the activator running by invoking its start script in an endless loop, with a fixed wait
 * between runs. Each run starts the script as a child process. It copies the script's standard
 * output on the main thread and its error output on a separate daemon thread, and returns when the
 * standard output ends.
 */
package com.hp.ov.activator.mwfm.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class HPSAWatchDog {
	
	public static void main(String [] args) throws Exception {
		// The interval is in milliseconds, as Object.wait expects. If the property is missing,
		// Long.valueOf throws and the loop never starts.
		long pollingInterval = Long.valueOf(System.getProperty("WATCH_DOG_POLL_INTERVAL"));
		
		/*
		 * periodically run the start script so HPSA stays up
		 */
		Object dummy = new Object();
		String scriptLocation = System.getProperty("ACTIVATOR_START_SCRIPT_LOCATION");
		
		// Each round waits for the script's output to end before sleeping, so the interval counts
		// from the end of a run. An exception from startHPSA leaves main and ends the loop.
		while (true) {
			
			HPSAWatchDog.startHPSA( scriptLocation);
			
			try {
				// wait needs the monitor of dummy. Nothing in this class notifies it, so it
				// returns on timeout or interrupt.
				synchronized (dummy) {
					dummy.wait(pollingInterval);
				}
			} catch (InterruptedException e) {
				// ignore
			}
		}
	}

	private static void startHPSA(String ssl) throws Exception {
		// exec splits this string on whitespace, so the script location must contain no spaces.
		String command = ssl + File.separator + "activator start";
		Process activatorStart = Runtime.getRuntime().exec(command);
		// Closing stdin gives the script end-of-file instead of leaving it waiting for input.
		activatorStart.getOutputStream().close();
		// Stderr is read on its own thread so a full error pipe cannot block the child while this
		// thread reads stdout.
		drainErrors(activatorStart.getErrorStream());
		BufferedReader  bufINStream= new BufferedReader(new InputStreamReader(activatorStart.getInputStream()));
		String inputLine;
		while ((inputLine = bufINStream.readLine()) != null) {
			System.out.println(inputLine);
		}
		bufINStream.close();
		// Free the memory
		System.gc();
	}

	private static void drainErrors(final InputStream err) {
		Thread drain = new Thread() {
			public void run() {
				BufferedReader r = new BufferedReader(new InputStreamReader(err));
				try {
					String l;
					while ((l = r.readLine()) != null) {
						System.err.println(l);
					}
				} catch (IOException e) {
					// ignore
				} finally {
					try {
						r.close();
					} catch (IOException e) {
						// ignore
					}
				}
			}
		};
		// As a daemon, a drain thread never keeps the JVM alive.
		drain.setDaemon(true);
		drain.start();
	}

}
