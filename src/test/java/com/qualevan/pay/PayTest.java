/*
 * Drives the app's payment screen for a freshly booked group tour, through the card flow against a
 * local gateway and through Alipay, then checks the order the stub server keeps. setUp() starts
 * the gateway before each test. payScreen() books the tour and opens the payment screen.
 * cardPayment() walks the three card screens, using keys() to type on the popup keypad and the
 * gateway's recorded SMS code for the last step. find() searches a view tree for a button by
 * label, and message() reads an alert's text. seal() reproduces the card-data encryption so
 * CryptoUtil.decrypt can be checked on its own.
 */
package com.qualevan.pay;

import static com.qualevan.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.brilavia.ui.BrilaviaCreditCardPayActivity;
import com.brilavia.ui.BrilaviaOrderFormActivity;
import com.brilavia.ui.BrilaviaPayActivity;
import com.brilavia.ui.card.CreditCardPayLayoutSmall;
import com.brilavia.ui.card.PayInfoLayout;
import com.brilavia.util.crypto.CryptoUtil;
import com.google.gson.JsonObject;
import com.qualevan.AppTest;
import com.qualevan.R;
import com.qualevan.Screens;
import com.qualevan.activity.order.TakeOrder_Success_Activity;
import com.qualevan.activity.team.order.Travel_Team_TakeOrder_Activity;
import com.qualevan.activity.util.PayMoneyActivity;
import com.qualevan.activity.util.PaySuccessActivity;
import com.qualevan.booking.TeamBookingTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import server.GatewayStandIn;
import server.StubServer;

/** Pay for an order by card (快钱, the com.brilavia module) against the gateway stand-in, or by 支付宝. */
@RunWith(RobolectricTestRunner.class)
public class PayTest extends AppTest {
    /**
     * Started fresh for every test; its smsCodes map, keyed by phone number, gives cardPayment()
     * the code the last card screen asks for.
     */
    private GatewayStandIn gateway;

    @Before
    public void setUp() throws Exception {
        gateway = GatewayStandIn.start();
    }

    /** A booked group tour (1 adult, ￥1500 unpaid) and its payment screen, opened from the success screen. */
    static PayMoneyActivity payScreen() throws Exception {
        Travel_Team_TakeOrder_Activity form = TeamBookingTest.form("101", true);
        form.findViewById(R.id.bt_book_now).performClick();
        // Booking answers asynchronously, so the success screen is only taken once an activity
        // start has been queued.
        Screens.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        TakeOrder_Success_Activity success = Screens.next(form);
        success.findViewById(R.id.rl_pay_money).performClick();
        return Screens.next(success);
    }

    @Test
    public void aCardPaymentIsDeclinedAndTheOrderStaysUnpaid() throws Exception {
        PayMoneyActivity pay = payScreen();
        // Before any payment the whole 1500 is unpaid, and the amount field is prefilled with it.
        assertEquals("1500", text(pay, R.id.text_not_money));
        assertEquals("1500", text(pay, R.id.edit_money));
        BrilaviaPayActivity confirm = cardPayment(pay, "500");

        // With no settlement set, the gateway declines, and the app reports the decline in an
        // alert.
        confirm.findViewById(BrilaviaPayActivity.PAY_BUTTON_ID).performClick();
        Screens.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message(ShadowAlertDialog.getLatestAlertDialog()).startsWith("交易失败"));
        assertEquals("交易失败，发卡行拒绝交易，订单未支付", message(ShadowAlertDialog.getLatestAlertDialog()));

