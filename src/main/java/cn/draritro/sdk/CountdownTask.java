/*
 * Ticks the login activity's security-code countdown once per second, posting itself again through
 * the mobile panel's view until the count reaches zero.
 */
package cn.draritro.sdk;

class CountdownTask implements Runnable {
	final LoginAcitivity loginActivity;

	CountdownTask(LoginAcitivity loginAcitivity) {
		this.loginActivity = loginAcitivity;
	}

	@Override
	public void run() {
		loginActivity.countdown--;
		int countdown = loginActivity.countdown;
		// Example: at 1 the decrement gives 0, so the counter resets to 90 and the button is
		// re-enabled with its initial text, ending the reposts.
		if (countdown <= 0) {
			loginActivity.countdown = 90;
			loginActivity.mobilePanel.setSecurityCodeText("获取验证码");
			loginActivity.mobilePanel.setSecurityCodeEnabled(true);
		} else {
			loginActivity.mobilePanel.setSecurityCodeText(loginActivity.countdown + "秒再获取");
			loginActivity.mobilePanel.setSecurityCodeEnabled(false);
			loginActivity.mobilePanel.view.postDelayed(this, 1000);
		}
	}
}
