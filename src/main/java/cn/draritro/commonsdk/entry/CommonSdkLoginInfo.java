package cn.draritro.commonsdk.entry;

/**
 * Login options; the game passes none, so the channels get null or an empty one.
 */
public class CommonSdkLoginInfo {
}
