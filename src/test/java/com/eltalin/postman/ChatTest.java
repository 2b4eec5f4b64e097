/*
 * Tests the rider app's chat screens through Robolectric. The routes are: from an order's detail
 * page into the TIM chat, from the conversation list on the Mine tab, from a notification for a
 * message in a chat that is not open, and through the hyphenate message list into its chat. Each
 * test starts from openHome. It then reaches every later screen by taking the intent the app
 * started and building that activity from it. Peers and texts end in System.nanoTime so that rows
 * left by another test can't match.
 */
package com.eltalin.postman;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.eltalin.bdsh.postman.activity.HXMessageActivity;
import com.eltalin.paiyidaps.R;
import com.eltalin.postman.activity.MainActivityV2;
import com.eltalin.postman.activity.OrderDetailActivityV2;
import com.eltalin.postman.activity.chat.TXChatActicity;
import com.eltalin.postman.activity.chat.TXMessageActivity;
import com.eltalin.postman.fragment.OverOrderListFragment;
import com.eltalin.test.ServerTest;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Chat: the TIM chat from an order, the conversation list, the new-message notification, and the
 * hyphenate list and chat. The IM stand-ins keep their store for the whole run, so every test
 * talks to users and sends texts of its own.
 */
public class ChatTest extends ServerTest {

	@Before
	public void chatOn() {
		// Runs before every test, so each one begins with hasHXChart at "1" in the server's mobile
		// settings.
		state.mobileSettings.put("hasHXChart", "1");
	}

