/*
 * Builds signed requests to a remote account and game-service backend, posts them with Apache
 * HttpClient and mostly returns the raw response text to the caller. Most request methods follow
 * the same path: they derive a per-call key by MD5-hashing a random string and keeping its odd
 * characters, sign their fields with SignUtil, turn the params map into a query with buildQuery,
 * send it through postWithRetry, and drain the stream with readStream. init stores the static
 * sourceId and appId that the signatures of the other requests include, so it needs to run before
 * them. Successful login and register responses replace the static KkkService session and login
 * flag, and write the account to storage through a background task.
 */
package cn.draritro.sdk.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;

import cn.draritro.sdk.KkkService;
import cn.draritro.sdk.entry.Account;
import cn.draritro.sdk.entry.GiftItem;
import cn.draritro.sdk.entry.Session;
import cn.draritro.sdk.entry.UserInfo;
import cn.draritro.sdk.task.TaskExecutor;
import cn.draritro.sdk.util.DebugLog;
import cn.draritro.sdk.util.DeviceInfo;
import cn.draritro.sdk.util.Md5Util;
import cn.draritro.sdk.util.SdkUtils;
import cn.draritro.sdk.util.RandomCodeGenerator;
import cn.draritro.sdk.util.SignUtil;
import cn.draritro.sdk.util.StringUtils;
import cn.draritro.sdk.util.AccountStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * http请求的帮助类
 *
 */
public class ApiClient {
    /**
     * Lazily created singleton; it keeps the Context from the first getInstance call, and the
     * contexts passed in later calls are ignored.
     */
    private static ApiClient instance;
    /**
     * Set only by init and read by the signing methods. Being static, they are shared by every
     * caller and keep their values until init runs again.
     */
    private static String sourceId;
    private static String appId;
    Context context;

    private ApiClient(Context context) {
        this.context = context;
    }

