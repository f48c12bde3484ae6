package cn.obnezo.deliver.event;

import cn.obnezo.deliver.model.SendSmsList;

import java.util.List;

/**
 * 
 * 
* @ClassName: SmsList 
* @Description: 发送短信 - 群发 - 事件总线
 */
public class SmsList {
	private List<SendSmsList> list;
	private String detail;
	/**
	 * 
	* @Title: SmsList 
	* @Description: 发送短信 - 群发 - 事件总线
	* @param list : 需要群发的短信列表
	* @param detail:短信内容
	 */
	public SmsList(List<SendSmsList> list,String detail){
		// The recipient list is held by reference together with the one text sent to all of them.
		this.list = list;
		this.detail = detail;
	}
	public List<SendSmsList> getList() {
		return list;
	}
	public String getDetail() {
		return detail;
	}
}