	@Test
	public void chatFromAnOrderShowsTheCustomerAndKeepsASentMessage() throws Exception {
		MainActivityV2 home = openHome();
		// After the processed tab is chosen, OverOrderListFragment sits second in the fragment
		// manager's list, which is why index 1 is taken and checked.
		home.findViewById(R.id.rb_prpcessed).performClick();
		Fragment orders = home.getSupportFragmentManager().getFragments().get(1);
		assertTrue(orders instanceof OverOrderListFragment);
		// Tapping the order's row starts the detail screen; nextStarted hands back that intent and
		// a real activity is built from it.
		tapRow(orders, "D1012");
		Intent toDetail = nextStarted(home);
		final Activity detail = Robolectric.buildActivity(OrderDetailActivityV2.class, toDetail).setup().get();
		// The detail arrives from the server after setup, so the test polls until the customer's
		// name shows before it taps the chat entry.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return screenText(detail).contains("沈先生");
			}
		});
		detail.findViewById(R.id.tv_hx_chart_user).performClick();
		// The static CURRENT_CHATUSER must be the customer's phone number carried by order D1012.
		TXChatActicity chat = Robolectric.buildActivity(TXChatActicity.class, nextStarted(detail)).setup().get();
		assertEquals("13900000022", TXChatActicity.CURRENT_CHATUSER);
		assertTrue(screenText(chat).startsWith("沈先生"));

		// Sending is only tried once the IM manager reports the rider as its logged-in user.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return RIDER.equals(TIMManager.getInstance().getLoginUser()); // IM login at login time
			}
		});
		String text = "到楼下了 " + System.nanoTime();
		send(chat, text);
		// A sent message shows as "user: text", and the input box is emptied after the send.
		assertTrue(screenText(chat).contains(RIDER + ": " + text));
		assertEquals("", chatInput(chat).getText().toString());

		// the conversation keeps it: the chat opened again shows it
		detail.findViewById(R.id.tv_hx_chart_user).performClick();
		Activity again = Robolectric.buildActivity(TXChatActicity.class, nextStarted(detail)).setup().get();
		assertTrue(screenText(again).contains(RIDER + ": " + text));
	}

	@Test
	public void conversationListOpensThatChat() throws Exception {
		MainActivityV2 home = openHome();
		String peer = "c" + System.nanoTime();
		// Delivers an incoming message from the new peer, so the conversation list gets a row
		// "peer: text" that the helper finds by that exact text.
		TUIKit.deliverNewMessage(peer, "还有多久到");
		TXChatActicity chat = openFromConversationList(home, peer + ": 还有多久到");
		assertEquals(peer, TXChatActicity.CURRENT_CHATUSER);
		assertTrue(screenText(chat).contains(peer + ": 还有多久到"));
	}

	@Test
	public void messageForAnotherChatIsNotifiedAndItsTapOpensThatChat() throws Exception {
		MainActivityV2 home = openHome();
		String open = "o" + System.nanoTime();
		String other = "n" + System.nanoTime();
		// The first message puts the open peer in the conversation list so its chat can be opened.
		// Cancelling every notification afterwards makes the count below see only the next two
		// messages.
		TUIKit.deliverNewMessage(open, "在吗");
		idleFor(100);
		openFromConversationList(home, open + ": 在吗");
		notifications().cancelAll();

		TUIKit.deliverNewMessage(open, "到了吗");
		TUIKit.deliverNewMessage(other, "我的外卖到哪了");
		idleFor(100);
		// The open chat's message raises no notification, so exactly one is shown, titled with the
		// other peer.
		List<Notification> shown = Shadows.shadowOf(notifications()).getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals(other, Shadows.shadowOf(shown.get(0)).getContentTitle().toString());

		// the tap: Android sends the notification's broadcast (the stand-in's listeners of earlier
		// tests' applications share its PendingIntent, so its intent is sent from this one)
		RuntimeEnvironment.getApplication().sendBroadcast(Shadows.shadowOf(shown.get(0).contentIntent).getSavedIntent());
		idleFor(100);
		Intent toChat;
		do {
			// The broadcast starts the chat through the application, so the application's queue of
			// started activities is read, skipping entries until one for TXChatActicity.
			toChat = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		} while (!toChat.getComponent().getClassName().equals(TXChatActicity.class.getName()));
		TXChatActicity chat = Robolectric.buildActivity(TXChatActicity.class, toChat).setup().get();
		assertEquals(other, TXChatActicity.CURRENT_CHATUSER);
		assertTrue(screenText(chat).contains(other + ": 我的外卖到哪了"));
	}

	@Test
	public void hyphenateListOpensTheChatAndARepliesGoesToThatUser() throws Exception {
		openHome();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The hyphenate client's user is the rider's number with a "p" in front; the list
				// is only read after that login.
				return "p13800000001".equals(EMClient.getInstance().getCurrentUser());
			}
		});
		String user = "h" + System.nanoTime();
		// A message from a fresh user to that account gives the message list a new row at the top.
		EMClient.getInstance().chatManager().deliverMessage(new EMMessage(user, "p13800000001", "请放门口"));
		idleFor(100);
		// only the unreachable V1 "Mine" page opens this list
		Activity messages = Robolectric.buildActivity(HXMessageActivity.class).setup().get();
		ListView list = (ListView) messages.findViewById(R.id.lv_message);
		// The adapter builds row 0 directly, so no layout pass is needed to read its text or click
		// it.
		View row = list.getAdapter().getView(0, null, list);
		assertTrue(viewText(row).contains(user));
		assertTrue(viewText(row).contains("请放门口"));
		row.findViewById(R.id.rl_message).performClick();

		Activity chat = Robolectric.buildActivity(com.common.chat.ChatActivity.class, nextStarted(messages)).setup().get();
		assertTrue(screenText(chat).contains("请放门口"));
		((EditText) chat.findViewById(R.id.et_hx_chat_input)).setText("好的");
		chat.findViewById(R.id.btn_hx_chat_send).performClick();
		idleFor(100);
		List<EMMessage> sent = EMClient.getInstance().chatManager().getSentMessages();
		// The last sent message is the reply just made, and it must go back to the user who wrote.
		EMMessage last = sent.get(sent.size() - 1);
		assertEquals(user, last.getTo());
		assertEquals("好的", last.getText());
		assertTrue(screenText(chat).contains("好的"));
	}

	// ---- helpers

	/** Mine tab, "My messages", then the row showing rowText; returns the chat it opens. */
	private static TXChatActicity openFromConversationList(MainActivityV2 home, String rowText) {
		home.findViewById(R.id.rb_mine).performClick();
		home.findViewById(R.id.rl_message).performClick();
		// Each hop builds the activity from the intent the previous screen started: home, then the
		// conversation list, then the chat.
		Activity conversations = Robolectric.buildActivity(TXMessageActivity.class, nextStarted(home)).setup().get();
		viewWithText(conversations.getWindow().getDecorView(), rowText).performClick();
		return Robolectric.buildActivity(TXChatActicity.class, nextStarted(conversations)).setup().get();
	}

	private static NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private static EditText chatInput(Activity chat) {
		// The chat's input and send button are found by content description rather than by id, by
		// walking the whole view tree.
		return (EditText) viewWithDescription(chat.getWindow().getDecorView(), "chat_input");
	}

	private static void send(Activity chat, String text) {
		chatInput(chat).setText(text);
		viewWithDescription(chat.getWindow().getDecorView(), "chat_send").performClick();
		// Lets the looper run so the send is handled before the caller checks the screen.
		idleFor(100);
	}

	/**
	 * Depth-first search: the view itself first, then each child in order, and the first match
	 * wins; null means none. String.valueOf turns a missing description into "null", so a view
	 * with no description only matches the literal "null".
	 */
	private static View viewWithDescription(View v, String description) {
		if (description.equals(String.valueOf(v.getContentDescription()))) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = viewWithDescription(((ViewGroup) v).getChildAt(i), description);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
