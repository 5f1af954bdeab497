/*
 * Result codes the platform passes back through its callback for login, payment and account
 * switching.
 */
package com.ralsator.aggregationSdk.beans;

public class PlatformContacts {
	public enum LoginState {
		Login_Success, Login_Not
	}

	public enum PayState {
		Pay_Success, Pay_Failure, Pay_Asyn_Sms_Sent, Pay_Cancel, Pay_Request_Submitted
	}

	public enum SwitchAccount {
		USER_SWITCH_ACCOUNT, USER_SWITCH_ACCOUNT_RESTART, USER_SWITCH_ACCOUNT_CANCEL, USER_SWITCH_ACCOUNT_SUCCESS
	}

	public enum ScreenOrientation {
	}
}
