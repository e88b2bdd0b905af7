package cn.draritro.sdk.entry;

/**
 * A web entry of the account centre; the view that opens it carries it as its tag.
 */
public class MenuEntry {
    public String url;
}
