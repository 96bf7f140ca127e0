/*
 * Exercises the login screen end to end against the mock server. The phone and SMS code are
 * checked locally, then verified by a POST, and then the owner's estates are fetched. With one
 * estate the screen requests a token and opens home; with several it opens the estate picker and
 * saves the phone. Other tests cover the local and server refusals shown as toasts, the phone
 * field's input filter, the SMS countdown and the explanation link.
 */
package com.sellalio.owner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.sellalio.owner.AppTest;
import com.sellalio.owner.R;
import com.sellalio.owner.moudle.network.Container;
import com.sellalio.owner.ui.activity.LoginActivity;
import com.sellalio.owner.utils.SpUtil;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginActivityTest extends AppTest {

    /**
     * Each call starts a fresh LoginActivity, fills both fields and taps login, so a test that
     * calls it several times gets a new activity each time.
     */
    private LoginActivity logIn(String phone, String code) {
        LoginActivity activity = start(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.atlg_et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.atlg_et_verification)).setText(code);
        click(activity, R.id.atlg_btn_login);
        return activity;
    }

    /**
     * Builds a location response with one group per code. Each estate's name is its code plus 园,
     * and every port is the mock server's, so the base URL the screen builds can be predicted.
     */
    private String locations(String... estates) {
        StringBuilder data = new StringBuilder();
        for (String code : estates) {
            // A comma is added only before the second and later groups. For example,
            // locations("lh", "yj") gives two groups: lh/lh园 and yj/yj园.
            data.append(data.length() == 0 ? "" : ",").append("{\"locationList\":[{\"code\":\"").append(code)
                    .append("\",\"name\":\"").append(code).append("园\",\"port\":").append(server.getPort()).append("}]}");
        }
        return "{\"status_code\":100000,\"data\":[" + data + "]}";
    }

    @Test
    public void oneLocationLogsInToHome() throws Exception {
        answer("POST /api/people/yz", "{\"status_code\":100000}");
        answer("GET /api/people/yz/location", locations("lh"));
        answer("POST /api/mobile", "{\"status_code\":100000,\"data\":{\"token_type\":\"Bearer\",\"access_token\":\"abc\"}}");
        LoginActivity activity = logIn("13800000001", "123456");
        settle(activity::isFinishing);
        assertEquals(".ui.activity.MainActivity", startedClass());
        assertEquals("Bearer abc", SpUtil.getCompleteToken(activity));
        assertEquals("lh园", SpUtil.getHouseName(activity));
        // The base URL is built from the estate code and the port.
        assertEquals("https://lhapi.portal.example:" + server.getPort() + "/", Container.loactionDistrict);
        // Field order is not asserted: the regex swaps a body that starts with sms_code into
        // phone-first order before the comparison.
        assertEquals("phone=13800000001&sms_code=123456", server.takeRequest().getBody().readUtf8().replaceAll("(sms_code=\\d+)&(phone=\\d+)", "$2&$1"));
    }

    @Test
    public void severalLocationsOpenTheEstateList() {
        answer("POST /api/people/yz", "{\"status_code\":100000}");
        answer("GET /api/people/yz/location", locations("lh", "yj"));
        LoginActivity activity = logIn("13800000002", "123456");
        settle(activity::isFinishing);
        // With two estates the picker opens instead of a token request, so no POST /api/mobile
        // answer is queued here.
        assertEquals(".ui.activity.ChangeDistrictActivity", startedClass());
        assertEquals("13800000002", SpUtil.getPhone(activity));
    }

    @Test
    public void refusalsReachToasts() {
        // The three local checks show their toasts straight away with no settle, so none of them
        // sends a request.
        LoginActivity activity = logIn("", "1");
        assertEquals("请输入电话号码", toast());
        // A seven-digit number is refused as a wrong number.
        logIn("1380000", "1");
        assertEquals("请输入正确的电话号码", toast());
        logIn("13800000001", "");
        assertEquals("请输入验证码", toast());
        answer("POST /api/people/yz", "{\"status_code\":400001,\"message\":\"验证码错误\"}");
        logIn("13800000001", "1");
        settle(() -> "验证码错误".equals(toast()));
        assertEquals("验证码错误", toast());
        // An HTTP 404 on verification shows its own fixed toast, which differs from a status_code
        // refusal.
        answer("POST /api/people/yz", new MockResponse().setResponseCode(404));
        logIn("13900000009", "1");
        settle(() -> "未注册该平台".equals(toast()));
        assertEquals("未注册该平台", toast());
        // None of the refusals started another screen.
        assertNull(nextStarted());
    }

    @Test
    public void phoneFieldDropsInputNotStartingWithOne() {
        LoginActivity activity = start(LoginActivity.class);
        EditText phone = activity.findViewById(R.id.atlg_et_phone);
        // The field drops a first digit other than 1 and is left empty, while "13" is kept.
        phone.setText("2");
        assertEquals("", phone.getText().toString());
        phone.setText("13");
        assertEquals("13", phone.getText().toString());
    }

    @Test
    public void smsCodeStartsTheCountdownOrShowsTheRefusal() {
        // The first answer accepts the code request, and the second refuses the next one.
        answer("GET /api/people/smscode/yz", "{\"status_code\":100000}", "{\"status_code\":404001,\"message\":\"该手机号未注册\"}");
        LoginActivity activity = start(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.atlg_et_phone)).setText("13800000001");
        click(activity, R.id.atlg_tv_takeVerification);
        settle(() -> "已发送验证码".equals(toast()));
        // The two one-second idles let two separate ticks run; after them the label reads 58s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("58s", ((TextView) activity.findViewById(R.id.atlg_tv_takeVerification)).getText().toString());
        // A second tap during the countdown still sends a request, and the refusal's message is
        // shown.
        click(activity, R.id.atlg_tv_takeVerification);
        settle(() -> "该手机号未注册".equals(toast()));
        assertEquals("该手机号未注册", toast());
    }

    @Test
    public void cannotLogInOpensTheExplanation() {
        click(start(LoginActivity.class), R.id.atlg_tv_notlogin);
        assertEquals(".ui.activity.LgExplainActivity", startedClass());
    }
}
