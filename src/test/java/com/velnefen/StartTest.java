package com.velnefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import org.junit.Test;

/**
 * The start: U3DMainActivity comes up as the launcher would start it, the game's scene reports
 * ready (UnityInitOk), and the run prints what reached Unity and the buttons on screen.
 */
public class StartTest extends AppTestBase {

	@Test
	public void start() throws Exception {
		U3DMainActivity main = launch();
		main.UnityInitOk();
		waitFor(() -> events().contains("50") && events().contains("100"));
		StringBuilder buttons = new StringBuilder();
		for (int id : new int[] { R.id.login, R.id.relogin, R.id.gameCenter, R.id.pay, R.id.clientUpdate }) {
			Button button = main.findViewById(id);
			assertEquals(View.VISIBLE, button.getVisibility());
			buttons.append('[').append(button.getText()).append("] ");
		}
		System.out.println("On screen: " + buttons);
		System.out.println("Reached Unity: " + unity());
		System.out.println("Statistics at the server: " + events());
		assertTrue(unity().contains("InitListenerComp: init success"));
		assertEquals("1001", server.requests("logger").get(0).get("channel"));
	}
}
