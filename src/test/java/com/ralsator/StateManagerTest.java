/*
 * Checks StateManager against a proxy game that records each Handler passed to
 * notifyEnterGameAppState. Entering the app state twice must give two different handlers. Work
 * posted to the first handler must never run, so the old state exits before the new one enters.
 * Ids at GameStateIDMax or below zero must cause no new entry.
 */
package com.ralsator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StateManagerTest {
	@Test
	public void oldStateExitsBeforeTheNewOneAndOutOfRangeIdsAreIgnored() {
		final List<Handler> handlers = new ArrayList<Handler>();
		IGame.IRalsator game = (IGame.IRalsator) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { IGame.IRalsator.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						if (method.getName().equals("notifyEnterGameAppState")) {
							handlers.add((Handler) args[0]);
						}
						// Every other interface method returns null.
						return null;
					}
				});
		StateManager manager = new StateManager(5, game);
		manager.managerState(IGame.GameAppStateID);
		final List<String> ran = new ArrayList<String>();
		// Posted before re-entering; if the old state's handler kept its queue when that state
		// exited, the idle below would run this.
		handlers.get(0).post(new Runnable() {
			public void run() {
				ran.add("first");
			}
		});
		manager.managerState(IGame.GameAppStateID);
		manager.managerState(IGame.GameStateIDMax);
		manager.managerState(-1);
		// Drains the main looper, so any post that survived would run here.
		shadowOf(Looper.getMainLooper()).idle();
		// Two entries, not four: the out-of-range ids never reached notifyEnterGameAppState.
		assertEquals(2, handlers.size());
		assertNotSame(handlers.get(0), handlers.get(1));
		assertEquals(0, ran.size());
	}
}
