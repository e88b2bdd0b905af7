/*
 * Handles a tap on one float-menu icon. It logs a usage event for known entry names, then either
 * opens the system share chooser with a recommendation text or starts AccountActivity with the
 * entry's name and launch details.
 */
package cn.draritro.sdk.ui2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.draritro.sdk.AccountActivity;
import cn.draritro.sdk.KkkService;
import cn.draritro.sdk.entry.MenuEntry;
import cn.draritro.sdk.util.ClickLogPrefs;

class ItemClickListener implements View.OnClickListener {
    private final FloatMenu menu;
    private final MenuEntry item;
    private final Activity activity;
    private final ImageView icon;
    private final String fromId;
    private final String gameId;

    ItemClickListener(FloatMenu menu, MenuEntry item, Activity activity, ImageView icon, String fromId, String gameId) {
        this.menu = menu;
        this.item = item;
        this.activity = activity;
        this.icon = icon;
        this.fromId = fromId;
        this.gameId = gameId;
    }

    @Override
    public void onClick(View v) {
        // Names are compared after trimming, so surrounding spaces in the config don't matter;
        // names not listed here log nothing.
        if (item.name.trim().equals("账户")) {
            ClickLogPrefs.recordUsage(activity, "账户(浮标)点击");
        } else if (item.name.trim().equals("客服")) {
            ClickLogPrefs.recordUsage(activity, "客服(浮标)点击");
        } else if (item.name.trim().equals("礼包")) {
            ClickLogPrefs.recordUsage(activity, "礼包(浮标)点击");
        } else if (item.name.trim().equals("攻略")) {
            ClickLogPrefs.recordUsage(activity, "攻略(浮标)点击");
        } else if (item.name.trim().equals("论坛")) {
            ClickLogPrefs.recordUsage(activity, "论坛(浮标)点击");
        }
        Intent intent = new Intent();
        // The share text combines the app label from FloatMenu.getAppName with the config's
        // gameName, and createChooser asks the user to pick a target app each time.
        if (item.name.trim().equals("分享")) {
            String gameName = KkkService.getConfig(activity).gameName;
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "xx分享");
            String appName = menu.getAppName(activity);
            String text = "发现一款有趣好玩的游戏：" + appName + "，推荐给你！下载地址：" + gameName;
            intent.putExtra(Intent.EXTRA_TEXT, text);
            Intent chooser = Intent.createChooser(intent, "分享给好友");
            activity.startActivity(chooser);

        } else {
            // The tag holds the icon's position among the icons FloatMenu added, set when the row
            // was built.
            int index = (Integer) icon.getTag();
            intent.setClass(activity, AccountActivity.class);
            intent.putExtra("floatName", item.name);
            intent.putExtra("floatUrl", item.name);
            // fromId and gameId are the values captured when the icon row was first built.
            intent.putExtra("fromId", fromId);
            intent.putExtra("gameId", gameId);
            intent.putExtra("index", index);
            activity.startActivity(intent);
        }
    }
}
