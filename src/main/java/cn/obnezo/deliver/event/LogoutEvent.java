package cn.obnezo.deliver.event;

/**
 * 
 * @ClassName: LogoutEvent
 * @Description: 设置 - 退出登录返回信息 - 事件总线
 */
public class LogoutEvent {
	private String msg;
	private String re;

	/**
	 * 
	 * @Title: LogoutEvent
	 * @Description: 设置 - 退出登录返回信息 - 返回码
	 * @param re:返回码
	 * @param msg
	 *            :返回值
	 */
	public LogoutEvent(String re, String msg) {
		// Takes (re, msg) although the fields are assigned msg first.
		this.msg = msg;
		this.re = re;
	}

	public String getMsg() {
		return msg;
	}

	public String getRe() {
		return re;
	}
}
