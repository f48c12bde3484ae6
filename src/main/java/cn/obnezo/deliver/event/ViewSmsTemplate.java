package cn.obnezo.deliver.event;

import cn.obnezo.deliver.model.SmsTemplate;

import java.util.List;

/**
 * 
* @ClassName: ViewSmsTemplate 
* @Description: 短信模板管理 - 查询 - 事件总线
 */
public class ViewSmsTemplate {
	private List<SmsTemplate> list;
	private String msg;
	private String re;
	
	/**
	 * 
	* @Title: ViewSmsTemplate 
	* @Description: 短信模板管理 - 查询 - 事件总线
	* @param @param list :短信模板列表
	* @param @param msg : 返回值
	* @param @param re :  返回码
	 */
	public ViewSmsTemplate(List<SmsTemplate> list,String msg,String re){
		// Order is (list, msg, re), which is easy to confuse with the (list, re, msg) order of
		// SmsListEvent.
		this.list = list;
		this.msg = msg;
		this.re =  re;
	}
	public List<SmsTemplate> getList(){
		return list;
	}
	public String getMsg(){
		return msg;
	}
	public String getRe(){
		return re;
	}
}
