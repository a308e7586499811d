/*
 * Walks the merchant account flows end to end against the test backend: logging in, registering
 * with an SMS code, resetting and changing the password, and logging out. Each test drives the
 * real screens by typing and clicking, follows the intents they start, and then checks the shared
 * state the app leaves behind. That state is the stored token, the JPush alias, the user info kept
 * by LoginHelper and the current chat user of EMClient. SMS codes come from the backend's record
 * of the last code sent to a phone.
 */
package com.briterel.nchechem.login;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.briterel.nchechem.BackendTestBase;
import com.briterel.nchechem.R;
import com.briterel.nchechem.activity.MainActivity;
import com.briterel.nchechem.activity.admission.AdmissionActivity;
import com.briterel.nchechem.activity.login.LoginActivity;
import com.briterel.nchechem.activity.login.RegisterActivity;
import com.briterel.nchechem.activity.login.RegisterPwActivity;
import com.briterel.nchechem.activity.login.RegisterVerifyActivity;
import com.briterel.nchechem.activity.mine.MineModifyPwActivity;
import com.briterel.nchechem.activity.mine.MineModifyVertifyActivity;
import com.briterel.nchechem.activity.mine.SettingsActivity;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.myhelper.LoginHelper;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** S3-S7: log in, register, reset and change the password, log out. */
public class AccountJobsTest extends BackendTestBase {

    private static String alias() {
        // Reads JPushInterface's static field alias by reflection; the tests expect it to equal
        // the token after a login and to be null after logout.
        return ReflectionHelpers.getStaticField(JPushInterface.class, "alias");
    }

