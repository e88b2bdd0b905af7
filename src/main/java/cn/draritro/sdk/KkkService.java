package cn.draritro.sdk;

import android.content.Context;

import cn.draritro.sdk.api.ApiClient;
import cn.draritro.sdk.entry.Account;
import cn.draritro.sdk.entry.DeviceInfo;
import cn.draritro.sdk.entry.GameConfig;
import cn.draritro.sdk.entry.MenuEntry;
import cn.draritro.sdk.entry.Session;
import cn.draritro.sdk.util.AccountStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's state for the running game: the user's session and login state, the device, and the
 * game config the init call brings, with its menu entries.
 */
public class KkkService {
    /** The logged-in user (ApiClient sets it on login), or the saved account the login view shows. */
    public static Session session;
    public static boolean isLogin;
    public static DeviceInfo deviceInfo;
    /** The init call's reply, the game config; null until it has loaded. */
    public static GameConfig initInfo;

    private static KkkService instance;
    public List<MenuEntry> menuEntries = new ArrayList<MenuEntry>();

    public static synchronized KkkService getInstance(Context context) {
        if (instance == null) {
            instance = new KkkService();
        }
        return instance;
    }

    /** Runs the init call for the channel and game and keeps the config it brings. */
    public static GameConfig loadConfig(Context context, String fromId, String gameId) {
        initInfo = GameConfig.parse(ApiClient.getInstance(context).init(fromId, gameId));
        if (initInfo != null && initInfo.banners != null) {
            getInstance(context).menuEntries = initInfo.banners;
        }
        return initInfo;
    }

    public static GameConfig getConfig(Context context) {
        return initInfo;
    }

    /** Puts the newest saved account into the session, for the login view to show. */
    public static void prepareLogin(Context context) {
        Account account = AccountStore.getInstance(context.getFilesDir() + File.separator
                + "kkk_user_info.properties").getFirstAccount(context);
        if (account != null) {
            session = new Session();
            session.userName = account.getUserName();
            session.password = account.getUserPassword();
        }
    }
}
