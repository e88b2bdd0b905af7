package cn.draritro.sdk.entry;

/**
 * One customer-service contact of the config: a name and its number.
 */
public class InfoItem {
    public String name, number;
}
