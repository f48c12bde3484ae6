package cn.obnezo.deliver.event;

/**
 * 
 * @ClassName: SendSmsEvent
 * @Description: 发送短信 - 事件总线
 */
public class SendSmsEvent {
	private String msg;
	private String re;
	private String sqare;
	private String suc;
	private String fail;

	/**
	 * 
	 * @Title: SendSmsEvent
	 * @Description: 发送短信 - 事件总线
	 * @param msg
	 *            :返回值
	 * @param re
	 *            :返回码
	 * @param sqare
	 *            :短信余额
	 * @param suc
	 *            :成功数量
	 * @param fail :
	 *            失败数量
	 */
	public SendSmsEvent(String msg, String re, String sqare, String suc, String fail) {
		// Order is (msg, re, sqare, suc, fail); the balance field is spelled sqare, and getSqare
		// keeps that spelling.
		this.msg = msg;
		this.re = re;
		this.sqare = sqare;
		this.suc = suc;
		this.fail = fail;
	}

	public String getMsg() {
		return msg;
	}

	public String getRe() {
		return re;
	}

	public String getSqare() {
		return sqare;
	}

	public String getSuc() {
		return suc;
	}

	public String getFail() {
		return fail;
	}
}
