package cn.draritro.sdk.entry;

/**
 * One entry of the config's menu list: float-menu icon, account-centre tab or web entry; the view
 * that opens it carries it as its tag. type "0" entries are shown.
 */
public class MenuEntry {
    public String name, iconUrl, activeIconUrl, url, type;
}
