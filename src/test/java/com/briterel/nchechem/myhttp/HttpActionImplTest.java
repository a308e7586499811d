/*
 * Sends each of HttpActionImpl's request kinds and records which listener callback fires. Each
 * listener writes the callback's kind into outcome[0] and its text into outcome[1]. The answered
 * check turns true once outcome[0] is set, and waitFor is handed that check. The tests cover a
 * success, a failure whose message is passed on, a lost session that reaches onLogin, and a reply
 * that is not JSON.
 */
package com.briterel.nchechem.myhttp;

import android.content.Context;

import com.briterel.nchechem.BackendTestBase;
import com.briterel.nchechem.R;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.myhelper.LoginHelper;
import com.briterel.nchechem.myinterfaces.ResponseLoginListener;
import com.briterel.nchechem.myinterfaces.ResponseSimpleHeaderListener;
import com.briterel.nchechem.myinterfaces.ResponseSimpleListener;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.Headers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** HttpActionImpl's reply rules, against the stand-in backend. */
public class HttpActionImplTest extends BackendTestBase {

    /**
     * Robolectric's application, used both to send the requests and to read the expected string
     * resource.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Slot 0 holds which callback ran ("success", "failure" or "login") and slot 1 its payload.
     * JUnit builds a fresh instance for each test, so both slots start null.
     */
    private final String[] outcome = new String[2];

    /**
     * Only outcome[0] is checked, so a test must clear it before it sends a second request.
     */
    private final Callable<Boolean> answered = new Callable<Boolean>() {
        @Override
        public Boolean call() {
            return outcome[0] != null;
        }
    };

    private ResponseSimpleListener simple() {
        return new ResponseSimpleListener() {
            @Override
            public void onSuccess(String json) {
                outcome[0] = "success";
                outcome[1] = json;
            }

            @Override
            public void onFailure(String error) {
                outcome[0] = "failure";
                outcome[1] = error;
            }
        };
    }

    @Test
    public void codeOneIsSuccessAndOtherCodesPassTheirMsgToOnFailure() {
        HttpActionImpl.getInstance().post_Action(context, URLAPI.login_register_vertify,
                "{\"mobile\":\"13912345678\",\"yzmlx\":\"2\"}", false, simple());
        waitFor(answered);
        assertEquals("success", outcome[0]);
        assertNotNull(backend.lastCode("13912345678"));

        // Without this reset, the first request's "success" would satisfy answered at once and the
        // assertions would read a stale result.
        outcome[0] = null;
        HttpActionImpl.getInstance().do_post_headers(context, URLAPI.login_login,
                "{\"mobile\":\"13800000001\",\"password\":\"wrong-one\"}", false, new ResponseSimpleHeaderListener() {
                    @Override
                    public void onSuccess(String json, Headers headers) {
                        outcome[0] = "success";
                    }

                    @Override
                    public void onFailure(String error) {
                        outcome[0] = "failure";
                        outcome[1] = error;
                    }
                });
        waitFor(answered);
        assertEquals("failure", outcome[0]);
        // The backend's own message for a wrong password reaches onFailure unchanged.
        assertEquals("密码错误", outcome[1]);
    }

    @Test
    public void lostSessionClearsTheTokenAndReachesOnLogin() {
        // The backend never issued this token, so the request below is answered as a lost session.
        MyApplication.getInstance().setToken("a-token-the-backend-never-gave");
        // The header is passed as a map whose "key" entry is the header name and whose "value"
        // entry is its value.
        Map<String, String> header = new HashMap<>();
        header.put("key", "X-Auth-Token");
        header.put("value", MyApplication.getInstance().getToken());
        HttpActionImpl.getInstance().do_post_token(context, URLAPI.main_admission_find, header, "", false,
                new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String json) {
                        outcome[0] = "success";
                    }

                    @Override
                    public void onFailure(String error) {
                        outcome[0] = "failure";
                    }

                    @Override
                    public void onLogin(String json) {
                        outcome[0] = "login";
                    }
                });
        waitFor(answered);
        assertEquals("login", outcome[0]);
        // Both token holders are emptied, the application's and LoginHelper's.
        assertEquals("", MyApplication.getInstance().getToken());
        assertEquals("", LoginHelper.getToken());
    }

    @Test
    public void aReplyThatIsNotJsonGivesDisplayNoData() {
        // The reply to this URL is not JSON, and it is reported through onFailure with the
        // display_no_data string.
        HttpActionImpl.getInstance().get_Action(context, URLAPI.article_h5 + "type=1", false, simple());
        waitFor(answered);
        assertEquals("failure", outcome[0]);
        assertEquals(context.getString(R.string.display_no_data), outcome[1]);
    }
}
