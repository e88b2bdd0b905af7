package cn.draritro.sdk.api;

/**
 * The game's answer to the exit dialog: code 0 quit the game, 2 keep playing.
 */
public interface ExitCallBack {
    void onFinish(String msg, int code);
}
