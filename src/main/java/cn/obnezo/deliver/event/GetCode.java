package cn.obnezo.deliver.event;

/**
 * @ClassName: GetCode
 * @Description: 注册界面得到短信验证码 - 事件总线
 */
public class GetCode {
	private String msg;
	private String re;
	private String type;

	/**
	 * @Title: GetCode
	 * @Description: 注册界面得到短信验证码 - 事件总线
	 * @param msg
	 *            :返回值
	 * @param re
	 *            :返回码
	 * @param type
	 *            :类型
	 */
	public GetCode(String msg, String re, String type) {
		// Unlike most events here, msg comes before re, so callers must not copy the (re, msg)
		// order of LoginEvent.
		this.msg = msg;
		this.re = re;
		this.type = type;
	}

	public String getMsg() {
		return msg;
	}

	public String getRe() {
		return re;
	}

	public String getType() {
		return type;
	}
}
