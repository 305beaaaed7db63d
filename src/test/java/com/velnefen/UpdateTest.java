/*
 * Robolectric tests of the client update. The client's file list is checked against the server,
 * and an offered update is downloaded and verified by MD5. A download with a wrong MD5 is deleted,
 * and bad arguments or an unreachable server give errors. Hashes of the files under
 * stubs/server/update, read relative to the working directory, stand for what the client holds.
 */
package com.velnefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.jaltanex.api.API;
import com.jaltanex.api.modules.loginAndReg.beans.UpdateResource;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The update check and the download. */
public class UpdateTest extends AppTestBase {

	private static String md5(File file) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
		// Formatting a positive BigInteger with %032x keeps leading zeros, giving 32 lowercase hex
		// digits.
		return String.format("%032x", new BigInteger(1, digest));
	}

	/** The client's files as the server holds them, the first with another MD5 when stale. */
	private static ArrayList<UpdateResource> clientFiles(boolean firstStale) throws Exception {
		ArrayList<UpdateResource> files = new ArrayList<UpdateResource>();
		for (String name : new String[] { "res_001.txt", "res_002.txt" }) {
			UpdateResource resource = new UpdateResource();
			resource.fileName = name;
			// files is empty only for the first name, so only res_001.txt gets "0", which never
			// equals a 32-digit hash.
			resource.MD5 = files.isEmpty() && firstStale ? "0" : md5(new File("stubs/server/update", name));
			files.add(resource);
		}
		return files;
	}

	private static AlertDialog updateDialog(Runnable check) throws Exception {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		check.run();
		// Waits for a dialog other than the one already there, so a dialog left from an earlier
		// step is not returned.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void newFilesAreOfferedAndDownloaded() throws Exception {
		U3DMainActivity main = loggedIn("updater1");
		AlertDialog dialog = updateDialog(() -> click(main, "检查更新"));
		assertEquals("有新的版本，是否现在更新？", org.robolectric.Shadows.shadowOf(dialog).getMessage());
		// A successful check also shows this toast while the offer is open.
		waitFor(() -> "检测成功".equals(ShadowToast.getTextOfLatestToast()));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "更新完成".equals(ShadowToast.getTextOfLatestToast()));
		File file = new File(main.getFilesDir(), "res_001.txt");
		assertEquals(md5(new File("stubs/server/update/res_001.txt")), md5(file));
		// The Unity progress message must give the file's length for both numbers once the
		// download is done.
		assertTrue(unityGot("DownLoadFile: " + file.length() + "," + file.length()));
		ArrayList<UpdateResource> stale = clientFiles(true);
		// With a stale list the update is offered again. Declining it closes the game.
		updateDialog(() -> API.updateClientVersion("1.0", stale, "md5")).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> main.isFinishing());
	}

	@Test
	public void matchingFilesAreUpToDate() throws Exception {
		loggedIn("updater2");
		API.updateClientVersion("1.0", clientFiles(false), "md5");
		// When every MD5 matches, no dialog comes. Unity gets the success message with version
		// 1.0.
		waitFor(() -> unityGot("CheckVersionComp: 检测成功1.0"));
		assertEquals("检测成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aMismatchedDownloadIsDeleted() throws Exception {
		U3DMainActivity main = launch();
		main.updateURL = "http://sdk.platform.example/sdkbus/client/update/res_002.txt";
		// "0" can never match, so the downloaded file fails the check and must be removed. No
		// login is needed for this path.
		main.md5 = "0";
		main.UpdateNewVersion();
		waitFor(() -> "更新文件校验失败，请重新更新".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(new File(main.getFilesDir(), "res_002.txt").exists());
	}

	@Test
	public void badArgumentsOrNoServerAreErrors() throws Exception {
		loggedIn("updater3");
		API.updateClientVersion("", clientFiles(false), "md5");
		// No wait here: an empty version is rejected before any request is made.
		assertTrue(unityGot("CheckVersionError: args is wrong!"));
		server.refuse("sdk.platform.example", "203.0.113.10");
		API.updateClientVersion("1.0", clientFiles(false), "md5");
		waitFor(() -> unityGot("CheckVersionError: Failed to check new version,net exception!"));
		// refuse() with no hosts lets requests through again, so the statistics events 500 to 502
		// can reach the server.
		server.refuse();
		waitFor(() -> events().containsAll(Arrays.asList("500", "501", "502")));
	}
}