        // The decline leaves the order as it was: 1500 still unpaid, nothing prepaid, and its
        // first bank log in state unpaid.
        JsonObject order = StubServer.get().list("orders").get(0).getAsJsonObject();
        assertEquals(1500, order.get("Unpaid").getAsInt());
        assertEquals(0, order.get("Prepay").getAsInt());
        assertEquals("unpaid", order.getAsJsonArray("BankLogs").get(0).getAsJsonObject().get("State").getAsString());
    }

    /** The one exception: a gateway set to paid by this test, to reach the app's paid path. */
    @Test
    public void aPaidCardPaymentUpdatesTheOrder() throws Exception {
        // The settlement hook marks the order paid on the server and answers code 00, so the app
        // takes its paid path.
        GatewayStandIn.settlement = payment -> {
            server.PayEndpoints.paid(StubServer.get(), payment.get("orderId"));
            java.util.Map<String, Object> answer = new java.util.LinkedHashMap<>();
            answer.put("responseCode", "00");
            answer.put("responseMsg", "成功");
            return answer;
        };
        try {
            PayMoneyActivity pay = payScreen();
            BrilaviaPayActivity confirm = cardPayment(pay, "500");
            confirm.findViewById(BrilaviaPayActivity.PAY_BUTTON_ID).performClick();
            // The module swaps in its success layout once the payment settles, and the appearance
            // of that layout's confirm button is the signal.
            Screens.waitUntil(() -> confirm.findViewById(com.brilavia.ui.result.PaymentSuccessLayout.confirmButtonId) != null);
            assertTrue(text(confirm, com.brilavia.ui.result.PaymentSuccessLayout.messageId).contains("500元，"));
            confirm.findViewById(com.brilavia.ui.result.PaymentSuccessLayout.confirmButtonId).performClick();
            // Confirming starts PayMoneyActivity again. onNewIntent is protected, so the intent is
            // handed over by reflection below.
            Intent back = shadowOf(confirm).getNextStartedActivity();
            assertEquals(PayMoneyActivity.class.getName(), back.getComponent().getClassName());
            // the module brings the payment screen back to the front (singleTop): Android hands it the intent
            org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, pay, "onNewIntent",
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, back));
            PaySuccessActivity paid = Screens.next(pay);
            Screens.waitUntil(() -> "支付成功，订单信息已更新".equals(text(paid, R.id.text_info)));
            // The success screen shows the order's total of 1500, not the 500 just paid.
            assertEquals("1500", text(paid, R.id.text_total_money));
            JsonObject order = StubServer.get().list("orders").get(0).getAsJsonObject();
            // Paying 500 of 1500 leaves 1000 unpaid on the server.
            assertEquals(500, order.get("Prepay").getAsInt());
            assertEquals(1000, order.get("Unpaid").getAsInt());
        } finally {
            // settlement is static, so it is cleared even when the test fails, keeping later tests
            // on the declining default.
            GatewayStandIn.settlement = null;
        }
    }

    /** Pays an amount by card (招商银行 credit card) up to the module's SMS-code screen, which shows both; the code typed. */
    BrilaviaPayActivity cardPayment(PayMoneyActivity pay, String amount) throws Exception {
        ((EditText) pay.findViewById(R.id.edit_money)).setText(amount);
        // No method is picked first, so the screen's default sends pay into the card flow.
        pay.findViewById(R.id.text_pay).performClick();
        Screens.waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        BrilaviaOrderFormActivity cardNo = Screens.next(pay);

        ((EditText) cardNo.findViewById(BrilaviaOrderFormActivity.CARD_NO_ID)).setText("4392250000001234");
        // A 16-digit credit card number moves on to the card-details screen, which masks all but
        // the first and last four digits.
        cardNo.findViewById(BrilaviaOrderFormActivity.NEXT_BUTTON_ID).performClick();
        Screens.waitUntil(() -> shadowOf(cardNo).peekNextStartedActivity() != null);
        BrilaviaCreditCardPayActivity card = Screens.next(cardNo);
        assertEquals("招商银行信用卡", text(card, CreditCardPayLayoutSmall.CARD_TYPE_ID));
        assertEquals("4392 **** **** 1234", text(card, CreditCardPayLayoutSmall.CARD_NO_ID));
        // Credit cards ask for expiry and CVV; the debit case in the next test hides both rows.
        assertEquals(View.VISIBLE, card.findViewById(CreditCardPayLayoutSmall.EXPIRY_ROW_ID).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(CreditCardPayLayoutSmall.CVV_ROW_ID).getVisibility());

        ((EditText) card.findViewById(CreditCardPayLayoutSmall.NAME_ID)).setText("张伟");
        ((EditText) card.findViewById(CreditCardPayLayoutSmall.ID_NO_ID)).setText("11010519491231002X");
        ((EditText) card.findViewById(CreditCardPayLayoutSmall.EXPIRY_ID)).setText("1230");
        // CVV and phone take input from a popup keypad that this tap opens, so keys() types them
        // instead of setText.
        card.findViewById(CreditCardPayLayoutSmall.CVV_ID).performClick();
        keys("123");
        card.findViewById(CreditCardPayLayoutSmall.PHONE_ID).performClick();
        keys("13800138000");
        ((android.widget.CheckBox) card.findViewById(CreditCardPayLayoutSmall.AGREE_CHECK_ID)).setChecked(true);
        // The agreement box is checked first; the gateway then records an SMS code for the phone
        // given.
        card.findViewById(CreditCardPayLayoutSmall.PAY_BUTTON_ID).performClick();
        Screens.waitUntil(() -> shadowOf(card).peekNextStartedActivity() != null);
        BrilaviaPayActivity confirm = Screens.next(card);
        // The confirm screen repeats the amount typed on the payment screen, e.g. 支付金额：500元.
        assertEquals("支付金额：" + amount + "元", text(confirm, PayInfoLayout.AMOUNT_ID));
        assertEquals("招商银行信用卡", text(confirm, PayInfoLayout.CARD_TYPE_ID));
        ((EditText) confirm.findViewById(BrilaviaPayActivity.CODE_ID)).setText(gateway.smsCodes.get("13800138000"));
        return confirm;
    }

    @Test
    public void theCardFormFollowsTheCardTypeAndRefusesBadInput() throws Exception {
        PayMoneyActivity pay = payScreen();
        pay.findViewById(R.id.text_pay).performClick();
        Screens.waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        BrilaviaOrderFormActivity cardNo = Screens.next(pay);
        EditText number = (EditText) cardNo.findViewById(BrilaviaOrderFormActivity.CARD_NO_ID);

        // The 11-digit number is refused at once with a digit-count alert, so no wait is needed.
        number.setText("62220200001");
        cardNo.findViewById(BrilaviaOrderFormActivity.NEXT_BUTTON_ID).performClick();
        assertEquals("银行卡号位数错误，请核实后重新输入", message(ShadowAlertDialog.getLatestAlertDialog()));

        // An unsupported 16-digit number is refused only after a wait, and no next screen is
        // started.
        number.setText("6011000000001234");
        cardNo.findViewById(BrilaviaOrderFormActivity.NEXT_BUTTON_ID).performClick();
        Screens.waitUntil(() -> "暂不支持该银行卡，请更换银行卡".equals(message(ShadowAlertDialog.getLatestAlertDialog())));
        assertNull(shadowOf(cardNo).peekNextStartedActivity());

        // a debit card: no expiry date and no CVV to give
        number.setText("6222 0200 0000 5678");
        // Spaces in the number are accepted, and the number still masks to its first and last four
        // digits.
        cardNo.findViewById(BrilaviaOrderFormActivity.NEXT_BUTTON_ID).performClick();
        Screens.waitUntil(() -> shadowOf(cardNo).peekNextStartedActivity() != null);
        BrilaviaCreditCardPayActivity card = Screens.next(cardNo);
        assertEquals("工商银行借记卡", text(card, CreditCardPayLayoutSmall.CARD_TYPE_ID));
        assertEquals("6222 **** **** 5678", text(card, CreditCardPayLayoutSmall.CARD_NO_ID));
        assertEquals(View.VISIBLE, card.findViewById(CreditCardPayLayoutSmall.NAME_ROW_ID).getVisibility());
        assertEquals(View.GONE, card.findViewById(CreditCardPayLayoutSmall.EXPIRY_ROW_ID).getVisibility());
        assertEquals(View.GONE, card.findViewById(CreditCardPayLayoutSmall.CVV_ROW_ID).getVisibility());

        ((android.widget.CheckBox) card.findViewById(CreditCardPayLayoutSmall.AGREE_CHECK_ID)).setChecked(true);
        // With the name empty, the name check fails before the ID number is looked at.
        card.findViewById(CreditCardPayLayoutSmall.PAY_BUTTON_ID).performClick();
        assertEquals("姓名格式不正确", message(ShadowAlertDialog.getLatestAlertDialog()));
        ((EditText) card.findViewById(CreditCardPayLayoutSmall.NAME_ID)).setText("张伟");
        ((EditText) card.findViewById(CreditCardPayLayoutSmall.ID_NO_ID)).setText("110105194912310021");
        // This ID number differs from the one cardPayment() uses only in its last character, and
        // it is refused.
        card.findViewById(CreditCardPayLayoutSmall.PAY_BUTTON_ID).performClick();
        assertEquals("身份证号格式不正确", message(ShadowAlertDialog.getLatestAlertDialog()));
    }

    @Test
    public void alipayLeavesTheOrderUnpaid() throws Exception {
        PayMoneyActivity pay = payScreen();
        // Cleared so the checks below only see the order string this test hands to Alipay.
        PayTask.lastOrder = null;
        // Choosing Alipay moves the check mark from the card option to Alipay.
        pay.findViewById(R.id.rl_alipay).performClick();
        assertEquals(View.VISIBLE, pay.findViewById(R.id.image_alipay).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.image_kuaiqian).getVisibility());
        ((EditText) pay.findViewById(R.id.edit_money)).setText("2000");
        pay.findViewById(R.id.text_pay).performClick();
        // 2000 exceeds the 1500 unpaid, so a toast refuses it and the flow does not start.
        assertEquals("支付金额须大于0且不超过未付金额", ShadowToast.getTextOfLatestToast());

        ((EditText) pay.findViewById(R.id.edit_money)).setText("1500");
        pay.findViewById(R.id.text_pay).performClick();
        // 1500 equals the unpaid amount and is accepted; the payment then comes back incomplete.
        Screens.waitUntil(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = StubServer.get().list("orders").get(0).getAsJsonObject();
        JsonObject log = order.getAsJsonArray("BankLogs").get(0).getAsJsonObject();
        assertEquals(9, log.get("PayTypeID").getAsInt());
        // the order string handed to Alipay names the merchant order number and the amount
        assertTrue(PayTask.lastOrder.contains("&out_trade_no=\"" + log.get("OrderNo").getAsString() + "\""));
        assertTrue(PayTask.lastOrder.contains("&total_fee=\"1500\""));
        // An unfinished Alipay payment changes neither the bank log's state nor the unpaid amount,
        // and no success screen opens.
        assertEquals("unpaid", log.get("State").getAsString());
        assertEquals(1500, order.get("Unpaid").getAsInt());
        assertNull(shadowOf(pay).peekNextStartedActivity());
    }

    @Test
    public void cardDataSealedWithTheGatewaysKeyOpensOnlyWithThatKey() throws Exception {
        String sealed = seal("13800138000", "key-of-this-session");
        assertEquals("13800138000", CryptoUtil.decrypt(sealed, "key-of-this-session"));
        // A wrong key, a truncated text and null all decrypt to null rather than throwing.
        assertNull(CryptoUtil.decrypt(sealed, "another-key"));
        // Eight Base64 characters hold 6 bytes, fewer than the 16-byte IV that the sealed data
        // starts with.
        assertNull(CryptoUtil.decrypt(sealed.substring(0, 8), "key-of-this-session"));
        assertNull(CryptoUtil.decrypt(null, "key-of-this-session"));
    }

    /** As the protocol seals card data: AES-256-CBC with the SHA-256 of the key text, Base64 of IV + cipher text. */
    static String seal(String text, String key) throws Exception {
        // A random 16-byte IV on each call means sealing the same text twice gives different
        // output.
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        // SHA-256 yields 32 bytes, the length of an AES-256 key, whatever the length of the key
        // text.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(digest, "AES"), new IvParameterSpec(iv));
        byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        // The IV goes first and the cipher text after it. An 11-digit phone number pads to one
        // 16-byte block, giving 32 bytes and 44 Base64 characters.
        byte[] out = Arrays.copyOf(iv, iv.length + sealed.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        // NO_WRAP keeps the Base64 text on a single line.
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    static void keys(String digits) {
        // The keypad is the popup opened by the last tap, so keys() must follow the click on its
        // field.
        View keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (char c : digits.toCharArray()) {
            // Each digit is found by its button label; a digit with no key fails with that
            // character.
            View key = find(keypad, String.valueOf(c));
            assertNotNull("no key " + c, key);
            key.performClick();
        }
        // Each entry ends with a tap on the 完成 key.
        find(keypad, "完成").performClick();
    }

    static View find(View root, String label) {
        // Depth-first search that returns the first Button whose text equals the label, or null
        // when none matches.
        if (root instanceof Button && label.equals(((Button) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String message(AlertDialog dialog) {
        // String.valueOf turns a null message into the text "null", so comparisons fail instead of
        // throwing.
        return String.valueOf(shadowOf(dialog).getMessage());
    }
}
