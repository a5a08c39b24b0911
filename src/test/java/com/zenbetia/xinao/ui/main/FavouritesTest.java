package com.zenbetia.xinao.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** B6: editing 常用应用 (add, remove, reorder) saves them; home and workbench show the stored set after a restart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class FavouritesTest {

	private StubServer server;

	@Before
	public void startServer() throws Exception {
		server = AppHarness.startServer();
	}

	@After
	public void stop() {
		AppHarness.closeAll();
		server.stop();
	}

	@Test
	public void editedFavouritesAreStored() {
		MainActivity main = AppHarness.signIn(server);
		AppHarness.tap(AppHarness.findText(main.getWindow().getDecorView(), "工作台"));
		RecyclerView top = main.findViewById(R.id.top_recycle);
		RecyclerView all = main.findViewById(R.id.recycler_all);
		AppHarness.idleUntil(() -> top.getChildCount() == 2 && AppHarness.findText(all, "通知公告") != null, 10000);

		AppHarness.tap(main.findViewById(R.id.tv_edit));
		item(all, "通知公告").findViewById(R.id.menuadd).performClick();
		AppHarness.idleFor(100);
		item(top, "项目管理").findViewById(R.id.menudelete).performClick();
		AppHarness.idleFor(100);
		((ItemTouchHelperAdapter) top.getAdapter()).onItemMove(top.getChildViewHolder(top.getChildAt(0)), 0, 1);
		AppHarness.tap(main.findViewById(R.id.tv_edit));
		AppHarness.idleUntil(() -> server.store().find("myMenus", "userId", "10001").getAsJsonArray("menuIds").size() == 2, 10000);
		assertEquals("[\"m058\",\"m015\"]", server.store().find("myMenus", "userId", "10001").get("menuIds").toString());

		AppHarness.closeAll();
		MainActivity again = AppHarness.signIn(server);
		RecyclerView home = again.findViewById(R.id.recycle1);
		AppHarness.idleUntil(() -> home.getChildCount() == 3, 10000);
		assertNotNull(AppHarness.findText(home.getChildAt(0), "通知公告"));
		assertNull(AppHarness.findText(home, "项目管理"));
	}

	private static View item(RecyclerView list, String name) {
		View v = AppHarness.findText(list, name);
		while (!(v.getParent() instanceof RecyclerView)) {
			v = (View) v.getParent();
		}
		return v;
	}
}
