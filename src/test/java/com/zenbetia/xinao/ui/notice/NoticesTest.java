package com.zenbetia.xinao.ui.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.Workbench;
import com.zenbetia.xinao.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** C6: 通知公告 lists the company's notices from the store; a tapped notice shows its text. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class NoticesTest {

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
	public void readsANotice() {
		MainActivity main = AppHarness.signIn(server);
		NoticesActivity notices = Workbench.open(main, "通知公告", NoticesActivity.class);
		ListView list = notices.findViewById(R.id.lv_records);
		AppHarness.idleUntil(() -> list.getAdapter().getCount() == 2, 10000); // and the footer of more
		shadowOf(list).populateItems();
		assertNull("another company's notice", AppHarness.findText(list, "城西燃气年度质量通报"));

		list.performItemClick(list.getChildAt(0), 0, 0);
		NoticeDetailActivity detail = AppHarness.followTo(notices, NoticeDetailActivity.class).get();
		assertEquals("关于开展冬季燃气管道安全检查的通知", ((TextView) detail.findViewById(com.tallalix.zxing.R.id.tv_title)).getText().toString());
		assertEquals("<p>各项目部：请于12月20日前完成在建管线的冬季安全自查。</p>",
				shadowOf((android.webkit.WebView) detail.findViewById(R.id.wv_notice)).getLastLoadDataWithBaseURL().data);
	}
}
