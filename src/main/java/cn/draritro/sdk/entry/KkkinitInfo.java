package cn.draritro.sdk.entry;

/**
 * What the game hands to SdkCenterManger.init: its channel and game ids, orientation and the
 * float icon's start position.
 */
public class KkkinitInfo {
    private String fromId;
    private String gameId;
    private boolean landS;
    private int xLocation;
    private int yLocation;

    public String getFromId() { return fromId; }
    public void setFromId(String fromId) { this.fromId = fromId; }
    public String getGameId() { return gameId; }
    public void setGameId(String gameId) { this.gameId = gameId; }
    public boolean isLandS() { return landS; }
    public void setLandS(boolean landS) { this.landS = landS; }
    public int getxLocation() { return xLocation; }
    public void setxLocation(int xLocation) { this.xLocation = xLocation; }
    public int getyLocation() { return yLocation; }
    public void setyLocation(int yLocation) { this.yLocation = yLocation; }
}
