/*
 * Tests the merchant chat: the chat list, a chat opened from an order and from the list, and a
 * message reaching the dashboard. Buyer messages are made by sending through the chat client with
 * the sender overwritten, so the app receives them as incoming. Each stamp is one second later
 * than the last, which fixes which conversation counts as newest. The dashboard and backend
 * helpers are imported from other tests. The last test pauses and then destroys the dashboard,
 * checking the notification and the removal of registrations, and finally reads the app's invite
 * database.
 */
package com.briterel.nchechem.chat;

import android.app.Instrumentation;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.briterel.nchechem.BackendTestBase;
import com.briterel.nchechem.R;
import com.briterel.nchechem.activity.MainActivity;
import com.briterel.nchechem.activity.chat.ChatActivity;
import com.briterel.nchechem.activity.chat.MessageActivity;
import com.briterel.nchechem.activity.order.OrderDetailActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.DateUtils;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Date;

import static com.briterel.nchechem.dashboard.DashboardTest.main;
import static com.briterel.nchechem.dashboard.DashboardTest.shown;
import static com.briterel.nchechem.dashboard.DashboardTest.tap;
import static com.briterel.nchechem.dashboard.DashboardTest.text;
import static com.briterel.nchechem.dashboard.NoticesTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M1 the chat list, M2 chatting with a buyer, and a buyer's message reaching the dashboard. */
@Config(qualifiers = "w360dp-h1000dp")
public class ChatTest extends BackendTestBase {

    /**
     * Starts a minute in the past; each fromBuyer adds 1000 ms before stamping, so the first
     * message is 59 s old and the next 58 s.
     */
    private long time = System.currentTimeMillis() - 60000;

