package cn.draritro.sdk;

/**
 * Updates the find-password code button once per run. At zero it re-enables the button and resets
 * the count.
 */
class CountdownTask implements Runnable {
	final LoginAcitivity loginActivity;

	CountdownTask(LoginAcitivity loginAcitivity) {
		this.loginActivity = loginAcitivity;
	}

	@Override
	public void run() {
		LoginAcitivity.resetCountdown(loginActivity);
		int countdown = LoginAcitivity.getCountdown(loginActivity);
		if (countdown <= 0) {
			// Reset to 90 so the next request starts a full countdown.
			loginActivity.countdown = 90;
			LoginAcitivity.getFindPasswordView(loginActivity).setSecurityCodeText("获取验证码");
			LoginAcitivity.getFindPasswordView(loginActivity).setSecurityCodeEnabled(true);
		} else {
			LoginAcitivity.getFindPasswordView(loginActivity).setSecurityCodeText(LoginAcitivity.getCountdown(loginActivity) + "秒再获取");
			LoginAcitivity.getFindPasswordView(loginActivity).setSecurityCodeEnabled(false);
			// Reposts itself 1000 ms later, so each run is one tick.
			LoginAcitivity.getFindPasswordView(loginActivity).view.postDelayed(this, 1000);
		}
	}
}
