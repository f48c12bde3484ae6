package cn.obnezo.deliver.event;

import cn.obnezo.deliver.model.ExpressCompany;

import java.util.List;

/**
 * @ClassName: ExpressCompanyListEvent
 * @Description: 点击修改快递公司弹出选择框数据(从服务器获取) - 事件总线
 */
public class ExpressCompanyListEvent {
	private List<ExpressCompany> list;
	private String msg;

	/**
	 * @Title: ExpressCompanyListEvent
	 * @Description: 点击修改快递公司弹出选择框数据(从服务器获取) - 事件总线
	 * @param @param msg :返回值
	 * @param @param list :快递公司列表
	 */
	public ExpressCompanyListEvent(String msg, List<ExpressCompany> list) {
		// Message comes before the list here, unlike SmsListEvent, where the list leads and the
		// code follows.
		this.msg = msg;
		// The list reference is kept as passed; later changes by the sender show through getList.
		this.list = list;
	}

	public List<ExpressCompany> getList() {
		return list;
	}

	public String getMsg() {
		return msg;
	}
}