    /** A buyer's message to merchant 1001 (chat account sj1001), with its attributes as key, value pairs. */
    private EMMessage fromBuyer(String buyer, String nickname, String text, String... attributes) {
        EMMessage message = EMMessage.createTxtSendMessage(text, "sj1001");
        message.setFrom(buyer);
        message.setMsgTime(time += 1000);
        message.setAttribute("nickname", nickname);
        // Attributes are read in pairs; with an odd count the last key has no value, and
        // attributes[i + 1] throws.
        for (int i = 0; i < attributes.length; i += 2) {
            message.setAttribute(attributes[i], attributes[i + 1]);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        // settle lets the client's listeners and the screens they update run before anything is
        // checked.
        settle();
        return message;
    }

    /**
     * getChildAt reads views that are laid out, so only rows on screen can be read this way.
     */
    static String row(ViewGroup list, int index, int id) {
        return ((TextView) list.getChildAt(index).findViewById(id)).getText().toString();
    }

    @Test
    public void m1TheChatListShowsEachConversationAndOpensItsChat() {
        MainActivity main = main("13800000001");
        // Two messages from yh902 after one from yh901 give yh902 the newest message and two
        // unread.
        fromBuyer("yh901", "李先生", "请问年检需要带什么材料？");
        fromBuyer("yh902", "赵女士", "你好");
        EMMessage last = fromBuyer("yh902", "赵女士", "什么时候上门取车？", "ddid", "4002", "lylx", "01");

        MessageActivity center = open(MessageActivity.class, tap(main, R.id.rl_chat));
        ViewGroup list = (ViewGroup) center.findViewById(R.id.lf_chat);
        // 赵女士 comes first because her conversation holds the latest message; 李先生 follows with one
        // unread.
        assertEquals("赵女士", row(list, 0, R.id.tv_name));
        assertEquals("什么时候上门取车？", row(list, 0, R.id.tv_content));
        assertEquals("2", row(list, 0, R.id.tv_unread));
        // The time is formatted with the chat library's own helper, so the row text and the check
        // agree.
        assertEquals(DateUtils.getTimestampString(new Date(last.getMsgTime())), row(list, 0, R.id.tv_time));
        assertEquals("李先生", row(list, 1, R.id.tv_name));
        assertEquals("1", row(list, 1, R.id.tv_unread));

        // The last message's ddid attribute, 4002, travels into the intent that opens the chat.
        Intent chat = tap(center, list.getChildAt(0).findViewById(R.id.ll_item));
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("yh902", chat.getStringExtra("userId"));
        assertEquals("赵女士", chat.getStringExtra("user_nickname"));
        assertEquals("4002", chat.getStringExtra("ddid"));
    }

    @Test
    public void m2ChatWithABuyerFromTheOrderAndFromTheList() {
        signIn("13800000001");
        // The app starts again with the token kept: the chat client is signed out until the dashboard opens.
        EMClient.getInstance().logout(false, null);
        // Opening the dashboard is what signs the chat client back in for the rest of the test.
        open(MainActivity.class, new Intent());
        OrderDetailActivity detail = open(OrderDetailActivity.class,
                new Intent().putExtra("orderId", "4001").putExtra("admission", "01"));
        ChatActivity chat = open(ChatActivity.class, tap(detail, R.id.ll_contacts));
        assertEquals("李先生", text(chat, R.id.tv_base_title));
        assertEquals("订单编号：DD202440010001", text(chat, R.id.tv_order_sn));
        ((EditText) chat.findViewById(R.id.ease_input)).setText("您好，今天下午上门取车");
        click(chat.findViewById(R.id.ease_send));
        ViewGroup messages = (ViewGroup) chat.findViewById(R.id.ease_message_list);
        assertEquals("您好，今天下午上门取车", row(messages, 0, R.id.ease_row_text));
        // chatAs switches the client to the buyer's account to check that the message arrived on
        // that side, and the later call switches back to sj1001.
        chatAs("yh901");
        // The body's toString takes the form txt:"text", so the sent words are matched inside it.
        assertEquals("txt:\"您好，今天下午上门取车\"", EMClient.getInstance().chatManager().getConversation("sj1001")
                .getLastMessage().getBody().toString());
        chatAs("sj1001");

        // The price changes, then the buyer answers about the order: from the list, the chat shows both
        // messages and the order's price as the backend holds it.
        post("ddgl/updateddJg", "{\"ddid\":\"4001\",\"xghspjg\":\"150.00\"}");
        // ddje says 180.00 while the backend now holds 150.00, so the ¥150.00 asserted below shows
        // the screen used the backend's price.
        fromBuyer("yh901", "李先生", "好的", "ddid", "4001", "lylx", "01", "ddbh", "DD202440010001", "ddje", "180.00");
        MessageActivity center = open(MessageActivity.class, new Intent());
        ViewGroup list = (ViewGroup) center.findViewById(R.id.lf_chat);
        // Conversation 0 is yh901's, since 好的 is now the newest message.
        chat = open(ChatActivity.class, tap(center, list.getChildAt(0).findViewById(R.id.ll_item)));
        assertEquals("¥150.00", text(chat, R.id.tv_order_price));
        messages = (ViewGroup) chat.findViewById(R.id.ease_message_list);
        assertEquals("您好，今天下午上门取车", row(messages, 0, R.id.ease_row_text));
        // The history keeps both messages in the order they were stamped.
        assertEquals("好的", row(messages, 1, R.id.ease_row_text));
        Intent order = tap(chat, R.id.tv_order_modify);
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        // Tapping to change the order opens its detail screen with the order id from the message.
        assertEquals("4001", order.getStringExtra("orderId"));
    }

    /** A message from "buyer" to merchant 1003. */
    private static void toMerchant3(String text) {
        // Unlike fromBuyer, these messages set no time stamp and no nickname.
        EMMessage message = EMMessage.createTxtSendMessage(text, "sj1003");
        message.setFrom("buyer");
        EMClient.getInstance().chatManager().sendMessage(message);
        settle();
    }

    @Test
    public void aBuyersMessageReachesTheDashboardItsNotificationOpensTheChatAndLeavingStopsBoth() {
        MainActivity main = main("13800000003");
        // The unread dot stays hidden until a message arrives.
        assertTrue(!shown(main, R.id.iv_chat_unread));
        toMerchant3("在吗？");
        assertTrue(shown(main, R.id.iv_chat_unread));

        // With the app in the background a message raises the chat notification; its tap opens the chat with the buyer.
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // Pausing the dashboard stands for the app going to the background, where the next message
        // raises a notification.
        host.callActivityOnPause(main);
        toMerchant3("你好");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification's content intent is unwrapped to the Intent it will start.
        Intent chat = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertOpens(ChatActivity.class, chat);
        assertEquals("buyer", chat.getStringExtra("userId"));

        // Leaving the dashboard undoes its registrations: its push receiver is gone, and messages no longer reach it.
        host.callActivityOnDestroy(main);
        // Once destroyed, nothing is registered for the jiguang_tuisong action.
        assertTrue(!shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("jiguang_tuisong")));
        // This third message is sent after the dashboard is gone.
        toMerchant3("人呢？");

        // Opened read-only, the test only reads what the app wrote.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("invite_message.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor rows = db.rawQuery("SELECT msg_from, status FROM invite_messages", null);
        // Of the three messages sent, the table holds two rows, and the first is from buyer.
        assertEquals(2, rows.getCount());
        assertTrue(rows.moveToFirst());
        assertEquals("buyer", rows.getString(0));
        assertEquals("MULTI_DEVICE_CONTACT_ACCEPT", rows.getString(1));
        rows.close();
        Cursor unread = db.rawQuery("SELECT unread_count FROM invite_unread", null);
        assertTrue(unread.moveToFirst());
        // The unread count stored for these rows is 1.
        assertEquals(1, unread.getInt(0));
        unread.close();
        db.close();
    }
}
