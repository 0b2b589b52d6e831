package com.dalrenia.bean;

/**
 * 
 * @ClassName: NetDeviceConfigBean
 * @Description: 网络设备配置检查mapbean
 *
 */
public class NetDeviceConfigBean extends CommonBean {
	/**
	 * The value is set explicitly, so adding or removing fields keeps older serialized objects
	 * readable. Fields missing from the stream come back as null.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * All seven fields start as null and stay null until their setters run. The setters store any
	 * value, null included, without checks.
	 */
	private String serverStartRunState;
	private String accountLoginSecurity;
	private String accountPwdSecurity;
	private String snmp;
	private String logAuditPolicy;
	private String bannerSetCheck;
	private String iosGradeStateCheck;

	/**
	 * @return the serverStartRunState
	 */
	public String getServerStartRunState() {
		return serverStartRunState;
	}

	/**
	 * @param serverStartRunState
	 *            the serverStartRunState to set
	 */
	public void setServerStartRunState(String serverStartRunState) {
		this.serverStartRunState = serverStartRunState;
	}

	/**
	 * @return the accountLoginSecurity
	 */
	public String getAccountLoginSecurity() {
		return accountLoginSecurity;
	}

	/**
	 * @param accountLoginSecurity
	 *            the accountLoginSecurity to set
	 */
	public void setAccountLoginSecurity(String accountLoginSecurity) {
		this.accountLoginSecurity = accountLoginSecurity;
	}

	/**
	 * @return the accountPwdSecurity
	 */
	public String getAccountPwdSecurity() {
		return accountPwdSecurity;
	}

	/**
	 * @param accountPwdSecurity
	 *            the accountPwdSecurity to set
	 */
	public void setAccountPwdSecurity(String accountPwdSecurity) {
		this.accountPwdSecurity = accountPwdSecurity;
	}

	/**
	 * @return the snmp
	 */
	public String getSnmp() {
		return snmp;
	}

	/**
	 * @param snmp
	 *            the snmp to set
	 */
	public void setSnmp(String snmp) {
		this.snmp = snmp;
	}

	/**
	 * @return the logAuditPolicy
	 */
	public String getLogAuditPolicy() {
		return logAuditPolicy;
	}

	/**
	 * @param logAuditPolicy
	 *            the logAuditPolicy to set
	 */
	public void setLogAuditPolicy(String logAuditPolicy) {
		this.logAuditPolicy = logAuditPolicy;
	}

	/**
	 * @return the bannerSetCheck
	 */
	public String getBannerSetCheck() {
		return bannerSetCheck;
	}

	/**
	 * @param bannerSetCheck
	 *            the bannerSetCheck to set
	 */
	public void setBannerSetCheck(String bannerSetCheck) {
		this.bannerSetCheck = bannerSetCheck;
	}

	/**
	 * @return the iosGradeStateCheck
	 */
	public String getIosGradeStateCheck() {
		return iosGradeStateCheck;
	}

	/**
	 * @param iosGradeStateCheck
	 *            the iosGradeStateCheck to set
	 */
	public void setIosGradeStateCheck(String iosGradeStateCheck) {
		this.iosGradeStateCheck = iosGradeStateCheck;
	}
}
