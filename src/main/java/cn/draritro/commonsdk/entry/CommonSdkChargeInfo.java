/*
 * A mutable purchase bean with no checks or derived values: each setter stores its argument
 * exactly as given and each getter returns it unchanged. Fields start at 0 or null, so getOrderId
 * and the other String getters return null until set. Four fields, roleLevel, vipLevel, sociaty
 * and lastMoney, have setters only, so once written they cannot be read back through this class.
 */
package cn.draritro.commonsdk.entry;

/**
 * One purchase as the game describes it. The amount is in fen; the order id is set once the
 * common server has created the order.
 */
public class CommonSdkChargeInfo {
	/**
	 * Any int is kept, zero and negative included; nothing here checks its range or ties it to
	 * rate.
	 */
	private int amount;
	private int rate;
	private String uid;
	private String orderId;
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	/**
	 * The levels and lastMoney are held as text, so a caller passes them already formatted;
	 * nothing here parses them.
	 */
	private String roleLevel;
	private String vipLevel;
	private String sociaty;
	private String lastMoney;
	private String productId;
	private String productName;
	/**
	 * callBackInfo and callbackURL are separate fields with near-identical names; each has its own
	 * getter and setter.
	 */
	private String callBackInfo;
	private String callbackURL;

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public void setSociaty(String sociaty) {
		this.sociaty = sociaty;
	}

	public void setLastMoney(String lastMoney) {
		this.lastMoney = lastMoney;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getCallBackInfo() {
		return callBackInfo;
	}

	public void setCallBackInfo(String callBackInfo) {
		this.callBackInfo = callBackInfo;
	}

	public String getCallbackURL() {
		return callbackURL;
	}

	public void setCallbackURL(String callbackURL) {
		this.callbackURL = callbackURL;
	}
}
