package cn.obnezo.deliver.event;

import java.util.List;

/**
 * 
* @ClassName: SmsListEvent 
* @Description: 详细信息显示界面
 */
public class SmsListEvent {
	private List<MainSmsList> list;
	private String msg;
	private String re;
	/**
	 * 
	* @Title: SmsListEvent 
	* @Description: 详细信息显示界面
	* @param list: 需要显示的短信列表
	* @param re : 返回码
	* @param msg : 返回值
	 */
	public SmsListEvent(List<MainSmsList> list,String re,String msg){
		// Argument order is (list, re, msg), with the list first, which differs from
		// ExpressCompanyListEvent.
		this.list = list;
		this.msg = msg;
		this.re = re;
	}
	public List<MainSmsList> getList() {
		return list;
	}
	public String getRe() {
		return re;
	}
	public String getMsg() {
		return msg;
	}
}
