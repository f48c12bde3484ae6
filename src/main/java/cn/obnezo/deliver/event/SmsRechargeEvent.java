package cn.obnezo.deliver.event;

import cn.obnezo.deliver.model.SmsRechargeConfig;

import java.util.List;

/**
 * 
 * @ClassName: SmsRechargeEvent
 * @Description: 充值 - 事件总线
 */
public class SmsRechargeEvent {
	private String re;
	private String msg;
	private List<SmsRechargeConfig> list;

	/**
	 * 
	 * @Title: SmsRechargeEvent
	 * @Description: 充值 - 事件总线
	 * @param re
	 *            :返回码
	 * @param msg
	 *            :返回值
	 * @param list
	 *            : 充值短信的列表
	 */
	public SmsRechargeEvent(String re, String msg, List<SmsRechargeConfig> list) {
		// Order is (re, msg, list); the list holds the recharge options and is stored without a
		// copy.
		this.re = re;
		this.msg = msg;
		this.list = list;
	}

	public String getRe() {
		return re;
	}

	public String getMsg() {
		return msg;
	}

	public List<SmsRechargeConfig> getList() {
		return list;
	}
}
