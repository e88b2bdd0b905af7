package cn.draritro.commonsdk.entry;

/**
 * What the game tells the channel SDK at start: orientation, float position, currency and debug.
 */
public class CommonSdkInitInfo {
	private boolean landScape;
	private int location;
	private int rate;
	private String productName;
	private boolean debug;

	public boolean isLandScape() {
		return landScape;
	}

	public void setLandScape(boolean landScape) {
		this.landScape = landScape;
	}

	public int getLocation() {
		return location;
	}

	public void setLocation(int location) {
		this.location = location;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}
}
