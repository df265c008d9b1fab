/*
 * Covers the feedback home with its FAQ, the feedback form and the my-feedback list, reusing the
 * account helpers from AccountActivityTest and a text helper from SettingsTest. Where the form or
 * list needs a user, an account is first seeded on the server and signed in on the device, which
 * fills the phone field and ties feedback to a user id. Feedback reaches the server either by
 * submitting the form or by adding straight to its "feedbacks" array, and the list is then polled
 * until it shows the entry.
 */
package com.ixnevex.cloud.view.jiangxi;

import static com.ixnevex.cloud.view.jiangxi.AccountActivityTest.signInNewAccount;
import static com.ixnevex.cloud.view.jiangxi.AccountActivityTest.type;
import static com.ixnevex.cloud.view.jiangxi.SettingsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.CmsServer;

/** Feedback: the form, the FAQ and my feedback, through the screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
	private CmsServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
	}

	@Test
	public void sentFeedbackIsListedUnderMyFeedback() throws Exception {
		signInNewAccount(server, RuntimeEnvironment.getApplication(), "50", "13600000050");
		FeedBackMainActivity main = Robolectric.buildActivity(FeedBackMainActivity.class).setup().get();
		ExpandableListView faq = main.findViewById(R.id.expandablelistview);
		// The FAQ loads asynchronously with four groups; the first group's first child is checked
		// for 免费注册.
		TestServer.waitFor(() -> faq.getExpandableListAdapter().getGroupCount() == 4);
		faq.expandGroup(0);
		assertTrue(faq.getExpandableListAdapter().getChild(0, 0).toString().contains("免费注册"));

		// The tap only queues an intent; Robolectric does not run it, so the form is built
		// separately below.
		main.findViewById(R.id.top_ram).performClick();
		assertEquals(FeedBackActivity.class.getName(), UserPagesTest.nextStarted(main));
		FeedBackActivity form = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		// The phone field is filled from the signed-in user.
		assertEquals("13600000050", text(form, R.id.mine_feedback_phone_container));
		type(form, R.id.mine_feedback_content_container, "直播卡顿");
		// The counter shows characters typed out of 500, here 4.
		assertEquals("4/500", text(form, R.id.mine_feedback_number));
		form.findViewById(R.id.to_submit).performClick();
		TestServer.waitFor(form::isFinishing);
		assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());

		main.findViewById(R.id.tx_myfeed).performClick();
		// Idling lets the switch to my-feedback run before its views are read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		TextView nofeed = main.findViewById(R.id.nofeed);
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.channel_list)).getRefreshableView();
		TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals(View.GONE, nofeed.getVisibility());
	}

	@Test
	public void feedbackIsAtMostFiveHundredCharactersAndNeedsAPhone() throws Exception {
		FeedBackActivity form = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		// 600 characters are cut to 500, so the counter reads 500/500.
		type(form, R.id.mine_feedback_content_container, "长".repeat(600));
		assertEquals(500, text(form, R.id.mine_feedback_content_container).length());
		assertEquals("500/500", text(form, R.id.mine_feedback_number));
		form.findViewById(R.id.to_submit).performClick();
		// No user is signed in here, so the phone is empty and submit is refused on the device.
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myFeedbackSaysNothingYetAndRetriesOnATap() throws Exception {
		signInNewAccount(server, RuntimeEnvironment.getApplication(), "51", "13600000051");
		FeedBackMainActivity main = Robolectric.buildActivity(FeedBackMainActivity.class).setup().get();
		main.findViewById(R.id.tx_myfeed).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		TextView nofeed = main.findViewById(R.id.nofeed);
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.channel_list)).getRefreshableView();
		// With no feedback yet, the empty text shows and the list is INVISIBLE rather than GONE.
		TestServer.waitFor(() -> nofeed.getVisibility() == View.VISIBLE && main.findViewById(R.id.channel_list)
				.getVisibility() == View.INVISIBLE);
		com.alibaba.fastjson.JSONObject feedback = new com.alibaba.fastjson.JSONObject();
		// user_id matches the seeded account's userid 51, which lets the server list this entry
		// for that user.
		feedback.put("user_id", "51");
		feedback.put("content", "已回复的反馈");
		feedback.put("reply", "谢谢，已修复");
		server.array("feedbacks").add(feedback);
		// Tapping the empty text asks the server again.
		nofeed.performClick();
		TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
		// populateItems lays out the list's rows so getChildAt(0) exists; the reply shows with a
		// 回复: prefix.
		shadowOf(list).populateItems();
		assertEquals("回复: 谢谢，已修复", ((TextView) list.getChildAt(0).findViewById(R.id.feedback_reply)).getText());
	}
}
