package com.lanlerio.securitysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.lanlerio.securitysdk.net.RequestService;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.config.SignUtils;
import com.lanlerio.securitysdk.exception.UnLoginThrowable;
import com.lanlerio.securitysdk.exception.ValidateException;
import com.lanlerio.securitysdk.response.FindDeviceListByUserIdResponse;
import com.lanlerio.securitysdk.response.FindUserResponse;
import com.lanlerio.securitysdk.response.NoticeResponse;
import com.lanlerio.securitysdk.response.UserLoginResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.SpUtils;
import com.mirovan.guanailiao.CommandCreator;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.LoginTimeOutThrowable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.NetWorkMap;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import rx.observers.TestSubscriber;
import stubserver.StubServer;

/** The network client against the backend stand-in, which the default_url setting points it at. */
@RunWith(RobolectricTestRunner.class)
public class SecuritySDKTest {

    private static final String PHONE = "13800138000";
    private static final String PASSWORD = "abc12345";

    private StubServer server;
    private Context context;

    @Before
    public void setUp() throws IOException {
        server = new StubServer(0);
        server.start();
        context = RuntimeEnvironment.getApplication();
        SecuritySDK.init(context);
        SecuritySDK.setSid(null);
        setDefaultUrl(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void setDefaultUrl(String url) {
        SpUtils.getDefault(context).putString("default_url", url);
    }

    private UserLoginResponse signUpAndLogin() throws IOException {
        assertEquals(1, SecuritySDK.sendVerCode(PHONE, (byte) 2, 227).toBlocking().first().status);
        String json = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "__stub/vcode?to=" + PHONE).build())
                .execute().body().string();
        String code = new Gson().fromJson(json, Map.class).get("vcode").toString();
        assertEquals(1, SecuritySDK.new_registerUserInfo(PHONE, code, PASSWORD, "2.1.1", 227, "aaagg11063", null)
                .toBlocking().first().status);
        return SecuritySDK.newUserLogin(PHONE, PASSWORD, "aaagg11063", 227, "2.1.1", (byte) 1).toBlocking().first();
    }

    @Test
    public void loginPutsTheSidIntoTheLaterPaths() throws IOException {
        UserLoginResponse login = signUpAndLogin();
        assertEquals(4, login.status);  // logged in, no watch bound yet
        SecuritySDK.setSid(login.sid);

        // The stand-in finds the user only through the session in the path.
        FindUserResponse user = SecuritySDK.findUserInfo(0, null, null, null).toBlocking().first();
        assertEquals(1, user.status);
        assertEquals(PHONE, user.data.get(0).loginname);
        assertTrue(SecuritySDK.createFileDownloadUrl(SecuritySDK.getDefaultUrl(), "123", "p1")
                .startsWith(server.baseUrl() + "app/" + login.sid + "/S10APP/v2_file_download?"));
    }

    @Test
    public void anExpiredOrReplacedSessionGivesTheErrorsTheCallersHandle() throws IOException {
        UserLoginResponse first = signUpAndLogin();

        SecuritySDK.setSid("expired0session");
        TestSubscriber<BaseResponse> expired = new TestSubscriber<>();
        SecuritySDK.loginOut("123").map(new NetWorkMap<BaseResponse>()).subscribe(expired);
        expired.assertError(LoginTimeOutThrowable.class);

        // A newer login elsewhere replaces the first session: forced offline (606).
        SecuritySDK.newUserLogin(PHONE, PASSWORD, "aaagg11063", 227, "2.1.1", (byte) 1).toBlocking().first();
        SecuritySDK.setSid(first.sid);
        TestSubscriber<BaseResponse> replaced = new TestSubscriber<>();
        SecuritySDK.loginOut("123").subscribe(replaced);
        replaced.assertError(UnLoginThrowable.class);
    }

    @Test
    public void aFailedCallEndsInAnErrorTheCallersTakeForNoNetwork() throws IOException {
        // A blacklisted query value is stopped before it leaves the phone.
        TestSubscriber<FindDeviceListByUserIdResponse> blocked = new TestSubscriber<>();
        SecuritySDK.findDeviceListByUserId(1, "select").subscribe(blocked);
        assertNoNetwork(blocked);

        // Nothing answers on the saved host.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        closed.close();
        setDefaultUrl("http://127.0.0.1:" + closed.getLocalPort());
        TestSubscriber<NoticeResponse> unreachable = new TestSubscriber<>();
        SecuritySDK.getNoticeInfo(227).subscribe(unreachable);
        assertNoNetwork(unreachable);
    }

