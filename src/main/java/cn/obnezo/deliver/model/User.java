/*
 * Holds one account's data as strings, mapped to JSON keys by Gson annotations and keyed by id for
 * the xUtils database. Field initializers and the no-argument constructor give every annotated
 * field except phoneNumber the value "0". When Gson builds a User, a key missing from the JSON
 * leaves that "0" in place: {"id":"12"} yields id "12", phone "0" and phoneNumber null.
 */
package cn.obnezo.deliver.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

/**
 * 用户信息
 */
public class User implements Serializable {
	/**
	 * USER_NORMAL and USER_SENDER differ only in value, "0" versus "1"; no field in this class is
	 * compared with them.
	 */
	public final static String USER = "user";
	public final static String USER_NORMAL = "0";
	public final static String USER_SENDER = "1";

	/**
	 * A fixed id keeps Java deserialization of stored instances working across compatible class
	 * changes; changing it makes old serialized data unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String mAccount;
	/**
	 * JSON key pn fills phoneNumber, which has no initializer and stays null unless set or present
	 * in the JSON.
	 */
	@Expose
	@SerializedName("pn")
	private String phoneNumber;
	@Expose
	@SerializedName("phone")
	private String phone = "0";
	@Expose
	@SerializedName("id")
	@Id
	private String id = "0";
	@Expose
	@SerializedName("company_id")
	private String companyId = "0";
	@Expose
	@SerializedName("sms_spare")
	private String smsSpare = "0";
	@Expose
	@SerializedName("pwd")
	private String pwd = "0";
	@Expose
	@SerializedName("code")
	private String code = "0";
	@Expose
	@SerializedName("company")
	private String company = "0";
	@Expose
	@SerializedName("sms_today")
	private String smsToday = "0";
	@Expose
	@SerializedName("re")
	private String re = "0";
	@Expose
	@SerializedName("msg")
	private String msg = "0";
	@Expose
	@SerializedName("cn")
	private String carry_num = "0";
	@Expose
	@SerializedName("status_login")
	private String statusLogin;
	@Expose
	@SerializedName("dev_token")
	private String devToken;
	@Expose
	@SerializedName("dev_type")
	private String devType;
	@Expose
	@SerializedName("dev_app")
	private String devApp;
	@Expose
	@SerializedName("dev_os")
	private String devOs;

	/**
	 * Repeats phone's "0" default and sets the five login and device fields, which have no
	 * initializer, to "0"; Gson runs this before copying JSON values over them.
	 */
	public User() {
		phone = "0";
		statusLogin = "0";
		devToken = "0";
		devType = "0";
		devApp = "0";
		devOs = "0";
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getCompanyId() {
		return companyId;
	}

	/**
	 * setSmsSqare and getSmsSqare read and write the smsSpare field, whose JSON key is sms_spare.
	 */
	public void setSmsSqare(String smsSqare) {
		this.smsSpare = smsSqare;
	}

	public String getSmsSqare() {
		return smsSpare;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getSmsToday() {
		return smsToday;
	}

	public String getCarry_num() {
		return carry_num;
	}

	public void setCarry_num(String carry_num) {
		this.carry_num = carry_num;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setSmsToday(String smsToday) {
		this.smsToday = smsToday;
	}

	public String getStatusLogin() {
		return statusLogin;
	}

	public void setStatusLogin(String statusLogin) {
		this.statusLogin = statusLogin;
	}

	public String getDevToken() {
		return devToken;
	}

	public void setDevToken(String devToken) {
		this.devToken = devToken;
	}

	public String getDevType() {
		return devType;
	}

	public void setDevType(String devType) {
		this.devType = devType;
	}

	public String getDevOs() {
		return devOs;
	}

	public void setDevOs(String devOs) {
		this.devOs = devOs;
	}

	public String getDevApp() {
		return devApp;
	}

	public void setDevApp(String devApp) {
		this.devApp = devApp;
	}

	/**
	 * Prints id through phoneNumber only; re, msg, statusLogin and the four device fields are left
	 * out.
	 */
	@Override
	public String toString() {
		return "User [id=" + id + ",phone=" + phone + ",companyId =" + companyId + ",smsSqare =" + smsSpare + ",pwd ="
				+ pwd + ",code =" + code + ",company =" + company + ",smsToday =" + smsToday + ",carry_num ="
				+ carry_num + ",phoneNumber =" + phoneNumber + "]";
	}
}
