package cn.draritro.sdk.entry;

/**
 * The config's update offer for the charge plugin.
 */
public class PayModUpdate {
    public boolean needUpdate;
    public int versionCode;
    public String downloadUrl, updateContent, versionName, fileName;
}
