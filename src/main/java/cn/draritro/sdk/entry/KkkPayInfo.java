/*
 * Holds the parameters of one payment request as settable fields and derives a signature from
 * them. getSin recomputes that signature as an MD5 of eight fields joined in a fixed order, so
 * those fields should be set first. An unset field enters the string as "null". User name, role
 * name, product id, amount, rate and the pay-only flag are carried along but are not part of the
 * signature.
 */
package cn.draritro.sdk.entry;

import cn.draritro.sdk.util.Md5Util;

public class KkkPayInfo {

	private String uid;
	
	private String callbackInfo;
	
	private String callbackURL;

	/**
	 * userName and roleName start as empty strings, while the other string fields start null.
	 */
	private String userName = "";
	
	private String producId;
	
	private String roleId;
	
	private String roleName = "";

	private String serverId;

	private String serverName;

	private String timesTamp;

	private String clientSecret;

	private int amount;

	private int rate;

	private String sin;

	/**
	 * Boxed Boolean that defaults to false; the setter also accepts null.
	 */
	private Boolean isOnlyPay = false;

	public String getUid() {
		return uid;
	}

	public String getCallbackInfo() {
		return callbackInfo;
	}

	public String getCallbackURL() {
		return callbackURL;
	}

	public String getUserName() {
		return userName;
	}

	public String getProducId() {
		return producId;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getServerId() {
		return serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public String getTimesTamp() {
		return timesTamp;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	public int getAmount() {
		return amount;
	}

	public int getRate() {
		return rate;
	}

	/**
	 * Does not read the sin field; it builds a fresh signature from the current field values on
	 * each call.
	 */
	public String getSin() {
		return getRealSign();
	}

	public Boolean getIsOnlyPay() {
		return isOnlyPay;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setCallbackInfo(String callbackInfo) {
		this.callbackInfo = callbackInfo;
	}

	public void setCallbackURL(String callbackURL) {
		this.callbackURL = callbackURL;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setProducId(String producId) {
		this.producId = producId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setTimesTamp(String timesTamp) {
		this.timesTamp = timesTamp;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public void setIsOnlyPay(Boolean isOnlyPay) {
		this.isOnlyPay = isOnlyPay;
	}

	/**
	 * 生成签名
	 */
	private String getRealSign(){
		// Fields are concatenated with no separator in exactly this order, so reordering them or
		// changing any one of them changes the hash.
		return Md5Util.md5(uid + 
				serverId +
				serverName +
				roleId +
				callbackInfo +
				callbackURL +
				timesTamp +
				clientSecret);	
	}
}
