package cn.draritro.sdk.entry;

/**
 * One entry of the config's menu list: float-menu icon and account-centre tab.
 * type "0" entries are shown.
 */
public class MenuEntry2 {
    public String name, iconUrl, activeIconUrl, url, type;
}