    private static void assertNoNetwork(TestSubscriber<?> subscriber) {
        subscriber.awaitTerminalEvent();
        subscriber.assertNoValues();
        Throwable error = subscriber.getOnErrorEvents().get(0);
        assertFalse(error instanceof LoginTimeOutThrowable || error instanceof UnLoginThrowable || error instanceof ValidateException);
    }

    @Test
    public void aCookieWithEqualsSignsIsSentBackWhole() throws IOException {
        final java.util.List<String> sent = new java.util.ArrayList<>();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", exchange -> {
            sent.add(exchange.getRequestHeaders().getFirst("Cookie"));
            exchange.getResponseHeaders().add("Set-Cookie", "token=YWJjZA==; Path=/");
            answerStatusOne(exchange);
        });
        http.start();
        try {
            setDefaultUrl("http://127.0.0.1:" + http.getAddress().getPort());
            SecuritySDK.getNoticeInfo(227).toBlocking().first();
            SecuritySDK.getNoticeInfo(227).toBlocking().first();
        } finally {
            http.stop(0);
            SecuritySDK.getCookies().remove("token");
        }
        assertTrue(sent.get(1), sent.get(1).contains("token=YWJjZA==;"));
    }

    @Test
    public void aSignedRequestCarriesTheSignOfItsParameters() throws IOException {
        final Map<String, String> query = new TreeMap<>();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", exchange -> {
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
            answerStatusOne(exchange);
        });
        http.start();
        try {
            setDefaultUrl("http://127.0.0.1:" + http.getAddress().getPort());
            assertEquals(1, SecuritySDK.getNoticeInfo(227).toBlocking().first().status);
        } finally {
            http.stop(0);
        }

        assertFalse(query.containsKey("KEY_NEW_SIGN"));
        assertEquals("227", query.get("flag"));
        String sign = query.remove("sign");
        String[] names = query.keySet().toArray(new String[0]);
        assertEquals(CommandCreator.sign(names, query.values().toArray(new String[0])), sign);
    }

    @Test
    public void aPasswordGoesInThePostBodyNotInTheUrl() throws IOException {
        final java.util.List<String> urls = new java.util.ArrayList<>(), bodies = new java.util.ArrayList<>();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", exchange -> {
            urls.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            bodies.add(String.valueOf(new BufferedReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).readLine()));
            answerStatusOne(exchange);
        });
        http.start();
        try {
            setDefaultUrl("http://127.0.0.1:" + http.getAddress().getPort());
            SecuritySDK.setSid("s1");
            SecuritySDK.new_registerUserInfo(PHONE, "123456", PASSWORD, "2.1.1", 227, "aaagg11063", null).toBlocking().first();
            SecuritySDK.upPasswordByVcode(PHONE, "123456", 227, PASSWORD, (byte) 1, null, null, null).toBlocking().first();
            SecuritySDK.upUserPwd(1, "", PASSWORD, PHONE).toBlocking().first();
        } finally {
            http.stop(0);
        }
        for (int i = 0; i < 3; i++) {
            assertTrue(urls.get(i), urls.get(i).startsWith("POST ") && !urls.get(i).contains("password"));
            assertTrue(bodies.get(i), bodies.get(i).contains("password=" + SignUtils.getSignPwd(PASSWORD)));
        }
    }

    @Test
    public void aDownloadThatCannotBeSavedIsReportedAsFailed() throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", SecuritySDKTest::answerStatusOne);
        http.start();
        final java.util.List<String> results = new java.util.ArrayList<>();
        try {
            RequestService.builder().setBaseUrl("http://127.0.0.1:" + http.getAddress().getPort() + "/")
                    .setUrl("file.bin").setParams(new java.util.HashMap<String, Object>())
                    .setSavePath(new java.io.File(context.getCacheDir(), "no-such-folder/file.bin").getPath())
                    .setSuccess(response -> results.add("success"))
                    .setFailure(msg -> results.add("failure"))
                    .build().download();
            for (int i = 0; i < 100 && results.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
        } finally {
            http.stop(0);
        }
        assertEquals(java.util.Collections.singletonList("failure"), results);
    }

    private static void answerStatusOne(HttpExchange exchange) throws IOException {
        byte[] body = "{\"status\":1}".getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
