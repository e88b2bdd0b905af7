package cn.draritro.commonsdk.api;

/**
 * Results the channel plugins report to the game. Each takes a readable message or the login JSON,
 * and a status code.
 */
public interface CommonSdkCallBack {
	void initOnFinish(String paramObject, int statusCode);

	void loginOnFinish(String paramObject, int statusCode);

	void ReloginOnFinish(String paramObject, int statusCode);

	void chargeOnFinish(String paramObject, int statusCode);

	void exitViewOnFinish(String paramObject, int statusCode);

	void logoutOnFinish(String paramObject, int statusCode);

	void getAdultOnFinish(String paramObject, int statusCode);
}