    /**
     * Not synchronized; the context argument matters only on the call that creates the instance.
     */
    public static ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context);
        }
        return instance;
    }

    /**
     * 将inputstream读取成string
     */
    private String readStream(InputStream inputStream) {
        // Joins the lines with no separator, so the line breaks in a response are dropped:
        // "{\"a\":1}\n" yields "{\"a\":1}". Returns null for a null stream, or when reading throws
        // (the exception is swallowed before result is assigned). Decoding uses the platform
        // default charset.
        String result = null;
        BufferedReader reader = null;
        StringBuilder sb = null;
        try {
            if (inputStream != null) {
                sb = new StringBuilder();
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line = "";
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                result = sb.toString();
            }

        } catch (Exception e3) {

        } finally {
            // Both the reader and the underlying stream are closed here, so a caller never has to
            // close the stream it passed in.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 将HashMap中的参数，转换成url中所携带的参数，追加到url中
     *
     * @param url    需要携带参数的链接
     * @param params 参数的集合
     * @return 返回带了参数的url
     */
    private String appendParams(String url, HashMap params) {
        // Two fixed entries are added to the caller's map before iteration, so the map is changed
        // as a side effect.
        params.put("", "");
        params.put("", "");
        if (params != null) {
            Iterator it = params.keySet().iterator();
            StringBuffer sb = null;
            // HashMap iteration order is unspecified, so the order of the appended pairs can vary
            // between runs. Values are appended as given and are not URL-encoded.
            while (it.hasNext()) {
                String key = (String) it.next();
                String value = (String) params.get(key);

                // Only the first pair gets a leading separator: "&" when the url already carries a
                // query, otherwise "?". Each later pair is preceded by "&".
                if (sb == null) {
                    sb = new StringBuffer();
                    // URL中已经包含？
                    if (url.contains("?")) {
                        sb.append("&");
                    } else {
                        sb.append("?");
                    }
                } else {
                    sb.append("&");
                }
                sb.append(key).append("").append(value);
            }
            url = url + sb.toString();
        }
        return url;
    }


    /**
     * The session is captured by reference, not copied, so the task writes whatever fields it
     * holds when it runs.
     */
    private void saveUserInfoAsync(final Session session) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                saveUserInfoToFile(session);
            }
        });
    }

    /**
     * 处理登录结果
     */
    private void handleLoginResponse(String loginInfo, String account, String password, boolean savePassword) {
        // A result code of 0 means success. Any other code leaves the existing KkkService session
        // untouched, and malformed JSON or a missing field is only printed. Either way the caller
        // still gets the raw text back.
        try {
            if (loginInfo != null) {
                JSONObject jobj = new JSONObject(loginInfo);
                int result = jobj.getInt("");
                if (result == 0) {
                    UserInfo info = UserInfo.parse(loginInfo);
                    Session session = new Session();
                    session.mobile = info.getPhone();
                    session.userId = String.valueOf(info.getUid());
                    session.oldUid = info.getOldUid();
                    session.userName = info.getName();
                    // The password is kept only on request. register always passes true, while
                    // login passes the user's choice. An empty password still lets the account be
                    // saved without it.
                    if (savePassword) {
                        session.password = password;
                    } else {
                        session.password = "";
                    }
                    // Publishing the session and the flag here is what the other requests rely on,
                    // such as the gift calls and appendSessionParams, which read
                    // KkkService.session.
                    KkkService.session = session;
                    KkkService.isLogin = true;
                    saveUserInfoAsync(session);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes placeholder entries when the package is missing or its version info is empty.
     * Otherwise it uses elements 0 and 1 of the returned array, so a non-empty first element
     * implies that at least two elements are present.
     */
    private void putPackageVersion(HashMap params) {
        if (!SdkUtils.isPackageInstalled(this.context, "")) {
            params.put("", "");
            params.put("", "");
        } else {
            String versionInfo[] = SdkUtils.getPackageVersionInfo(this.context, "");
            if (versionInfo != null && !TextUtils.isEmpty(versionInfo[0])) {
                params.put("", versionInfo[0]);
                params.put("", versionInfo[1]);
            } else {
                params.put("", "");
                params.put("", "");
            }
        }
    }

    /**
     * The first two values are joined by a fixed literal and the rest by "#". For example
     * ("7","s","a","h","100") gives "7", then the literal, then "s#a#h#100". sendAction MD5-hashes
     * this string.
     */
    private String buildSignature(String value1, String value2, String value3, String value4, String value5) {
        return value1 + "" + value2 + "#" + value3 + "#" + value4 + "#" + value5;
    }

    /**
     * Returns only the query part, starting with "?", with no host, so the result alone becomes
     * the URI handed to postWithRetry. Like appendParams, it adds two fixed entries to the
     * caller's map first.
     */
    private String buildQuery(HashMap params) {
        String url = "";
        params.put("", "");
        params.put("", "");
        if (params != null) {
            Iterator it = params.keySet().iterator();
            StringBuffer sb = null;
            while (it.hasNext()) {
                String key = (String) it.next();
                String value = (String) params.get(key);
                // Null or empty values become empty strings, so a missing field never shows up as
                // the text "null" in the query.
                if (TextUtils.isEmpty(value)) {
                    value = "";
                }

                if (sb == null) {
                    sb = new StringBuffer();
                    sb.append("?");
                } else {
                    // Pairs after the first are joined by the fixed literal here. The order
                    // follows HashMap iteration and values are not encoded, which is why
                    // sendAction encodes the model name itself.
                    sb.append("");
                }
                sb.append(key).append("=").append(value);
            }
            url = url + sb.toString();
        }
        return url;
    }

    private void saveUserInfoToFile(Session session) {
        // Nothing is written at all, not even to the internal file, unless the external storage
        // state matches the fixed value checked below.
        String sdcardStatus = Environment.getExternalStorageState();
        // 写数据
        if (sdcardStatus.equals("")) {
            // 在应用自己的目录存储信息
            String path = context.getFilesDir()
                    + File.separator + "kkk_user_info.properties";
            // The session's mobile number is passed through setNewPassword on the stored Account,
            // alongside the name and password.
            Account account = new Account(session.userName, session.password);
            account.setNewPassword(session.mobile);
            AccountStore properties = AccountStore.getInstance(path);
            // The same account is saved twice: once in the app's private files directory, and once
            // through a second AccountStore at a path under external storage.
            properties.saveAccount(account, context);

            // 在内存卡保存信息
            AccountStore sdCardProperties = AccountStore.getInstance(Environment
                    .getExternalStorageDirectory() + "" + "");
            sdCardProperties.saveAccount(account, context);
        }
    }

    /**
     * 当前是否有可用网络
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns false when there is no active network, and true when the active network is
        // connected or still connecting.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService("");

        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            if (activeNetworkInfo.isConnectedOrConnecting()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 发送post请求，失败时重试一次
     */
    private InputStream postWithRetry(String uri, String requestJson) {
        // Returns null when there is no network or no client could be built. On success it returns
        // the content stream of the 200 response, which the caller must close (readStream does
        // this).
        InputStream is = null;
        if (isNetworkAvailable(this.context)) {
            HttpClient httpClient = createHttpClient(this.context);
            if (httpClient == null) {
                return null;
            }

            HttpPost httpPost = new HttpPost(uri);
            // 添加http头信息
            httpPost.setHeader("", "text/html");
            // The body is set only when JSON is given, and it is encoded with the platform default
            // charset. Every other request posts an empty body and carries its data in the URI.
            if (requestJson != null) {
                try {
                    ByteArrayEntity entity = new ByteArrayEntity(requestJson.getBytes());
                    httpPost.setEntity(entity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            int i = 0;
            // At most two attempts. A non-200 status or an I/O error counts as a failure, and the
            // 2 s pause also follows the second failure. For example, a 500 then a 200 returns the
            // second stream after one pause, while two failures return null after about 4 s plus
            // any timeouts.
            while (i < 2) {
                try {
                    // 发送请求
                    HttpResponse resp = httpClient.execute(httpPost);
                    int status = resp.getStatusLine().getStatusCode();
                    DebugLog.debug("status == " + status);
                    if (status == HttpStatus.SC_OK) {
                        is = resp.getEntity().getContent();
                        break;
                    }
                } catch (ClientProtocolException e2) {
                    DebugLog.debug(e2.getMessage());
                } catch (IOException e1) {
                    DebugLog.debug(e1.getMessage());
                }

                i++;
                try {
                    // An interrupt during the pause is swallowed, so the loop carries on and the
                    // thread's interrupt status is cleared.
                    Thread.sleep(2000L);
                } catch (InterruptedException e) {
                }

            }
        }
        return is;
    }

    /**
     * 获取当前网络连接的apn
     */
    public static String getApn(Context context) {
        // Returns the active network's extra info (for a mobile connection, its APN name) when it
        // is non-empty, otherwise the network type name. Returns null with no active network,
        // which createHttpClient treats as no connection.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService("");

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null) {
            return null;
        }
        String apn = networkInfo.getExtraInfo();
        if (apn != null && apn.length() > 0) {
            return apn;
        }
        return networkInfo.getTypeName();
    }

    /**
     * 生成httpclient
     *
     * @return HttpClient
     */
    private static HttpClient createHttpClient(Context context) {
        // A new client is built on every request and never reused. The null check on the APN also
        // guarantees an active network before isWap dereferences it.
        String apn = getApn(context);
        if (apn == null) {
            return null;
        }
        DefaultHttpClient defaultHttpClient = null;
        // In proxy mode both timeouts are 30 s, the socket buffer is 4096 * 25 = 102400 bytes,
        // redirects are followed, and all traffic goes through an HTTP proxy on port 80.
        if (isWap(context)) {
            HttpParams params = new BasicHttpParams();
            // 连接超时
            HttpConnectionParams.setConnectionTimeout(params, 30000);
            // 读取超时,target endpoint之间的读取
            HttpConnectionParams.setSoTimeout(params, 30000);
            // socket缓冲区大小
            HttpConnectionParams.setSocketBufferSize(params, 4096 * 25);
            // 允许重定向
            HttpClientParams.setRedirecting(params, true);
            // wap模式下,需要采用代理模式
            HttpHost proxy = new HttpHost("", 80);
            params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
            defaultHttpClient = new DefaultHttpClient(params);
        } else {
            // The direct client sets the same 30 s connect and read timeouts through the raw
            // parameter names instead of the helper methods.
            defaultHttpClient = new DefaultHttpClient();
            HttpParams http_params = defaultHttpClient.getParams();
            http_params.setParameter("http.connection.timeout", 30000);
            http_params.setParameter("http.socket.timeout", 30000);
        }

        return defaultHttpClient;
    }

    /**
     * Precondition: there must be an active network, because getActiveNetworkInfo is dereferenced
     * directly. createHttpClient ensures this by calling getApn first. The extra info is compared,
     * ignoring case, against a fixed set of names.
     */
    private static boolean isWap(Context ctx) {
        boolean flag = false;
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService((""));
        String extraINfo = cm.getActiveNetworkInfo().getExtraInfo();
        if (extraINfo != null) {
            if (("").equalsIgnoreCase(extraINfo) || ("").equalsIgnoreCase(extraINfo) || ("uniwap").equalsIgnoreCase(extraINfo)) {
                flag = true;
            }
        }
        return flag;

    }

    /**
     * 获取服务器相关数据
     */
    public String getServiceInfo() {
        // Posts an empty body to the configured vipUrl and returns the text, or null if both
        // attempts fail.
        InputStream inputStream = null;
        String result = null;
        String url = KkkService.getConfig(this.context).vipUrl;
        inputStream = postWithRetry(url, null);
        if (inputStream != null) {
            result = readStream(inputStream);

            DebugLog.debug("getServiceInfo " + result);
        }
        return result;
    }

    /**
     * 生成帐户相关
     */
    public String buildAccountUrl(String pid) {
        // Needs a non-null KkkService.session and initInfo, since both are dereferenced. The
        // random string goes into the result with the two signatures because the signing key is
        // derived from it.
        String randomStr = RandomCodeGenerator.generateRandomString();
        String key = Md5Util.md5(randomStr);
        key = StringUtils.getOddChars(key);
        String sign = SignUtil.sign(KkkService.session.userId + "|" + KkkService.initInfo.signKey, key);
        String sign2 = SignUtil.sign(sourceId + "|" + appId, key);
        HashMap params = new HashMap();
        params.put("", sign);
        params.put("", sign2);
        params.put("", randomStr);
        // The returned link is pid followed by the user signature, the app signature and the
        // random string, joined by fixed literals.
        String url = pid + "" + sign + "" + sign2 + "" + randomStr;
        DebugLog.debug("AccountUrl" + url);
        return url;
    }

    /**
     * 初始化方法
     *
     * @param sourceId 渠道号
     * @param appId    游戏id
     */
    public String init(String sourceId, String appId) {
        // The statics are assigned through the instance, so every later request from any caller
        // signs with these ids. The response is returned as raw text and not parsed here.
        this.sourceId = sourceId;
        this.appId = appId;
        String data = null;
        InputStream is = null;
        String str = RandomCodeGenerator.generateRandomString();
        String key = Md5Util.md5(str);
        key = StringUtils.getOddChars(key);
        // Unlike the later calls, only the ids themselves are signed here. Package version details
        // are then added in plain form before the query is built.
        String signature = SignUtil.sign(sourceId + "|" + appId, key);
        HashMap params = new HashMap();
        params.put("", "user");
        params.put("", "init3");
        params.put("", signature);
        params.put("", str);
        putPackageVersion(params);
        String url = buildQuery(params);
        DebugLog.debug("init url = " + url);
        is = postWithRetry(url, null);
        if (is != null) {
            data = readStream(is);
            DebugLog.debug("init result = " + data);
        }
        return data;

    }

    /**
     * 注册方法
     */
    public String register(String account, String passWord, String imei) {
        // Signs account|password|imei in that order; reordering the fields changes the signature.
        String data = null;
        InputStream is = null;
        String str = RandomCodeGenerator.generateRandomString();
        String key = Md5Util.md5(str);
        key = StringUtils.getOddChars(key);
        String signature = SignUtil.sign(account + "|" + passWord + "|" + imei, key);
        String signature2 = SignUtil.sign(sourceId + "|" + appId, key);
        HashMap params = new HashMap();
        params.put("", "user");
        params.put("", "init_register");
        params.put("", signature);
        params.put("", signature2);
        params.put("", str);
        String url = buildQuery(params);
        DebugLog.debug("regist url = " + url);
        is = postWithRetry(url, null);
        if (is != null) {
            data = readStream(is);
            // Any response goes through handleLoginResponse with savePassword true, so a
            // successful registration also logs the user in and stores the password.
            handleLoginResponse(data, account, passWord, true);
            DebugLog.debug("regist result = " + data);
        }
        return data;
    }

    /**
     * 修改密码
     */
    public String changePassword(String userName, String extra, String oldPassword, String newPassword) {
        // Signs extra|userName|old|new with the per-call key, plus the ids as a second signature.
        String data = null;
        InputStream is = null;
        String str = RandomCodeGenerator.generateRandomString();
        String key = Md5Util.md5(str);
        key = StringUtils.getOddChars(key);
        String signature = SignUtil.sign(extra + "|" + userName + "|" + oldPassword + "|" + newPassword, key);
        String signature2 = SignUtil.sign(sourceId + "|" + appId, key);
        HashMap params = new HashMap();
        params.put("", "user");
        params.put("", "changepwd");
        params.put("", signature);
        params.put("", signature2);
        params.put("", str);
        String url = buildQuery(params);
        DebugLog.debug("changeWord url = " + url);
        is = postWithRetry(url, null);
        if (is != null) {
            data = readStream(is);
            if (data != null) {
                try {
                    JSONObject obj = new JSONObject(data);
                    int reuslt = obj.getInt("");
                    // Only a result code of 0 updates the in-memory password and saves it again.
                    // If there is no session, the server-side change is still reported but nothing
                    // is stored locally.
                    if (reuslt == 0) {
                        if (KkkService.session != null) {
                            KkkService.session.password = newPassword;
                            saveUserInfoAsync(KkkService.session);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON returns the raw text early and skips the result log below.
                    return data;
                }
            }
            DebugLog.debug("changeWord result = " + data);
        }
        return data;
    }

    /**
     * 填验证码步骤
     */
    public String checkCode(String phone, String userName, String type, String code, String secret) {
        // Signs userName|phone|code|type|secret in that fixed order. getCode signs the same
        // leading fields without the code and the secret.
        String data = null;
        InputStream is = null;
        String str = RandomCodeGenerator.generateRandomString();
        String key = Md5Util.md5(str);
        key = StringUtils.getOddChars(key);
        String signature = SignUtil.sign(userName + "|" + phone + "|" + code + "|" + type + "|"
                + secret, key);
        String signature2 = SignUtil.sign(sourceId + "|" + appId, key);
        HashMap params = new HashMap();
        params.put("", "user");
        params.put("", "reset");
        params.put("", signature);
        params.put("", signature2);
        params.put("", str);
        String url = buildQuery(params);
        DebugLog.debug("CheckCode url = " + url);
        is = postWithRetry(url, null);
        if (is != null) {
            data = readStream(is);
            DebugLog.debug("CheckCode result = " + data);
        }
        return data;
    }

    /**
     * 登录方法
     */
    public String login(String account, String passWord, boolean savePassword) {
        // Signs account|password. On success, handleLoginResponse replaces the global session,
        // keeping the password only when savePassword is true.
        String data = null;
        InputStream is = null;
        String str = RandomCodeGenerator.generateRandomString();
        String key = Md5Util.md5(str);
        key = StringUtils.getOddChars(key);
        String signature = SignUtil.sign(account + "|" + passWord, key);
        String signature2 = SignUtil.sign(sourceId + "|" + appId, key);
        HashMap params = new HashMap();
        params.put("", "user");
        params.put("", "init_login");
        params.put("", signature);
        params.put("", signature2);
        params.put("", str);
        String url = buildQuery(params);
        DebugLog.debug("login url = " + url);
        is = postWithRetry(url, null);
        if (is != null) {
            data = readStream(is);
            handleLoginResponse(data, account, passWord, savePassword);
            DebugLog.debug("login result = " + data);
        }
        return data;
    }

    /**
     * 获取礼物
     */
    public ArrayList getGiftData(String url, int pageNo) {
        // Makes no request and returns null unless a session with a non-empty oldUid exists. The
        // given url must already hold a query, because the uid and page number are appended after
        // "&". Parsing uses mode 0.
        ArrayList arrayList = null;
        if (KkkService.session != null
                && !TextUtils.isEmpty(KkkService.session.oldUid)) {
            url = url + "&uid=" + KkkService.session.oldUid + "" + "" + pageNo;
            DebugLog.debug("" + url);
            InputStream is = null;
            String data = null;
            is = postWithRetry(url, null);
            if (is != null) {
                data = readStream(is);
                DebugLog.debug("getGiftData:" + data);
                arrayList = GiftItem.parseList(data, 0);
            }
        }
        return arrayList;
    }

    /**
     * 发送窗口日志
     */
    public void sendWindowLog(Context context, String logInfo) {

        // Skipped entirely before init data exists. The signature is a plain MD5 of
        // sourceId#appId#time, with no random key.
        if (KkkService.initInfo == null) {
            DebugLog.debug("初始化数据为空");
            return;
        }
        long timeLong = System.currentTimeMillis();
        String time = timeLong + "";
        String sign = Md5Util.md5(sourceId + "#" + appId + "#" + time);

        HashMap params = new HashMap();
        params.put("", "window_log");
        params.put("", "log");
        params.put("", sign);
        JSONObject json = new JSONObject();
        try {
            json.put("", appId);
            json.put("", sourceId);
            // 获取手机信息
            json.put("", DeviceInfo.getDeviceHash(context));
            json.put("", DeviceInfo.getModel());
            json.put("", DeviceInfo.getSimOperatorName(context));
            json.put("", DeviceInfo.getNetworkTypeName(context));
            json.put("", KkkService.initInfo.bindOsKey);
            json.put("", DeviceInfo.getSdcardState());
            json.put("", DeviceInfo.getScreenResolution(context));
            json.put("", logInfo);
            json.put("", time);
            json.put("", "");
            json.put("", "");
            // The query carries only the action and the signature, while the device details go in
            // the JSON body. readStream copes with a null stream, so a failed post just logs null.
            String url = buildQuery(params);
            String jsonStr = json.toString();
            InputStream stream = postWithRetry(url, jsonStr);

            String result = readStream(stream);
            DebugLog.debug("sendWindlog" + result);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public String sendAction(Context context, String pageId) {
        // Precondition: pageId is non-null, because equals is called on it. The uid comes from the
        // session, but it is blanked when pageId matches the fixed value below.
        String mobile = DeviceInfo.getDeviceHash(context);
        String model = DeviceInfo.getModel();
        String simOperatorType = DeviceInfo.getSimOperatorType(context);
        String networkType = DeviceInfo.getNetworkType(context);
        String sdkVersion = DeviceInfo.getSdkVersion();
        String simState = DeviceInfo.getSimState(context);

        String uid = "";
        if (KkkService.session != null
                && !TextUtils.isEmpty(KkkService.session.oldUid)) {
            uid = KkkService.session.oldUid;
        }
        if (pageId.equals("")) {
            uid = "";
        }
        String screenResolution = DeviceInfo.getScreenResolution(context);

        long currentTime = System.currentTimeMillis();
        String time = currentTime + "";

        String sigkey = sourceId;
        String from_id = sourceId;
        String app_id = appId;
        // The sign key and from_id are both the source id. The MD5 input is buildSignature(uid,
        // sourceId, appId, deviceHash, time), and the same time value is sent so the pair stays
        // consistent.
        String signature = Md5Util.md5(buildSignature(uid, sigkey, app_id, mobile, time));

        HashMap params = new HashMap();
        params.put("", "basic");
        params.put("", "log");
        params.put("uid", uid);
        params.put("from_id", from_id);
        params.put("app_id", app_id);
        params.put("mobile", mobile);
        // The model is encoded here because buildQuery does not encode values. A missing model is
        // sent as an empty string.
        params.put("", URLEncoder.encode(TextUtils.isEmpty(model) ? "" : model));
        params.put("", simOperatorType);
        params.put("", networkType);
        params.put("", sdkVersion);
        params.put("", simState);
        params.put("", screenResolution);
        params.put("", pageId);
        params.put("", signature);
        params.put("", time);
        String url = buildQuery(params);
        DebugLog.debug("senAction url = " + url);
        String result = null;
        InputStream stream = postWithRetry(url, null);
        if (stream == null)
            return null;
        result = readStream(stream);
        DebugLog.debug("senAction result = " + result);
        return result;
    }

    /**
     * 获得更多游戏的方法
     */
    public String getMoreGame(String sdkVersion) {
        // Signs sourceId|appId|sdkVersion, so the SDK version is bound into the request signature.
        String result = null;
        String randomStr = RandomCodeGenerator.generateRandomString();
        String key = Md5Util.md5(randomStr);
        key = StringUtils.getOddChars(key);
        String signature = SignUtil.sign(sourceId + "|" + appId + "|" + sdkVersion, key);

        HashMap params = new HashMap();
        params.put("", "app_list");
        params.put("", "app");
        params.put("", signature);
        params.put("", randomStr);
        String url = this.buildQuery(params);
        DebugLog.debug("getMoreGame url = " + url);
        InputStream stream = postWithRetry(url, null);
        if (stream != null) {
            result = readStream(stream);
            DebugLog.debug("getMoreGame result = " + result);
        }
        return result;
    }

    /**
     * 密码找回
     */
    public String resetPassword(String uid, String newPassword) {
        // Signs uid|newPassword. Unlike changePassword, this leaves the local session and the
        // stored account unchanged.
        String result = null;
        String randomStr = RandomCodeGenerator.generateRandomString();
        String key = Md5Util.md5(randomStr);
        key = StringUtils.getOddChars(key);
        String signature = SignUtil.sign(uid + "|" + newPassword, key);
        String signature2 = SignUtil.sign(sourceId + "|" + appId, key);

        HashMap params = new HashMap();
        params.put("", "user");
        params.put("", "resetpwd");
        params.put("", signature);
        params.put("", signature2);
        params.put("", randomStr);
        String url = this.buildQuery(params);
        DebugLog.debug("resetPassWord url = " + url);
        InputStream stream = postWithRetry(url, null);
        if (stream != null) {
            result = readStream(stream);
            DebugLog.debug("resetPassWord result = " + result);
        }
        return result;
    }

    public String getCode(String phone, String userName, String type) {
        // Signs userName|phone|type together with the ids, and returns the raw response or null.
        String result = null;
        String randomStr = RandomCodeGenerator.generateRandomString();
        String key = Md5Util.md5(randomStr);
        key = StringUtils.getOddChars(key);
        String signature = SignUtil.sign(userName + "|" + phone + "|" + type, key);
        String signature2 = SignUtil.sign(sourceId + "|" + appId, key);
        HashMap params = new HashMap();
        params.put("", "user");
        params.put("", "");
        params.put("", signature);
        params.put("", signature2);
        params.put("", randomStr);
        String url = this.buildQuery(params);
        DebugLog.debug("getCode url = " + url);
        InputStream stream = postWithRetry(url, null);
        if (stream != null) {
            result = readStream(stream);
            DebugLog.debug("getCode result = " + result);
        }
        return result;
    }

    /**
     * 获取所有游戏的数据
     */
    public ArrayList getGiftItems(String url, int pageNo) {
        // Works the same way as getGiftData, but parses the response with mode 1. It also returns
        // null without a session that has an oldUid.
        ArrayList arrayList = null;
        if (KkkService.session != null
                && !TextUtils.isEmpty(KkkService.session.oldUid)) {
            url = url + "&uid=" + KkkService.session.oldUid + "" + "" + pageNo;
            DebugLog.debug("" + url);
            InputStream is = null;
            String data = null;
            is = postWithRetry(url, null);
            if (is != null) {
                data = readStream(is);
                DebugLog.debug("json " + url);
                arrayList = GiftItem.parseList(data, 1);
            }
        }
        return arrayList;
    }

    // 查看礼包详情
    public String getDetailGame(String auth) {
        // The auth value is signed on its own. The ids are signed as sourceId|appId| with a
        // trailing separator, so this signature differs from the other methods' for the same ids.
        String result = null;
        String randomStr = RandomCodeGenerator.generateRandomString();
        String key = Md5Util.md5(randomStr);
        key = StringUtils.getOddChars(key);
        String signature = SignUtil.sign(auth, key);
        String signature2 = SignUtil.sign(sourceId + "|" + appId + "|", key);
        HashMap params = new HashMap();
        params.put("", "app_detail");
        params.put("", "app");
        params.put("", signature2);
        params.put("", randomStr);
        params.put("", signature);
        String url = this.buildQuery(params);
        DebugLog.debug("getDetialGame url = " + url);
        InputStream stream = postWithRetry(url, null);
        if (stream != null) {
            result = readStream(stream);
            DebugLog.debug("getDetialGame result = " + result);
        }
        return result;
    }

    /**
     * 礼物领取接口
     */
    public String receiveGift(String serverId, int type) {
        // Needs a session with an oldUid even for non-1 types, which never use it. Type 1 adds the
        // uid and pid to giftUrl; any other type adds server_id to receiveVipUrl. Both configured
        // URLs must already contain a query.
        String url = null;
        if (KkkService.session == null
                || TextUtils.isEmpty(KkkService.session.oldUid)) {
            return null;
        }
        if (type == 1) {
            url = KkkService.getConfig(this.context).giftUrl + "&uid=" + KkkService.session.oldUid + "" + "&pid=" + serverId;
        } else {
            url = KkkService.getConfig(this.context).receiveVipUrl + "&server_id=" + serverId;
        }
        DebugLog.debug("" + url);
        InputStream stream = postWithRetry(url, null);
        if (stream == null)
            return null;
        String json = readStream(stream);
        DebugLog.debug("reciveGift " + json);
        return json;
    }

    /**
     * 为url添加当前sid的安全密匙
     */
    public String appendSessionParams(String url) {
        // Without a logged-in session the url is returned unchanged. Otherwise it signs the
        // session's userName|password, which can be empty when the password was not saved,
        // together with the ids, and appendParams adds the pairs with the right separator.
        if (KkkService.session != null
                && !TextUtils.isEmpty(KkkService.session.oldUid)) {
            String randomStr = RandomCodeGenerator.generateRandomString();
            String key = Md5Util.md5(randomStr);
            key = StringUtils.getOddChars(key);
            String signature = SignUtil.sign(KkkService.session.userName + "|"
                    + KkkService.session.password, key);
            String signature2 = SignUtil.sign(sourceId + "|" + appId, key);
            HashMap params = new HashMap();
            params.put("", signature);
            params.put("", signature2);
            params.put("", randomStr);

            // 拼接
            url = appendParams(url, params);
        }
        return url;
    }


}
