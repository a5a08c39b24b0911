package com.zenbetia.xinao;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start in its host (Robolectric): the stand-in server, then MainApplication and the
 * launcher activity of the manifest, signing in with the account of the server's data file. Writes
 * the screen it reaches to target/start-screen.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		StubServer server = AppHarness.startServer();
		try {
			MainActivity main = AppHarness.signIn(server);
			AppHarness.idleFor(1000);
			View screen = main.getWindow().getDecorView();
			Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(shot);
			canvas.drawColor(Color.WHITE);
			screen.draw(canvas);
			File png = new File("target/start-screen.png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				shot.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Signed in as " + AppHarness.USER + "; screen written to " + png.getAbsolutePath());
		} finally {
			AppHarness.closeAll();
			server.stop();
		}
	}
}