    /** Logs in on LoginActivity; returns the screen it opened (null when it stayed). */
    private static Intent logIn(String phone, String password) {
        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.edit_phone, phone);
        type(login, R.id.edit_password, password);
        click(login.findViewById(R.id.btn_login));
        // The intent the login screen started next, or null when the login was refused or the
        // button did nothing, which the failure checks rely on.
        return started(login);
    }

    @Test
    public void s3LogInOpensMainOrAdmissionAndSignsInPushAndChat() {
        assertOpens(MainActivity.class, logIn("13800000001", "123456"));
        String token = MyApplication.getInstance().getToken();
        assertTrue(token.length() > 0);
        // The push alias is set to the session token itself, not to the account name.
        assertEquals(token, alias());
        assertEquals("sj1001", LoginHelper.getUserInfo().getZh());
        // sj1001 is the account name of phone 13800000001, and the chat client is signed in under
        // that name.
        assertEquals("sj1001", EMClient.getInstance().getCurrentUser());
        // An account with no admission type yet goes to the admission guide.
        assertOpens(AdmissionActivity.class, logIn("13800000006", "123456"));
    }

    @Test
    public void s4RegisterWithSmsCodeAndPasswordOpensAdmission() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login.findViewById(R.id.tv_register));
        RegisterActivity register = open(RegisterActivity.class, started(login));
        type(register, R.id.edit_phone, "13912345678");
        click(register.findViewById(R.id.btn_commit));
        RegisterVerifyActivity verify = open(RegisterVerifyActivity.class, started(register));
        // The resend link counts down 59 s, then sends a new code and counts again.
        TextView send = (TextView) verify.findViewById(R.id.tv_send);
        // The countdown starts as the code is sent, so the first reading may already be below 59;
        // the pattern accepts any value from 50 to 59.
        assertTrue(send.getText().toString().matches("5\\d秒后重新获取"));
        // Advancing the main looper 60 s runs every tick of the 59 s countdown, so the link
        // returns to its idle text.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("重新获取", send.getText().toString());
        click(send);
        assertTrue(send.getText().toString().matches("5\\d秒后重新获取"));
        // While it counts again the link cannot be tapped, so no second code can be requested in
        // that time.
        assertFalse(send.isClickable());
        // Typed one digit at a time, each digit shows in its own box.
        String code = backend.lastCode("13912345678");
        for (char digit : code.toCharArray()) {
            ((EditText) verify.findViewById(R.id.edit_code)).append(String.valueOf(digit));
        }
        // With a four-digit code such as 1234, substring(3) is "4", the digit the fourth box must
        // hold.
        assertEquals(code.substring(3), text(verify, R.id.tv_code_4));
        click(verify.findViewById(R.id.btn_commit));
        RegisterPwActivity pw = open(RegisterPwActivity.class, started(verify));
        // The same RegisterPwActivity serves registration and reset; its title tells which flow
        // opened it (s5 expects 设置新密码 instead).
        assertEquals("设置牛车车商家登录密码", text(pw, R.id.tv_title));
        type(pw, R.id.edit_password, "abc123");
        click(pw.findViewById(R.id.btn_commit));

        assertOpens(AdmissionActivity.class, started(pw));
        // Every screen of the chain, login included, is finishing, so going back from the
        // admission guide cannot return to a sign-up step.
        assertTrue(login.isFinishing() && register.isFinishing() && verify.isFinishing() && pw.isFinishing());
        assertEquals("13912345678", LoginHelper.getUserInfo().getSjh());
        assertEquals(MyApplication.getInstance().getToken(), alias());
        assertEquals(LoginHelper.getUserInfo().getZh(), EMClient.getInstance().getCurrentUser());
        // Logging in afresh with the new password shows the account was created on the backend,
        // not only in local state.
        assertOpens(AdmissionActivity.class, logIn("13912345678", "abc123"));
    }

    @Test
    public void s5ResetForgottenPasswordThenLogInWithTheNewOne() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login.findViewById(R.id.tv_forget));
        // The forgot link opens the same RegisterActivity as sign-up, but here an already
        // registered phone is let through.
        RegisterActivity register = open(RegisterActivity.class, started(login));
        type(register, R.id.edit_phone, "13800000001");
        click(register.findViewById(R.id.btn_commit));
        RegisterVerifyActivity verify = open(RegisterVerifyActivity.class, started(register));
        type(verify, R.id.edit_code, backend.lastCode("13800000001"));
        click(verify.findViewById(R.id.btn_commit));
        RegisterPwActivity pw = open(RegisterPwActivity.class, started(verify));
        assertEquals("设置新密码", text(pw, R.id.tv_title));
        type(pw, R.id.edit_password, "654321");
        click(pw.findViewById(R.id.btn_commit));

        assertOpens(LoginActivity.class, started(pw));
        assertTrue(register.isFinishing() && verify.isFinishing() && pw.isFinishing());
        // A reset ends the session: the token is emptied and the user is sent back to login, where
        // the new password is the one that works.
        assertEquals("", MyApplication.getInstance().getToken());
        // The old password is refused, so no screen starts and logIn returns null; the server's
        // reason shows as a toast.
        assertNull(logIn("13800000001", "123456"));
        assertEquals("密码错误", lastToast());
        assertOpens(MainActivity.class, logIn("13800000001", "654321"));
    }

    @Test
    public void s6ChangePasswordWithSmsCodeThenLogInAgain() {
        signIn("13800000001");
        MineModifyVertifyActivity vertify = open(MineModifyVertifyActivity.class, new Intent());
        type(vertify, R.id.edit_phone, "13800000001");
        click(vertify.findViewById(R.id.tv_vertify));
        // Once a code is requested the link stops taking taps, as the resend link does during its
        // countdown in s4.
        assertFalse(vertify.findViewById(R.id.tv_vertify).isClickable());
        type(vertify, R.id.edit_vertify, backend.lastCode("13800000001"));
        click(vertify.findViewById(R.id.btn_commit));
        MineModifyPwActivity pw = open(MineModifyPwActivity.class, started(vertify));
        type(pw, R.id.edit_pw, "888888");
        type(pw, R.id.edit_pw_again, "888888");
        click(pw.findViewById(R.id.btn_commit));

        assertOpens(LoginActivity.class, started(pw));
        assertTrue(vertify.isFinishing() && pw.isFinishing());
        // As with a reset, changing the password ends the session and sends the user back to
        // login.
        assertEquals("", MyApplication.getInstance().getToken());
        assertOpens(MainActivity.class, logIn("13800000001", "888888"));
    }

    @Test
    public void s7LogOutFromSettingsAndReLogInFromAdmission() {
        signIn("13800000001");
        // The dashboard is opened first so the test can check that logout finishes it too.
        MainActivity main = open(MainActivity.class, new Intent());
        SettingsActivity settings = open(SettingsActivity.class, new Intent());
        click(settings.findViewById(R.id.btn_commit));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认退出账号？", ((TextView) confirm.findViewById(R.id.md_tv1)).getText().toString());
        // md_tv3 is the confirming button of this dialog; md_tv1 holds its question.
        click(confirm.findViewById(R.id.md_tv3));

        assertOpens(LoginActivity.class, started(settings));
        assertTrue(main.isFinishing() && settings.isFinishing());
        assertEquals("", MyApplication.getInstance().getToken());
        // Logout undoes all three sign-ins: the token is emptied, the chat user is gone and the
        // push alias is null.
        assertNull(EMClient.getInstance().getCurrentUser());
        assertNull(alias());

        // 13800000006 has no admission type, so its login lands on the admission guide, whose
        // right-hand action must also lead back to login and drop the session.
        assertOpens(AdmissionActivity.class, logIn("13800000006", "123456"));
        AdmissionActivity admission = open(AdmissionActivity.class, new Intent());
        click(admission.findViewById(R.id.tv_right));
        assertOpens(LoginActivity.class, started(admission));
        assertEquals("", MyApplication.getInstance().getToken());
        assertOpens(MainActivity.class, logIn("13800000001", "123456"));
    }

    @Test
    public void theChecksKeepTheirMessages() {
        // Login and register: the button stays off (no request, no message) while a field is empty.
        assertNull(logIn("13800000001", ""));
        RegisterActivity register = open(RegisterActivity.class, new Intent().putExtra("type", 1));
        click(register.findViewById(R.id.btn_commit));
        assertNull(started(register));
        assertNull(lastToast());
        // The server's reasons show.
        assertNull(logIn("13800000001", "wrong1"));
        assertEquals("密码错误", lastToast());
        assertNull(logIn("13900000009", "123456"));
        assertEquals("该手机号未注册", lastToast());
        // On the screen opened with the extra type 1, a phone that already has an account is
        // refused by the server.
        type(register, R.id.edit_phone, "13800000001");
        click(register.findViewById(R.id.btn_commit));
        assertNull(started(register));
        assertEquals("该手机号已注册", lastToast());

        // A wrong code stops at the code screen.
        type(register, R.id.edit_phone, "13912345678");
        click(register.findViewById(R.id.btn_commit));
        RegisterVerifyActivity verify = open(RegisterVerifyActivity.class, started(register));
        String code = backend.lastCode("13912345678");
        // Picks a code sure to differ from the one sent: 1111 if the sent code happens to be 0000,
        // else 0000.
        type(verify, R.id.edit_code, code.equals("0000") ? "1111" : "0000");
        click(verify.findViewById(R.id.btn_commit));
        assertNull(started(verify));
        assertEquals("验证码错误", lastToast());

        // Change password: no phone, no code, a wrong code, then passwords that differ.
        MineModifyVertifyActivity vertify = open(MineModifyVertifyActivity.class, new Intent());
        click(vertify.findViewById(R.id.tv_vertify));
        // Asking for a code with an empty phone field is stopped with its own message.
        assertEquals("请输入手机号", lastToast());
        type(vertify, R.id.edit_phone, "13800000002");
        click(vertify.findViewById(R.id.btn_commit));
        // A phone with no code still counts as incomplete, so the commit is refused.
        assertEquals("请将信息填写完整", lastToast());
        click(vertify.findViewById(R.id.tv_vertify));
        code = backend.lastCode("13800000002");
        // The same choice of a differing code as on the register screen.
        type(vertify, R.id.edit_vertify, code.equals("0000") ? "1111" : "0000");
        click(vertify.findViewById(R.id.btn_commit));
        assertEquals("验证码错误", lastToast());
        // The right code still passes after a wrong one, so a failed try does not spend the code.
        type(vertify, R.id.edit_vertify, code);
        click(vertify.findViewById(R.id.btn_commit));
        MineModifyPwActivity pw = open(MineModifyPwActivity.class, started(vertify));
        click(pw.findViewById(R.id.btn_commit));
        assertEquals("请将信息填写完整", lastToast());
        type(pw, R.id.edit_pw, "888888");
        type(pw, R.id.edit_pw_again, "888889");
        click(pw.findViewById(R.id.btn_commit));
        assertEquals("两次密码输入不一致，请重新输入", lastToast());
        // Mismatched passwords stop the flow before any screen starts.
        assertNull(started(pw));
    }
}
