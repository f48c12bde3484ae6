/*
 * Both fields are set once in the constructor and only read afterwards; there are no setters.
 */
package cn.obnezo.deliver.event;

/**
 * 注册或重设密码之后填入登录界面的手机号和密码 - 事件总线
 */
public class UpdateLogin {
	private String phone;
	private String pwd;

	public UpdateLogin(String phone, String pwd) {
		this.phone = phone;
		this.pwd = pwd;
	}

	public String getPhone() {
		return phone;
	}

	public String getPwd() {
		return pwd;
	}
}
